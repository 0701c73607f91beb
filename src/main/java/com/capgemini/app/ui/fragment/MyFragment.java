/*
 * Shows a personal-center screen as the view side of a presenter contract. The presenter pushes
 * the title, style, profile, medals and two action grids into it, and the fragment turns user
 * clicks back into presenter calls or starts other activities. initView wires up the share board
 * and pull-to-refresh, then asks the presenter for the first load. Refresh gestures and
 * showLoadingIndicator/hideLoadingIndicator all drive the same refresh layout. Clicks that need a
 * signed-in user go through AppUtils.isLogin, whose callback sets toLogin, and onResume reads
 * toLogin and reStart to decide whether to reload.
 */
package com.capgemini.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obnoro.dependency_inject.component.DaggerPersonalCenterComponent;
import cn.com.obnoro.mvp_base.BaseMvpFragment;
import cn.com.obnoro.personal_center.ActionItem;
import cn.com.obnoro.personal_center.EasyGrid;
import cn.com.obnoro.personal_center.MedalActionItem;
import cn.com.obnoro.personal_center.PersonalCenterContract;
import cn.com.obnoro.personal_center.PersonalPageStyle;
import cn.com.obnoro.personal_center.Profile;
import cn.com.obnoro.personal_center.WeChatShareSetting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.capgemini.app.ui.activity.BindCarActivity;
import com.capgemini.app.ui.activity.EditMyInfoActivity;
import com.capgemini.app.ui.activity.HomePageActivity;
import com.capgemini.app.ui.activity.MemberScoreActivity;
import com.capgemini.app.ui.activity.MyCarListActivity;
import com.capgemini.app.ui.activity.MyCouponActivity;
import com.capgemini.app.ui.activity.MyIntegralActivity;
import com.capgemini.app.ui.activity.MyPayActivity;
import com.capgemini.app.ui.activity.MyPayHistoryActivity;
import com.capgemini.app.ui.activity.MysettingActivity;
import com.capgemini.app.ui.activity.NewWebViewActivity;
import com.capgemini.app.ui.activity.OtherCenterActivity;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.coder.zzq.toolkit.Utils;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.widgets.CustomShareListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Objects;

/**
 * The presenter is supplied by injectDependencies and reached only through getPresenter(); the
 * bound view fields below are assigned by the matching view binding class.
 */
