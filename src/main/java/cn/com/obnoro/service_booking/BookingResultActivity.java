/*
 * Shows the outcome of a service booking from values passed as Intent extras, and lets the user
 * cancel a booking that succeeded. openActivity packs the booking fields into extras and starts
 * the screen. initView reads them back, relabels the time and address rows for pickup or delivery
 * orders, and sets the title and what is visible from the result string. A tap on the bottom bar
 * opens a cancel dialog whose choice reaches cancelOrder, which posts a cancel request and, on
 * success, switches the screen to the cancelled state. orderType and orderId live in fields so the
 * dialog and the request can use them after initView.
 */
package cn.com.obnoro.service_booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CancelOrderDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;

public class BookingResultActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.ll_bottom)
    View mCancelBtn;

    @BindView(R.id.tv_result_status)
    TextView mTextViewStatus;

    @BindView(R.id.tv_result_dealer_name)
    TextView mTextViewDealerName;

    @BindView(R.id.tv_result_dealer_add)
    TextView mTextViewDealerAdd;

    @BindView(R.id.tv_result_service)
    TextView mTextViewServiceType;

    @BindView(R.id.tv_result_time)
    TextView mTextViewTime;

    @BindView(R.id.tv_result_address)
    TextView mTextViewAdd;

    @BindView(R.id.ll_service_type)
    LinearLayout layServiceType;

    @BindView(R.id.v_service_type)
    View vServiceType;

    @BindView(R.id.tv_bottom_status)
    TextView tv_bottom_status;

    @BindView(R.id.tv_title_desc)
    TextView tv_title_desc;

    @BindView(R.id.tv_address_dest)
    TextView tv_address_dest;

    @BindView(R.id.tv_time_dest)
    TextView tv_time_dest;

    @BindView(R.id.ll_address_parent)
    LinearLayout ll_address_parent;

    /**
     * The extra keys written here must match those read in initView; the order time goes under
     * "time", not "orderTime". The two animation resources are the enter and exit transitions for
     * the new screen.
     */
    public static void openActivity(Activity activity, String dealerName, String dealerAdd, String orderType, Long id, String orderTime, String address, String serviceType, String result) {
        Intent intent = new Intent(activity, BookingResultActivity.class);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("dealerAdd", dealerAdd);
        intent.putExtra("orderType", orderType);
        intent.putExtra("id", id);
        intent.putExtra("time", orderTime);
        intent.putExtra("address", address);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("result", result);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ap2, R.anim.ap);

    }

    /**
     * Kept after initView so showCancelDialog can pick the dialog variant.
     */
    private String orderType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_booking_result;
    }

    @Override
    public void initView() {
        // Binding must come first, because every view field used below is null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(Color.WHITE);

        Intent intent = getIntent();
        // A missing "id" extra yields 0, and cancelOrder would then send 0 as the order id.
        orderId = intent.getLongExtra("id", 0);
        String result = intent.getStringExtra("result");
        orderType = intent.getStringExtra("orderType");
        // Pickup ("取车") and delivery ("送车") orders get matching time and address labels. Any other
        // type, including null, keeps only a generic appointment-time label and hides the address
        // row.
        if (TextUtils.equals("取车", orderType)) {
            tv_time_dest.setText("取车时间");
            tv_address_dest.setText("取车地址");
        } else if (TextUtils.equals("送车", orderType)) {
            tv_time_dest.setText("送车时间");
            tv_address_dest.setText("送车地址");
        } else {
            tv_time_dest.setText("预约时间");
            ll_address_parent.setVisibility(View.GONE);
        }
        mTextViewDealerName.setText(intent.getStringExtra("dealerName"));
        mTextViewDealerAdd.setText(intent.getStringExtra("dealerAdd"));

        String serviceType = intent.getStringExtra("serviceType");
        // TextUtils.isEmpty treats null and "" alike, so a booking without a service type hides
        // both the row and its companion view.
        if (TextUtils.isEmpty(serviceType)) {
            layServiceType.setVisibility(View.GONE);
            vServiceType.setVisibility(View.GONE);
        } else {
            layServiceType.setVisibility(View.VISIBLE);
            vServiceType.setVisibility(View.VISIBLE);
            mTextViewServiceType.setText(serviceType);
        }

        mTextViewTime.setText(intent.getStringExtra("time"));
        mTextViewAdd.setText(intent.getStringExtra("address"));

        String title = "";
        // The result string picks one of three states. Any other value falls to default, which
        // leaves the title empty and the bar and texts as the layout declares them.
        switch (result) {
            case "success":
                title = "预约成功";
                // Only a successful booking shows the cancel bar. For an order that is neither
                // pickup nor delivery, the description, the notice and the address row are hidden
                // again below.
                mCancelBtn.setVisibility(View.VISIBLE);
                tv_title_desc.setVisibility(View.VISIBLE);
                tv_bottom_status.setVisibility(View.VISIBLE);
                if (TextUtils.equals("取车", orderType)) {
                    tv_bottom_status.setText("*取车服务进入开始服务状态后无法取消");
                    // The "time" extra fills the placeholder of the string resource chosen for
                    // this order type.
                    tv_title_desc.setText(getString(R.string.string_booking_result_title_desc1,intent.getStringExtra("time")));
                } else if (TextUtils.equals("送车", orderType)) {
                    tv_bottom_status.setText("*送车服务进入开始服务状态后无法取消");
                    tv_title_desc.setText(getString(R.string.string_booking_result_title_desc2,intent.getStringExtra("time")));
                } else {
                    tv_title_desc.setVisibility(View.GONE);
                    tv_bottom_status.setVisibility(View.GONE);
                    ll_address_parent.setVisibility(View.GONE);
                }
                break;
            case "fail":
                title = "预约失败";
                mCancelBtn.setVisibility(View.GONE);
                tv_title_desc.setVisibility(View.GONE);
                tv_bottom_status.setVisibility(View.GONE);
                break;
            case "cancel":
                title = "已取消";
                mCancelBtn.setVisibility(View.GONE);
                tv_title_desc.setVisibility(View.GONE);
                tv_bottom_status.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        mTitleView.setText(title);
        mTextViewStatus.setText(title);
        // Tapping the title opens the pickup progress screen only when the captured result was
        // "success"; for other results the tap does nothing.
        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.equals("success")) {
                    startActivity(new Intent(BookingResultActivity.this, PickupProgressActivity.class));
                }
            }
        });
    }

    /**
     * One handler serves both the back button and the bottom cancel bar, and tells them apart by
     * view id.
     */
    @OnClick(value = {R.id.back, R.id.ll_bottom})
    public void onViewClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_bottom) {
            showCancelDialog();
        }
    }

    private CancelOrderDialog cancelOrderDialog;
    /**
     * Set from the "id" extra in initView and sent as "id" in the cancel request.
     */
    private Long orderId;

    public void showCancelDialog() {
        // The dialog is created and wired to cancelOrder once, then reused on later taps.
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
            cancelOrderDialog.setListener(this::cancelOrder);
        }
        // Dialog variant: a null or empty orderType gives 3, the pickup string gives 1, and any
        // other value, such as the delivery string, gives 2.
        cancelOrderDialog.show(TextUtils.isEmpty(orderType) ? 3 : TextUtils.equals("取车", orderType) ? 1 : 2);

    }

    /**
     * Called by the dialog listener with the chosen reason type and text. It builds the parameters
     * from the stored order id and the current user, and sends them with the app token under the
     * tag "cancelOrder".
     */
    public void cancelOrder(int cancelType, String reason) {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("id", orderId);
        requestBean.addParams("reasonType", cancelType);
        requestBean.addParams("reason", reason);
        requestBean.addParams("name", AppUtils.getRealName());
        CommonModelImpl model = new CommonModelImpl();
        model.getDataFromHttp(RetrofitManager.getService().cancelOrder(JLRApplication.getToken(), requestBean.getParam()), new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void requestSuccess(ResponseData responseBean, String tag) {
                // On success the screen matches the "cancel" branch of initView: the cancel bar,
                // description and notice are hidden, and both titles show the cancelled text.
                mCancelBtn.setVisibility(View.GONE);
                String title = "已取消";
                mTitleView.setText(title);
                mTextViewStatus.setText(title);
                tv_title_desc.setVisibility(View.GONE);
                tv_bottom_status.setVisibility(View.GONE);
            }

            @Override
            public void requestError(Throwable t, String tag) {

            }

            @Override
            public void requestComplete() {

            }
        }, "cancelOrder", true);
    }
}
