/*
 * Lists places in a RecyclerView, one row per entry with its name, address, distance and opening
 * time. Callers hand over a new list through the notifyDataSetChanged overload, which stores it
 * and redraws. onBindViewHolder passes the entry at each position to the holder's setData, which
 * fills the row's views.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.PoiBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.MapUtils;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter<PoiItemAdapter.ViewHolder> {
    /**
     * Null until the first notifyDataSetChanged(list) call; until then getItemCount reports zero
     * rows.
     */
    private List<PoiBean.AtsBean.PoilistBean> mDataList;
    public PoiItemAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the stored list and then runs the base redraw, so a new list and its redraw always
     * come together.
     */
    public void notifyDataSetChanged(List<PoiBean.AtsBean.PoilistBean> list) {
        mDataList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public PoiItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent as layout root but does not attach the row, because
        // RecyclerView attaches rows itself.
        return new PoiItemAdapter.ViewHolder(getInflater().inflate(
                R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(PoiItemAdapter.ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAdd;
        TextView tvRice;
        TextView tvType;
        TextView tvTime;
        /**
         * Found in the row, but this class attaches no listener to it.
         */
        RelativeLayout btNav;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_name);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvRice = (TextView) itemView.findViewById(R.id.tv_rice);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            btNav = (RelativeLayout) itemView.findViewById(R.id.rl_right_nav);
        }

        public void setData(PoiBean.AtsBean.PoilistBean bean) {
            tvTitle.setText(bean.getName());
            tvAdd.setText(bean.getAddress());
            // Distance arrives as text. Null or empty text shows no distance; other
            // non-numeric text makes parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(bean.getDistance())) {
                tvRice.setText("");
            } else {
                // The distance text is parsed to a double before MapUtils.m2Km formats it for
                // display.
                tvRice.setText(MapUtils.m2Km(Double.parseDouble(bean.getDistance())));
            }
            // The type column is always left blank.
            tvType.setText("");

            // With no opening time the view is hidden. The other branch sets it visible again
            // because a reused row may have been hidden by an earlier entry.
            if(TextUtils.isEmpty(bean.getOpentime())){
                tvTime.setVisibility(View.GONE);
            }else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(bean.getOpentime());
            }
        }
    }
}