public class MyFragment extends BaseMvpFragment<PersonalCenterContract.Presenter> implements PersonalCenterContract.View {
    @BindView(R.id.rl_cube)
    RelativeLayout mRlCube;
    @BindView(R.id.iv_home_head)
    CircleImageView ivHomeHead;
    @BindView(R.id.iv_social_v)
    ImageView ivSocial_v;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.easy_grid)
    EasyGrid mBottomActionItemsGrid;
    @BindView(R.id.top_grid)
    EasyGrid mTopActionItemGrid;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.rl_head_root)
    RelativeLayout mRlHead;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.title_item_root)
    RelativeLayout mRltitle;
    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.rl_head_title)
    RelativeLayout mRlHeadTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.person_refresh)
    public SmartRefreshLayout srlActivityDetail;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.medal_grid)
    EasyGrid mMedalGrid;
    /**
     * Set by every onPause and never reset, so after the first pause every onResume that sees a
     * new login calls loadData.
     */
    boolean reStart = false;
    /**
     * Reused as the result callback for every share sent from shareToWeChat; it is created once in
     * initView.
     */
    private UMShareListener mShareListener;
    /**
     * Prebuilt share board; openSharePage only opens it, so its platforms and extra copy-link
     * button are fixed once in initView.
     */
    private ShareAction mShareAction;
    /**
     * Set by the callbacks handed to AppUtils.isLogin when a click is refused for a signed-out
     * user; onResume clears it and reruns the first-load path after a new login.
     */
    boolean toLogin = false;

    @Override
    protected void injectDependencies() {
        // Builds a new component and lets it inject this fragment, which is how getPresenter()
        // obtains its presenter.
        DaggerPersonalCenterComponent.create().injectFor(this);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // The cast requires the host activity to be a HomePageActivity; any other host throws
        // ClassCastException here.
        mShareListener = new CustomShareListener((HomePageActivity) getActivity());
        // The board offers two share platforms plus one custom copy-link button, and a tap on any
        // of them is forwarded to the presenter together with the chosen platform.
        mShareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback((snsPlatform, share_media) -> getPresenter().onShareItemClicked(snsPlatform, share_media));
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Load-more is off, so a pull gesture only ever reaches presenter.refresh() through the
        // listener set below.
        srlActivityDetail.setEnableLoadMore(false);
        srlActivityDetail.setEnableRefresh(true);
        srlActivityDetail.setOnRefreshListener(refreshLayout -> getPresenter().refresh());
        // Starts the first load once share and refresh setup is done; onResume can call this again
        // after a sign-in.
        getPresenter().doOnPageLoad();
    }

    @Override
    public void showLoadingIndicator(String msg) {
        // autoRefresh is posted to the UI thread so the presenter can request it from another
        // thread; the refresh it starts is ended by hideLoadingIndicator.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                srlActivityDetail.autoRefresh();
            }
        });
    }

    @Override
    public void hideLoadingIndicator() {
        srlActivityDetail.finishRefresh();
    }

    @OnClick({R.id.rl_edit, R.id.iv_home_head})
    public void onViewClicked(View view) {
        // Signed-out users stop here. The callback marks toLogin so that onResume can rerun
        // doOnPageLoad once AppUtils.isNewLogin() reports a new login.
        if (!AppUtils.isLogin(getActivity(), "",
                () -> toLogin = true
        )) return;
        // Both bound views share this handler, so the clicked view's id selects the presenter
        // call.
        int id = view.getId();
        if (id == R.id.iv_home_head) {
            getPresenter().onPersonProfileImgClicked();
        } else if (id == R.id.rl_edit) {
            getPresenter().onEditClicked();
        }
    }

    /**
     * Opens any URL in WebViewShowActivity under the "url" extra; the collection and
     * message-center pages both go through it.
     */
    private void startWebView(String url) {
        Intent mIntent = new Intent(getActivity(), WebViewShowActivity.class);
        mIntent.putExtra("url", url);
        AnimationUtil.openActivity(getActivity(), mIntent);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        title.setText(pageTitle);
    }

    @Override
    public void showTopActionItems(List<ActionItem> topActionItems) {
        mTopActionItemGrid.setAdapter(topActionItems, new EasyGrid.Adapter<ActionItem>() {
            @Override
            public int columnCount() {
                // The column count equals the list size, so three top items give three columns.
                return topActionItems.size();
            }

            @Override
            public int cellLayout() {
                return R.layout.personal_center_top_action_layout;
            }

            @Override
            public void initCellView(View view, ActionItem item) {
                ((ImageView) view.findViewById(R.id.action_item_icon)).setImageResource(item.getActionIconResource());
                ((TextView) view.findViewById(R.id.action_item_label)).setText(item.getActionName());
                ((TextView) view.findViewById(R.id.action_item_right_label)).setText(item.getRightLabel());
                // The cell background comes from each item, not from the page style applied in
                // setupPageStyle.
                view.setBackgroundResource(item.getCellBg());
            }

            @Override
            public EasyGrid.CellClickListener<ActionItem> cellClickListener() {
                return (rowNum, columnNum, index, item) -> {
                    // Unlike medal clicks, top-item clicks require a signed-in user; otherwise the
                    // click is dropped and the callback sets toLogin.
                    if (AppUtils.isLogin(getActivity(), "",
                            () -> toLogin = true
                    ))
                        getPresenter().onTopActionItemClicked(item);
                };
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the page has been left at least once, which onResume uses to decide on a
        // reload.
        reStart = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing reloads unless AppUtils reports a new login. Then reStart triggers loadData, and
        // a pending toLogin also reruns doOnPageLoad, so both can run on the same resume.
        if (AppUtils.isNewLogin()) {
            if (reStart)
                getPresenter().loadData();
            if (toLogin) {
                // Cleared before the call so a later resume does not rerun the first-load path for
                // the same sign-in.
                toLogin = false;
                getPresenter().doOnPageLoad();
            }
        }
    }

    @Override
    public void openMyCouponPage() {
        AnimationUtil.openActivity(getActivity(), MyCouponActivity.class);
    }

    @Override
    public void openMyScorePage(String point, String jumpUrl) {
        // The score page receives the point total and the points-mall URL as strings under "point"
        // and "pointMallURL".
        Intent mIntent = new Intent(getActivity(), MyIntegralActivity.class);
        mIntent.putExtra("point", point);
        mIntent.putExtra("pointMallURL", jumpUrl);
        AnimationUtil.openActivity(getActivity(), mIntent);
    }

    @Override
    public void openMemberPage() {
        AnimationUtil.openActivity(getActivity(), MemberScoreActivity.class);
    }

    @Override
    public void openPersonalInfoEditPage() {
        AnimationUtil.openActivity(getActivity(), EditMyInfoActivity.class);
    }

    @Override
    public void showMedals(List<MedalActionItem> slots) {
        mMedalGrid.setAdapter(slots, new EasyGrid.Adapter<MedalActionItem>() {
            @Override
            public int cellLayout() {
                return R.layout.item_cube_my;
            }

            @Override
            public void initCellView(View view, MedalActionItem item) {
                ImageView icon = view.findViewById(R.id.action_item_icon);
                // The icon is loaded by Glide with this fragment as its lifecycle owner, from
                // whatever getIcon returns.
                Glide.with(MyFragment.this).load(item.getIcon()).into(icon);
                ((TextView) view.findViewById(R.id.action_item_label)).setText(item.getLabel());
            }

            @Override
            public EasyGrid.CellClickListener<MedalActionItem> cellClickListener() {
                // Medal clicks go straight to the presenter, with no login check.
                return (rowNum, columnNum, index, item) -> getPresenter().medalItemClicked(item);
            }

            @Override
            public int columnCount() {
                // Fixed at six columns whatever the number of medals, unlike the top grid, whose
                // column count follows its list size.
                return 6;
            }
        });
    }

    @Override
    public void setupPageStyle(PersonalPageStyle pageStyle) {
        mRlEdit.setBackgroundResource(pageStyle.getEditMarkBg());
        mRlHead.setBackgroundResource(pageStyle.getHeadBg());
        mRlCube.setBackgroundResource(pageStyle.getMedalLineBg());
        mBottomActionItemsGrid.setBackgroundResource(pageStyle.getBodyBg());
        mRltitle.setBackgroundResource(pageStyle.getTitleBgColor());
        tvEdit.setTextColor(getActivity().getColor(pageStyle.getEditMarkTextColor()));
        // Tints the edit label's compound drawable with the colour resolved from getEditTint.
        TextViewCompat.setCompoundDrawableTintList(tvEdit, ColorStateList.valueOf(getContext().getColor(pageStyle.getEditTint())));
    }

    @Override
    public void showProfile(Profile profile) {
        tvName.setText(profile.getNickName());
        tvSign.setText(profile.getSign());
        // The bundled avatar mipmap is shown both while the image loads and if the load fails.
        Glide.with(this)
                .load(profile.getAvatarUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.avatar).error(R.mipmap.avatar))
                .into(ivHomeHead);
        ivSocial_v.setVisibility(profile.isShowVTag() ? View.VISIBLE : View.GONE);
        // The level icon is attached to the right of the name only when its URL is non-empty, with
        // 10 pixels of padding once Glide delivers the drawable.
        if (!TextUtils.isEmpty(profile.getLevelIcon())) {
            Glide.with(MyFragment.this).asDrawable().load(profile.getLevelIcon()).into(new CustomTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                    tvName.setCompoundDrawablePadding(10);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
        // Loads the same level icon a second time into ivLevel, without the empty check above.
        Glide.with(getActivity()).load(profile.getLevelIcon())
                .into(ivLevel);
    }

    @Override
    public void openMedalDetailsPage(String medalDetailsUrl, String label) {
        Intent mIntent = new Intent(getActivity(), NewWebViewActivity.class);
        mIntent.putExtra("url", medalDetailsUrl);
        mIntent.putExtra("title", label);
        AnimationUtil.openActivity(getActivity(), mIntent);
    }

    @Override
    public void showBottomActionItems(List<ActionItem> slots) {
        mBottomActionItemsGrid.setAdapter(slots, new EasyGrid.Adapter<ActionItem>() {
            @Override
            public int cellLayout() {
                return R.layout.personal_center_action_item;
            }

            @Override
            public void initCellView(View view, ActionItem item) {
                TextView icon = (TextView) view.findViewById(R.id.action_item_label);
                icon.setText(item.getActionName());
                // The icon is drawn as the label's left compound drawable, then tinted with the
                // item's getActionIconTint colour.
                icon.setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawableFromRes(item.getActionIconResource()), null, null, null);
                icon.setTextColor(item.getActionNameColor());
                TextViewCompat.setCompoundDrawableTintList(icon, ColorStateList.valueOf(item.getActionIconTint()));

                TextView mRedDotNumTv = (TextView) view.findViewById(R.id.red_dot_num);
                // The badge shows getDotLabel only when isWithRedDot is true; otherwise it is GONE
                // and takes no space.
                if (item.isWithRedDot()) {
                    mRedDotNumTv.setVisibility(View.VISIBLE);
                    mRedDotNumTv.setText(item.getDotLabel());
                } else {
                    mRedDotNumTv.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.action_item_right_label)).setText(item.getRightLabel());
                view.findViewById(R.id.bottom_separate_line).setBackgroundColor(item.getDivideLineColor());
                ImageViewCompat.setImageTintList(view.findViewById(R.id.action_item_next_icon),
                        ColorStateList.valueOf(item.getNextIconTint()));
            }

            @Override
            public int columnCount() {
                // A single column, so the bottom items are stacked one per row.
                return 1;
            }

            @Override
            public EasyGrid.CellClickListener<ActionItem> cellClickListener() {
                return (rowNum, columnNum, index, item) -> {
                    // The two action names compared here open without a login check. Any other
                    // item needs a signed-in user, and a refused click sets toLogin.
                    if (!(Objects.equals(item.getActionName(), "推荐应用") || Objects.equals(item.getActionName(), "关于我们")) && !AppUtils.isLogin(getActivity(), "",
                            () -> toLogin = true
                    ))
                        return;
                    getPresenter().onActionItemClicked(item);
                };
            }
        });
    }

    @Override
    public void showBindCarTip(String tip) {
        // On confirm the presenter is asked to start car binding; the dialog is dismissed
        // whichever button is pressed.
        new CommomDialog(getActivity(), R.style.dialog, tip, null, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    getPresenter().onBindCarClicked();
                }
                dialog.dismiss();
            }
        }).setPositiveButton("绑定车辆").setNegativeButton("取消")
                .show();
    }

    @Override
    public void openPayCenterPage(String hasNewTag) {
        // Passes hasNewTag under "hasNew" and starts with plain startActivity, not AnimationUtil.
        startActivity(new Intent(getActivity(), MyPayActivity.class).putExtra("hasNew", hasNewTag));
    }

    @Override
    public void openBindCarPage() {
        AnimationUtil.openActivity(getActivity(), BindCarActivity.class);
    }

    @Override
    public void openMaintenanceHistoryPage(String hasNewTag) {
        // Opens the history page only when AppUtils.isBindCar returns true; otherwise this method
        // itself does nothing.
        if (AppUtils.isBindCar(getActivity())) {
            startActivity(new Intent(getActivity(), MyPayHistoryActivity.class).putExtra("hasNew", hasNewTag));
        }
    }

    @Override
    public void openMyCollectionPage(String myCollectionUrl) {
        startWebView(myCollectionUrl);
    }

    @Override
    public void openPermissionSettingPage() {
        AppUtils.showDialog(getActivity());
    }

    @Override
    public void openSharePage() {
        // Opens the board built in initView, and the platform the user picks goes to
        // presenter.onShareItemClicked.
        mShareAction.open();
    }

    @Override
    public void showCopyText(String url) {
        SmartToast.success("复制文本按钮");
    }

    @Override
    public void showCopyLink() {
        SmartToast.success("复制链接按钮");
    }

    @Override
    public void shareToWeChat(WeChatShareSetting shareSetting) {
        // Builds a link card from the share setting and sends it to the setting's platform through
        // a new ShareAction, with results reported to mShareListener.
        UMWeb web = new UMWeb(shareSetting.getUrl());
        web.setTitle(shareSetting.getTitle());//标题
        web.setDescription(shareSetting.getDescription());//描述
        web.setThumb(new UMImage(getActivity(), shareSetting.getThumb()));
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(shareSetting.getShareMedia())
                .setCallback(mShareListener)
                .share();
    }

    @Override
    public void showWeChatNotInstalledTip() {
        SmartToast.error("系统检测到您未安装微信");
    }

    @Override
    public void openMyCarPage() {
        AnimationUtil.openActivity(getActivity(), MyCarListActivity.class);
    }

    @Override
    public void openMyMainPage(String userId) {
        Intent mIntent = new Intent(getActivity(), OtherCenterActivity.class);
        // The user id is passed under "focusedUserId".
        mIntent.putExtra("focusedUserId", userId);
        AnimationUtil.openActivity(getActivity(), mIntent);
    }

    @Override
    public void openPersonalInfoPage() {
        // Opens the same activity as openPersonalInfoEditPage.
        AnimationUtil.openActivity(getActivity(), EditMyInfoActivity.class);
    }

    @Override
    public void openMySettingPage() {
        AnimationUtil.openActivity(getActivity(), MysettingActivity.class);
    }

    @Override
    public void openAboutUsPage() {
        // About-us reuses the settings activity, distinguished only by the "aboutUs" extra set to
        // 1.
        AnimationUtil.openActivity(getActivity(), new Intent(getActivity(), MysettingActivity.class).putExtra("aboutUs", 1));
    }

    @Override
    public void openMsgCenter(String msgCenterUrl) {
        startWebView(msgCenterUrl);
    }

}
