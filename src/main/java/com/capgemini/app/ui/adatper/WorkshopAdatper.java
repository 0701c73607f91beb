/*
 * Lists the nodes of a service-progress record, one row per node with its name and time. The node
 * list is set separately from the whole WorkshopBean and the vin, and only the node list drives
 * the rows. The bean is kept so callers can read it back through getWorkshopBean. setList stores
 * the reference only, so callers notify the adapter after changing it.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.WorkshopBean;

import java.util.List;

/**
 * 服务进度的节点列表
 */
public class WorkshopAdatper extends BaseAdapter<WorkshopAdatper.ViewHolder> {
    private List<WorkshopBean.WorkShopNodesBean> list;
    private WorkshopBean workshopBean;
    private String vin;

    public WorkshopAdatper(Context context) {
        super(context);
    }

    public void setList(List<WorkshopBean.WorkShopNodesBean> list) {
        this.list = list;
    }

    public WorkshopBean getWorkshopBean() {
        return workshopBean;
    }

    public void setWorkshopBean(WorkshopBean workshopBean) {
        this.workshopBean = workshopBean;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public int getItemCount() {
        // Before setList is called the list is null, which gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_workshop_node, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Name and time are shown as the bean holds them, with no formatting.
        WorkshopBean.WorkShopNodesBean bean = list.get(position);
        holder.tvName.setText(bean.getNodeName());
        holder.tvTime.setText(bean.getNodeTime());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
