/*
 * Renders the booking history list with two row layouts chosen by item type: 256 for pick-up or
 * delivery service records and 258 for maintenance bookings. convert fills each row from the bean
 * that matches its type. It sets the visibility of the cancel and details buttons from status
 * codes through isShowCancelBtn and isShowSureBtn, and getStatusText turns a status code into its
 * label. Taps on those two buttons are registered as child clicks for whoever owns the adapter.
 */
package cn.com.obnoro.service_booking;

import android.text.TextUtils;

import com.capgemini.app.bean.ServiceHistoryListBean;
import com.capgemini.app.bean.ServiceHistoryRecordBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellatra.lrapp.R;

import java.util.List;

import javax.inject.Inject;

/**
 * @description:    预约保养 历史预约
 */

public class ServiceBookingHistoryAdapter extends BaseMultiItemQuickAdapter<ServiceBookingHistoryEntity, BaseViewHolder> {

    @Inject
    public ServiceBookingHistoryAdapter(List<ServiceBookingHistoryEntity> data) {
        super(data);
        // Each entity must report 256 or 258 as its item type to get one of these layouts.
        addItemType(256, R.layout.item_pickup_service_history);
        addItemType(258,R.layout.item_service_history);
    }


    @Override
    protected void convert(BaseViewHolder helper, ServiceBookingHistoryEntity item) {
        switch (helper.getItemViewType()){

            case 258:
                ServiceHistoryListBean.DataBean dataBean = item.getDataBean();
                // The date and the first five characters of the time are written if either field
                // is non-empty; "2024-01-02" and "09:30:00" give "2024-01-02 09:30".
                if (!TextUtils.isEmpty(dataBean.getBookingDate()) || !TextUtils.isEmpty(dataBean.getBookingTime())) {
                    helper.setText(R.id.tv_book_time, dataBean.getBookingDate() + " " + dataBean.getBookingTime().substring(0, 5));
                }
                if (!TextUtils.isEmpty(dataBean.getServiceBookingStatusName())) {
                    helper.setText(R.id.tv_book_type, dataBean.getServiceBookingStatusName());//预约状态
                }
                if (!TextUtils.isEmpty(dataBean.getBookingTypeName())) {
                    helper.setText(R.id.tv_car_type, dataBean.getBookingTypeName());
                }
                if (!TextUtils.isEmpty(dataBean.getServiceBookingDealerName())) {
                    helper.setText(R.id.tv_4s_name, dataBean.getServiceBookingDealerName());
                }
                if (!TextUtils.isEmpty(dataBean.getCarSeries())) {
                    helper.setText(R.id.tv_car_name, dataBean.getCarSeries());
                }
                if (!TextUtils.isEmpty(dataBean.getServiceBookingLicense())) {
                    helper.setText(R.id.tv_car_num, dataBean.getServiceBookingLicense());
                }
                if (!TextUtils.isEmpty(dataBean.getCreateTime())) {
                    helper.setText(R.id.tv_create_time, dataBean.getCreateTime());
                }
                // For door-to-door bookings the buttons follow takeTosendStatus; setVisible(false)
                // only hides a view, so both are collapsed when neither should show.
                if (dataBean.isTakeVehicle()){
                    helper.setText(R.id.tv_is_door,"是").setVisible(R.id.tv_show_order,isShowSureBtn(dataBean.getTakeTosendStatus()))
                            .setVisible(R.id.tv_cancel,isShowCancelBtn(dataBean.getTakeTosendStatus()));
                    // Status "2" or "3" fails both checks, so both buttons are removed from the
                    // layout.
                    if (!isShowSureBtn(dataBean.getTakeTosendStatus())&&!isShowCancelBtn(dataBean.getTakeTosendStatus())){
                        helper.setGone(R.id.tv_show_order,false).setGone(R.id.tv_cancel,false);
                    }

                }else {
                    helper.setText(R.id.tv_is_door,"否");
                    // Without door service only status BOOKING02 offers cancel, and the details
                    // button stays hidden but keeps its space.
                    if (TextUtils.equals(dataBean.getServiceBookingStatus(), "BOOKING02")) {
                        helper.setVisible(R.id.tv_show_order, false).setVisible(R.id.tv_cancel, true);
                    } else {
                        helper.setGone(R.id.tv_show_order, false).setGone(R.id.tv_cancel, false);
                    }
                }
                helper.addOnClickListener(R.id.tv_cancel).addOnClickListener(R.id.tv_show_order);
                break;
            case 256:
                ServiceHistoryRecordBean recordsDTO = item.getRecordsDTO();
                String takeTosendStatus = recordsDTO.getTakeTosendStatus();
                // Bottom bar and details show unless the status is 2 or 3, and cancel shows only
                // for 0, 1, 4 or 5; a takeTosendType of 1 selects the pick-up title and any other
                // value selects delivery.
                helper.addOnClickListener(R.id.tv_cancel).addOnClickListener(R.id.tv_show_order)           //查看详情
                        .setVisible(R.id.tv_cancel,isShowCancelBtn(takeTosendStatus))    //取消按钮是否显示
                        .setGone(R.id.ll_bottom,isShowSureBtn(takeTosendStatus))
                        .setGone(R.id.tv_show_order,isShowSureBtn(takeTosendStatus))
                        .setText(R.id.tv_title,recordsDTO.getTakeTosendType()==1?"取车服务":"送车服务")
                        .setText(R.id.tv_status,getStatusText(takeTosendStatus))           //预约状态
                        .setText(R.id.tv_time,recordsDTO.getGoDateTime())
                        .setText(R.id.tv_start_address,recordsDTO.getStartPoiName())            //起点名称
                        .setText(R.id.tv_end_address,recordsDTO.getEndPoiName());             //终点名称
                break;
        }

    }

    /**
     * 状态 取消按钮是否显示
     * @param takeTosendStatus
     */
    private boolean isShowCancelBtn(String takeTosendStatus) {

        // Codes 0, 1, 4 and 5 allow cancelling; every other code, including unknown ones, returns
        // false.
        switch (takeTosendStatus) {
            case "0":   //"待接单":
            case "1":   //"待接单"
            case "4":   //"已接单":
            case "5":   //"已到达":
                return true;

            case "6":   //"开始服务":
            case "7":   //"结束服务":
            case "8":   //"提交计费":
            case "2":   //"已取消":
            case "3":   //"已超时":
            default:
                return false;

        }

    }

    /**
     * 状态 确认按钮是否显示
     * @param takeTosendStatus
     */
    private boolean isShowSureBtn(String takeTosendStatus) {
        // Only codes "2" and "3" hide the button; "7" or an unknown code returns true.
        return !(takeTosendStatus.equals("2") || takeTosendStatus.equals("3"));
    }


    /**
     * 状态 (0：待接单,1:待接单,2：已取消,3：已超时,4：已接单,5：已到达,6：开始服务,7：结束服务,8：提交计费（完成））
     * @param takeTosendStatus
     */
    private String getStatusText(String takeTosendStatus) {
        // Codes 0 and 1 share one label, and unknown codes give an empty string.
        switch (takeTosendStatus) {
            case "0":
            case "1":
                return "待接单";
            case "2":
                return "已取消";
            case "3":
                return "已超时";
            case "4":
                return "已接单";
            case "5":
                return "已到达";
            case "6":
                return "开始服务";
            case "7":
                return "结束服务";
            case "8":
                return "提交计费 (完成)";
            default:
                return "";
        }

    }
}
