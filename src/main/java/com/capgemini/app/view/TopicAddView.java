/*
 * View contract for posting a topic, typed with String, adding results for publishing, postable
 * clubs, image, video and video thumbnail uploads, and a tip dialog message.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ClubBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface TopicAddView extends IBaseView<String> {
    void userPublicTopicResult(String reslut);

    void getClubCanPostResult(List<ClubBean> data);

    void getClubCanPostResultFail(String msg);

    /**
     * Images come back as a list of URLs, while each video upload reports a single URL.
     */
    void uploadImageResult(List<String> data);

    void uploadVideoResult(String url);

    void uploadVideoImageResult(String url);

    void userPublicTopicTipDialog(String msg);
}
