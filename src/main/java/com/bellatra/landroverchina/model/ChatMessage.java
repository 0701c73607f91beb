package com.bellatra.landroverchina.model;

/**
 * One message of the online repair chat (RepairMainActivity, shown by custom.MessageAdapter).
 * type: 1 text, 2 image, 3 emoji (content: the emoji names, comma separated), 4 voice, 5 video;
 * a media message's content is its file name. direction: 0 sent by this user, 1 received.
 * sendState: 0 sent (or on its way), 1 not sent.
 */
public class ChatMessage {

    public int type;
    public String chatRoomId;
    public String id;
    public int userId;
    public String nick;
    public String avatarVer;
    public String content;
    /** Milliseconds since 1970. */
    public long time;
    public int direction;
    public int sendState;
    /** 1 once the media file is at hand (MessageAdapter.refreshImage and the like). */
    public int mediaState;
    /** Seconds of a voice message. */
    public int voiceLength;

    public ChatMessage(int type, String chatRoomId, String id, int userId, String nick, String avatarVer,
                       String content, long time, int direction, int sendState, int mediaState, int voiceLength) {
        this.type = type;
        this.chatRoomId = chatRoomId;
        this.id = id;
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

    public int getDirection() {
        return direction;
    }
}
