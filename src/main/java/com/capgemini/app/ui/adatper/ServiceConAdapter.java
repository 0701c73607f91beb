/*
 * Shows saved service contacts as rows with a name, a mobile number and a round avatar. The
 * notifyDataSetChanged overload stores the list and redraws, and each row's holder fills its views
 * from one entry.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CollectListBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServiceConAdapter extends BaseAdapter<ServiceConAdapter.ViewHolder> {
    /**
     * Kept for Glide image loading in the holder.
     */
    Context context;
    private List<CollectListBean> mDataList;

    public ServiceConAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Swaps in the new list and redraws in one call.
     */
    public void notifyDataSetChanged(List<CollectListBean> list) {
        mDataList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(getInflater().inflate(
                R.layout.item_menu_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * Inner rather than static so that setData can reach the adapter's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CircleImageView ivHead;
        TextView tvTel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_name);
            ivHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tvTel = (TextView) itemView.findViewById(R.id.tv_tel);
        }

        public void setData(CollectListBean bean) {
            tvTitle.setText(bean.getDealerSaName());
            tvTel.setText(bean.getDealerSaMobileNo());
            // Glide loads the avatar URL in the background into the circular image view, with the
            // request tied to the stored context.
            Glide.with(context).load(bean.getDealerSaAvatarUrl()).into(ivHead);
        }
    }
}
