/*
 * Single-choice club list for a new post, with each row labelled by the club's name.
 */
package com.capgemini.app.ui.adatper;

import com.capgemini.app.bean.ClubBean;

/**
 * 发帖可选的俱乐部，单选
 */
public class TopicClubSelectAdatper extends SingleSelectAdatper<ClubBean> {

    @Override
    protected String getName(ClubBean bean) {
        return bean.getClubName();
    }

    /**
     * Fixes the generic callback to ClubBean so callers can name it without type arguments;
     * setCallBack accepts it because it extends SingleSelectAdatper.CallBack<ClubBean>.
     */
    public interface CallBack extends SingleSelectAdatper.CallBack<ClubBean> {
    }
}
