/*
 * Drives the personal-center screen by pulling page data from the model as an RxJava stream,
 * handing each part to the view, and turning clicks on action items, share options and medals into
 * view navigation or model tracking calls. The full load in doOnPageLoad, which refresh also runs,
 * sets the title first, shows a loading indicator, fetches on the io scheduler and delivers on the
 * main thread. It then saves the result to shared preferences so a later failed load can redraw
 * from that copy. loadData takes a lighter path that sets only the title and the profile.
 */
package cn.com.obnoro.personal_center;

import cn.com.obnoro.mvp_base.BaseMvpPresenter;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonalCenterPresenter extends BaseMvpPresenter<PersonalCenterContract.View, PersonalCenterContract.Model> implements PersonalCenterContract.Presenter {

    public PersonalCenterPresenter(PersonalCenterContract.Model model) {
        super(model);
    }

    @Override
    public void loadData() {
        doPageLoad();
    }

    /**
     * Sets the title at once, then subscribes and shows only the profile from each item; errors
     * and completion are ignored, so a failed fetch leaves just the title on screen.
     */
    private void doPageLoad() {
        getView().setPageTitle(getModel().getPageTitle());
        getModel().getPageData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PersonalPageData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PersonalPageData pageData) {
                        getView().showProfile(pageData.getProfile());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns before touching the view or starting a fetch when no view is attached.
     */
    @Override
    public void doOnPageLoad() {
        if (!isViewAttached()) {
            return;
        }
        //页面标题
        getView().setPageTitle(getModel().getPageTitle());
        //页面数据赋值操作
        getModel().getPageData()
                .doOnSubscribe(disposable -> {
                    // Runs when the subscription is made, before any data arrives, so the
                    // indicator is up for the whole fetch.
                    getView().showLoadingIndicator(null);
                })
                .takeWhile(pageData -> isViewAttached())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(pageData -> getView().hideLoadingIndicator())
                .doAfterTerminate(() -> getView().hideLoadingIndicator())
                .subscribe(new Observer<PersonalPageData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The data is saved under the key "PersonalPageData" before rendering, so the
                    // error path can replay it; the view gets top items, bottom items, medals,
                    // style and profile in that order.
                    @Override
                    public void onNext(PersonalPageData pageData) {
                        //将页面数据保存至本地
                        SharedPreferencesUtil.getInstance(JLRApplication.getInstance().getApplicationContext()).put("PersonalPageData", pageData);
                        //个人主页数据赋值
                        getView().showTopActionItems(pageData.getTopActionItems());
                        getView().showBottomActionItems(pageData.getBottomActionItems());
                        getView().showMedals(pageData.getMedalItems());
                        getView().setupPageStyle(pageData.getPersonalPageStyle());
                        getView().showProfile(pageData.getProfile());
                    }

                    // A failed load falls back to the last saved copy under the same key; when
                    // nothing was saved, the view is left as it was and no error is shown.
                    @Override
                    public void onError(Throwable e) {
                        //从本地拿到数据做兼容处理
                        PersonalPageData localCachedData = SharedPreferencesUtil.getInstance(JLRApplication.getInstance().getApplicationContext()).get("PersonalPageData", PersonalPageData.class);
                        if (localCachedData != null) {
                            getView().showTopActionItems(localCachedData.getTopActionItems());
                            getView().showBottomActionItems(localCachedData.getBottomActionItems());
                            getView().showMedals(localCachedData.getMedalItems());
                            getView().setupPageStyle(localCachedData.getPersonalPageStyle());
                            getView().showProfile(localCachedData.getProfile());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Dispatches by exact match on the action name, and a name matching no case does nothing; the
     * name must be non-null, since a Java switch on a null String throws NullPointerException.
     */
    @Override
    public void onActionItemClicked(ActionItem actionItem) {
        if (!isViewAttached()) {
            return;
        }

        switch (actionItem.getActionName()) {
            case "\u4e2a\u4eba\u8bbe\u7f6e":
                getView().openMySettingPage();
                break;

            case "\u5173\u4e8e\u6211\u4eec":
                getView().openAboutUsPage();
                break;

            case "\u63a8\u8350\u5e94\u7528":
                getView().openSharePage();
                break;

            case "\u6211\u7684\u8f66\u5e93":
                getView().openMyCarPage();
                break;


            case "\u4e2a\u4eba\u4fe1\u606f":
                getView().openPersonalInfoPage();
                break;


            case "\u6211\u7684\u4e3b\u9875":
                getView().openMyMainPage(getModel().getFocusedUserId());
                break;

            case "\u6d88\u606f\u4e2d\u5fc3":
                getView().openMsgCenter(getModel().getMsgCenterUrl());
                break;

            case "\u6211\u7684\u6536\u85cf":
                getView().openMyCollectionPage(getModel().getCollectionUrl());
                break;

            // The pay center opens only when the model reports bound cars; otherwise the view
            // shows the model's bind-car tip instead.
            case "\u652f\u4ed8\u4e2d\u5fc3":
                if (getModel().alreadyBindCars()) {
                    // The new-tag flag here comes from the item's right label, while the
                    // maintenance case uses the red-dot variant.
                    getView().openPayCenterPage(getModel().getHasNewTagByRightLabel(actionItem));
                } else {
                    getView().showBindCarTip(getModel().getBindCarTip());
                }
                break;

            case "\u7ef4\u4fdd\u8bb0\u5f55":
                getView().openMaintenanceHistoryPage(getModel().getHasNewTagByRedDot(actionItem));
                break;
        }
    }

    @Override
    public void onBindCarClicked() {
        if (!isViewAttached()) {
            return;
        }
        getView().openBindCarPage();
    }

    /**
     * An accepted permission opens the same collection page as the collection action item; a
     * refusal sends the user to the permission settings page.
     */
    @Override
    public void locationPermissionAccepted(boolean isPermissionAccepted) {
        if (isPermissionAccepted) {
            getView().openMyCollectionPage(getModel().getCollectionUrl());
        } else {
            getView().openPermissionSettingPage();
        }
    }

    /**
     * Checks run in order and the first match wins: copy text, then copy link, then WeChat
     * availability. The two copy options therefore work even when WeChat is not installed.
     */
    @Override
    public void onShareItemClicked(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
        if (getModel().isShareOptionOfCopyText(snsPlatform)) {
            getView().showCopyText(getModel().getShareOptionLabel(snsPlatform));
        } else if (getModel().isShareOptionOfCopyLink(snsPlatform)) {
            // The clipboard is filled before the view confirms the copy.
            getModel().fillClipBoard();
            getView().showCopyLink();
        } else if (getModel().isWeChatInstalled()) {
            getView().shareToWeChat(getModel().getWeChatShareSetting(shareMedia));
        } else {
            getView().showWeChatNotInstalledTip();
        }

    }

    /**
     * Handles the top row of action items; unlike onActionItemClicked it does not check whether a
     * view is attached.
     */
    @Override
    public void onTopActionItemClicked(ActionItem actionItem) {
        switch (actionItem.getActionName()) {
            case "\u79ef\u5206":
                // The right label goes to tracking as well as to the score page.
                getModel().trackScoreClicked(actionItem.getRightLabel());
                getView().openMyScorePage(actionItem.getRightLabel(), actionItem.getExtraData());
                break;

            case "\u4f1a\u5458\u6743\u76ca":
                getView().openMemberPage();
                break;

            case "\u6211\u7684\u5361\u5238":
                // The coupon click is tracked whether or not cars are bound; only the page opened
                // afterwards depends on the bind state.
                getModel().trackMyCouponClicked();
                if (getModel().alreadyBindCars()) {
                    getView().openMyCouponPage();
                } else {
                    getView().showBindCarTip(getModel().getBindCarTip());
                }
                break;
        }
    }

    @Override
    public void onPersonProfileImgClicked() {
        getView().openPersonalInfoEditPage();
    }

    @Override
    public void onEditClicked() {
        getView().openPersonalInfoEditPage();
    }

    /**
     * Repeats the full load, including a new subscription, a new loading indicator and a fresh
     * cache write.
     */
    @Override
    public void refresh() {
        this.doOnPageLoad();
    }

    @Override
    public void medalItemClicked(MedalActionItem medalActionItem) {
        // The model decides whether a medal reacts at all; when it does, its label becomes the
        // detail page title argument.
        if (getModel().shouldReactClick(medalActionItem)) {
            getView().openMedalDetailsPage(getModel().getMedalDetailUrl(medalActionItem), medalActionItem.getLabel());
        }
    }

}
