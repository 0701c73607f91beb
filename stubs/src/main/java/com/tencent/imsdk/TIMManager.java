// Stand-in for Tencent IM's TIMManager: login is local and only records the user.
package com.tencent.imsdk;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized void login(String identifier, String userSig) {
        loginUser = identifier;
    }

    /** The logged-in user, or null before login. */
    public synchronized String getLoginUser() {
        return loginUser;
    }
}
