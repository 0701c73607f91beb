package com.bellatra.landroverchina.commonlib.http;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads a picture (or a chat recording) as soon as it is made and reports the outcome as a
 * Message on the params' handler: what and arg1 from the params, arg2 1 (stored) or 0 (failed,
 * obj the reason). The B server answers with its code/msg envelope.
 */
public class ImageUploadTask {

    /** The picture of that key and kind: {@code PUT images/<type>/<id>}, as ImageLoader reads it. */
    public ImageUploadTask(Bitmap bitmap, int id, int type, ImageLoadParams params) {
        upload(bitmap, "images/" + type + "/" + id, params);
    }

    /** The index-th picture of an item (e.g. booking photos): key {@code <id>-<index>}. */
    public ImageUploadTask(Bitmap bitmap, int id, int index, int type, ImageLoadParams params) {
        upload(bitmap, "images/" + type + "/" + id + "-" + index, params);
    }

    /**
     * A chat room's picture, video or recording (type "image", "video" or "audio") with the upload
     * token the server gave: {@code POST chat_rooms/<id>/media}. obj is the params' msgTask.
     */
    protected ImageUploadTask(final String mediaPath, String token, String chatRoomId, String type, int voiceLength,
                              final ImageLoadParams params) {
        final String path = "chat_rooms/" + chatRoomId + "/media?type=" + Uri.encode(type)
                + "&voice_length=" + voiceLength + "&token=" + Uri.encode(token);
        HttpCore.background(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    error = send("POST", path, HttpCore.readAll(new FileInputStream(new File(mediaPath))),
                            "application/octet-stream");
                } catch (IOException e) {
                    error = e.toString();
                }
                params.msgTask.state = error == null ? 1 : 0;
                report(params, error, params.msgTask);
            }
        });
    }

    private void upload(final Bitmap bitmap, final String path, final ImageLoadParams params) {
        HttpCore.background(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                String error = send("PUT", path, jpeg.toByteArray(), "image/jpeg");
                report(params, error, error);
            }
        });
    }

    /** Sends the file; null when the server stored it, else the reason. */
    private static String send(String method, String path, byte[] body, String contentType) {
        HttpCore.Reply reply = HttpCore.send(method, path, body, contentType);
        if (!reply.ok()) return "无法连接网络，请稍后重试！";
        JSONObject result = new JSONObject();
        try {
            result = new JSONObject(reply.text());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.optInt("code", -1) == 0 ? null : result.optString("msg", reply.text());
    }

    private static void report(ImageLoadParams params, String error, Object obj) {
        if (params.handler != null) {
            Message.obtain(params.handler, params.what(), params.arg1(), error == null ? 1 : 0, obj).sendToTarget();
        }
    }
}
