/*
 * Builds the data behind a personal-center screen and answers the small queries its presenter
 * makes, as the Model side of PersonalCenterContract. getPageData either assembles a guest page
 * locally or fetches user info through the injected ServiceApi. Both paths pass a
 * ResponseData<UserInfoBean> into packagePersonalPageData, which hands it to the action-list,
 * medal and style builders. Most builders choose resources and colors by whether the user's sex
 * equals "女", so that one comparison drives a whole alternate theme. The remaining methods read
 * app-wide state from AppUtils, JLRApplication and shared preferences, return fixed H5 URLs and
 * labels, or send analytics events.
 */
package cn.com.obnoro.personal_center;

import android.content.ClipboardManager;
import android.text.TextUtils;

import cn.com.obnoro.mvp_base.BaseMvpModel;

import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.UserInfoBean;
import com.coder.zzq.toolkit.Toolkit;
import com.coder.zzq.toolkit.Utils;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterModel extends BaseMvpModel implements PersonalCenterContract.Model {

    /**
     * Only getPageData uses this, for the logged-in request; it is set once by the constructor,
     * which PersonalCenterModule calls.
     */
    private ServiceApi mServiceApi;


    public PersonalCenterModel(ServiceApi mServiceApi) {
        this.mServiceApi = mServiceApi;
    }

    @Override
    public Observable<PersonalPageData> getPageData() {

        // When isNewLogin is false the page is built without any network call. An empty
        // UserInfoBean is wrapped in a ResponseData so the same packaging code runs, and
        // Observable.just emits the result at once.
        if (!AppUtils.isNewLogin()) {
            UserInfoBean userInfoBean = new UserInfoBean();
            ResponseData<UserInfoBean> data = new ResponseData<>();
            data.setObj(userInfoBean);
            PersonalPageData personalPageData = packagePersonalPageData(data);

            // packagePersonalPageData takes the nickname from AppUtils, so it is overwritten here
            // with the guest label.
            personalPageData.getProfile().setNickName("游客");

            return Observable.just(personalPageData);
        }

        // On the logged-in path the request carries the stored user id and a fixed app type, while
        // the token is passed separately. Each emitted response is packaged by the same method as
        // on the guest path.
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");

        return mServiceApi.personalList(JLRApplication.getToken(), requestBean.getParam())
                .map(this::packagePersonalPageData);
    }

    /**
     * Assumes getObj() is non-null, since every builder dereferences it. Only the level icon comes
     * from the response. Avatar, nickname, V tag and signature are read from values stored in
     * AppUtils, and a placeholder sign is used when the stored signature is empty.
     */
    private PersonalPageData packagePersonalPageData(ResponseData<UserInfoBean> userInfoBeanResponseData) {
        PersonalPageData data = new PersonalPageData();
        data.setBottomActionItems(generateBottomActionItems(userInfoBeanResponseData));
        data.setTopActionItems(generateTopActionItems(userInfoBeanResponseData));
        data.setMedalItems(generateMedalItems(userInfoBeanResponseData));
        data.setPersonalPageStyle(generatePageStyle(userInfoBeanResponseData.getObj().getSex()));

        Profile profile = new Profile();
        profile.setAvatarUrl(AppUtils.getAvatar());
        profile.setNickName(AppUtils.getNikeName());
        profile.setShowVTag(AppUtils.getisShowV());
        profile.setSign(Utils.isEmpty(AppUtils.getSignature()) ? "暂无签名" : AppUtils.getSignature());
        profile.setLevelIcon(userInfoBeanResponseData.getObj().getLevelIcon());

        data.setProfile(profile);
        return data;
    }

    /**
     * Each resource pair picks the first option only when sex equals "女". TextUtils.equals is
     * null-safe, so a missing sex falls back to the second option.
     */
    private PersonalPageStyle generatePageStyle(String sex) {
        PersonalPageStyle pageStyle = new PersonalPageStyle();
        pageStyle.setHeadBg(
                TextUtils.equals("女", sex) ? R.mipmap.image_toutu: R.mipmap.toutu
        );
        pageStyle.setBodyBg(
                TextUtils.equals("女", sex) ? R.mipmap.card_presonalcenter_list_pink_shadow: R.drawable.white_bg
        );
        pageStyle.setMedalLineBg(
                TextUtils.equals("女", sex) ? R.drawable.gray_shape_sex: R.drawable.gray_shape6
        );
        pageStyle.setEditMarkBg(
                TextUtils.equals("女", sex)? R.mipmap.button_edit_pink: R.mipmap.bianji
        );
        // The title color also requires isLanAndJa, so a female user outside that case still gets
        // the default title color.
        pageStyle.setTitleBgColor(TextUtils.equals("女", sex) && AppUtils.isLanAndJa() ? R.color.sex_bg: R.color.title_bg);
        pageStyle.setEditMarkTextColor(TextUtils.equals("女", sex)? R.color.sex_text: R.color.white);
        pageStyle.setEditTint(TextUtils.equals("女", sex)? R.color.sex_right: R.color.white);
        return pageStyle;
    }

    /**
     * Returns an empty list when the response has no medal list. A flag of "1" selects the medal's
     * regular picture and any other flag selects the not-joined picture. shouldReactClick checks
     * the same flag, so only those medals respond to taps.
     */
    private List<MedalActionItem> generateMedalItems(ResponseData<UserInfoBean> userInfoBeanResponseData) {
        List<MedalActionItem> medalActionItems = new ArrayList<>();
        if (userInfoBeanResponseData.getObj().getBbsMedalVos() != null) {
            for (UserInfoBean.BbsMedalVosBean bbsMedalVosBean : userInfoBeanResponseData.getObj().getBbsMedalVos()) {
                MedalActionItem medalActionItem = new MedalActionItem();
                medalActionItem.setLabel(bbsMedalVosBean.getMedalName());
                medalActionItem.setIcon(
                        TextUtils.equals("1", bbsMedalVosBean.getFlag()) ? bbsMedalVosBean.getMedalPic():
                                bbsMedalVosBean.getMedalPicNotToJoin().toString()
                );
                medalActionItem.setFlag(bbsMedalVosBean.getFlag());
                // Id and club id are turned into strings here because getMedalDetailUrl inserts
                // them into the detail URL.
                medalActionItem.setId(String.valueOf(bbsMedalVosBean.getId()));
                medalActionItem.setClubId(String.valueOf(bbsMedalVosBean.getClubId()));

                medalActionItems.add(medalActionItem);
            }
        }
        return medalActionItems;
    }

    /**
     * Builds three tiles in a fixed order: coupons, points and membership benefits. The first two
     * show their count as the right label through string concatenation, and the points tile also
     * carries the point mall URL in extraData. The third tile has no right label. All three share
     * the sex-based cell background.
     */
    private List<ActionItem> generateTopActionItems(ResponseData<UserInfoBean> userInfoBeanResponseData) {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem item0 = new ActionItem();
        item0.setActionName("我的卡券");
        item0.setActionIconResource(R.mipmap.kaquan);
        item0.setRightLabel(userInfoBeanResponseData.getObj().getCouponsCount() + "");
        item0.setCellBg(
                TextUtils.equals(userInfoBeanResponseData.getObj().getSex(), "女") ? R.drawable.gray_shape_sex
                : R.drawable.gray_shape6
        );
        actionItems.add(item0);

        ActionItem item1 = new ActionItem();
        item1.setActionName("积分");
        item1.setActionIconResource(R.mipmap.jifen);
        item1.setRightLabel(userInfoBeanResponseData.getObj().getPointCount() + "");
        item1.setExtraData(userInfoBeanResponseData.getObj().getPointMallURL());
        item1.setCellBg(
                TextUtils.equals(userInfoBeanResponseData.getObj().getSex(), "女") ? R.drawable.gray_shape_sex
                        : R.drawable.gray_shape6
        );
        actionItems.add(item1);

        ActionItem item2 = new ActionItem();
        item2.setActionName("会员权益");
        item2.setActionIconResource(R.mipmap.member_icon);
        // Adding the item before setCellBg is harmless because the list holds the same object, so
        // the later call still changes the stored item.
        actionItems.add(item2);
        item2.setCellBg(
                TextUtils.equals(userInfoBeanResponseData.getObj().getSex(), "女") ? R.drawable.gray_shape_sex
                        : R.drawable.gray_shape6
        );

        return actionItems;
    }

    /**
     * The four colors are resolved once from resources and shared by all nine items, so a theme
     * change only needs editing here. Items are appended in a fixed order that ends with settings
     * and about.
     */
    private List<ActionItem> generateBottomActionItems(ResponseData<UserInfoBean> userInfoBeanResponseData) {
        List<ActionItem> actionItems = new ArrayList<>();

        int divideColor = Utils.getColorFromRes(
                TextUtils.equals("女", userInfoBeanResponseData.getObj().getSex())
                    ? R.color.sex_line
                        : R.color.type_divider_color
        );

        int tintColor = Utils.getColorFromRes(
                TextUtils.equals("女", userInfoBeanResponseData.getObj().getSex())
                        ? R.color.sex_right
                        : R.color.text_bg
        );

        int iconTintColor = Utils.getColorFromRes(
                TextUtils.equals("女", userInfoBeanResponseData.getObj().getSex())
                        ? R.color.sex_icon_bg
                        : R.color.text_bg
        );

        int actionNameColor = Utils.getColorFromRes(
                TextUtils.equals("女", userInfoBeanResponseData.getObj().getSex())
                        ? R.color.sex_text
                        : R.color.text_bg
        );

        ActionItem item0 = new ActionItem();
        item0.setActionName("支付中心");
        item0.setActionIconResource(R.mipmap.icon_pay);
        // A non-null label appears only when hasNewPay is "1"; getHasNewTagByRightLabel later
        // turns that label back into "1" or "0".
        item0.setRightLabel(TextUtils.equals("1", userInfoBeanResponseData.getObj().getHasNewPay())?"去支付":null);
        item0.setWithRedDot(false);
        item0.setDivideLineColor(divideColor);
        item0.setNextIconTint(tintColor);
        item0.setActionNameColor(actionNameColor);
        item0.setActionIconTint(iconTintColor);
        actionItems.add(item0);


        ActionItem item1 = new ActionItem();
        item1.setActionName("维保记录");
        item1.setActionIconResource(R.mipmap.icons_historyrecord);
        item1.setRightLabel(null);
        // The red dot mirrors hasNewHistory, which getHasNewTagByRedDot later reads back as "1" or
        // "0".
        item1.setWithRedDot(TextUtils.equals(userInfoBeanResponseData.getObj().getHasNewHistory(), "1"));
        item1.setDivideLineColor(divideColor);
        item1.setNextIconTint(tintColor);
        item1.setActionNameColor(actionNameColor);
        item1.setActionIconTint(iconTintColor);
        actionItems.add(item1);


        ActionItem item2 = new ActionItem();
        item2.setActionName("我的收藏");
        item2.setActionIconResource(R.mipmap.icon_coll);
        item2.setDivideLineColor(divideColor);
        item2.setNextIconTint(tintColor);
        item2.setActionNameColor(actionNameColor);
        item2.setActionIconTint(iconTintColor);
        actionItems.add(item2);


        ActionItem item3 = new ActionItem();
        item3.setActionName("推荐应用");
        item3.setActionIconResource(R.mipmap.app_share);
        item3.setDivideLineColor(divideColor);
        item3.setNextIconTint(tintColor);
        item3.setActionNameColor(actionNameColor);
        item3.setActionIconTint(iconTintColor);
        actionItems.add(item3);

        ActionItem item4 = new ActionItem();
        item4.setActionName("我的车库");
        item4.setActionIconResource(R.mipmap.icon_my_cars);
        item4.setDivideLineColor(divideColor);
        item4.setNextIconTint(tintColor);
        item4.setActionNameColor(actionNameColor);
        item4.setActionIconTint(iconTintColor);
        actionItems.add(item4);

        ActionItem item5 = new ActionItem();
        item5.setActionName("我的主页");
        item5.setActionIconResource(R.mipmap.icon_personalinfo);
        item5.setDivideLineColor(divideColor);
        item5.setNextIconTint(tintColor);
        item5.setActionNameColor(actionNameColor);
        item5.setActionIconTint(iconTintColor);
        actionItems.add(item5);

        ActionItem item6 = new ActionItem();
        item6.setActionName("消息中心");
        item6.setActionIconResource(R.mipmap.icon_masagecenter);
        item6.setDivideLineColor(divideColor);
        item6.setNextIconTint(tintColor);
        item6.setActionNameColor(actionNameColor);
        item6.setActionIconTint(iconTintColor);

        // A positive unread count turns the dot on and uses the count as its label, so 5 becomes
        // "5". Zero or less leaves the dot off and the label unset.
        if (userInfoBeanResponseData.getObj().getUnReadNum() > 0) {
            item6.setWithRedDot(true);
            item6.setDotLabel(String.valueOf(userInfoBeanResponseData.getObj().getUnReadNum()));
        } else {
            item6.setWithRedDot(false);
        }

        actionItems.add(item6);

        ActionItem item7 = new ActionItem();
        item7.setActionName("个人设置");
        item7.setActionIconResource(R.mipmap.icon_set);
        item7.setDivideLineColor(divideColor);
        item7.setNextIconTint(tintColor);
        item7.setActionNameColor(actionNameColor);
        item7.setActionIconTint(iconTintColor);
        actionItems.add(item7);

        ActionItem item8 = new ActionItem();
        item8.setActionName("关于我们");
        item8.setActionIconResource(R.mipmap.icon_set);
        item8.setDivideLineColor(divideColor);
        item8.setNextIconTint(tintColor);
        item8.setActionNameColor(actionNameColor);
        item8.setActionIconTint(iconTintColor);
        actionItems.add(item8);
        return actionItems;
    }

    @Override
    public boolean alreadyBindCars() {
        // Returns true only when the application holds a car wrapper whose data list is non-null
        // and non-empty; each check guards the call after it.
        CarBean.CarBeanBig carBeanBig = JLRApplication.getInstance().getCars();
        return carBeanBig != null && carBeanBig.getData() != null && !carBeanBig.getData().isEmpty();
    }

    @Override
    public String getHasNewTagByRightLabel(ActionItem actionItem) {
        // Any non-empty label counts as new, and a null or "" label gives "0". Top tiles always
        // carry a concatenated count label, so for them this returns "1".
        return TextUtils.isEmpty(actionItem.getRightLabel()) ? "0": "1";
    }

    @Override
    public String getHasNewTagByRedDot(ActionItem actionItem) {
        return actionItem.isWithRedDot()? "1": "0";
    }

    @Override
    public String getHistoryUrl() {
        // The fixed history page URL is passed through AppUtils.getHtmlIdToken, and its result is
        // what the caller receives.
        return AppUtils.getHtmlIdToken("https://h5.portal.example/#/user-center/history-log");
    }

    @Override
    public boolean isLocationServiceEnable() {
        return PhoneUtils.isLocServiceEnable(Toolkit.getContext());
    }

    /**
     * Share options are recognised by their displayed label text, so these checks only match while
     * the share board uses exactly these labels.
     */
    @Override
    public boolean isShareOptionOfCopyText(SnsPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.mShowWord, "复制文本");
    }

    @Override
    public String getShareOptionLabel(SnsPlatform snsPlatform) {
        return snsPlatform.mShowWord;
    }

    @Override
    public boolean isShareOptionOfCopyLink(SnsPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.mShowWord, "复制链接");
    }

    @Override
    public void fillClipBoard() {
        // "clipboard" is the Context.CLIPBOARD_SERVICE key. The copied URL is the same download
        // page that getWeChatShareSetting shares.
        ClipboardManager clipboard = (ClipboardManager) Toolkit.getContext().getSystemService("clipboard");
        clipboard.setText("https://h5.portal.example/#/download/download-app?env=1");
    }

    @Override
    public WeChatShareSetting getWeChatShareSetting(SHARE_MEDIA shareMedia) {
        WeChatShareSetting shareSetting = new WeChatShareSetting();
        shareSetting.setUrl("https://h5.portal.example/#/download/download-app?env=1");
        // The title depends on isLanAndJa, the same flag that affects the title color in
        // generatePageStyle; the link, description and thumbnail stay fixed.
        shareSetting.setTitle(AppUtils.isLanAndJa() ? "全新路虎App御风而至": "全新捷豹App豹速而至");
        shareSetting.setDescription("点击即刻开启您的“智在”车生活");
        shareSetting.setThumb(R.mipmap.ic_launcher);
        shareSetting.setShareMedia(shareMedia);
        return shareSetting;
    }

    @Override
    public String getFocusedUserId() {
        // Concatenating with "" converts whatever getUserId returns into a String.
        return AppUtils.getUserId() + "";
    }

    @Override
    public void trackMyCouponClicked() {
        // Sends a fixed event id together with the shared parameter map held by JLRApplication.
        MobclickAgent.onEventObject(Toolkit.getContext(), "Android_PersonalCenter_Coupon", JLRApplication.getMap_Umeng());
    }

    /**
     * Returns true only when Integer.parseInt accepts the text. "120" passes, while null, "",
     * "12.5" or "3000000000" make it throw and so give false.
     */
    public static boolean isStringInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void trackScoreClicked(String point) {

        // The point value is saved to preferences under "point" only when it parses, so a
        // malformed value leaves the stored one unchanged. The analytics event is sent in either
        // case.
        if (isStringInteger(point)) {
            SPUtils.put(Toolkit.getContext(), "point", Integer.parseInt(point));
        }

        MobclickAgent.onEventObject(Toolkit.getContext(), "Android_PersonalCenter_Points", JLRApplication.getMap_Umeng());
    }

    @Override
    public boolean shouldReactClick(MedalActionItem actionItem) {
        return TextUtils.equals("1", actionItem.getFlag());
    }

    @Override
    public String getMedalDetailUrl(MedalActionItem medalActionItem) {
        // The first %s is the H5 base path. For user id 42, medal id "7" and club id "3", the
        // query becomes userId=42&medalId=7&clubId=3.
        return String.format("%ssocial-community/privilege-view?userId=%s&medalId=%s&clubId=%s",
                "https://h5.portal.example/#/", AppUtils.getUserId(), medalActionItem.getId(), medalActionItem.getClubId());
    }

    @Override
    public String getBindCarTip() {
        return "您尚未绑定车辆，请先绑定车辆";
    }

    @Override
    public String getCollectionUrl() {
        return "https://h5.portal.example/#/user-center/my-collection";
    }

    @Override
    public String getMsgCenterUrl() {
        return "https://h5.portal.example/#/message-center";
    }

    @Override
    public String getPageTitle() {
        return "个人中心";
    }
}
