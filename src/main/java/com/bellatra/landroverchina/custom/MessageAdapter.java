/*
 * Turns the shared list of ChatMessage objects into chat rows and handles the media behind them.
 * getView picks one of two layouts by comparing each message's user id with the signed-in user's
 * "userid", and reuses rows through a Holder. It shows a time line after five-minute gaps and asks
 * mediaFile for the local file of media messages. mediaFile starts a background download the first
 * time that file is missing; the download reports through the screen's Handler, and the refresh
 * methods then rebind only the row that is on screen. A single MediaPlayer, with the path it
 * plays, serves all voice rows.
 */
package com.bellatra.landroverchina.custom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.model.ChatMessage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat's bubbles: the signed-in user's own messages on the right, everyone else's on the left;
 * text, emoji faces, a picture, a video (its first frame) or a voice message (tap to play). An own
 * message shows a spinner until it is sent and a mark if it could not be. A picture, video or voice
 * message from the server is fetched into the chat's media folder first; the screen's handler hears
 * of it (what 201 picture, 202 video, 203 voice; arg1 the position; arg2 1 if fetched) and calls
 * back refreshImage/refreshVideo/refreshAudio, or updateSendState to mark it failed.
 */
public class MessageAdapter extends BaseAdapter {

    /** A message more than five minutes after the one before it shows its time above it. */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private final Activity activity;
    /**
     * The same list object the caller passed in; addMessage and setMessages add to it, so the
     * caller's list grows too.
     */
    private final List<ChatMessage> messages;
    /**
     * Receives the download results from fetch's worker threads.
     */
    private final Handler handler;
    private final JSONObject userInfo;
    /**
     * At most one voice message plays at a time. player is null when nothing plays, and playing
     * holds the path in play, which lets play tell a second tap on the same message from a tap on
     * another.
     */
    private MediaPlayer player;
    private String playing;

