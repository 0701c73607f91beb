/*
 * Lets the user look up traffic violations for a car: it gathers the plate, car type, VIN and
 * engine number, then asks IllegalPresenter for the rules that match the plate prefix, and only
 * after that for the violation search. The plate is split across two views. mTvCarNo holds a
 * leading province character and mEtNum holds the rest, which is typed on a custom KeyboardUtil
 * that is built lazily. Car data comes from the application's car list and is refreshed by a popup
 * pick or by a bind-car event from EventBus. The city rules held in cityCodeBean decide which rows
 * are shown and how many trailing VIN and engine characters the search sends; a search started
 * before those rules arrive only triggers the lookup.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.BindCarBean;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.EventBusMsg_BindCarSucess;
import com.capgemini.app.bean.ViolationBean;
import com.capgemini.app.presenter.IllegalPresenter;
import com.capgemini.app.view.IllegalView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomImgDialog;
import com.bellatra.lrapp.dialog.ToastDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.widgets.WiseEditText;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IllegalActivity extends BaseActivity implements IllegalView {
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.iv_car_img)
    ImageView mIvCar;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_change)
    TextView mTvCarChange;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.et_num)
    WiseEditText mEtNum;
    @BindView(R.id.lay_car_no)
    LinearLayout lay_car_no;
    /**
     * Stays null until getKeyboard builds it on the first touch, click or down event, so every
     * caller goes through getKeyboard first.
     */
    KeyboardUtil keyboardUtil;
    @BindView(R.id.tv_vin)
    TextView mTvVin;
    @BindView(R.id.rl_vin_item)
    RelativeLayout rlVin;
    @BindView(R.id.et_engine)
    EditText mEtEngine;
    @BindView(R.id.rl_engine_item)
    RelativeLayout rlEngine;
    /**
     * Display names of the two car types: index 0 maps to code "02" and index 1 to "52" in both
     * selectCarType and setCarType.
     */
    List<String> list = new ArrayList<>();
    IllegalPresenter presenter;
    /**
     * Rules for the current plate prefix, set only by seachCityCodeResult; startSelect cannot
     * build a search without it and requests it when it is null.
     */
    CityCodeBean cityCodeBean;
    String carType;
    CarBean.CarBeanBig cars;
    /**
     * Position in cars.getData() of the car shown; it starts at the first car and changes only
     * when a car is picked in the popup.
     */
    int defaultIndex = 0;
    @BindView(R.id.rel_keyboard)
    RelativeLayout rel_keyboard;
    /**
     * One instance is reused for every presenter call, and each request method adds its own
     * parameters before sending.
     */
    RequestBean requestBean;
    /**
     * VIN of the selected car as returned by AppUtils.setTitleCarInfo; it feeds the search
     * parameters and the result screen.
     */
    String vin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
        presenter = new IllegalPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
    }

    @Override
    public void initView() {
        mTvTitle.setText("违章查询");
        list.add("小型车辆");
        list.add("新能源小型车");
        // Default type code, matching list index 0 so the type popup and carType agree until the
        // user picks another type.
        carType = "02";
        //车辆信息设置为默认车辆
        setCarTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_illegal;
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg_BindCarSucess event) {
        Log.e("xxx", "IllegalActivity   EventBusMsg_BindCarSucess");
        setCarTitle();
    }

    //车牌信息，默认设置为默认车辆
    private void setCarTitle() {
        // With no car list in the application, the header and fields keep their current contents.
        cars = JLRApplication.getInstance().getCars();
        if(cars==null){
            return ;
        }
        // The change link only makes sense when there is a choice, so it is shown only with two or
        // more cars.
        if (cars.getData().size() > 1) {
            mTvCarChange.setVisibility(View.VISIBLE);
        }else {
            mTvCarChange.setVisibility(View.GONE);
        }
        vin = AppUtils.setTitleCarInfo(cars.getData().get(defaultIndex), this, tvCarType, tvCarNum, mIvCar);
        mTvVin.setText(vin);
        mEtEngine.setText(cars.getData().get(defaultIndex).getEngineNo());
        setCarNo(cars.getData().get(defaultIndex).getCarNo());
    }

    /**
     * Sets the plate field's width to the measured width of a reference string at the field's own
     * text size. When the prefix view is shown (isTv true), the hint is cleared and seven 'M'
     * characters are used. Otherwise the hint text is used, so an empty field is exactly wide
     * enough for its hint.
     */
    private void initEtNum(boolean isTv) {
        String hintValue = "";
        String valueRefer;

        if (!isTv) {
            hintValue="请输入车牌号";
            valueRefer="请输入车牌号";
        } else {
            valueRefer="MMMMMMM";
        }
        mEtNum.setHint(hintValue);
        Paint p = new Paint();
        p.setTextSize(mEtNum.getTextSize());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEtNum.getLayoutParams();
        layoutParams.width = (int) p.measureText(valueRefer);
        mEtNum.setLayoutParams(layoutParams);
    }

    private void initData() {
        // Gaining focus reserves room for a plate. Losing focus with no prefix and no text shrinks
        // the field back to fit the hint.
        mEtNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    initEtNum(true);//tvcar显示时，EditText 预留空间
                } else {
                    if (mTvCarNo.getVisibility() == View.GONE && mEtNum.getText().length() == 0) {
                        //失去焦点，没有车牌号
                        initEtNum(false);//imgcar显示时，EditText 留空显示
                    }
                }
            }
        });
        // Every touch opens the custom keyboard, choosing changeKeyboard(1) when no prefix is
        // shown and 0 when one is. It returns false so the EditText still handles the touch
        // itself.
        mEtNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getKeyboard();
                if (mTvCarNo.getVisibility() == View.GONE) {
                    keyboardUtil.changeKeyboard(1);
                } else {
                    keyboardUtil.changeKeyboard(0);
                }
                keyboardUtil.showKeyboard();
                return false;
            }
        });
    }


    /**
     * Fills the form from a bind-car history record, including the car type; a null record leaves
     * the form unchanged.
     */
    private void setDefaultData(BindCarBean bean) {
        if (bean != null) {
            mTvVin.setText(bean.getVin());
            setCarType(bean.getCarType());
            setEngineNo(bean.getEngineNo());
            setCarNo(bean.getCarNo());
        }
    }

    /**
     * Unlike setDefaultData, this leaves the car type and its code untouched.
     */
    private void setData(CarBean bean) {
        mTvVin.setText(bean.getVin());
        setCarNo(bean.getCarNo());
        setEngineNo(bean.getEngineNo());
    }

    /**
     * Keeps only the last six characters, so "AB12345678" becomes "345678". A null or empty value
     * keeps the current text.
     */
    private void setEngineNo(String engineNo) {
        if (!TextUtils.isEmpty(engineNo)) {
            if (engineNo.length() > 6) {
                mEtEngine.setText(engineNo.substring(engineNo.length() - 6));
            } else {
                mEtEngine.setText(engineNo);
            }
        }
    }

    /**
     * Code "52" selects the second display name and any other non-empty code the first. An empty
     * code changes neither the display nor carType.
     */
    private void setCarType(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("52")) {
                mTvType.setText(list.get(1));
            } else {
                mTvType.setText(list.get(0));
            }
            carType = type;
        }
    }

    /**
     * A leading Chinese character moves to the prefix view, so "京A12345" shows 京 and "A12345".
     * Otherwise the prefix is cleared and the whole plate goes to the edit field.
     */
    private void setCarNo(String carNo) {
        // A null or empty plate leaves both views unchanged.
        if (!TextUtils.isEmpty(carNo)) {
            if (AppUtils.isChinese(carNo.substring(0, 1))) {
                mTvCarNo.setVisibility(View.VISIBLE);
                mTvCarNo.setText(carNo.substring(0, 1));
                initEtNum(true);
                mEtNum.setText(carNo.substring(1));
            } else {
                mTvCarNo.setText("");
                mTvCarNo.setVisibility(View.GONE);
                mEtNum.setText(carNo);
            }
        }
    }

    /**
     * et_num is listed here but has no branch, so clicks on it do nothing in this method; its
     * touch listener opens the keyboard instead.
     */
    @OnClick({R.id.back, R.id.tv_car_change, R.id.rl_car_type, R.id.tv_car_no, R.id.et_num, R.id.rl_vin_top, R.id.rl_top, R.id.iv_other_car, R.id.tv_select})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_car_change) {
            selectCarInfo();
        } else if (id == R.id.rl_car_type) {
            selectCarType();
        } else if (id == R.id.tv_car_no) {
            // Tapping the prefix forces changeKeyboard(1), the same mode used when no prefix is
            // shown.
            getKeyboard();
            keyboardUtil.changeKeyboard(1);
            keyboardUtil.showKeyboard();
        } else if (id == R.id.rl_vin_top) {
            new CommomImgDialog(IllegalActivity.this, R.style.dialog, 1, "车架号示例图片").show();
        } else if (id == R.id.rl_top) {
            new CommomImgDialog(IllegalActivity.this, R.style.dialog, 0, "发动机号示例图片").show();
        } else if (id == R.id.iv_other_car) {
            startOtherCar();
        } else if (id == R.id.tv_select) {
            startSelect();
        }
    }

    /**
     * Picking a car refreshes the header and fields, requests that car's history record and looks
     * up the city rules from the plate now in the form. The second button opens BindCarActivity,
     * whose success event later refreshes this screen.
     */
    private void selectCarInfo() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpPop(this, cars.getData(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                vin = AppUtils.setTitleCarInfo(cars.getData().get(position), IllegalActivity.this, tvCarType, tvCarNum, mIvCar);
                setData(cars.getData().get(position));
                // On success, loadDataSuccess runs the city lookup again with the plate from the
                // history record.
                getBindData(cars.getData().get(position).getVin());
                defaultIndex = position;
                searchCityCode();
                poppupWindow.hidePop();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationUtil.openActivity(IllegalActivity.this, BindCarActivity.class);
                poppupWindow.hidePop();
            }
        });
    }

    private void selectCarType() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showCarType(activity, list, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mTvType.setText(list.get(position));
                // Same mapping as setCarType: position 1 gives "52" and anything else gives "02".
                if (position == 1) {
                    carType = "52";
                } else {
                    carType = "02";
                }
                poppupWindow.hidePop();
            }
        });
    }

    private void startOtherCar() {
        AnimationUtil.openActivity(activity, OtherCarActivity.class);
    }

    /**
     * Asks for this user's violation search history for the VIN; the answer arrives at
     * loadDataSuccess or loadDataError.
     */
    private void getBindData(String vin) {
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("vin", vin);
        presenter.getBindingCarViolationSearchHistoryList(requestBean, true);
    }

    @Override
    public void loadDataSuccess(BindCarBean bean) {
        if (bean != null) {
            setDefaultData(bean);
        }
        // The city lookup runs even when the record is null, using whatever plate the form already
        // holds.
        searchCityCode();
    }

    @Override
    public void loadDataError(String errorMsg) {
        ToastUtils.showShort(activity, errorMsg);
    }

    private void startSelect() {
        // Checks run in order: plate text first, then city rules, then engine length. Each failure
        // shows a dialog or starts the lookup and sends nothing.
        if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            new ToastDialog(IllegalActivity.this, R.style.dialog, "请输入车牌号").show();
            return;
        }
        if (cityCodeBean == null) {
            searchCityCode();
            return;
        }
        // classno and engineno give how many trailing VIN and engine characters the city needs.
        // For example, classno "6" with a 17-character VIN sends its last six as shortVin.
        int l = Integer.parseInt(cityCodeBean.getClassno());
        int engineNo = Integer.parseInt(cityCodeBean.getEngineno());
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("carType", carType);
        requestBean.addParams("cityCode", cityCodeBean.getCity_code());
        // The full plate is the prefix plus the rest, for example 京 and "A12345" give "京A12345".
        requestBean.addParams("carNo", mTvCarNo.getText().toString() + mEtNum.getText().toString());
        requestBean.addParams("shortVin", vin == null ? "" : vin.substring(vin.length() - l));
        requestBean.addParams("vin", vin);
        requestBean.addParams("isBindingCar", "1");
        String engine = mEtEngine.getText().toString();
        // The length rule applies only when the city requires the engine number ("1"). With
        // engineno 6, input "1234567890" sends "567890" as shortEngineNo and shorter input is
        // rejected. engineno 0, or input of exactly the required length, sends the whole input in
        // both fields.
        if ("1".equals(cityCodeBean.getEngine())) {
            if (engineNo != 0 && engine.length() != engineNo) {
                if (TextUtils.isEmpty(engine) || engine.length() < engineNo) {
                    new ToastDialog(IllegalActivity.this, R.style.dialog, "发动机号输入有误").show();
                    return;
                }
                requestBean.addParams("engineNo", engine);
                requestBean.addParams("shortEngineNo", engine.substring(engine.length() - engineNo));
            } else {
                requestBean.addParams("engineNo", engine);
                requestBean.addParams("shortEngineNo", engine);
            }
        } else {
            requestBean.addParams("engineNo", engine);
            requestBean.addParams("shortEngineNo", engine);
        }
        // The answer arrives at seachViolationResult or seachViolationError.
        presenter.seachViolation(requestBean, true);
    }

    @Override
    public void seachViolationResult(ViolationBean bean) {
        // Passes the result along with the exact values used in the search, so the next screen can
        // show them.
        Intent intent = new Intent(activity, IllegalSelectActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("carNo", mTvCarNo.getText().toString() + mEtNum.getText().toString());
        intent.putExtra("carVin", vin);
        intent.putExtra("carEngineNo", mEtEngine.getText().toString());
        intent.putExtra("carName", tvCarType.getText().toString());
        AnimationUtil.openActivity(activity, intent);
    }

    @Override
    public void seachViolationError(String errorMsg) {
        // An empty message shows no dialog.
        if (!TextUtils.isEmpty(errorMsg)) {
            new ToastDialog(IllegalActivity.this, R.style.dialog, errorMsg).show();
        }
    }

    /**
     * Shows the engine row only when the rules have engine "1". Its hint asks for the last
     * engineno digits, or for six when engineno is "0", which matches the six-character trim in
     * setEngineNo. The VIN row is shown only when classa is "1".
     */
    private void setViewData() {
        if ("1".equals(cityCodeBean.getEngine())) {
            rlEngine.setVisibility(View.VISIBLE);
            if ("0".equals(cityCodeBean.getEngineno())) {
                mEtEngine.setHint("您可输入发动机号后6位");
            } else {
                mEtEngine.setHint("您可输入发动机号后" + cityCodeBean.getEngineno() + "位");
            }
        } else {
            rlEngine.setVisibility(View.GONE);
        }
        if ("1".equals(cityCodeBean.getClassa())) {
            rlVin.setVisibility(View.VISIBLE);
        } else {
            rlVin.setVisibility(View.GONE);
        }
    }

    private void searchCityCode() {
        // Both plate parts are required, and the key sent is the prefix plus the first character
        // of the rest, for example 京 and "A12345" give "京A". A digit in that position is rejected
        // before any request.
        if (TextUtils.isEmpty(mTvCarNo.getText().toString()) || TextUtils.isEmpty(mEtNum.getText().toString())) {
            new ToastDialog(IllegalActivity.this, R.style.dialog, "请输入车牌号").show();
            return;
        }
        if (AppUtils.isNumeric(mEtNum.getText().toString().substring(0, 1))) {
            new ToastDialog(this, R.style.dialog, "车牌号输入有误").show();
            return;
        }
        String carNoHeader = mTvCarNo.getText().toString() + mEtNum.getText().toString().substring(0, 1);
        requestBean.addParams("carNoHeader", carNoHeader);
        requestBean.addParams("carType", carType);
        presenter.seachCityCode(requestBean, true);
    }

    @Override
    public void seachCityCodeResult(CityCodeBean bean) {
        // A null result keeps the previous rules and row layout.
        if (bean != null) {
            cityCodeBean = bean;
            setViewData();
        }
    }

    @Override
    public void seachCityCodeError(String errorMsg) {
        ToastUtils.showShort(activity, errorMsg);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each press-down while the custom keyboard shows, a touch outside both the plate row
        // and the keyboard area hides it. When hideKeyboard returns true, the plate is looked up
        // again. super is always called so normal touch handling continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getKeyboard();
            if (keyboardUtil.isShow() && !KeyboardUtil.isClickAear(lay_car_no, event)&& !KeyboardUtil.isClickAear(rel_keyboard, event)) {
                if (keyboardUtil.hideKeyboard()) {
                    //隐藏键盘回调出城市
                    searchCityCode();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


private void getKeyboard() {
    // Builds the keyboard only once, bound to mEtNum, and seeds its label with the prefix shown at
    // that moment; later prefix changes do not re-seed it. The callback puts the chosen character
    // into the prefix view and makes it visible.
    if (keyboardUtil == null) {
        keyboardUtil = new KeyboardUtil(IllegalActivity.this, mEtNum);
        if (!TextUtils.isEmpty(mTvCarNo.getText().toString())) {
            keyboardUtil.setLable(mTvCarNo.getText().toString());
        }
        keyboardUtil.setCallback(new KeyboardUtil.Callback() {
            @Override
            public void showP(String city) {
                //汉字,切换
                mTvCarNo.setVisibility(View.VISIBLE);
                mTvCarNo.setText(city);
            }
        });
        keyboardUtil.hideSoftInputMethod();
    }
}

    @Override
    protected void onDestroy() {
        // Unregistering here stops bind-car events from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // Called by the presenter around requests; the dialog shows an empty message.
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }
}
