/*
 * Shows the signed-in user's profile, lets the user edit it and saves it through MyInfoPresenter.
 * Creation starts a load. loadDataSuccess fills the views and the shared fields myInfoBean, the
 * three address names and avatarUrl, which saveMyInfo later reads. The title-right button switches
 * between an editable and a locked state: locking first validates the input and then sends the
 * save. The avatar goes from the bottom popup through request codes 160 (gallery) or 161 (camera)
 * to a crop under 162, then to an upload whose URL the next save sends. WeChat binding and
 * unbinding go through WxPresenter and BindWXActivity, and returns from those screens reload the
 * profile.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.presenter.MyInfoPresenter;
import com.capgemini.app.presenter.WxPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.MyInfoView;
import com.capgemini.app.widget.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.BottomDialog_six;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.personalCenter.popup.PopupWindowFromDown;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.JsonUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhotoUtils;
import com.bellatra.lrapp.utils.PickerUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.utils.ViewUtil;
import com.bellatra.lrapp.widgets.SwitchButton;
import com.tortavo.base.bean.RequestBean;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

/**
 * Acts as the MyInfoView for both presenters, which report back through showProgress,
 * loadDataSuccess, saveMyInfoResult, uploadImageResult and unbindWxUserResult.
 */
public class EditMyInfoActivity extends BaseActivity implements MyInfoView {

    /**
     * Pixel size of the cropped avatar; with the 1:1 aspect passed to cropImageUri, the result is
     * a 256 by 256 square.
     */
    private static final int OUTPUT_X = 256;
    private static final int OUTPUT_Y = 256;

