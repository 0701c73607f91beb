/*
 * Runs a traffic-violation lookup screen. The user types a plate (a prefix label plus the rest of
 * the number), a VIN and an engine number on a custom keyboard. The plate header is sent to the
 * presenter to fetch a CityCodeBean, whose flags and lengths decide which fields are shown and how
 * many trailing characters are sent. startSelect checks the input against those rules and sends
 * the query. A successful result opens IllegalSelectActivity, and when that returns RESULT_OK the
 * search history, shown in a three-column grid that starts at six items, is reloaded. One
 * requestBean object collects the parameters for every presenter call.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.HistoryBean;
import com.capgemini.app.bean.ViolationBean;
import com.capgemini.app.presenter.OtherIllegalPresenter;
import com.capgemini.app.ui.adatper.HistorItemAdapter;
import com.capgemini.app.view.OtherIllegalView;
import com.capgemini.app.widget.HoldTabScrollView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomImgDialog;
import com.bellatra.lrapp.dialog.ToastDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.widgets.WiseEditText;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives every presenter result through the OtherIllegalView callbacks and turns each into a
 * screen update, a toast or navigation.
 */
public class OtherCarActivity extends BaseActivity implements OtherIllegalView {
    @BindView(R.id.tv_title)
    TextView        mTvTitle;
    @BindView(R.id.tv_car_no)
    TextView        mTvCarNo;
    @BindView(R.id.et_num)
    WiseEditText    mEtNum;
    @BindView(R.id.et_vin)
    EditText        mEtVin;
    @BindView(R.id.et_engine)
    EditText        mEtEngine;
    @BindView(R.id.tv_car_type)
    TextView        mTvCarType;
    @BindView(R.id.ht_scroll)
    HoldTabScrollView mHtScroll;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.rel_keyboard)
    RelativeLayout    rel_keyboard;
    @BindView(R.id.rl_car_num)
    RelativeLayout rlCarNum;
    @BindView(R.id.rl_vin)
    RelativeLayout rlVin;
    @BindView(R.id.rl_engine)
    RelativeLayout rlEngine;

    /**
     * Added as a lifecycle observer in onCreate so the presenter follows this activity's
     * lifecycle.
     */
    OtherIllegalPresenter presenter;
    /**
     * Shared by every request method; each adds its own keys before calling the presenter.
     */
    RequestBean           requestBean;
    HistorItemAdapter     mAdapter;
    /**
     * Null until seachCityCodeResult stores a lookup; startSelect will not send a query without
     * it.
     */
    CityCodeBean          cityCodeBean;
    /**
     * Full history list from the server; the adapter may be showing only its first six entries.
     */
    List<HistoryBean>     data;
    /**
     * Created lazily by getKeyboard and shared by the plate and VIN fields.
     */
    KeyboardUtil keyboardUtil;
    AddCarPoppupWindow   poppupWindow;

    /**
     * Request code for IllegalSelectActivity, checked in onActivityResult.
     */
    private final int     SELECT = 22;
    /**
     * Position of the history item whose delete request is pending, read back when the delete
     * succeeds.
     */
    int                   listIndex;
    /**
     * Car type code sent with requests: "52" for the second entry of list, "02" for the first.
     */
    String carType;
    /**
     * Car type labels; index 0 pairs with code "02" and index 1 with "52".
     */
    List<String>          list           = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and requestBean must exist before getHistoryData, which uses both.
        presenter = new OtherIllegalPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        initData();
        getHistoryData();
    }

    @Override
    public void initView() {
        // The default carType "02" matches the first label in list.
        mTvTitle.setText("违章查询");
        list.add("小型车辆");
        list.add("新能源小型车");
        carType = "02";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_car;
    }

    /**
     * Connects the history adapter and the keyboard, focus and scroll listeners.
     */
    private void initData() {
        mAdapter = new HistorItemAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        // Touching the VIN field switches the shared keyboard to numbers and letters and sends its
        // keys to listener_vin; returning false still lets the field place the cursor.
        mEtVin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.setTypeNumberAndLetters(mEtVin, listener_vin);
                keyboardUtil.showKeyboard();
                return false;
            }
        });

        // On focus the plate field widens to fit seven wide characters; on losing focus it shrinks
        // back to hint width only if it is empty and no prefix is shown.
        mEtNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    initEtNum(true);
                } else {
                    mEtNum.clearFocus();
                    if (mTvCarNo.getVisibility() == View.GONE && mEtNum.getText().length() == 0) {
                        initEtNum(false);
                    }
                }
            }
        });

        // Points the keyboard at the plate field and picks its mode: 1 while no prefix is shown
        // (the same mode opened by tapping the prefix label), otherwise 0.
        mEtNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getKeyboard();
                keyboardUtil.setmEdit(mEtNum);
                keyboardUtil.setType();
                if (mTvCarNo.getVisibility() == View.GONE) {
                    keyboardUtil.changeKeyboard(1);
                } else {
                    keyboardUtil.changeKeyboard(0);
                }
                keyboardUtil.showKeyboard();
                return false; //  点击出现光标    返回true就屏蔽系统自带的键盘显示
            }
        });

        // Scrolling down by more than 20 pixels in one step expands the history; for example oldt
        // 100 and t 130 give 30, which expands it.
        mHtScroll.setOnObservableScrollViewScrollChanged(new HoldTabScrollView.OnHoldTabScrollViewScrollChanged() {
            @Override public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
               if (t - oldt > 20) {
                   showAllHistory();
               }
            }
        });
    }

    /**
     * Sets the field width to the measured width of a sample string at the field's own text size.
     * With mark true it measures seven "M" characters and clears the hint; otherwise it measures
     * the hint text. The cast requires a LinearLayout parent.
     */
    private void initEtNum(boolean mark) {
        String str = "";
        String type = "";
        if (mark) {
            str = "MMMMMMM";
            type = "";
        } else {
            str = "请输入车牌号";
            type = "请输入车牌号";
        }
        mEtNum.setHint(type);
        Paint paint = new Paint();
        paint.setTextSize(mEtNum.getTextSize());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEtNum.getLayoutParams();
        float textWidth = paint.measureText(str);
        params.width = (int) textWidth;
        mEtNum.setLayoutParams(params);
    }

    /**
     * Only onKey edits the text; press and release just keep focus on the VIN field so the cursor
     * stays visible.
     */
    KeyboardView.OnKeyboardActionListener listener_vin = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
            mEtVin.requestFocus();
        }

        @Override
        public void onPress(int primaryCode) {
            mEtVin.requestFocus();
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Edits at the cursor: code -3 deletes the character before it, and any other code is
            // inserted as a character. For example, with "ABC" and the cursor at 2, delete(1, 2)
            // leaves "AC".
            Editable editable = mEtVin.getText();
            int start = mEtVin.getSelectionStart();
            // A backspace with the cursor at position 0 or on empty text does nothing.
            if (primaryCode == -3) {// 回退
                if (editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {
                editable.insert(start, Character.toString((char) primaryCode));
            }
            mEtVin.requestFocus();
        }
    };

    /**
     * Single click handler for every bound button; rl_title is listed only so its click is
     * consumed with no action.
     */
    @OnClick({ R.id.tv_select, R.id.rl_vin_top, R.id.rl_top, R.id.rl_car_type, R.id.tv_car_no, R.id.rl_title, R.id.tv_load, R.id.tv_close_keyboard, R.id.back })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title: break;
            case R.id.back:
                finish();
                break;

            case R.id.tv_select:
                startSelect();
                break;
            case R.id.rl_car_type:
                // A new popup is built on each tap; position 1 picks code "52", and any other
                // position picks "02".
                poppupWindow = new AddCarPoppupWindow();
                poppupWindow.showCarType(this, list, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mTvCarType.setText(list.get(position));
                        if (position == 1) {
                            carType = "52";
                        } else {
                            carType = "02";
                        }
                        poppupWindow.hidePop();
                    }
                });
                break;
            // Tapping the prefix label opens the keyboard in mode 1 so a new prefix can be chosen.
            case R.id.tv_car_no:
                getKeyboard();
                keyboardUtil.changeKeyboard(1);
                keyboardUtil.showKeyboard();
                break;
            case R.id.rl_vin_top:
                new CommomImgDialog(this, R.style.dialog,1,"车架号示例图片").show();
                break;

            case R.id.rl_top:
                new CommomImgDialog(this, R.style.dialog,0,"发动机号示例图片").show();
                break;

            case R.id.tv_load:
                showAllHistory();
                break;
            // Closing the keyboard also fetches the city rules for the plate as it now stands.
            case R.id.tv_close_keyboard:
                searchCityCode();
                break;
        }
    }

    /**
     * Does anything only when there are more than six items, since six or fewer are already shown
     * in full.
     */
    private void showAllHistory () {
        if (data != null && data.size() > 6) {
            mAdapter.setmDataList(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the input and sends the violation query. If no city rules are loaded yet, it starts
     * the lookup and returns, so the user must tap again after the result arrives.
     */
    private void startSelect() {
        if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            new ToastDialog(this, R.style.dialog, "车牌号输入有误").show();
            return;
        }
        if (cityCodeBean == null) {
            searchCityCode();
            return;
        }
        // A length of 0 from the rules means the whole number is expected; these parse calls need
        // numeric strings.
        int vinLength = Integer.parseInt(cityCodeBean.getClassno());
        int engineLength = Integer.parseInt(cityCodeBean.getEngineno());
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("carType", carType);
        requestBean.addParams("cityCode", cityCodeBean.getCity_code());
        // The plate sent is the prefix label followed by the typed text.
        requestBean.addParams("carNo", mTvCarNo.getText().toString() + mEtNum.getText().toString());
        requestBean.addParams("isBindingCar", "1");

        // When the rules require a VIN, input of exactly vinLength characters is accepted, and
        // with vinLength 0 any input, even empty, is sent as is. Otherwise empty or shorter input
        // shows an error, and longer input sends its last vinLength characters as shortVin. For
        // example, 17 characters with vinLength 6 gives substring(11).
        if ("1".equals(cityCodeBean.getClassa())) {
            if (mEtVin.getText().toString().length() == vinLength || vinLength == 0) {
                requestBean.addParams("shortVin", mEtVin.getText().toString());
                requestBean.addParams("vin", mEtVin.getText().toString());
            } else if (TextUtils.isEmpty(mEtVin.getText().toString())) {
                new ToastDialog(this, R.style.dialog, "请输入VIN号").show();
                return;
            } else if (mEtVin.getText().toString().length() < vinLength) {
                new ToastDialog(this, R.style.dialog, "VIN号输入有误").show();
                return;
            } else {
                requestBean.addParams("shortVin", mEtVin.getText().toString().substring(mEtVin.getText().toString().length() - vinLength));
                requestBean.addParams("vin", mEtVin.getText().toString());
            }
        } else {
            // VIN not required by these rules: both keys are sent empty.
            requestBean.addParams("shortVin", "");
            requestBean.addParams("vin", "");
        }
        // Same rules as the VIN block, using the engine flag and engineLength.
        if ("1".equals(cityCodeBean.getEngine())) {
            if (mEtEngine.getText().toString().length() == engineLength || engineLength == 0) {
                requestBean.addParams("shortEngineNo", mEtEngine.getText().toString());
                requestBean.addParams("engineNo", mEtEngine.getText().toString());
            } else if (TextUtils.isEmpty(mEtEngine.getText().toString())) {
                new ToastDialog(this, R.style.dialog, "请输入发动机号").show();
                return;
            } else if (mEtEngine.getText().toString().length() < engineLength) {
                new ToastDialog(this, R.style.dialog, "发动机号输入有误").show();
                return;
            } else {
                requestBean.addParams("shortEngineNo", mEtEngine.getText().toString().substring(mEtEngine.getText().toString().length() - engineLength));
                requestBean.addParams("engineNo", mEtEngine.getText().toString());
            }
        } else {
            requestBean.addParams("shortEngineNo", "");
            requestBean.addParams("engineNo", "");
        }
        // The result arrives in loadDataSuccess or loadDataError.
        presenter.seachViolation(requestBean, true);
    }

    /**
     * Passes the result and the entered plate, VIN and engine number to the result screen, opened
     * with request code SELECT; a null result does nothing.
     */
    @Override
    public void loadDataSuccess(ViolationBean tData) {
        if (tData != null) {
            Intent intent = new Intent(activity, IllegalSelectActivity.class);
            intent.putExtra("data", tData);
            intent.putExtra("carNo", mTvCarNo.getText().toString() + mEtNum.getText().toString());
            intent.putExtra("carVin", mEtVin.getText().toString());
            intent.putExtra("carEngineNo", mEtEngine.getText().toString());
            intent.putExtra("carName", "");
            AnimationUtil.openActivity(activity, intent, SELECT);
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Empty error messages are silently ignored.
        if (!TextUtils.isEmpty(errorMsg)) {
            new ToastDialog(activity, R.style.dialog, errorMsg).show();
        }
    }

    /**
     * Also called after the result screen returns RESULT_OK, so the history shows the new search.
     */
    private void getHistoryData() {
        requestBean.addParams("userId", AppUtils.getUserId());
        presenter.getViolationSearchVoHistory(requestBean, true);
    }

    @Override
    public void getViolationSearchVoHistoryResult(List<HistoryBean> tData) {
        // A null or empty result leaves the current history unchanged; longer lists show only
        // their first six entries until showAllHistory runs.
        if (tData != null && tData.size() > 0) {
            data = tData;
            Log.e("xxx", "data.getObj().size()==" + data.size());
            if (data.size() > 6) {
                mAdapter.setmDataList(data.subList(0, 6));
            } else {
                mAdapter.setmDataList(data);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getViolationSearchVoHistoryError(String errorMsg) {
        ToastUtils.showShort(activity, errorMsg);
    }

    /**
     * The lookup key is the prefix plus the first character of the typed number; for example, a
     * prefix "X" and "A12345" send "XA". Both parts must be non-empty or a toast asks for the
     * plate.
     */
    private void searchCityCode() {
        if (!TextUtils.isEmpty(mTvCarNo.getText().toString()) && !TextUtils.isEmpty(mEtNum.getText().toString())) {
            String cardNo = mTvCarNo.getText().toString() + mEtNum.getText().toString().substring(0, 1);
            requestBean.addParams("carNoHeader", cardNo);
            requestBean.addParams("carType", carType);
            presenter.seachCityCode(requestBean, true);
        } else {
            new ToastDialog(this, R.style.dialog, "请输入车牌号").show();
        }
    }

    @Override
    public void seachCityCodeResult(CityCodeBean tData) {
        if (tData != null) {
            cityCodeBean = tData;
            setViewData();
        }
    }

    @Override
    public void seachCityCodeError(String errorMsg) {
        ToastUtils.showShort(activity, errorMsg);
    }

    /**
     * Shows the engine and VIN rows only when their flags are "1". The hint asks for the full
     * number when the length is "0", otherwise for the last N characters.
     */
    private void setViewData() {
        if ("1".equals(cityCodeBean.getEngine())) {
            rlEngine.setVisibility(View.VISIBLE);
            if ("0".equals(cityCodeBean.getEngineno())) {
                mEtEngine.setHint("请您输入完整发动机号");
            } else {
                mEtEngine.setHint("您可输入发动机后" + cityCodeBean.getEngineno() + "位");
            }
        } else {
            rlEngine.setVisibility(View.GONE);
        }

        if ("1".equals(cityCodeBean.getClassa())) {
            rlVin.setVisibility(View.VISIBLE);
            if ("0".equals(cityCodeBean.getClassno())) {
                mEtVin.setHint("请您输入完整车架号");
            } else {
                mEtVin.setHint("您可输入车架号后" + cityCodeBean.getClassno() + "位");
            }
        } else {
            rlVin.setVisibility(View.GONE);
        }
    }

    /**
     * The position is stored because the success callback has no other way to know which entry to
     * remove.
     */
    private void delHistoryData(int position, String id) {
        listIndex = position;
        requestBean.addParams("id", id);
        presenter.delViolationSearchVoHistory(requestBean, true);
    }

    @Override
    public void delViolationSearchVoHistoryResult(BaseBean tData) {
        // Removes the local entry only after the server confirms, then shows the whole list, no
        // longer trimmed to six.
        data.remove(listIndex);
        mAdapter.setmDataList(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delViolationSearchVoHistoryError(String errorMsg) {
        ToastUtils.showShort(activity, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled results.
        if (requestCode == SELECT && resultCode == RESULT_OK) {
            getHistoryData();
        }
    }

    /**
     * Tapping the text fills the form from that history entry and fetches its city rules; tapping
     * delete asks for confirmation before sending the delete request.
     */
    HistorItemAdapter.OnItemClickListener onItemClickListener = new HistorItemAdapter.OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
            if (view.getId() == R.id.tv_context) {
                Log.i("xxx", "tv_context");
                setData(data.get(position));
                searchCityCode();
            }

            if (view.getId() == R.id.iv_del) {
                new CommomDialog(OtherCarActivity.this, R.style.dialog, "是否确认清除此条历史记录", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            delHistoryData(position, data.get(position).getId());
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定").setNegativeButton("取消").show();
            }
        }
    };

    /**
     * Prefers the full VIN and falls back to the short VIN when the full one is empty.
     */
    private void setData(HistoryBean historyBean) {
        mTvCarNo.setVisibility(View.VISIBLE);
        mEtEngine.setText(historyBean.getEngineNo());
        if (!TextUtils.isEmpty(historyBean.getVin())) {
            mEtVin.setText(historyBean.getVin());
        } else {
            mEtVin.setText(historyBean.getShortVin());
        }
        setCarNo(historyBean.getCarNo());
        setCarType(historyBean.getCarType());
    }

    /**
     * A Chinese first character becomes the prefix label and the field widens to fit; the text
     * after the first character always goes into the number field. An empty string changes
     * nothing.
     */
    private void setCarNo(String str) {

        if (!TextUtils.isEmpty(str)) {
            if (AppUtils.isChinese(str.substring(0, 1))) {
                mTvCarNo.setVisibility(View.VISIBLE);
                mTvCarNo.setText(str.substring(0, 1));
                initEtNum(true);
            }
            mEtNum.setText(str.substring(1));
        }
    }

    /**
     * "52" selects the second label; any other non-empty code selects the first. The code is
     * stored as given, and an empty one leaves the current type unchanged.
     */
    private void setCarType(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("52")) {
                mTvCarType.setText(list.get(1));
            } else {
                mTvCarType.setText(list.get(0));
            }
            carType = type;
        }
    }

    /**
     * On touch-down while the keyboard is showing, a touch outside both the plate row and the
     * keyboard hides it, and if hideKeyboard returns true the city rules are fetched. A touch
     * outside the VIN row and the keyboard also hides it. The event is always passed on.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getKeyboard();
            if (keyboardUtil.isShow() && !KeyboardUtil.isClickAear(rlCarNum, ev) && !KeyboardUtil.isClickAear(rel_keyboard, ev)) {
                if (keyboardUtil.hideKeyboard()) {
                    searchCityCode();
                }
            }
            if (keyboardUtil.isShow() && !KeyboardUtil.isClickAear(rlVin, ev) && !KeyboardUtil.isClickAear(rel_keyboard, ev)) {
                keyboardUtil.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates the keyboard only once, seeds its label with any prefix already shown, and shows
     * each prefix the keyboard sends back through showP in the prefix label.
     */
    private void getKeyboard() {
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil(this, mEtNum);
            if (!TextUtils.isEmpty(mTvCarNo.getText().toString())) {
                keyboardUtil.setLable(mTvCarNo.getText().toString());
            }
            keyboardUtil.setCallback(new KeyboardUtil.Callback() {
                @Override
                public void showP(String text) {
                    mTvCarNo.setVisibility(View.VISIBLE);
                    mTvCarNo.setText(text);
                }
            });
            keyboardUtil.hideSoftInputMethod();
        }
    }

    @Override
    public void showProgress() {
        // Maps the presenter's progress callbacks onto the base activity's progress dialog.
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

}
