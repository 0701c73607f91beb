package com.bellatra.landroverchina.commonlib.function;

/** The signed-in session held by CustomApplication; clear() signs the user out of it. */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the user, the user's cars, the message cards and messages and the service chat
     * (the caller drops the cookie).
     */
    public void clear() {
        CustomApplication.setCurUser(null);
        CustomApplication.setItemList(null);
        CustomApplication.setIndex(0);
        CustomApplication.setSnsId(null);
        CustomApplication.setSecondCache(null);
        CustomApplication.setFirstCache(null);
        CustomApplication.setChatId(null);
        CustomApplication.setChatLastMsgId(null);
    }
}