    public MessageAdapter(Activity activity, List<ChatMessage> messages, Handler handler, JSONObject userInfo) {
        this.activity = activity;
        this.messages = messages;
        this.handler = handler;
        this.userInfo = userInfo;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /** Shows these messages after the ones shown so far (the first load's history, then each poll's new lines). */
    public void setMessages(List<ChatMessage> messages) {
        // Appends rather than replaces, so callers pass only messages not already shown.
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /** Marks the message at position sent, or failed, and shows it so if its row is on screen. */
    public void updateSendState(int position, ListView listView, boolean failed) {
        // Positions out of range, such as ones reported after the list changed, are ignored.
        if (position < 0 || position >= messages.size()) {
            return;
        }
        messages.get(position).setSendState(failed ? ChatMessage.SEND_FAILED : ChatMessage.SEND_SENT);
        rebind(position, listView);
    }

    public void refreshImage(int position, ListView listView) {
        refreshMedia(position, listView);
    }

    public void refreshVideo(int position, ListView listView) {
        refreshMedia(position, listView);
    }

    public void refreshAudio(int position, ListView listView) {
        refreshMedia(position, listView);
    }

    private void refreshMedia(int position, ListView listView) {
        if (position < 0 || position >= messages.size()) {
            return;
        }
        // MEDIA_DONE keeps mediaFile from starting another download of this message.
        messages.get(position).setMediaState(ChatMessage.MEDIA_DONE);
        rebind(position, listView);
    }

    private void rebind(int position, ListView listView) {
        // getChildAt counts only the rows on screen: position 12 with first visible 10 is child 2.
        // A row off screen gives null and is bound normally when it scrolls in.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row != null) {
            getView(position, row, listView);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two layouts, the ListView only hands getView a recycled row of the same side.
        return 2;
    }

    /** 1 for the signed-in user's own messages (right), 0 for the others' (left). */
    @Override
    public int getItemViewType(int position) {
        // A missing "userid" counts as 0.
        return messages.get(position).getUserId() == userInfo.optInt("userid", 0) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMessage msg = messages.get(position);
        Holder holder;
        if (convertView == null) {
            // The layout is chosen only when a row is created; a recycled row already has the
            // right side because of the two view types.
            convertView = activity.getLayoutInflater().inflate(getItemViewType(position) == 1
                    ? R.layout.item_chat_right : R.layout.item_chat_left, parent, false);
            holder = new Holder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_chat_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_chat_content);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_chat_picture);
            holder.voice = convertView.findViewById(R.id.ll_chat_voice);
            holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_chat_voice_length);
            holder.sending = convertView.findViewById(R.id.pb_chat_sending);
            holder.failed = convertView.findViewById(R.id.iv_chat_failed);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Example: with the previous message at 10:00:00 and this one at 10:05:01 they are 301000
        // ms apart, over 300000, so the time shows; exactly five minutes apart it stays hidden.
        // The first row always shows it.
        if (position == 0 || msg.getTime() - messages.get(position - 1).getTime() > TIME_GAP) {
            holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getTime())));
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }

        // Rows are recycled, so all three bodies are hidden first and only the one this type needs
        // is shown again.
        holder.content.setVisibility(View.GONE);
        holder.picture.setVisibility(View.GONE);
        holder.voice.setVisibility(View.GONE);
        switch (msg.getType()) {
            case ChatMessage.TYPE_IMAGE:
            case ChatMessage.TYPE_VIDEO: {
                // May start a download; until it ends the file is missing and the loading picture
                // is shown.
                final File file = mediaFile(position, msg);
                Bitmap bitmap = null;
                if (file.exists()) {
                    // Pictures are decoded at reduced size by decodeSmall; videos show a system
                    // thumbnail of their first frame.
                    bitmap = msg.getType() == ChatMessage.TYPE_IMAGE ? decodeSmall(file)
                            : ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                }
                if (bitmap != null) {
                    holder.picture.setImageBitmap(bitmap);
                } else {
                    holder.picture.setImageResource(R.drawable.ic_image_loading_bg);
                }
                holder.picture.setVisibility(View.VISIBLE);
                // The listener is set on every bind, so a recycled row never opens the file of the
                // message it showed before; taps before the file exists do nothing.
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (file.exists()) {
                            view(file, msg.getType() == ChatMessage.TYPE_IMAGE ? "image/*" : "video/*");
                        }
                    }
                });
                break;
            }
            case ChatMessage.TYPE_AUDIO: {
                final File file = mediaFile(position, msg);
                // A length of 12 shows as 12 followed by a double quote mark; a length of 0 or
                // less shows nothing.
                holder.voiceLength.setText(msg.getVoiceLength() > 0 ? msg.getVoiceLength() + "\"" : "");
                holder.voice.setVisibility(View.VISIBLE);
                holder.voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (file.exists()) {
                            play(file.getPath());
                        }
                    }
                });
                break;
            }
            case ChatMessage.TYPE_EMOJI:
                holder.content.setText(EmojiUtils.toFaceText(activity, msg.getContent()));
                holder.content.setVisibility(View.VISIBLE);
                break;
            default:
                holder.content.setText(msg.getContent());
                holder.content.setVisibility(View.VISIBLE);
                break;
        }

        // A message just sent carries the id "0" until the server has answered.
        boolean sending = "0".equals(msg.getMsgId()) && msg.getSendState() == 0;
        holder.sending.setVisibility(sending ? View.VISIBLE : View.GONE);
        holder.failed.setVisibility(msg.getSendState() == ChatMessage.SEND_FAILED ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * The local file of a media message (content is its file name or its URL); one from a URL not
     * fetched yet starts being fetched.
     */
    private File mediaFile(int position, ChatMessage msg) {
        String content = msg.getContent();
        // The file name is the part after the last slash, so a URL ending in /v/77.amr gives
        // 77.amr. A bare name without a slash, where lastIndexOf gives -1, is kept whole.
        File file = new File(FileUtils.MEDIA_DIR, content.substring(content.lastIndexOf('/') + 1));
        // Only a URL that has not been fetched yet starts a download. fetch sets the state to
        // loading at once, so binding the row again while it runs starts no second download.
        if (!file.exists() && content.startsWith("http") && msg.getMediaState() == 0) {
            fetch(position, msg, file);
        }
        return file;
    }

    private void fetch(final int position, final ChatMessage msg, final File file) {
        msg.setMediaState(ChatMessage.MEDIA_LOADING);
        final int what = msg.getType() == ChatMessage.TYPE_IMAGE ? 201 : msg.getType() == ChatMessage.TYPE_VIDEO ? 202 : 203;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // Creates the media folder if it does not exist yet.
                    file.getParentFile().mkdirs();
                    // The download goes to a .part file and is renamed only when complete, so
                    // mediaFile's exists check never takes a half-written file as finished.
                    File part = new File(file.getPath() + ".part");
                    HttpURLConnection conn = (HttpURLConnection) new URL(msg.getContent()).openConnection();
                    try {
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            // Copies in 8 KB blocks until read returns -1 at the end of the
                            // stream.
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        ok = part.renameTo(file);
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent on both outcomes; the position is the one the row had when the download
                // began.
                handler.obtainMessage(what, position, ok ? 1 : 0).sendToTarget();
            }
        }).start();
    }

    /** A picture scaled down to about 150 dp on its longer side. */
    private Bitmap decodeSmall(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        // Example: 150 dp at density 2.0 is 300 px. For a 4000 px wide photo, 4000/2, 4000/4 and
        // 4000/8 are all at least 300, then 4000/16 = 250 stops the loop, so it is decoded at 1/8,
        // or 500 px. For big pictures the longer side ends between max and twice max.
        int max = EmojiUtils.dpToPx(activity, 150);
        int sample = 1;
        // A file that is not a picture leaves outWidth and outHeight at -1, so the loop never runs
        // and the decode below returns null, which keeps the loading picture.
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), opts);
    }

    private void view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the file in whatever app handles the type; with no such app nothing happens.
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Plays a voice message; tapping the one playing stops it. */
    private void play(String path) {
        // Any voice message playing is stopped first; if it was this same file, the tap only stops
        // it.
        if (player != null) {
            player.release();
            player = null;
            if (path.equals(playing)) {
                playing = null;
                return;
            }
        }
        player = new MediaPlayer();
        playing = path;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is always released, but the fields are cleared only if
                    // it is still the current one, so a newer player started meanwhile is kept.
                    mp.release();
                    if (player == mp) {
                        player = null;
                        playing = null;
                    }
                }
            });
            // prepare reads the file synchronously before start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On a file that cannot be played, the player is released and the state cleared so the
            // next tap starts afresh.
            player.release();
            player = null;
            playing = null;
        }
    }

    /**
     * The views of one row, found once when it is inflated and kept in its tag.
     */
    private static class Holder {
        TextView time;
        TextView content;
        ImageView picture;
        View voice;
        TextView voiceLength;
        View sending;
        View failed;
    }
}
