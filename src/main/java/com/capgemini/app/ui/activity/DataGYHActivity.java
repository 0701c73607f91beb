/*
 * Lets the user join a club. It shows the club's name, description and background image, prefills
 * the nickname from the user's profile, and submits the nickname both to the profile and to the
 * club. initView reads the club fields from the launching intent and the user id and token from
 * AppUtils. onCreate then fires two presenter requests whose results arrive in
 * clubEarningsInfoResult and getMyInfoResult. The checkbox toggles whether the submit view is
 * clickable, and loadDataSuccess opens the home page and posts an apply_success event.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ApplyBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.capgemini.app.presenter.ApplyGyhPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ApplySaveView;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.homeActivity.bean.ActivityEvent;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.tortavo.base.bean.RequestBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataGYHActivity extends BaseActivity implements ApplySaveView {
    @BindView(R.id.tv_group_title)
    TextView tvGroupTitle;
    @BindView(R.id.tv_group_info)
    TextView tvGroupInfo;
    @BindView(R.id.tv_group_desc)
    TextView tvGroupDesc;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_nike)
    EditText etNike;
    @BindView(R.id.cb_home)
    CheckBox cbHome;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;


    /**
     * Reassigned by every request method, so each request is built from a fresh parameter set.
     */
    RequestBean requestBean;
    private String userId;
    ApplyGyhPresenter applyGyhPresenter;
    private String token;
    String clubId;
    String clubName;
    String clubDesc;
    String clubCode;
    String citytext;
    String mCity;
    String provincetext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyGyhPresenter = new ApplyGyhPresenter(this);
        getLifecycle().addObserver(applyGyhPresenter);
        // These requests read clubId and userId, so they rely on initView having already filled
        // those fields. The club info is requested before the profile.
        getJoinClubEarningsInfo();
        getMyInfoData();
        initData();

    }


    private void getMyInfoData() {
        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        applyGyhPresenter.getMyInfoData(requestBean, true);
    }

    private void getJoinClubEarningsInfo() {
        requestBean = new RequestBean();
        requestBean.addParams("clubId", clubId);
        applyGyhPresenter.getJoinClubEarningsInfo(requestBean, true);
    }

    @Override
    public void initView() {
        userId = AppUtils.getUserId();
        token = AppUtils.getToken();
        // The club extras read here are also used later, by the join request and by the success
        // event.
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        clubCode = getIntent().getStringExtra("clubCode");
        clubDesc = getIntent().getStringExtra("clubDesc");
        title.setText("加入" + clubName);
        tvGroupTitle.setText(clubName);
        tvGroupInfo.setText("完善个人信息，加入" + clubName);
        tvGroupDesc.setText(clubDesc);
    }


    CityPickerView cityPicker;

    /**
     * Builds the address picker with seven visible rows and a preset province, city and district.
     * Tapping rl_select_add shows it.
     */
    private void initData() {
        cityPicker = new CityPickerView.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("上海")
                .city("上海市")
                .district("浦东新区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_gyh;
    }

    @OnClick({R.id.back, R.id.cb_home
            , R.id.tv_select, R.id.tv_privacy_clause, R.id.rl_select_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cb_home:
                // Checked makes tvSelect clickable with the btn_bg_shape_8 background. Unchecked
                // makes it unclickable with btn_shape_8.
                if (cbHome.isChecked()) {
                    setCodeBtn(0, tvSelect);
                } else {
                    setCodeBtn(1, tvSelect);
                }
                break;
            case R.id.tv_privacy_clause:
                Intent intent = new Intent(activity, WebViewShowActivity.class);
                // Opens a bundled asset page in WebViewShowActivity.
                intent.putExtra("url", "file:///android_asset/LR_ServiceAgreement.html");
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.tv_select:
                //申请
                apply();
                break;
            case R.id.rl_select_add:
                cityPicker.show();
                break;

        }
    }

    /**
     * An empty nickname stops here with a toast, and nothing is sent. Otherwise the profile save
     * starts first and the club join request second, each with its own RequestBean.
     */
    private void apply() {
        if (TextUtils.isEmpty(etNike.getText().toString())) {
            ToastUtil.showToast(activity, "请填写昵称");
            return;
        }
        saveMyinfo();
        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        requestBean.addParams("clubId", clubId);
        requestBean.addParams("nickName", etNike.getText().toString());
        applyGyhPresenter.saveClubUser(requestBean, true);

    }

    private void saveMyinfo() {
        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        requestBean.addParams("nickName", etNike.getText().toString());
        requestBean.addParams("identityNo", "");
        requestBean.addParams("appType", "APP02");
        applyGyhPresenter.saveMyInfo(requestBean, false);
    }

    /**
     * An i of 0 enables the button; any other value disables it and switches to the other
     * background.
     */
    private void setCodeBtn(int i, TextView btn) {
        btn.setBackgroundResource(i == 0 ? R.drawable.btn_bg_shape_8 : R.drawable.btn_shape_8);
        btn.setClickable(i == 0 ? true : false);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(String tData) {
        // Opens the home page and tells event subscribers which club was joined, through clubId
        // and clubCode. This activity is not finished here.
        startActivity(new Intent(activity, HomePageActivity.class));
        EventBus.getDefault().post(new ActivityEvent("apply_success", clubId, clubCode));

    }

    @Override
    public void loadDataError(String errorMsg) {
        // Errors are only toasted, and the form stays as it was so the user can try again.
        ToastUtil.showToast(this, errorMsg);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the nickname field, the soft keyboard is hidden. The event is
        // still passed on to super, so views receive it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!KeyboardUtil.isClickAear(etNike, ev)) { //点击文本框以外区域
                //隐藏软键盘
                AppUtils.hideSoftKeyboard(activity);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void getMyInfoResult(MyInfoBean bean) {
        // A null or empty nickname clears the field instead of showing null.
        etNike.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname()
        );


    }

    @Override
    public void clubEarningsInfoResult(List<ApplyBean> tData) {
        // Only the first entry's picture is used. A null or empty list leaves the current
        // background in place.
        if (tData != null && tData.size() > 0) {
            Glide.with(activity).load(tData.get(0).getPicUrl()).into(ivBg);
        }

    }

    @Override
    public void saveMyInfoResult(SaveMyInfoBean bean) {

    }
}
