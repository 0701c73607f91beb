/*
 * Shows the pickup and delivery entry screen. On every resume it asks a PickupServicePresenter for
 * the current booking and uses the result to decide what the two entry actions do. The request
 * parameters are built once in initView, so initView must run before onResume. loadDataSuccess
 * keeps the returned CurrentBookingBean, and onPickupClick and onSendClick read it. An active take
 * or send record opens the progress screen; otherwise PickupActivity is started to book one.
 */
package cn.com.obnoro.service_booking;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obnoro.service_booking.biz.bean.PickupData;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CurrentBookingBean;
import com.capgemini.app.bean.ServiceHistoryRecordBean;
import com.capgemini.app.presenter.PickupServicePresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.CurrentBookingView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;

/**
 * 取送车服务
 */

public class PickupServiceActivity extends BaseActivity implements CurrentBookingView {

    @BindView(R.id.title)
    TextView mPageTitle;
    @BindView(R.id.car_pic)
    ImageView mCarPic;
    @BindView(R.id.car_pic_2)
    ImageView mCarPic2;
    @BindView(R.id.history)
    TextView mHistory;
    @BindView(R.id.tv_take_service_progress)
    TextView tv_take_service_progress;
    @BindView(R.id.tv_send_service_progress)
    TextView tv_send_service_progress;


    /**
     * Holds the last result from the presenter. It is null before the first response and after an
     * error, and in both cases both entry actions start a new booking.
     */
    private CurrentBookingBean mCurrentBookingBean;
    private RequestBean requestBean;
    private PickupServicePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pickup_service;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        presenter = new PickupServicePresenter(this);
        // Registering the presenter as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
        mPageTitle.setText("取送车服务");
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickupServiceActivity.this, ServiceHistoryActivity.class);
                startActivity(intent);
            }

        });

        // The request is built once and reused on every resume. The vin comes from the launching
        // intent and is null if the caller did not supply it.
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("vin", getIntent().getStringExtra("vin"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the progress labels when the user returns from a
        // booking or progress screen.
        presenter.getCurrentBooking(requestBean, true);
    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // The binding calls this only for back. The id check keeps any other view routed here from
        // closing the screen.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public void onPickupClick(View view) {
        // If no booking is loaded or the take record is inactive, control falls through and starts
        // PickupActivity in mode 1.
        if (mCurrentBookingBean != null) {
            if (!isPickupDataEmpty(mCurrentBookingBean.getTake())) {
                goProgressActivity(mCurrentBookingBean.getTake());
                return;
            }
        }
        PickupActivity.startAction(this, "pickupService", 1);
    }

    public void onSendClick(View view) {
        if (mCurrentBookingBean != null) {
            if (!isPickupDataEmpty(mCurrentBookingBean.getSend())) {
                goProgressActivity(mCurrentBookingBean.getSend());
                return;
            }
        }
        // The send path mirrors the pickup path but uses the send record and mode 2.
        PickupActivity.startAction(this, "pickupService", 2);
    }

    /**
     * Copies the record's fields into a ServiceHistoryRecordBean, the type
     * PickupProgressActivity.start accepts. Callers pass only records that isPickupDataEmpty
     * judged active, so pickupData is never null here.
     */
    public void goProgressActivity(PickupData pickupData) {
        ServiceHistoryRecordBean bean = new ServiceHistoryRecordBean();
        bean.setTakeTosendNo(pickupData.getTakeTosendNo());
        bean.setTakeTosendType(pickupData.getTakeTosendType());
        bean.setTakeTosendStatus(pickupData.getTakeTosendStatus());
        bean.setStartLat(pickupData.getStartLat());
        bean.setStartLng(pickupData.getStartLng());
        bean.setStartPoiName(pickupData.getStartPoiName());
        bean.setStartPoiAddress(pickupData.getStartPoiAddress());
        bean.setEndLat(pickupData.getEndLat());
        bean.setEndLng(pickupData.getEndLng());
        bean.setEndPoiName(pickupData.getEndPoiName());
        bean.setEndPoiAddress(pickupData.getEndPoiAddress());
        bean.setGoDateTime(pickupData.getGoDateTime());
        bean.setBookingType(pickupData.getBookingType());
        bean.setId(pickupData.getId());
        bean.setServiceBookingVin(pickupData.getServiceBookingVin());
        PickupProgressActivity.start(this, bean);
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
    public void loadDataSuccess(CurrentBookingBean tData) {
        Log.i("PICK_UP_SERVICE", "loadDataSuccess");
        mCurrentBookingBean = tData;
        // A label is shown only for an active record. For example, a send record with an id and
        // status 5 shows the send label, while a take record with status 3 hides the take label.
        if (isPickupDataEmpty(tData.getSend())) {
            tv_send_service_progress.setVisibility(View.GONE);
        } else {
            tv_send_service_progress.setVisibility(View.VISIBLE);
        }

        if (isPickupDataEmpty(mCurrentBookingBean.getTake())) {
            tv_take_service_progress.setVisibility(View.GONE);
        } else {
            tv_take_service_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true for a missing record, a record without an id, or a status string of 7, 2, 3 or
     * 8. Any other status, including null, counts as active.
     */
    public boolean isPickupDataEmpty(PickupData pickupData) {
        if (pickupData == null) return true;
        if (pickupData.getId() == null) return true;
        if ("7".equals(pickupData.getTakeTosendStatus())
                || "2".equals(pickupData.getTakeTosendStatus())
                || "3".equals(pickupData.getTakeTosendStatus())
                || "8".equals(pickupData.getTakeTosendStatus()))
            return true;
        return false;
    }

    /**
     * Clearing the bean makes both entry actions start fresh bookings until the next successful
     * load.
     */
    @Override
    public void loadDataError(String errorMsg) {
        mCurrentBookingBean = null;
        tv_send_service_progress.setVisibility(View.GONE);
        tv_take_service_progress.setVisibility(View.GONE);
        ToastUtil.showToast(PickupServiceActivity.this, errorMsg);
    }
}
