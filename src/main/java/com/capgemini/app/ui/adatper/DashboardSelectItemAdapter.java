/*
 * Shows a list of light colours, each row holding an image and the colour's name, taken from the
 * list passed to the constructor. Each bind resolves the image from the colour code through the
 * package's mipmap resources and loads it with Glide into the row.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.DashboardListBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class DashboardSelectItemAdapter extends BaseAdapter<DashboardSelectItemAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Kept by reference from the constructor; a null list shows no rows.
     */
    private List<DashboardListBean.LightColorListBean> mDataList;

    public DashboardSelectItemAdapter(Activity activity, List<DashboardListBean.LightColorListBean> datas) {
        super(activity);
        this.activity = activity;
        this.mDataList = datas;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_select_dashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv_img);
            text = itemView.findViewById(R.id.tv_text);
        }

        /**
         * Resource names are "big_" plus the colour code, so code "01" looks up mipmap big_01.
         * getIdentifier returns 0 when no resource has that name.
         */
        public void setData(DashboardListBean.LightColorListBean  item) {
            // 按颜色编码查找对应的 mipmap 资源
            Glide.with(activity)
                    .load(activity.getResources().getIdentifier("big_" + item.getColorCode(),
                            "mipmap", activity.getPackageName())).into(mIv);
            text.setText(item.getColorName());
        }
    }
}
