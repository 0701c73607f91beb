/*
 * Wraps one row of a service history list for a multi-type adapter. The item type picks the row's
 * layout. Which constructor ran decides the payload: one sets recordsDTO and the other sets
 * dataBean, and the payload not set stays null.
 */
package cn.com.obnoro.service_booking;

import com.capgemini.app.bean.ServiceHistoryListBean;
import com.capgemini.app.bean.ServiceHistoryRecordBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ServiceBookingHistoryEntity implements MultiItemEntity {

    /**
     * Returned by getItemType. The adapter compares it with its registered view types, so it must
     * match one of them.
     */
    private int itemType;
    private ServiceHistoryRecordBean recordsDTO;
    private ServiceHistoryListBean.DataBean dataBean;

    public ServiceBookingHistoryEntity(int itemType, ServiceHistoryRecordBean recordsDTO) {
        this.itemType = itemType;
        this.recordsDTO = recordsDTO;
    }

    public ServiceBookingHistoryEntity(int itemType, ServiceHistoryListBean.DataBean dataBean) {
        this.itemType = itemType;
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ServiceHistoryRecordBean getRecordsDTO() {
        return recordsDTO;
    }

    public ServiceHistoryListBean.DataBean getDataBean() {
        return dataBean;
    }
}