    /**
     * Bottom popup with the camera and gallery actions; it also holds the camera output URI from
     * takePicture until onActivityResult crops it under code 161.
     */
    private PopupWindowFromDown downWindow;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_bri)
    TextView tvBri;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.title_right)
    TextView titleRight;
    /**
     * Last loaded profile, null until loadDataSuccess runs; it is handed to RelationshipActivity
     * and has its WeChat flag cleared after a successful unbind.
     */
    MyInfoBean myInfoBean;

    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    CityPickerView cityPicker;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_brithday)
    RelativeLayout rlBrithday;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_Rel_Tel)
    RelativeLayout mRlRelTel;
    @BindView(R.id.tv_rel_tel)
    TextView tvRelTel;
    @BindView(R.id.rl_wx_binding)
    RelativeLayout rlWxBinding;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.rl_rela)
    RelativeLayout mRlRela;
    @BindView(R.id.nameSButton)
    SwitchButton mNameSButton;
    @BindView(R.id.phoneSButton)
    SwitchButton mPhoneSButton;
    @BindView(R.id.emailSButton)
    SwitchButton mEmailSButton;
    @BindView(R.id.addressSButton)
    SwitchButton mAddressSButton;
    /**
     * Address names sent by saveMyInfo, set either by the loaded profile or by the city picker;
     * they stay "" if the profile lacks any of the three parts and nothing is picked.
     */
    private String provincetext = "";
    private String citytext = "";
    private String districttext = "";
    /**
     * Avatar URL from the loaded profile or the latest upload; an upload alone only changes this
     * field, and the profile gets it only when the next save sends it.
     */
    private String avatarUrl = "";
    MyInfoPresenter myInfoPresenter;
    WxPresenter wxPresenter;
    /**
     * Replaced with a fresh request on every load and save, so each request carries only its own
     * params.
     */
    RequestBean requestBean;
    /**
     * Request code for RelationshipActivity; a RESULT_OK return with this code reloads the
     * profile.
     */
    private final int SETOK = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myInfoPresenter = new MyInfoPresenter(this);
        wxPresenter = new WxPresenter(this);
        // Registers the presenter with this activity's lifecycle before the first load is sent on
        // the next line.
        getLifecycle().addObserver(myInfoPresenter);
        getMyInfoData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_my_info;
    }

    @OnClick(R.id.rl_back)
    public void back() {
        finish();
    }

    /**
     * Builds a request carrying only the user id; it runs on creation and again after returns
     * under code 163 (WeChat binding) and SETOK (relationship).
     */
    private void getMyInfoData() {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        myInfoPresenter.getMyInfoData(requestBean, true);
    }

    /**
     * 保存个人资料
     */
    private void saveMyInfo() {
        // The province, city and district names come from the loaded profile or the last picker
        // selection. All three code fields are always sent empty.
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("contactProvinceCode", "");
        requestBean.addParams("contactProvince", provincetext);
        requestBean.addParams("contactCityCode", "");
        requestBean.addParams("contactCity", citytext);
        requestBean.addParams("contactAddress", etStreet.getText().toString());
        requestBean.addParams("contactDistrictCode", "");
        requestBean.addParams("contactDistrict", districttext);
        requestBean.addParams("realName", etName.getText().toString());
        requestBean.addParams("nickName", etNickName.getText().toString());
        // Birthday and gender are sent as the text shown, i.e. what the date picker or the sex
        // dialog wrote, or the loaded values.
        requestBean.addParams("birthday", tvBri.getText().toString());
        // The phone number is not edited on this screen, so the loaded value is sent back
        // unchanged.
        requestBean.addParams("mobileNo", tvPhone.getText().toString());
        requestBean.addParams("personalizedSignature", etSign.getText().toString());
        requestBean.addParams("gender", tvSex.getText().toString());
        requestBean.addParams("avatarUrl", avatarUrl);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("emailAddress", etEmail.getText().toString());
        myInfoPresenter.saveMyInfo(requestBean, true);
    }

    @Override
    public void initView() {
        // The right button starts with the save label, so the screen opens editable; editAndSave
        // decides its mode by comparing this text.
        title.setText("个人中心");
        titleRight.setText("保存");
        initPopupWindow();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.avatar);
        // Shows the cached avatar with a placeholder until uploadImageResult loads a new one.
        Glide.with(activity).load(AppUtils.getAvatar()).apply(options).into(ivAvatar);
        // The address picker opens preset to the Shanghai / Pudong entry and shows all three
        // levels; only the province wheel wraps around.
        cityPicker = new CityPickerView.Builder(activity)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#666666")
                .backgroundPop(0xa0000000)
                .confirTextColor("#666666")
                .cancelTextColor("#666666")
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
        // Only afterTextChanged affects the UI; the other two callbacks just log.
        etSign.addTextChangedListener(new TextWatcher() {//最大字数20个

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("DevUser:", "变化:" + s + ";" + start + ";" + before + ";" + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("DevUser:", "变化前:" + s + ";" + start + ";" + count + ";" + after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the count as n/20 but does not stop input; for example 23 characters
                // display "23/20", and editAndSave then refuses to save.
                tvSize.setText(s.length() + "/20");
            }
        });

        // Each switch masks its field with the password transformation when unchecked and shows
        // plain text when checked; only the editable fields also have their cursor moved to the
        // end.
        mNameSButton.setOnSwitchClickListener((view, isChecked) -> {
            if (!isChecked) {
                //密文
                etName.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //明文
                etName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            //光标默认停在编辑框首部，下面的代码可以将光标移动到末尾
            etName.setSelection(etName.getText().length());
        });

        mPhoneSButton.setOnSwitchClickListener((view, isChecked) -> {
            if (!isChecked) {
                //密文
                tvPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //明文
                tvPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        mEmailSButton.setOnSwitchClickListener((view, isChecked) -> {
            if (!isChecked) {
                //密文
                etEmail.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //明文
                etEmail.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            //光标默认停在编辑框首部，下面的代码可以将光标移动到末尾
            etEmail.setSelection(etEmail.getText().length());
        });

        mAddressSButton.setOnSwitchClickListener((view, isChecked) -> {
            if (!isChecked) {
                //密文
                etStreet.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //明文
                etStreet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            //光标默认停在编辑框首部，下面的代码可以将光标移动到末尾
            etStreet.setSelection(etStreet.getText().length());
        });
    }

    /**
     * Both popup actions ask for a permission first and run their listener only once it is
     * granted.
     */
    private void initPopupWindow() {
        downWindow = new PopupWindowFromDown(this);
        PermissionUtils.OnGrantListener onGrantCameraListener = () -> {
            // With storage present, the camera writes to a URI that is kept in downWindow for the
            // crop under code 161; otherwise a toast appears and no photo is taken.
            if (PhotoUtils.hasSdcard()) {
                downWindow.setImageUri(PhotoUtils.takePicture(downWindow.getContext(), 161));
            } else {
                ToastUtils.showShort(downWindow.getContext(), "设备没有SD卡！");
            }
        };
        String cameraTitle = downWindow.getContext().getString(R.string.camera_permission_title);
        String cameraContent = downWindow.getContext().getString(R.string.camera_permission_content);
        String[] permissions = {Manifest.permission.CAMERA};
        // 打开相册
        PermissionUtils.OnGrantListener onGrantStorageListener = () ->
                PhotoUtils.openPic(downWindow.getContext(), 160);
        //点击拍照
        downWindow.setRequestCameraPermissionAction(view ->
                PermissionUtils.getPermission(downWindow.getContext(), permissions, cameraContent,
                        cameraTitle, onGrantCameraListener));
        //点击相册
        downWindow.setRequestStoragePermissionAction(view ->
                PermissionUtils.getPermission(downWindow.getContext(), PermissionUtils.READ_IMAGES,
                        downWindow.getContext().getString(R.string.storage_permission_content),
                        downWindow.getContext().getString(R.string.storage_permission_title), onGrantStorageListener));
    }

    /**
     * Opening the popup is the only entry into the avatar flow.
     */
    @OnClick(value = R.id.iv_avatar)
    public void updateHead() {
        downWindow.showPopupWindow();
    }

    @OnClick(value = R.id.rl_sex)
    public void selectSex() {
        // Index 2 is the cancel entry and falls through both checks, leaving tvSex unchanged.
        BottomDialog_six dialog_six = new BottomDialog_six(this, new String[]{"男", "女", "取消"});
        dialog_six.setCallback(new BottomDialog_six.BottomDialogCallBack_six() {
            @Override
            public void BtnClick_six(int pos) {
                if (pos == 0) {
                    tvSex.setText("男");
                } else if (pos == 1) {
                    tvSex.setText("女");
                }
            }
        });
        dialog_six.show();
    }

    @OnClick(value = R.id.rl_rela)
    public void startRelationship() {
        // Passes the loaded profile; a RESULT_OK return under SETOK reloads this screen.
        Intent intent = new Intent(activity, RelationshipActivity.class);
        intent.putExtra("bean", myInfoBean);
        AnimationUtil.openActivity(activity, intent, SETOK);
    }

    @OnClick(value = R.id.rl_brithday)
    public void selectBri() {
        // The picker starts at the birthday currently shown, and the chosen date is written back
        // as the string getYMD builds.
        PickerUtils.initTimePicker1(activity, tvBri.getText().toString(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String ymd = PickerUtils.getYMD(date);
                tvBri.setText(ymd);
            }
        });
    }

    @OnClick(R.id.rl_wx_binding)
    public void bindWx() {
        // The choice depends on the label that loadDataSuccess and unbindWxUserResult set; the
        // unbound label opens BindWXActivity under code 163, and its return reloads the profile.
        if ("去绑定".equals(tvWxBind.getText().toString())) {
            Intent intent = new Intent();
            intent.setClass(activity, BindWXActivity.class);
            intent.putExtra("flag", "1");
            overridePendingTransition(R.anim.ap2, R.anim.ap);
            startActivityForResult(intent, 163);
        } else {
            //未绑定手机号时，解绑即注销账号
            if (StringUtil.isEmpty(AppUtils.getMobileNo())) {
                // Confirming opens the account-cancellation web page, with the token, phone number
                // and user id added as query parameters; either button closes the dialog.
                CommomDialog dialog = new CommomDialog(activity, R.style.dialog, "您尚未绑定手机号，解绑微信将执行账号注销操作，请确认", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent intent = new Intent(activity, WebViewShowActivity.class);
                            intent.putExtra("url", "https://app.example/#/user-center/account-safety/logout?token=" + AppUtils.getToken() + "&phoneNum=" + AppUtils.getMobileNo() + "&userId=" + AppUtils.getUserId());
                            AnimationUtil.openActivity(activity, intent);
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("去注销").setNegativeButton("取消");
                dialog.show();
            } else {
                //解绑请求
                CommomDialog dialog = new CommomDialog(activity, R.style.dialog, "您将要解绑微信，此操作不可恢复，请确认", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            wxPresenter.unbindWxUser();
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("解绑").setNegativeButton("取消");
                dialog.show();
            }
        }
    }

    /**
     * 微信解绑结果回调
     *
     * @param resultCode 0 表示解绑成功
     */
    @Override
    public void unbindWxUserResult(Integer resultCode, String message) {
        // The message is always shown. A null code changes nothing else, while 0 clears the flag
        // and resets the label so the next tap offers binding again.
        ToastUtil.showToast(this, message);
        if (resultCode != null) {
            if(resultCode == 0){
                myInfoBean.setIsWxBonding("");
                tvWxBind.setText("去绑定");
            }else{
                //否则执行登出操作
                JLRApplication.getInstance().loginOut("");
            }
        }
    }

    @OnClick(value = R.id.rl_address)
    public void selectAdd() {
        // The listener is set again on every open. Picking updates the label and all three names
        // together, and cancelling keeps the earlier values.
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                tvAddress.setText(province.getName() + "/" + city.getName() + "/" + district.getName());
                provincetext = province.getName();
                citytext = city.getName();
                districttext = district.getName();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(value = R.id.title_right)
    public void editAndSave() {
        // Before locking, the signature must be at most 20 characters, and the email must be empty
        // or pass StringUtil.isEmail; if either check fails, the method returns with the fields
        // still editable.
        if ("保存".equals(titleRight.getText().toString())) {
            //进行保存数据而操作
            if (etSign.getText().toString().length() > 20) {
                ToastUtil.showToast(activity, "个性签名不能超过20字");
                return;
            }
            String email = etEmail.getText().toString();
            if (!TextUtils.isEmpty(email) && !StringUtil.isEmail(email)) {
                ToastUtil.showToast(activity, "邮箱格式输入错误");
                return;
            }
            // The fields are locked and the label set to the edit text before the server replies;
            // saveMyInfoResult sets the same label again on success.
            titleRight.setText("编辑");
            ViewUtil.setIsOnclickView(rlSex, false);
            ViewUtil.setIsOnclickView(rlBrithday, false);
            ViewUtil.setIsOnclickView(rlAddress, false);
            ViewUtil.setIsOnclickView(mRlRela, false);
            ViewUtil.setIsEdit(etStreet, false);
            ViewUtil.setIsEdit(etSign, false);
            ViewUtil.setIsEdit(etName, false);
            ViewUtil.setIsEdit(etNickName, false);
            ViewUtil.setIsEdit(etEmail, false);
            saveMyInfo();
        } else {
            // The edit label switches back to saving and unlocks the same rows and fields that the
            // save branch locked.
            titleRight.setText("保存");
            ViewUtil.setIsOnclickView(rlSex, true);
            ViewUtil.setIsOnclickView(rlBrithday, true);
            ViewUtil.setIsOnclickView(rlAddress, true);
            ViewUtil.setIsOnclickView(mRlRela, true);
            ViewUtil.setIsEdit(etStreet, true);
            ViewUtil.setIsEdit(etSign, true);
            ViewUtil.setIsEdit(etName, true);
            ViewUtil.setIsEdit(etNickName, true);
            ViewUtil.setIsEdit(etEmail, true);
        }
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
    public void uploadImageResult(String url) {
        // Closes the dialog that onActivityResult opened before the upload; the new URL is shown
        // at once but is stored on the server only by the next save.
        closeProgressDialog();
        Log.e("xxx", "====图片地址：" + url);
        avatarUrl = url;
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.avatar);
        Glide.with(activity).load(avatarUrl).apply(options).into(ivAvatar);
    }

    @Override
    public void saveMyInfoResult(SaveMyInfoBean bean) {
        // Copies the sent values into the cached login user so other screens see them. If auth
        // info is null, the copy is skipped but setUser is still called.
        titleRight.setText("编辑");
        User user = JLRApplication.getInstance().getLoginUser();
        if (user.getAuthInfo() != null) {
            user.getAuthInfo().setAvatar(avatarUrl);
            user.getAuthInfo().setRealName(etName.getText().toString());
            user.getAuthInfo().setNickname(etNickName.getText().toString());
            user.getAuthInfo().setSignature(etSign.getText().toString());
            user.getAuthInfo().setEmailAddress(etEmail.getText().toString());
        }
        JLRApplication.getInstance().setUser(user);
        ToastUtils.showShort(activity, "保存成功");
        // The score toast appears only when the response body is present.
        if (bean != null) {
            ToastUtils.custom("完善信息 +" + bean.getScore() + "分");
        }
    }

    @Override
    public void loadDataSuccess(MyInfoBean info) {
        Log.e("xxx", JsonUtils.parsingEntityToJsonStr(MyInfoBean.class, info));
        myInfoBean = info;
        // Each text field falls back to "" when the value is null or empty.
        etName.setText(TextUtils.isEmpty(info.getRealName()) ? "" : info.getRealName());
        etNickName.setText(TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
        tvSex.setText(TextUtils.isEmpty(info.getSex()) ? "" : info.getSex());
        tvBri.setText(TextUtils.isEmpty(info.getBirthday()) ? "" : info.getBirthday());
        tvPhone.setText(TextUtils.isEmpty(info.getMobileNo()) ? "" : info.getMobileNo());
        etEmail.setText(TextUtils.isEmpty(info.getEmailAddress()) ? "" : info.getEmailAddress());
        SPUtils.put(activity, "identityNo", info.getIdentityNo());
        // The address is shown only when province, city and district are all non-empty; otherwise
        // the label is cleared while the three name fields keep what they held, "" at first.
        if (!TextUtils.isEmpty(info.getProvinceName()) && !TextUtils.isEmpty(info.getCityName()) && !TextUtils.isEmpty(info.getDistrictName())) {
            tvAddress.setText(info.getProvinceName() + "/" + info.getCityName() + "/" + info.getDistrictName());
            SPUtils.put(activity, "address", info.getProvinceName() + info.getCityName() + info.getDistrictName());
            provincetext = info.getProvinceName();
            citytext = info.getCityName();
            districttext = info.getDistrictName();
        } else {
            tvAddress.setText("");
        }
        etStreet.setText(TextUtils.isEmpty(info.getAddress()) ? "" : info.getAddress());
        //是否绑定了微信
        if (!TextUtils.isEmpty(info.getIsWxBonding()) && info.getIsWxBonding().length() > 0) {
            tvWxBind.setText("已绑定");
            ViewUtil.setIsOnclickView(rlWxBinding, true);
        } else {
            tvWxBind.setText("去绑定");
            ViewUtil.setIsOnclickView(rlWxBinding, true);
        }
        avatarUrl = TextUtils.isEmpty(info.getAvatar()) ? "" : info.getAvatar();
        // The signature is filled from the AppUtils cache, not from the loaded profile.
        etSign.setText(AppUtils.getSignature());
        if (info.getUserRelationVo() != null) {
            tvRelationship.setText(info.getUserRelationVo().getRelationType() + "  " + info.getUserRelationVo().getRelationUserName());
            tvRelTel.setText(!TextUtils.isEmpty(info.getUserRelationVo().getPhoneNum()) ? info.getUserRelationVo().getPhoneNum() : "");
        }
        JLRApplication.getInstance().getCars();
        // Marks the result as OK once a load succeeds, so the caller sees RESULT_OK even if
        // nothing is saved.
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void loadDataError(String errorMsg) {
        ToastUtil.showToast(activity, errorMsg);
    }

    //=====================  以下是图片处理  ========================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, cameras or crops return other result codes and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160:
                    if (PhotoUtils.hasSdcard()) {
                        // A gallery URI that resolves to no path is skipped without a message.
                        String filePath = PhotoUtils.getPath(this, data.getData());
                        if (filePath != null) {
                            Uri mImageUri = Uri.parse(filePath);//可从相册中选取或拍照完成后得到图片的URI
                            PhotoUtils.cropImageUri(this, mImageUri, 1, 1, OUTPUT_X, OUTPUT_Y,
                                    162);
                        }
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case 161:
                    // Crops the file the camera wrote to the URI that initPopupWindow stored in
                    // downWindow.
                    PhotoUtils.cropImageUri(this, downWindow.getImageUri(), 1, 1, OUTPUT_X, OUTPUT_Y,
                            162);
                    break;
                case 162:
                    // UCrop reads the cropped file's URI from the result intent; its path is what
                    // gets uploaded.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        showProgress();
                        myInfoPresenter.updateImg(resultUri.getPath());//上传裁剪后的图片
                    } else {
                        ToastUtils.showShort(activity, "请重新选择");
                    }
                    break;
                case 163:
                    //绑定微信返回后，重新获取个人资料刷新页面
                    getMyInfoData();
                    break;
                case SETOK:
                    getMyInfoData();//重新获取个人资料刷新页面
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the name, nickname, street and signature fields, the soft
        // keyboard is hidden; the event is always passed on to super so views still receive the
        // touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!KeyboardUtil.isClickAear(etName, ev) && !KeyboardUtil.isClickAear(etNickName, ev)
                    && !KeyboardUtil.isClickAear(etStreet, ev) && !KeyboardUtil.isClickAear(etSign, ev)) {
                AppUtils.hideSoftKeyboard(activity);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
