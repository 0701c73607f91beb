/*
 * Binds ApplyBean items to rows that show an icon loaded by Glide, a title, and a content line
 * hidden when the content is empty. setmDataList only stores the list and does not notify, so the
 * caller must refresh the adapter after setting data. A null list gives zero rows.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.ApplyBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class GyhItemAdapter extends BaseAdapter<GyhItemAdapter.ViewHolder> {

    private List<ApplyBean> mDataList;
    /**
     * The Activity is kept so Glide loads can be tied to its lifecycle.
     */
    private Activity activity;


    public GyhItemAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setmDataList(List<ApplyBean> mDataList) {
        this.mDataList = mDataList;
    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before data is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_gyh_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvHead, tvContext;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvContext = itemView.findViewById(R.id.tv_context);

        }


        public void setData(ApplyBean item) {
            // Glide.with(activity) scopes the request to the Activity's lifecycle, and loading
            // into ivIcon replaces any load started for an earlier item in this recycled view.
            Glide.with(activity).load(item.getPicUrl()).into(ivIcon);
            tvHead.setText(item.getTitle());
            // Both branches set visibility, so a recycled row that hid its content shows it again
            // when the next item has some.
            if (TextUtils.isEmpty(item.getContent())) {
                tvContext.setVisibility(View.GONE);
            } else {
                tvContext.setVisibility(View.VISIBLE);
                tvContext.setText(item.getContent());
            }

        }

    }

}
