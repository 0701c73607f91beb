/*
 * Lists dealers with name, address, distance and a row of service tags, with at most one row
 * selected. lastClickPosition starts at -1, so no row is checked at first. singleChoose stores a
 * position and redraws, so only that row's collection CheckBox is ticked. The adapter sets no
 * click handling of its own, so a caller must call singleChoose to change the selection.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.MapListBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.MapUtils;

import java.util.List;

public class UsedCarMakeAdapter extends BaseAdapter<UsedCarMakeAdapter.ViewHolder> {
    private List<MapListBean.DataBean> mDataList;
    Context context;
    private int lastClickPosition = -1;
    public UsedCarMakeAdapter(Context context) {
        super(context);
        this.context=context;
    }

    public void setList(List<MapListBean.DataBean> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_used_car_make,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // The check state is set on every bind, even when it is false, because a recycled holder
        // keeps the tick of the row it last showed.
        if (position == lastClickPosition) {
            holder.collection.setChecked(true);
        } else {
            holder.collection.setChecked(false);
        }
    }

    /**
     * 单选
     * @param position 选中的位置
     */
    public void singleChoose(int position) {
        this.lastClickPosition = position;
        // A full redraw unticks the row chosen before. A position outside the list ticks nothing.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView address;
        TextView distance;
        LinearLayout characteristic;
        LinearLayout addressItem;
        CheckBox collection;
        //子item
        LinearLayout mLlChar;
        LinearLayout root;
        LayoutInflater mInflater;

        public ViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.company);
            address=itemView.findViewById(R.id.address);
            distance=itemView.findViewById(R.id.distance);
            characteristic=itemView.findViewById(R.id.characteristic);
            addressItem=itemView.findViewById(R.id.rl_address_item);
            collection=itemView.findViewById(R.id.collection);
            mLlChar=itemView.findViewById(R.id.ll_char);
            root=itemView.findViewById(R.id.ll_root);

            // The inflater comes from the adapter context and is reused for every service tag row
            // of this holder.
            mInflater = LayoutInflater.from(context);
        }

        public void setData(MapListBean.DataBean item) {
            name.setText(item.getDealerName());
            address.setText(item.getDealerDetailAddress());
            // MapUtils.m2Km formats the distance value, and "km" is appended.
            distance.setText(MapUtils.m2Km(item.getDistance())+"km");

            // A recycled holder still carries the tags of the dealer it showed before, so they are
            // removed before the new ones are added.
            if (mLlChar.getChildCount() > 0) {
                mLlChar.removeAllViews();
            }
            // Each service in the dealer's list adds one used_car_child_item view, in list order.
            if (item.getDealerServiceApiVoList().size() > 0) {
                for (MapListBean.DataBean.DealerServiceApiVoListBean bean : item.getDealerServiceApiVoList()) {
                    //动态添加子item
                    mLlChar.addView(setItemView(bean.getServiceName()));
                }
            }
        }

        private View setItemView(String itemName) {
            // The view is inflated with no parent, so the XML root's layout_ attributes are not
            // applied. mLlChar gives it default layout params when addView adds it.
            View view = mInflater.inflate(R.layout.used_car_child_item, null);
            TextView textView = view.findViewById(R.id.tv_child_item);
            textView.setText(itemName);

            return view;
        }
    }
}
