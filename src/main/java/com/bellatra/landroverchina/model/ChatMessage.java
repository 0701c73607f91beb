package com.bellatra.landroverchina.model;

/**
 * One message of a repair chat room. Type codes: 1 text, 2 image, 3 emoji (comma-joined emoji
 * names), 4 audio, 5 video; for media the content is the file name (a message just sent) or the
 * file's URL (a message from the server). Direction is 0 for the signed-in user's own messages and
 * 1 for the other side's.
 */
public class ChatMessage {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_EMOJI = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_VIDEO = 5;

    /** Send states: 0 as made (a new own message with id "0" is still on its way), 1 sent, 2 failed. */
    public static final int SEND_SENT = 1;
    public static final int SEND_FAILED = 2;

    /** Media states: 0 not fetched, 1 being fetched, 2 fetched (or fetching failed). */
    public static final int MEDIA_LOADING = 1;
    public static final int MEDIA_DONE = 2;

    private final int type;
    private final String chatRoomId;
    private final String msgId;
    private final int userId;
    private final String nick;
    private final String avatarVer;
    private final String content;
    private final long time;
    private final int direction;
    private int sendState;
    private int mediaState;
    private final int voiceLength;

    public ChatMessage(int type, String chatRoomId, String msgId, int userId, String nick, String avatarVer,
                       String content, long time, int direction, int sendState, int mediaState, int voiceLength) {
        this.type = type;
        this.chatRoomId = chatRoomId;
        this.msgId = msgId;
        this.userId = userId;
        this.nick = nick;
        this.avatarVer = avatarVer;
        this.content = content;
        this.time = time;
        this.direction = direction;
        this.sendState = sendState;
        this.mediaState = mediaState;
        this.voiceLength = voiceLength;
    }

    public int getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    /** Milliseconds since the epoch. */
    public long getTime() {
        return time;
    }

    public int getDirection() {
        return direction;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getMediaState() {
        return mediaState;
    }

    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    /** Seconds, for audio. */
    public int getVoiceLength() {
        return voiceLength;
    }
}
