/*
 * Shows service progress for the user's cars. onCreate asks the presenter for the car list, and
 * userIdQueryResult then reveals either the no-car stub or the has-car stub, picks a starting car
 * and hands it to getStateFromVin, which requests that car's order history and the user's order
 * VINs. The presenter answers through loadDataSuccess, loadDataError and
 * getOrderVinByUserIdSuccess, which fill or hide the progress panel and its node list. A Handler
 * re-sends the shared requestBean every 30 seconds; onDestroy stops it and unregisters from
 * EventBus.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.EventBusMsg_BindCarSucess;
import com.capgemini.app.bean.WorkshopBean;
import com.capgemini.app.presenter.WorkshopPresenter;
import com.capgemini.app.ui.adatper.WorkshopAdatper;
import com.capgemini.app.ui.dialog.WorkshopListChangePopView;
import com.capgemini.app.view.WorkshopView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ViewUtil;
import com.tortavo.base.bean.RequestBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * * @Description: 维保页面
 */

public class WorkshopActivity extends BaseActivity implements WorkshopView {
    @BindView(R.id.title)
    TextView title;
    /**
     * Built in onCreate from 4 dp converted to pixels and applied to each car thumbnail.
     */
    CornerTransform transformation;
    /**
     * Created on the first car-list result and reused; later results only replace its list and
     * selection.
     */
    WorkshopListChangePopView workshopListChangePopView;

