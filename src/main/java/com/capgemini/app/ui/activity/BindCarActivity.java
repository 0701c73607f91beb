/*
 * Runs the screen where a user registers a car by typing or scanning a plate number, VIN, engine
 * number and invitation code. A scanned vehicle licence photo goes through RecognizeService and
 * fills the fields. Submission is checked locally and then sent through
 * BindCarPresenter.bindingUserCar. A successful bind leads to a club lookup and then to
 * navigation. Failed scans (scanCount) and failed binds (submitCount) are counted, and after
 * repeated failures the user is steered to a manual path that uploads a licence photo through
 * uploadImage and then uploadDriverLicense. The fields vin, first, isShoot, path and avatarUrl
 * carry state between these callbacks.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarClubBody;
import com.capgemini.app.bean.CarItem;
import com.capgemini.app.bean.EventBusMsg_BindCarSucess;
import com.capgemini.app.bean.SaveCarmessageCode;
import com.capgemini.app.bean.UploadLicense;
import com.capgemini.app.bean.User;
import com.capgemini.app.bindcardialog.ConfirmContentClickDialog;
import com.capgemini.app.bindcardialog.ConfirmDialog;
import com.capgemini.app.bindcardialog.DoubleBtnDialog;
import com.capgemini.app.bindcardialog.OnConfirmListener;
import com.capgemini.app.model.UploadFileModelImpl;
import com.capgemini.app.presenter.BindCarPresenter;
import com.capgemini.app.view.BindCarView;
import com.capgemini.app.widget.CarCodeInput;
import com.capgemini.app.widget.UpperCaseTransform;
import com.capgemini.app.widget.VerificationCodeInput;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.BindCarSuccessDialog;
import com.bellatra.lrapp.dialog.CommomClubDialog;
import com.bellatra.lrapp.dialog.CommomImgDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.personalCenter.popup.PopupWindowFromDown;
import com.bellatra.lrapp.temporaryFunction.RecognizeService;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.FileUtil;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//注册车辆
public class BindCarActivity extends BaseActivity implements BindCarView {
    /**
     * A result with this code runs OCR on the saved photo, while
     * REQUEST_CODE_VEHICLE_LICENSE_DIALOG sends the photo to the manual upload flow instead.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_VEHICLE_LICENSE_DIALOG = 121;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.vin_code)
    EditText vinCode;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.tv_flag)
    TextView mTvFlag;
    @BindView(R.id.engine_num)
    EditText engineNum;
    private CarItem carItem = new CarItem();
    @BindView(R.id.car_code_input)
    CarCodeInput carCodeInput;
    @BindView(R.id.v_code_input)
    VerificationCodeInput vCodeInput;
    PopupWindowFromDown popupWindowFromDown;
    /**
     * flag is read from the intent; "1" means the caller expects a result, otherwise a successful
     * bind opens MyCarListActivity.
     */
    private String flag;
    /**
     * When this is 1 and more than one club is available, a choice dialog is shown instead of
     * opening the first club directly.
     */
    private int isLight;
    /**
     * Counts failed scans; checkScanCount blocks scanning once it exceeds 1, that is after two
     * failures.
     */
    private int scanCount;
    private String tel;
    /**
     * Holds the help text set in initData, but bindCarError overwrites it with the server message.
     */
    private String context;
    BindCarPresenter presenter;
    RequestBean requestBean;
    @BindView(R.id.lay_vin)
    LinearLayout lay_vin;
    @BindView(R.id.lay_car_no)
    LinearLayout lay_car_no;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before initData so a recreated activity starts with no failed-scan history.
        scanCount = 0;
        initData();
        presenter = new BindCarPresenter(this);
        // The presenter is registered as a lifecycle observer so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_car;
    }

    @Override
    public void initView() {
        title.setText("注册车辆");
        flag = getIntent().getStringExtra("flag");
        isLight = getIntent().getIntExtra("isLight", 0);
        // The VIN input stays disabled until a scan yields a VIN, or until a bind or manual upload
        // succeeds.
        vCodeInput.setEnabled(false);
        popupWindowFromDown = new PopupWindowFromDown(this);
        popupWindowFromDown.setPopupTitleName("车辆绑定");

        // Both permission actions open the same OCR camera activity with the same output file;
        // only BIZ_TYPE differs ("CAMERA" to shoot, "IMAGE" to pick a picture). Both return
        // REQUEST_CODE_VEHICLE_LICENSE, so either picture is recognised in onActivityResult.
        PopupWindowFromDown.RequestPermissionsAction requestCameraPermissionAction = o ->
                PermissionUtils.getPermission(popupWindowFromDown.getContext(),
                Manifest.permission.CAMERA,
                        getString(R.string.camera_permission_content),
                getString(R.string.camera_permission_title),
                ()->{
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    intent.putExtra("LIBRARY_PACKAGE_NAME", "com.bellatra.lrapp");
                    intent.putExtra("BIZ_TYPE", "CAMERA");
                    startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                });

        PopupWindowFromDown.RequestPermissionsAction requestStoragePermissionAction = o ->
                PermissionUtils.getPermission(popupWindowFromDown.getContext(),
                PermissionUtils.READ_IMAGES,
                        getString(com.baidu.ocr.ui.R.string.storage_permission_content),
                        getString(com.baidu.ocr.ui.R.string.storage_permission_title),
                ()->{
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    intent.putExtra("LIBRARY_PACKAGE_NAME", "com.bellatra.lrapp");
                    intent.putExtra("BIZ_TYPE", "IMAGE");
                    startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                });
        popupWindowFromDown
                .setRequestCameraPermissionAction(requestCameraPermissionAction);
        popupWindowFromDown
                .setRequestStoragePermissionAction(requestStoragePermissionAction);
    }

    private void initData() {
        // A touch on the plate field creates the custom keyboard if needed and picks its layout: 1
        // while the province label mTvFlag is hidden, 0 once a label has been chosen.
        mEtNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getKeyboard();
                keyboardUtil.setType();
                if(mTvFlag.getVisibility()  == View.GONE){
                    keyboardUtil.changeKeyboard(1);
                }else{
                    keyboardUtil.changeKeyboard(0);
                }
                keyboardUtil.showKeyboard();
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });
        // The first touch on the plain VIN field swaps it for the segmented code input and focuses
        // it.
        vinCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                vCodeInput.setVisibility(View.VISIBLE);
                vinCode.setVisibility(View.GONE);
                vCodeInput.setfocus();
                return false;
            }
        });
        // The completed code input is the only place a typed VIN reaches vin, which submit
        // validates; empty content brings the hint back.
        vCodeInput.setOnCompleteListener(new com.dalimao.corelibrary.VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                if(TextUtils.isEmpty(content)){
                    mTvHint.setVisibility(View.VISIBLE);
                }else{
                    mTvHint.setVisibility(View.GONE);
                }
                vin=content;
            }
        });
        // Picks the help text (and tel) by the AppUtils.isLanAndJa() check.
        if(AppUtils.isLanAndJa()){
            tel = "400-000-0001";
            context = "如您在绑定爱车时遇到问题,\n可联系在线客服或品牌甲中国贵宾专线";
        }else{
            tel = "400-000-0002";
            context = "如您在绑定爱车时遇到问题,\n可联系在线客服或品牌乙中国贵宾专线";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inviteCode.setTransformationMethod(new UpperCaseTransform());
        // The invitation code is refilled on every resume from the login user's default code. A
        // null user, auth info or code gives an empty string, and anything the user typed is
        // overwritten.
        User user = JLRApplication.getInstance().getLoginUser();
        String code = "";
        if(user!=null){
            if(user.getAuthInfo()!=null){
                if(user.getAuthInfo().getDefaultInvitationCode()!=null){
                    code = user.getAuthInfo().getDefaultInvitationCode();
                }
            }
        }
        inviteCode.setText(code);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo taken for manual upload only records the file path and posts message 101 one
        // second later, which opens the upload confirmation. The return keeps this photo out of
        // the OCR branch below.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE_DIALOG && resultCode == RESULT_OK) {
            path = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            handler.sendEmptyMessageDelayed(101,1000);
            return;
        }
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            RecognizeService.recVehicleLicense(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            Log.e("BindCarActivity", "" + result);
                            // Marks the bind request as coming after a scan; bindCarRequest sends
                            // isShoot as "0" until this happens.
                            isShoot="1";
                            // A response containing "error" counts as a failed scan and raises
                            // scanCount through showDialog_ScanErrorFirst.
                            if (result.contains("error")) {
                                showDialog_ScanErrorFirst(SCAN_ERROR);
                            } else {
                                try {
                                    // Each licence field is a nested JSON object read through its
                                    // "words" key. A missing key throws JSONException, which the
                                    // catch treats as a failed scan. Fields parsed before the
                                    // missing one keep their new values: if plate-number data is
                                    // absent, the engine number has already been filled.
                                    String words_result = new JSONObject(result).getString("words_result");
                                    if (words_result != null || words_result != "" || words_result != "{}") {
                                        //识别信息修改
                                        String cartype = new JSONObject(words_result).getString("发动机号码");
                                        if(cartype!=null||cartype!=""){
                                            String type = new JSONObject(cartype).getString("words");
                                            if(engineNum!=null){
                                                engineNum.setText(type);
                                            }
                                        }

                                        String carCode = new JSONObject(words_result).getString("号牌号码");
                                        if(carCode!=null||carCode!=""){
                                            String CarCode = new JSONObject(carCode).getString("words");
                                            //号牌号码
                                            carCodeInput.setText(CarCode);
                                        }

                                        String vinCodes = new JSONObject(words_result).getString("车辆识别代号");
                                        if(vinCodes!=null||vinCodes!=""){
                                            vin = new JSONObject(vinCodes).getString("words");
                                            // first keeps the recognised VIN as the baseline that
                                            // submit compares manual edits against.
                                            first=vin;
                                            if (!TextUtils.isEmpty(vin)) {
                                                vCodeInput.setEnabled(true);
                                                mTvHint.setVisibility(View.GONE);
                                                vCodeInput.setText(vin);
                                            }else{
                                                mTvHint.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        // Success resets scanCount to 0 inside
                                        // showDialog_ScanSuccess.
                                        showDialog_ScanSuccess(SCAN_SUCCESS);
                                    }

                                } catch (JSONException e) {
                                    showDialog_ScanErrorFirst(SCAN_ERROR);
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The VIN from the last recognition; it stays null until a scan fills it, so the edit limit on
     * submit applies only after a scan.
     */
    String first;
    @OnClick({R.id.tv_flag, R.id.back, R.id.tv_submit, R.id.btn_scanning, R.id.rl_vin_top, R.id.ll_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_flag:
                // Tapping the province label always switches the custom keyboard to layout 1.
                getKeyboard();
                keyboardUtil.setType();
                keyboardUtil.changeKeyboard(1);
                keyboardUtil.showKeyboard();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                // Submit checks run in order: VIN present, VIN exactly 17 characters, edit limit
                // against the scan, plate format, then earlier failures. Only when all pass is the
                // bind request sent.
                if(TextUtils.isEmpty(vin)){
                    showDoalog("请扫描行驶证");
                    break;
                }
                if(vin.length()!=17){
                    showDoalog("VIN号输入有误");
                    break;
                }

                // VIN edits are measured against the scanned value kept in first; more than 3
                // changed positions blocks submission, so 4 edited characters are rejected and 3
                // pass. A VIN typed without a scan has nothing to be measured against.
                if(first!=null&&changeString(first,vin)>3){
                    showDoalog("手动修改VIN不允许超过3位，请重试");
                    break;
                }
                // The plate comes from the custom CarCodeInput, not an EditText, and must pass
                // StringUtil.checkPlateNumberFormat.
                if (!StringUtil.checkPlateNumberFormat(carCodeInput.getText())) {
                    showDoalog("车牌号异常");
                    return;
                }
                // After any failed bind, later submits open the manual-upload dialog instead of
                // sending again; bindCarResult and a code-1 upload reset submitCount.
                if(submitCount>0){
                    showDialog_ScanErrorSecend(SCAN_ERROR_SECEND);
                    return;
                }
                bindCarRequest();
                break;
            case R.id.btn_scanning:
                // Scanning needs a network connection. After two failed scans, checkScanCount
                // opens the manual-upload dialog instead of the photo popup.
                if(!checkNetWork(false))  return;
                if(checkScanCount())return;
                popupWindowFromDown.showPopupWindow();
                break;
            case R.id.rl_vin_top:
                // Both example dialogs use CommomImgDialog; mode 1 is titled for the frame number
                // and mode 0 for the engine number.
                new CommomImgDialog(this, R.style.dialog,1,"车架号示例图片").show();
                break;
            case R.id.ll_top:
                new CommomImgDialog(this, R.style.dialog,0,"发动机号示例图片").show();
                break;
            default:
                break;
        }
    }

    /**
     * A one-button notice dialog that closes only when the confirm callback reports true.
     */
    private void showDoalog(String context){
        new CommomOnebuttonDialog(this,R.style.dialog,context,null, new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm){
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("确定").show();

    }

    private String getCarNum() {
        return carCodeInput.getText();
    }

    /**
     * Confirming the success dialog dismisses it and then starts the club lookup, so navigation
     * waits for the user.
     */
    private void signSucess() {
        BindCarSuccessDialog bindCarSuccessDialog = new BindCarSuccessDialog(this, R.style.dialog, new BindCarSuccessDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    isAvailableCarClub();
                }
            }
        });
        bindCarSuccessDialog.show();
    }
    /**
     * 判断是否有可加入会所
     */
    private void isAvailableCarClub() {
        // Sends userId, the bound vin, the app type and isLight; the presenter reports back
        // through listAvailableCarClubResult.
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("vin", vin);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("isLight",isLight);
        presenter.listAvailableCarClub(requestBean,true);

    }

    @Override
    public void loadDataSuccess(List<CarClubBody> tData) {

    }
    @Override
    public void listAvailableCarClubResult(List<CarClubBody> tData, String msg) {
        //光友会可加入且会所多于一个
        if (isLight == 1 && tData.size() > 1) {
            CommomClubDialog commomDialog = new CommomClubDialog(activity, R.style.dialog, msg,
                    new CommomClubDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent5 = new Intent(activity, ApplyGYHActivity.class);
                                intent5.putExtra("clubId", tData.get(1).getId());
                                intent5.putExtra("clubName", tData.get(1).getClubName());
                                intent5.putExtra("clubCode", tData.get(1).getClubCode());
                                intent5.putExtra("clubDesc", tData.get(1).getClubDesc());
                                AnimationUtil.openActivity(BindCarActivity.this, intent5);
                            } else {
                                Intent intent5 = new Intent(activity, ApplyGYHActivity.class);
                                intent5.putExtra("clubId", tData.get(0).getId());
                                intent5.putExtra("clubName", tData.get(0).getClubName());
                                intent5.putExtra("clubCode", tData.get(0).getClubCode());
                                intent5.putExtra("clubDesc", tData.get(0).getClubDesc());
                                AnimationUtil.openActivity(BindCarActivity.this, intent5);
                            }
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton("LADY FIRST").setNegativeButton("光友会");
            commomDialog.show();
        } else if (tData != null && tData.size() > 0) {
            Intent intent5 = new Intent(activity, ApplyGYHActivity.class);
            intent5.putExtra("clubId", tData.get(0).getId());
            intent5.putExtra("clubName", tData.get(0).getClubName());
            intent5.putExtra("clubCode", tData.get(0).getClubCode());
            intent5.putExtra("clubDesc", tData.get(0).getClubDesc());
            AnimationUtil.openActivity(BindCarActivity.this, intent5);
        } else {
            bindCarSuccess();
        }
    }


    @Override
    public void loadDataError(String errorMsg) {

        if ("1".equals(flag)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Either returns RESULT_OK to a caller that passed flag "1", or opens the car list; both paths
     * finish this activity.
     */
    private void bindCarSuccess() {
        if ("1".equals(flag)) {
            Intent intent3 = new Intent();
            setResult(RESULT_OK, intent3);
        } else {
            AnimationUtil.openActivity(activity, MyCarListActivity.class);
        }
        finish();
    }

    private void bindCarRequest() {
        // Without a network connection the submit-style network dialog is shown and nothing is
        // sent.
        if(!checkNetWork(true))return;
        requestBean = new RequestBean();
        requestBean.addParams("isShoot",isShoot);
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("vin", vin);
        requestBean.addParams("appType", "APP02");
        // The plate text is sent twice, as plateNumber and as userCarCarNoSearch; engineCode falls
        // back to an empty string when the view is null.
        requestBean.addParams("plateNumber", getCarNum());
        requestBean.addParams("engineCode", engineNum!=null?engineNum.getText().toString():"");
        requestBean.addParams("userCarCarNoSearch", getCarNum());
        requestBean.addParams("invitationCode", inviteCode.getText().toString());
        presenter.bindingUserCar(requestBean,true);
    }

    @Override
    public void bindCarResult(SaveCarmessageCode obj) {
        // A null result is ignored: no event, no counters reset, no dialog.
        if (obj != null) {
            EventBus.getDefault().post(new EventBusMsg_BindCarSucess());
            if (obj.getScore() > 0) {
                ToastUtils.custom("绑定爱车 +" + obj.getScore() + " 分");
            }
            // The score is added to the locally stored point total; for example, a stored 120 plus
            // a score of 10 saves 130. Scores of 0 or less skip the toast but are still added.
            int point = (Integer) SPUtils.get(activity, "point", 0) + obj.getScore();
            SPUtils.put(activity, "point", point);
            // Clearing both counters here lets later scans and submits take the normal path again.
            scanCount = 0;
            submitCount = 0;
            vCodeInput.setEnabled(true);
            signSucess();
        }
    }
    @Override
    public void bindCarError(String str) {
        // Every failed bind raises submitCount, even when the message is empty; only a non-empty
        // message opens the error dialog, whose confirm reopens the OCR camera.
        submitCount++;
        if(!TextUtils.isEmpty(str)){
            context = str;
            type = "0";
            showDialog_BindCarError(str);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. getKeyboard makes sure keyboardUtil exists before isShow is
        // called. The keyboard closes only when the touch is outside the plate row, the VIN row
        // and the keyboard itself. The event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击车牌号、VIN输入区域及车牌号键盘以外的地方时隐藏车牌号键盘
            getKeyboard();
            if (keyboardUtil.isShow()) {
                if (!KeyboardUtil.isClickAear(lay_car_no, ev) && !KeyboardUtil.isClickAear(lay_vin, ev)&&!KeyboardUtil.isClickAear(keyboardUtil.getRel_keyboard(), ev)) {
                    keyboardUtil.hideKeyboard();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Created lazily by getKeyboard; every use in this class calls getKeyboard first so it is
     * never null there.
     */
    KeyboardUtil keyboardUtil;

    private void getKeyboard() {
        // Builds the keyboard once, bound to mEtNum. It carries over any province label already
        // shown, makes a chosen label visible through the callback, and suppresses the system soft
        // keyboard.
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil(this, mEtNum);
            if (!TextUtils.isEmpty(mTvFlag.getText().toString())) {

                keyboardUtil.setLable(mTvFlag.getText().toString());
            }
            keyboardUtil.setCallback(new KeyboardUtil.Callback() {
                @Override
                public void showP(String content) {
                    mTvFlag.setVisibility(View.VISIBLE);
                    mTvFlag.setText(content);
                }
            });
            keyboardUtil.hideSoftInputMethod();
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
    /**
     * Number of failed bind attempts since the last success; any value above 0 sends submit to the
     * manual-upload dialog.
     */
    int submitCount = 0;




    /**
     * path is the photo for manual upload. avatarUrl caches the uploaded image URL, so once set,
     * upload skips the file upload and goes straight to uploadLicense.
     */
    String path = "";
    String avatarUrl = "";
    String type = "1";
    private String isShoot = "0";

    /**
     * Manual upload takes two steps: upload the image file to get a URL, then submit that URL with
     * the user's mobile number and id. The progress dialog is opened here and closed by
     * uploadLicense's outcome or by uploadError.
     */
    private void upload(){
        showProgress();
        if(!TextUtils.isEmpty(avatarUrl)){
            uploadLicense(avatarUrl);
        }else{
            UploadFileModelImpl uploadFileModel = new UploadFileModelImpl();
            uploadFileModel.uploadImage(JLRApplication.getToken(), "driversLicense", path, new IBaseRequestCallBack() {
                @Override
                public void beforeRequest() {

                }

                @Override
                public void requestError(Throwable ex, String url) {
                    uploadError();
                }

                @Override
                public void requestComplete() {

                }

                @Override
                public void requestSuccess(ResponseData result, String flag) {

                    // The server returns the uploaded file URL in msg; only a non-empty URL
                    // continues to uploadLicense.
                    avatarUrl = result.getMsg();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        uploadLicense(avatarUrl);
                    }
                }
            });
        }
    }
    /**
     * Message 101, posted one second after a manual-upload photo returns, opens the upload
     * confirmation on the main thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==101){
                showDialogUpload();
            }
        }
    };
    /**
     * Dialog texts shared by the scan, submit and upload flows.
     */
    public static final String SCAN_SUCCESS = "扫描成功，请核对行驶证信息后再提交";
    public static final String SCAN_ERROR = "扫描失败，请再次扫描";
    public static final String SEND_IMG_ERROR = "照片添加失败，请重试";
    public static final String SCAN_ERROR_SECEND = "请上传行驶证照片，由人工客服协助绑定";

    private void showDialog_ScanSuccess(String context) {
        // A successful recognition clears the failed-scan count.
        scanCount = 0;
        ConfirmDialog confirmDialog = new ConfirmDialog(BindCarActivity.this, R.style.dialog, context, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    /**
     * The confirm button checks the network and reopens the camera with
     * REQUEST_CODE_VEHICLE_LICENSE, so the new photo goes through OCR.
     */
    private void showDialog_BindCarError(String context) {

        DoubleBtnDialog doubleBtnDialog = new DoubleBtnDialog(BindCarActivity.this, R.style.dialog, null, context, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if(!checkNetWork(false))return;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
            }
        });
        doubleBtnDialog.show();
    }
    private void showDialog_ScanErrorFirst(String content) {
        // Each failed scan adds one. A first failure gives 1 and a second gives 2, and the next
        // scan button press finds 2 > 1 and opens the manual-upload dialog. Retrying from this
        // dialog's confirm bypasses that check.
        scanCount++;

        DoubleBtnDialog doubleBtnDialog = new DoubleBtnDialog(BindCarActivity.this, R.style.dialog, content, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                popupWindowFromDown.showPopupWindow();
            }
        });
        doubleBtnDialog.show();
    }
    private void showDialog_ScanErrorSecend(String content) {

        // Uses REQUEST_CODE_VEHICLE_LICENSE_DIALOG, so the photo taken here is uploaded for manual
        // handling instead of being recognised.
        ConfirmDialog doubleBtnDialog = new ConfirmDialog(BindCarActivity.this, R.style.dialog, content, "取消", new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE_DIALOG);

            }
        });
        doubleBtnDialog.show();
    }
    private void showDialog_UploadError(String content) {

        DoubleBtnDialog doubleBtnDialog = new DoubleBtnDialog(BindCarActivity.this, R.style.dialog, "照片添加失败，请重试", new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // A retry calls upload again, which reuses avatarUrl if the file upload had
                // already succeeded.
                upload();
            }
        });
        doubleBtnDialog.show();
    }

    private void showDialog_UploadSuccessOrError(String content) {

        ConfirmDialog doubleBtnDialog = new ConfirmDialog(BindCarActivity.this, R.style.dialog, content, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        doubleBtnDialog.show();
    }
    private void uploadLicense(String avatarUrl) {

        // Results are observed on the main thread so the dialogs and VIN input can be changed
        // directly. Code 1 clears both counters and re-enables the VIN input; code 0 shows the
        // server message; any other code or a stream error goes to uploadError.
        ServiceApi service = RetrofitManager.getService();
        UploadLicense uploadLicense = new UploadLicense(AppUtils.getMobileNo(), avatarUrl,AppUtils.getUserId());

        Observable<ResponseData<String>> completionObservable = service.uploadDriverLicense(AppUtils.getToken(), uploadLicense);

        completionObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseData<String> doCommomhttpEntity) {

                        if(doCommomhttpEntity.getCode()==1){
                            submitCount=0;
                            scanCount=0;
                            vCodeInput.setEnabled(true);
                            disimissProgress();
                            showDialog_UploadSuccessOrError("上传成功，请耐心等候绑定结果，预计1-3个工作日");
                        }else if(doCommomhttpEntity.getCode()==0){
                            disimissProgress();
                            showDialog_UploadSuccessOrError(doCommomhttpEntity.getMsg());

                        }else{
                            uploadError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Closes the progress dialog before offering a retry, because upload opens a new one.
     */
    private void uploadError(){
        closeProgressDialog();
        showDialog_UploadError("照片添加失败，请重试");
    }
    private void showDialogUpload(){
        // The first listener does nothing; the second dismisses the dialog and starts upload.
        ConfirmContentClickDialog dialog = new ConfirmContentClickDialog(BindCarActivity.this, R.style.dialog, true, "上传", "行驶证照片", new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {

            }
        }, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                upload();
            }
        });
        dialog.show();
    }

    private boolean checkScanCount(){
        // Returns true, after showing the manual-upload dialog, once more than one scan has
        // failed.
        if(scanCount>1){
            showDialog_ScanErrorSecend(SCAN_ERROR_SECEND);
            return true;
        }
        return false;
    }

    /**
     * true  是直接提交，false是扫描
    * */
    private boolean checkNetWork(boolean isSubmit){
        // With no network, isSubmit picks the dialog: the submit-style notice when true, the
        // scan-style notice when false. In both cases the method returns false.
        if (!NetWorkUtils.IsNetWorkEnable(this)) {
            if(isSubmit){
                showNetDialogSubmit();
            }else{
                showNetDialog();
            }
            return false;
        }
        return true;
    }
    private void showNetDialog() {

        DoubleBtnDialog commDialog = new DoubleBtnDialog(this, R.style.dialog, "当前网络不可用，请检查网络是否连接正常", new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        commDialog.show();
    }
    private void showNetDialogSubmit() {

        ConfirmDialog confirmDialog = new ConfirmDialog(BindCarActivity.this, R.style.dialog, "Oops!  出错了， 请检查网络", new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, true);
        confirmDialog.show();
    }
    /**
     * The VIN that submit and the club lookup send; it is set either by recognition or by the code
     * input's completion.
     */
    String vin;

    /**
    * 获取字符串的不同  //这里做不能批量修改，最多3个
    * */

    private int changeString(String first,String last){
        int change = 0;
        for(int i = 0;i<first.length();i++){
            char firstChar = first.charAt(i);
            char lastChar = last.charAt(i);
            if(firstChar!=lastChar){
                change++;
            }
        }
        return change;
    }

}
