/*
 * Defines the three roles of the personal-center screen. The Presenter receives user events such
 * as action-item, medal, share and bind-car clicks. It consults the Model for page data, URLs,
 * flags and tracking, and it drives the View, which displays content and opens pages. Page data
 * comes as an RxJava Observable from getPageData. Each interface is typed on the others through
 * BaseMvpMembers, so a change to one role's signatures usually reaches the others.
 */
package cn.com.obnoro.personal_center;

import cn.com.obnoro.mvp_base.BaseMvpMembers;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observable;

import java.util.List;

public interface PersonalCenterContract {

    interface Model extends BaseMvpMembers.Model {
        /**
         * 获取个人中心的页面数据
         */

        Observable<PersonalPageData> getPageData();

        /**
         * 返回相关页面的跳转链接
         */
        String getMsgCenterUrl();
        String getCollectionUrl();
        String getHistoryUrl();

        /**
         * Takes the MedalActionItem itself, so the URL can differ per medal.
         * View.openMedalDetailsPage accepts an id together with such a URL.
         */
        String getMedalDetailUrl(MedalActionItem actionItem);

        /**
         * 我的卡券点击上报
         */
        void trackMyCouponClicked();
        void trackScoreClicked(String score);

        boolean alreadyBindCars();
        String getBindCarTip();

        String getPageTitle();

        String getFocusedUserId();

        /**
         * 是否已经打开定位服务
         */
        boolean isLocationServiceEnable();

        /**
         * 动作功能是否 “含有红点”
         */
        String getHasNewTagByRedDot(ActionItem actionItem);

        /**
         * 动作功能是否 “含有新内容提示标签”
         */
        String getHasNewTagByRightLabel(ActionItem actionItem);

        /**
         * Takes the share library's SHARE_MEDIA and returns the same WeChatShareSetting type that
         * View.shareToWeChat accepts.
         */
        WeChatShareSetting getWeChatShareSetting(SHARE_MEDIA shareMedia);

        /**
         * These are two separate checks on the same SnsPlatform; the contract does not say whether
         * both can be true for one item.
         */
        boolean isShareOptionOfCopyLink(SnsPlatform item);
        boolean isShareOptionOfCopyText(SnsPlatform item);

        /**
         * 获取分享选项标题文案
         */
        String getShareOptionLabel(SnsPlatform item);

        void fillClipBoard();

        boolean shouldReactClick(MedalActionItem medalActionItem);
    }



    /**
     * Parameterised by Presenter, while Presenter is parameterised by View and Model, so the three
     * interfaces refer to one another.
     */
    interface View extends BaseMvpMembers.View<Presenter> {

        /**
         * 设置页面主题配置
         */
        void setupPageStyle(PersonalPageStyle personalPageStyle);

        void setPageTitle(String title);

        /**
         * 显示个人中心操作列表（上区块）
         */
        void showTopActionItems(List<ActionItem> items);

        void showBottomActionItems(List<ActionItem> items);

        /**
         * 显示个人中心的我的勋章
         */
        void showMedals(List<MedalActionItem> items);

        /**
         * 展示个人信息
         */
        void showProfile(Profile profile);

        /**
         * 打开系统的权限设置面板页面
         */
        void openPermissionSettingPage();

        void openAboutUsPage();

        void openMsgCenter(String msgCenterUrl);

        void openMaintenanceHistoryPage(String historyUrl);
        void openPayCenterPage(String payUrl);
        void openMemberPage();
        void openMyCollectionPage(String collectionUrl);

        /**
         * 打开 "我的卡券中心页面"
         */
        void openMyCouponPage();
        void openMyScorePage(String url, String title);

        /**
         * 调起微信分享窗口
         */
        void shareToWeChat(WeChatShareSetting setting);

        void showCopyText(String shareText);

        void showCopyLink();

        /**
         * 主动打开分享面板
         */
        void openSharePage();

        void openBindCarPage();

        void openMySettingPage();

        void openPersonalInfoEditPage();
        //个人信息
        void openPersonalInfoPage();
        void openMyCarPage();

        void openMedalDetailsPage(String id, String detailUrl);

        void showBindCarTip(String tip);

        void showWeChatNotInstalledTip();

        /**
         * Takes a user id of the same String type that Model.getFocusedUserId returns.
         */
        void openMyMainPage(String userId);
    }

    interface Presenter extends BaseMvpMembers.Presenter<View, Model> {

        /**
         * 拉取数据，刷新页面
         */
        void loadData();

        /**
         * 个人中心功能点击响应
         */
        void onActionItemClicked(ActionItem item);

        void onTopActionItemClicked(ActionItem item);

        void onPersonProfileImgClicked();

        void onEditClicked();

        /**
         * 处理位置权限申请回调
         */
        void locationPermissionAccepted(boolean isGranted);

        /**
         * 处理勋章点击事件
         */
        void medalItemClicked(MedalActionItem item);

        void onBindCarClicked();

        void refresh();

        /**
         * Receives both the board entry and its SHARE_MEDIA. These match what the Model needs: the
         * isShareOption checks take SnsPlatform and getWeChatShareSetting takes SHARE_MEDIA.
         */
        void onShareItemClicked(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia);


    }
}
