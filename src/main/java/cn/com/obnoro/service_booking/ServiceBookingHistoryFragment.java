/*
 * Shows one of two paged service histories, chosen by the flag passed to newInstance: booking
 * records or pick-up and delivery records. fetchServiceHistoryData requests one page of ten, and
 * its success handler appends rows to the list the adapter shows. Each row is wrapped in an entity
 * whose item type tells the two kinds apart. Pull-to-refresh restarts at page one, while load-more
 * advances pageIndex until the row count reaches total. Tapping a row's cancel or view button
 * first copies that row into curServiceHistoryRecordBean and orderId, which the cancel dialog and
 * cancelOrder read later. A successful cancel is posted on EventBus so each registered instance
 * refreshes.
 */
package cn.com.obnoro.service_booking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.bean.ServiceHistoryListBean;
import com.capgemini.app.bean.ServiceHistoryRecordBean;
import com.capgemini.app.bean.ServicePickUpBean;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CancelOrderDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceBookingHistoryFragment extends Fragment {


    /**
     * Argument key under which newInstance stores the flag. The two values below are the only ones
     * that isBookingService and the success switch recognize.
     */
    public static final String SERVICE_FLAG = "SERVICE_FLAG";
    public static final String SERVICE_FLAG_BOOKING = "searchServiceBookingsHistory";
    public static final String SERVICE_FLAG_PICK_UP = "searchServicePickUpHistory";

    private View view;
    private RecyclerView rv_booking_history;
    private SmartRefreshLayout srl_service_history;
    /**
     * Backing rows for the adapter. The same list object is handed to the adapter, so adds and
     * clears here change what it shows once it is notified.
     */
    private List<ServiceBookingHistoryEntity> list;
    private ServiceBookingHistoryAdapter adapter;
    private CancelOrderDialog cancelOrderDialog;
    /**
     * Set by the item click handler from the tapped row and read by showCancelDialog's caller and
     * by cancelOrder, so a cancel acts on the row whose button was tapped last.
     */
    private ServiceHistoryRecordBean curServiceHistoryRecordBean;
    private long orderId;

    private String flag;
    /**
     * Page number sent as currPage, starting at 1. A successful response for page 1 makes the
     * success handler clear the list first.
     */
    private int pageIndex = 1;
    /**
     * The pick-up branch of requestSuccess sets this from the server; the booking branch derives it
     * from the page size. The load-more check compares the loaded row count against it.
     */
    private int total = 0;

    /**
     * Stores the flag in the fragment arguments so onCreate can read it back, also after the
     * fragment is recreated.
     */
    public static ServiceBookingHistoryFragment newInstance(String param) {
        ServiceBookingHistoryFragment fragment = new ServiceBookingHistoryFragment();
        Bundle args = new Bundle();
        args.putString(SERVICE_FLAG, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(SERVICE_FLAG)) {
                flag = getArguments().getString(SERVICE_FLAG);
            }
        }
        // Registered here and unregistered in onDestroy, so onOrderCancel receives posts for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    private boolean isBookingService() {
        return TextUtils.equals(flag, SERVICE_FLAG_BOOKING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_service_booking_history, container, false);
        initView();
        // initView runs first because the request callbacks use the adapter, list and refresh
        // layout it creates.
        initData();
        return view;
    }

    private void initView() {
        rv_booking_history = view.findViewById(R.id.rv_booking_history);
        srl_service_history = view.findViewById(R.id.srl_service_history);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList();

        adapter = new ServiceBookingHistoryAdapter(list);
        rv_booking_history.setAdapter(adapter);

        srl_service_history.setRefreshHeader(new ClassicsHeader(requireContext()));
        srl_service_history.setEnableRefresh(true);
        // Pull-to-refresh resets to page 1, so the next successful response replaces the rows
        // instead of appending to them.
        srl_service_history.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            pageIndex = 1;
            fetchServiceHistoryData();
        });


        adapter.setOnLoadMoreListener(() -> {
            // Worked case for bookings: a full first page of 10 gives total 11, so 10 < 11 loads
            // page 2. If that page brings 4 rows, total becomes 14, and the next check, 14 >= 14,
            // ends loading.
            if (list.size() >= total) {
                adapter.loadMoreEnd();
                return;
            }
            pageIndex++;
            fetchServiceHistoryData();
        }, rv_booking_history);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // The switch picks the row's shape by the item type given when the row was added: 258
            // wraps a booking DataBean and 256 wraps a pick-up record bean.
            ServiceBookingHistoryEntity serviceBookingHistoryEntity = list.get(position);
            switch (serviceBookingHistoryEntity.getItemType()) {
                case 258:// 预约
                    ServiceHistoryListBean.DataBean dataBean = serviceBookingHistoryEntity.getDataBean();
                    orderId = dataBean.getId();
                    // Booking rows hold a DataBean. Its fields are copied into a record bean so
                    // both row types share one shape. The booked date and time are the go date.
                    curServiceHistoryRecordBean = new ServiceHistoryRecordBean();
                    curServiceHistoryRecordBean.setTakeTosendNo(dataBean.getTakeTosendNo());
                    curServiceHistoryRecordBean.setTakeTosendType(dataBean.getTakeTosendType());
                    curServiceHistoryRecordBean.setTakeTosendStatus(dataBean.getTakeTosendStatus());
                    curServiceHistoryRecordBean.setStartLat(dataBean.getStartLat());
                    curServiceHistoryRecordBean.setStartLng(dataBean.getStartLng());
                    curServiceHistoryRecordBean.setStartPoiName(dataBean.getStartPoiName());
                    curServiceHistoryRecordBean.setStartPoiAddress(dataBean.getStartPoiAddress());

                    curServiceHistoryRecordBean.setEndLat(dataBean.getEndLat());
                    curServiceHistoryRecordBean.setEndLng(dataBean.getEndLng());
                    curServiceHistoryRecordBean.setEndPoiName(dataBean.getEndPoiName());
                    curServiceHistoryRecordBean.setEndPoiAddress(dataBean.getEndPoiAddress());

                    // Keeps only the first five characters of the booking time, so a time of
                    // 09:30:00 becomes 09:30, placed after the date and a space.
                    curServiceHistoryRecordBean.setGoDateTime(dataBean.getBookingDate() + " " + dataBean.getBookingTime().substring(0, 5));
                    curServiceHistoryRecordBean.setBookingType(dataBean.getBookingType());
                    curServiceHistoryRecordBean.setId(dataBean.getId());
                    curServiceHistoryRecordBean.setServiceBookingDealerName(dataBean.getServiceBookingDealerName());
                    curServiceHistoryRecordBean.setServiceBookingVin(dataBean.getServiceBookingVin());
                    break;
                case 256:// 服务
                    orderId = serviceBookingHistoryEntity.getRecordsDTO().getId();
                    // Pick-up rows already hold a record bean, so it is used directly rather than
                    // copied.
                    curServiceHistoryRecordBean = serviceBookingHistoryEntity.getRecordsDTO();
                    break;
                default:

                    break;
            }

            // Cancel shows dialog type 3 when the record has no start address, and otherwise the
            // record's take-to-send type. The view button opens the progress screen with the
            // record.
            if (id == R.id.tv_cancel) {
                if (TextUtils.isEmpty(curServiceHistoryRecordBean.getStartPoiAddress())) {
                    showCancelDialog(3);
                } else {
                    showCancelDialog(curServiceHistoryRecordBean.getTakeTosendType());
                }
            } else if (id == R.id.tv_show_order) {
                PickupProgressActivity.start(requireContext(), curServiceHistoryRecordBean);
            }

        });
    }

    private void initData() {
        fetchServiceHistoryData();
    }

    /**
     * The dialog is built once and reused. Its listener passes the chosen reason to cancelOrder,
     * which reads orderId and curServiceHistoryRecordBean as set by the last item click.
     */
    public void showCancelDialog(int type) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(requireContext());
            cancelOrderDialog.setListener(ServiceBookingHistoryFragment.this::cancelOrder);
        }
        cancelOrderDialog.show(type);
    }

    private void fetchServiceHistoryData() {
        RequestBean bean = new RequestBean();
        bean.addParams("userId", AppUtils.getUserId());
        bean.addParams("appType", "APP02");
        bean.addParams("pageSize", 10);// 一页数据 10 条
        bean.addParams("currPage", pageIndex);
        CommonModelImpl commonModel = new CommonModelImpl();
        // Both observables are built each time with the same parameters, but only the one matching
        // flag is passed on.
        Observable<ResponseData<ServiceHistoryListBean>> searchServiceBookingsHistory = RetrofitManager.getService().searchServiceBookingsHistory(JLRApplication.getToken(), bean.getParam());
        Observable<ResponseData<ServicePickUpBean>> searchServicePickUpHistory = RetrofitManager.getService().searchServicePickUpHistory(JLRApplication.getToken(), bean.getParam());
        // flag is also passed as the request tag, and the success switch below uses the two flag
        // constants as its cases.
        commonModel.getDataFromHttp(isBookingService() ? searchServiceBookingsHistory : searchServicePickUpHistory, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void requestSuccess(ResponseData data, String tag) {
                srl_service_history.finishRefresh();
                // On page 1 the old rows are dropped before the new ones are added, so a refresh
                // replaces the list.
                if (pageIndex == 1) {
                    list.clear();
                    adapter.setNewData(list);
                }
                switch (tag) {
                    case SERVICE_FLAG_PICK_UP:
                        ServicePickUpBean servicePickUpBean = (ServicePickUpBean) data.getObj();
                        // Pick-up responses carry the server's total directly.
                        total = servicePickUpBean.getTotal();
                        List<ServiceHistoryRecordBean> records = servicePickUpBean.getRecords();
                        for (int i = 0; i < records.size(); i++) {
                            list.add(new ServiceBookingHistoryEntity(256, records.get(i)));
                        }
                        adapter.loadMoreComplete();

                        adapter.notifyDataSetChanged();
                        break;
                    case SERVICE_FLAG_BOOKING:
                        ServiceHistoryListBean entity = (ServiceHistoryListBean) data.getObj();
                        List<ServiceHistoryListBean.DataBean> data1 = entity.getData();
                        for (ServiceHistoryListBean.DataBean datum : data1) {
                            list.add(new ServiceBookingHistoryEntity(258, datum));
                        }
                        // This response has no total: while pages come back full, one row more is
                        // expected, so the next page is asked for.
                        total = data1.size() < 10 ? list.size() : list.size() + 1;
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                        break;

                }
            }

            @Override
            public void requestError(Throwable e, String tag) {
                // The refresh indicator is stopped here. The rows already shown stay.
                srl_service_history.finishRefresh();
                // A failed load-more rolls pageIndex back so the next attempt asks for the same
                // page. A failed page-1 load leaves pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void requestComplete() {

            }
        }, flag, true);
    }

    /**
     * Sends the cancel for orderId together with the reason type and text picked in the dialog and
     * the user's real name.
     */
    public void cancelOrder(int reasonType, String reasonStr) {
        RequestBean bean = new RequestBean();
        bean.addParams("userId", AppUtils.getUserId());
        bean.addParams("appType", "APP02");
        bean.addParams("id", orderId);
        bean.addParams("reasonType", reasonType);
        bean.addParams("reason", reasonStr);
        bean.addParams("name", AppUtils.getRealName());

        CommonModelImpl commonModel = new CommonModelImpl();
        commonModel.getDataFromHttp(RetrofitManager.getService().cancelOrder(JLRApplication.getToken(), bean.getParam()), new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void requestSuccess(ResponseData data, String tag) {
                // Posting the response reaches onOrderCancel in each registered instance of this
                // fragment, so other live history tabs refresh as well.
                EventBus.getDefault().post(data);
                // 保养维修走这里
                if (TextUtils.isEmpty(curServiceHistoryRecordBean.getStartPoiName())) {
                    BookingResultActivity.openActivity(requireActivity(),
                            curServiceHistoryRecordBean.getServiceBookingDealerName(),
                            curServiceHistoryRecordBean.getEndPoiAddress(), "",
                            orderId, curServiceHistoryRecordBean.getGoDateTime(),
                            "", getBookingNameByType(curServiceHistoryRecordBean.getBookingType()), "cancel");
                } else {
                    // For take-to-send type 1, the end point is shown as the place and the start
                    // point as the other location. Any other type swaps them and uses the other
                    // label.
                    boolean isSend = curServiceHistoryRecordBean.getTakeTosendType() == 1;
                    BookingResultActivity.openActivity(requireActivity(),
                            isSend ? curServiceHistoryRecordBean.getEndPoiName() : curServiceHistoryRecordBean.getStartPoiName(),
                            isSend ? curServiceHistoryRecordBean.getEndPoiAddress() : curServiceHistoryRecordBean.getStartPoiAddress(),
                            isSend ? "取车" : "送车",
                            orderId, curServiceHistoryRecordBean.getGoDateTime(), isSend ? curServiceHistoryRecordBean.getStartPoiName() : curServiceHistoryRecordBean.getEndPoiName(),
                            getBookingNameByType(curServiceHistoryRecordBean.getBookingType()), "cancel");
                }
                // Refreshes this list. onOrderCancel, reached by the post above, asks this
                // fragment for a refresh too.
                srl_service_history.autoRefresh();
            }

            @Override
            public void requestError(Throwable e, String tag) {

            }

            @Override
            public void requestComplete() {

            }
        }, "cancelOrder", true);
    }

    /**
     * Maps a server booking-type code to its display label. Null and any code not listed give an
     * empty string.
     */
    public static String getBookingNameByType(String serverBookingName) {
        if (serverBookingName == null) {
            return "";
        }
        switch (serverBookingName) {
            case "99120001":
                return "保养";

            case "99120003":
                return "厂家活动";

            case "99120004":
                return "原厂附件";

            case "99120005":
                return "经销商活动";

            case "99120002":
                return "维修";

            case "99120006":
                return "原厂附件1";

            case "99120007":
                return "续保";
        }
        return "";
    }

    /**
     * Runs on the main thread for any posted ResponseData, not only cancel results, and triggers a
     * refresh that reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancel(ResponseData event) {
        srl_service_history.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
