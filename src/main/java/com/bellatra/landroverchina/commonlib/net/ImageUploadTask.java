/*
 * Makes the chat-media upload of commonlib.http.ImageUploadTask, protected there, public under
 * this package with the same arguments.
 */
package com.bellatra.landroverchina.commonlib.net;

/** commonlib.http.ImageUploadTask's chat-media upload under this package's name. */
public class ImageUploadTask extends com.bellatra.landroverchina.commonlib.http.ImageUploadTask {

    public ImageUploadTask(String mediaPath, String token, String chatRoomId, String type, int voiceLength,
                           ImageLoadParams params) {
        super(mediaPath, token, chatRoomId, type, voiceLength, params);
    }
}