    List<WorkshopBean.WorkShopNodesBean> list = new ArrayList<>();
    /**
     * Null until a car list with at least one car arrives; getStateFromVin and loadDataSuccess use
     * it without a null check.
     */
    ViewHolder holder;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.vs_hascar)
    ViewStub vsHascar;
    @BindView(R.id.vs_nocar)
    ViewStub vsNocar;
    private String userId;
    private String curVin;
    WorkshopAdatper adatper;
    WorkshopPresenter presenter;
    /**
     * Shared with the polling handler, which re-sends whatever parameters the last getCarList or
     * getStateFromVin call built.
     */
    RequestBean requestBean;

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Choosing an entry calls getStateFromVin with show true, so the progress dialog appears and
     * the 30 second poll restarts for that car.
     */
    private void getWorkshopListChangePopView(List<CarBean> list_car, int select) {
        if (workshopListChangePopView == null) {
            workshopListChangePopView = new WorkshopListChangePopView(activity, new WorkshopListChangePopView.OnSelectCallback() {
                @Override
                public void select(int position) {
                    // use the current car list, it may have been replaced since the popup was created
                    getStateFromVin(WorkshopActivity.this.list_car.get(position), true);
                }
            });
        }
        workshopListChangePopView.setList(list_car,select);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing pending messages first keeps a single poll chain; the immediate message
        // refreshes at once and schedules the next poll.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
    }

    public static void toWorkshop(Activity activity) {
        activity.startActivity(new Intent(activity, WorkshopActivity.class));
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_workshop;
    }

    String vin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Optional VIN that selects the first car shown; when the extra is absent it is null and
        // the first car in the list is used.
        vin = getIntent().getStringExtra("vin");
        presenter = new WorkshopPresenter(this);
        getLifecycle().addObserver(presenter);
        transformation = new CornerTransform(ViewUtil.dp2px(activity, 4.0F));
        getCarList();
        // A successful car binding posted on EventBus reloads the car list; onDestroy unregisters.
        EventBus.getDefault().register(this);

        handleOpenClick();

    }

    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    String TAG = "JPUSH";

    /**
     * Parses the intent's data URI string as JSON and logs its message id, title, content, extras
     * and platform name, changing no state. Missing or empty data returns early, and a parse
     * failure is only logged.
     */
    private void handleOpenClick() {
        //消息内容
        String data;
        String customContentString;

        Log.d(TAG, "用户点击打开了通知");

        //获取用户点击打开的消息内容
        if (getIntent().getData() == null) {
            return;
        }
        data = getIntent().getData().toString();
        //获取自定义字段的内容
        customContentString = data;

        Log.w(TAG, "msg content is " + String.valueOf(data));

        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject contentJson = new JSONObject(customContentString);
            String msgId = contentJson.optString(KEY_MSGID);
            // optInt gives 0 when the key is missing, which getPushSDKName maps to its default
            // name.
            byte whichPushPlatform = (byte) contentJson.optInt(KEY_WHICH_PUSH_SDK);
            String title = contentJson.optString(KEY_TITLE);
            String content = contentJson.optString(KEY_CONTENT);
            String extra = contentJson.optString(KEY_EXTRAS);

            String msg = "msgId:" + String.valueOf(msgId)
                    + "\ntitle:" + String.valueOf(title)
                    + "\ncontent:" + String.valueOf(content)
                    + "\nextras:" + String.valueOf(extra)
                    + "\nplatform:" + getPushSDKName(whichPushPlatform);

            Log.e(TAG, "parse notification error" + msg);
        } catch (JSONException ex) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * 判断推送平台SDK
     *
     * @param whichPushSDK 标识
     *                     1小米推送,
     *                     2华为推送,
     *                     3魅族推送,
     *                     4oppo推送,
     *                     8 fcm,
     *                     其他 jpush
     * @return 推送平台名称
     */
    private String getPushSDKName(byte whichPushSDK) {

        String name = "jpush";

        // Only 0, 1, 2, 3, 4 and 8 are matched; any other value keeps the initial name, so 0 and
        // unknown values return the same string.
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;

            case 1:
                name = "xiaomi";
                break;

            case 2:
                name = "huawei";
                break;

            case 3:
                name = "meizu";
                break;

            case 4:
                name = "oppo";
                break;

            case 8:
                name = "fcm";
                break;

            default:
                break;
        }

        return name;
    }

    /**
     * Requests the first page of up to 20 cars; the answer arrives in userIdQueryResult or
     * userIdQueryResultFail. It replaces requestBean, so a poll started before a car is chosen
     * re-sends these car-list parameters.
     */
    private void getCarList() {
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("userId", userId);
        requestBean.addParams("displayStart", "1");
        requestBean.addParams("displayLength", "20");
        presenter.userIdQuery(requestBean, true);
    }


    /**
     * Each car binding re-runs the whole car-list flow, which can switch the page from the no-car
     * stub to the has-car stub.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg_BindCarSucess eventBusMsg_BindCarSucess) {
        getCarList();
    }

    @Override
    public void initView() {
        title.setText("服务进度");
        userId = AppUtils.getUserId();
        adatper = new WorkshopAdatper(activity);

    }

    /**
     * Only message 0 is handled: it re-sends the current requestBean without a progress dialog and
     * schedules itself again, so the poll repeats every TIME_GET until messages are removed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                presenter.getOrderHistory(requestBean, false);
                handler.sendEmptyMessageDelayed(0, TIME_GET);
            }
        }
    };
    /**
     * 30 * 1000 = 30000 ms, so order history is re-requested every 30 seconds.
     */
    final int TIME_GET = 30 * 1000;

    /**
     * Makes the given car current: points the adapter at its VIN, requests its order history (with
     * a dialog only when show is true) and the order VINs, fills the header with series, VIN and
     * thumbnail, then restarts polling. Because requestBean now carries orderVinNo, later polls
     * follow this car.
     */
    private void getStateFromVin(CarBean carBean, boolean show) {
        adatper.setVin(carBean.getVin());
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("orderVinNo", carBean.getVin());
        requestBean.addParams("userId", userId);
        presenter.getOrderHistory(requestBean, show);
        curVin = carBean.getVin();
        presenter.getOrderVinByUserId(requestBean,false);
        holder.tvName.setText(carBean.getCarSeries() + "");
        holder.tvVin.setText("VIN：" + carBean.getVin());
        Glide.with(activity).load(carBean.getThumbnailPicUrl())
                .transform(transformation)
                .into(holder.ivPic);
        // Removing pending messages before rescheduling avoids a second poll chain when the user
        // switches cars.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, TIME_GET);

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
    public void loadDataSuccess(WorkshopBean data) {

        // Null data shows the empty card and hides the progress panel.
        if (data == null) {
            holder.cvNofix.setVisibility(View.VISIBLE);
            holder.ivNofix.setVisibility(View.VISIBLE);
            holder.nvFixing.setVisibility(View.GONE);
            holder.ivFixbg.setVisibility(View.GONE);
            return;
        }
        // Status code 6 stops polling and shows a one-button dialog whose button closes the
        // activity; the method still goes on to fill the panel behind it.
        if (data.getOrderStatusCode().equals("6")) {
            handler.removeCallbacksAndMessages(null);

            CommomOnebuttonDialog dialog = new CommomOnebuttonDialog(activity, R.style.dialog, "\n该保养/维修已被经销商取消\n", "", new CommomOnebuttonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveButton("确定").show();
        }
        holder.cvNofix.setVisibility(View.GONE);
        holder.ivNofix.setVisibility(View.GONE);
        holder.nvFixing.setVisibility(View.VISIBLE);
        holder.ivFixbg.setVisibility(View.VISIBLE);

        holder.tvNameShop.setText("经销商：" + data.getOrderDealerName());
        holder.tvGuwen.setText("服务顾问：" + data.getOrderSaRealName());
        // Expects date and time separated by one space; a value without a space makes start[1]
        // throw and a null value throws on split, so both fields fall back to empty text.
        try {
            String start[] = data.getOrderCurrentStartTime().split(" ");
            holder.tvDateStart.setText(start[0]);
            holder.tvTimeStart.setText(start[1]);
        } catch (Exception e) {
            holder.tvDateStart.setText("");
            holder.tvTimeStart.setText("");
        }
        // Completion time gets the same split and the same empty fallback.
        try {
            String end[] = data.getOrderCompleteTime().split(" ");
            holder.tvDateEnd.setText(end[0]);
            holder.tvTimeEnd.setText(end[1]);
        } catch (Exception e) {
            holder.tvDateEnd.setText("");
            holder.tvTimeEnd.setText("");
        }
        list = data.getWorkShopNodes();
        adatper.setList(list);
        // The whole bean is kept on the adapter because the service-comment click reads its
        // valuation number later.
        adatper.setWorkshopBean(data);
        adatper.notifyDataSetChanged();

        // Only getIsFinish() == 1 shows the service comment entry.
        holder.mTvServiceComment.setVisibility(data.getIsFinish() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadDataError(String msg) {
        // holder exists only once the has-car stub is inflated; without it there is nothing to update.
        if (holder == null) {
            return;
        }
        holder.cvNofix.setVisibility(View.VISIBLE);
        holder.ivNofix.setVisibility(View.VISIBLE);
        holder.nvFixing.setVisibility(View.GONE);
        holder.ivFixbg.setVisibility(View.GONE);
    }
    /**
     * Cars from the last successful car-list query; the popup callback indexes into this field.
     */
    List<CarBean> list_car = new ArrayList<>();

    @Override
    public void userIdQueryResult(CarBean.CarBeanBig data) {
        // A null response, a null list or an empty list all count as having no car.
        if (data == null || data.getData() == null || data.getData().isEmpty()) {

            // Making a ViewStub visible inflates it, so lay contains the inflated views when the
            // holder binds against it.
            vsNocar.setVisibility(View.VISIBLE);
            vsHascar.setVisibility(View.GONE);
            if (viewHolderNocar == null) {
                viewHolderNocar = new ViewHolderNocar(lay);
            }
            return;
        }


        vsNocar.setVisibility(View.GONE);
        vsHascar.setVisibility(View.VISIBLE);


        // The holder and its RecyclerView setup are created once; later results reuse them.
        if (holder == null) {
            holder = new ViewHolder(lay);
        }

        list_car = data.getData();

        int position=0;


        // Picks the car whose VIN matches the intent's; the last match wins and no match leaves 0.
        // Example: vin B with cars A, B, C gives position 1.
        if (!TextUtils.isEmpty(vin)) {

            for (int i = 0; i < list_car.size(); i++) {
                if (list_car.get(i).getVin().equals(vin)) {
                    position=i;
                }
            }
        }

        getStateFromVin(list_car.get(position), false);
        // The switch control shows only when there are two or more cars to switch between.
        if(list_car.size()==1){
            holder.tvChange.setVisibility(View.GONE);
        }else {
            holder.tvChange.setVisibility(View.VISIBLE);
        }
        getWorkshopListChangePopView(list_car,position);
        // The click reads the adapter's bean at click time, so it uses whichever order loaded
        // last.
        holder.mTvServiceComment.setOnClickListener(view -> {
            Intent intent = new Intent(WorkshopActivity.this.getApplicationContext(), WebViewShowActivity.class);
            intent.putExtra("url", "https://app.example/#/h5service-evaluation?orderValuationNo=" +
                    adatper.getWorkshopBean().getOrderValuationNo() + "&Apptype=APP02");
            WorkshopActivity.this.startActivity(intent);
        });
    }

    /**
     * A failed car-list query shows the same no-car view as an empty result.
     */
    @Override
    public void userIdQueryResultFail(String msg) {
        vsNocar.setVisibility(View.VISIBLE);
        vsHascar.setVisibility(View.GONE);
        if (viewHolderNocar == null) {
            viewHolderNocar = new ViewHolderNocar(lay);
        }
    }

    @Override
    public void getOrderVinByUserIdSuccess(ArrayList<String> vinList) {
        // Fewer than two VINs gives no dialog; otherwise each VIN is appended with a trailing
        // space to build the dialog text.
        if(vinList.size()<2){
            return;
        }
        String vins="";
        for(String vin:vinList){
            vins+=vin+" ";
        }
        CommomOnebuttonDialog dialog = new CommomOnebuttonDialog(activity, R.style.dialog, "当前VIN:"+vins+"车辆正在进行保养，可以切换查看服务进度", "服务开始", new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("我知道了").show();
    }

    /**
     * A click on lay_nocar opens the bind-car screen.
     */
    class ViewHolderNocar {
        @OnClick(R.id.lay_nocar)
        public void layNocar() {
            AnimationUtil.openActivity(activity, BindCarActivity.class);
        }

        ViewHolderNocar(View v) {
            ButterKnife.bind(this, v);
        }
    }


    ViewHolderNocar viewHolderNocar;

    /**
     * The constructor binds all fields before using rvFixing and attaches adatper, so initView
     * must have created the adapter before the first car-list result.
     */
    public class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFixing.setLayoutManager(layoutManager);
            rvFixing.setAdapter(adatper);
        }

        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_vin)
        TextView tvVin;
        @BindView(R.id.tv_change)
        TextView tvChange;
        @BindView(R.id.cv_nofix)
        CardView cvNofix;
        @BindView(R.id.iv_nofix)
        ImageView ivNofix;
        @BindView(R.id.iv_fix_bg)
        ImageView ivFixbg;

        @BindView(R.id.nv_fixing)
        NestedScrollView nvFixing;

        @BindView(R.id.tv_name_shop)
        TextView tvNameShop;
        @BindView(R.id.tv_guwen)
        TextView tvGuwen;
        @BindView(R.id.tv_date_start)
        TextView tvDateStart;
        @BindView(R.id.tv_time_start)
        TextView tvTimeStart;
        @BindView(R.id.tv_date_end)
        TextView tvDateEnd;
        @BindView(R.id.tv_time_end)
        TextView tvTimeEnd;
        @BindView(R.id.rv_fixing)
        RecyclerView rvFixing;

        @BindView(R.id.tv_service_comment)
        TextView mTvServiceComment;

        @OnClick(R.id.tv_change)
        public void tvChange() {
            // The popup is null until a car list has arrived, so an earlier click does nothing.
            if (workshopListChangePopView != null) {
                workshopListChangePopView.showPopupWindow(tvChange);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the poll so no queued message calls the presenter after destruction, and
        // unregisters from EventBus to match onCreate.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
