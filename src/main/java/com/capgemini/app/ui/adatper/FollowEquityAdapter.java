/*
 * Shows a list of rights items, one row each, with a title, an icon, an optional context block, a
 * checkbox state and a nested list of detail rows built with FollowEquityContextAdapter. The list
 * is swapped in through setmDataList or notifyDataSetChanged(list), and each row is filled from
 * its position. Three views in every row use the adapter itself as their shared click listener. On
 * a click it reads the row position from the view's tag, written during binding, and passes the
 * view and position to the registered OnItemClickListener.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.RsaRightsBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class FollowEquityAdapter extends BaseAdapter<FollowEquityAdapter.ViewHolder> implements View.OnClickListener{
    private List<RsaRightsBean.OrderRightsBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private String type;
    private int lastClickPosition = -1;
    private int contextPosition = -1;
    Context context;
    public FollowEquityAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setmDataList(List<RsaRightsBean.OrderRightsBean> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Replaces the list and refreshes every row. setmDataList only stores the list, so callers who
     * use it must trigger the refresh themselves.
     */
    public void notifyDataSetChanged(List<RsaRightsBean.OrderRightsBean> mDataList) {
        this.mDataList = mDataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_follow_equity, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(mDataList.get(position));
        // The tags hold the adapter position as an Integer so onClick can find the tapped row.
        // They are rewritten on every bind because holders are recycled across positions.
        holder.tv_context.setTag(position);
        holder.tv_button.setTag(position);
        holder.rl_root.setTag(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_context, tv_button;
        ImageView iv_img;
        SwipeRecyclerView recycler_view;
        CheckBox collection;
        FollowEquityContextAdapter mAdapter;
        RelativeLayout rl_context, rl_root;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_context = itemView.findViewById(R.id.tv_context);
            rl_context = itemView.findViewById(R.id.rl_context);
            rl_root = itemView.findViewById(R.id.rl_root);
            tv_button = itemView.findViewById(R.id.tv_button);
            iv_img = itemView.findViewById(R.id.iv_img);
            recycler_view = itemView.findViewById(R.id.recycler_view);
            collection = itemView.findViewById(R.id.collection);
            // The listeners are set once per holder, not per bind, and one adapter instance serves
            // every row.
            tv_context.setOnClickListener(FollowEquityAdapter.this);
            tv_button.setOnClickListener(FollowEquityAdapter.this);
            rl_root.setOnClickListener(FollowEquityAdapter.this);
        }


        /**
         * Every field is set in both branches, so a recycled holder never keeps values from the
         * item it showed before.
         */
        public void setData(RsaRightsBean.OrderRightsBean item) {
            if (!TextUtils.isEmpty(item.getRightsName())) {
                tv_title.setText(item.getRightsName());
            } else {
                tv_title.setText("");
            }

            if (!TextUtils.isEmpty(item.getRightsIcon())) {
                Glide.with(context).load(item.getRightsIcon()).into(iv_img);
            } else {
                // Clearing the Glide target drops any image still loaded or loading for an earlier
                // item in this recycled view.
                Glide.with(context).clear(iv_img);
            }

            if (item.isText()) {
                rl_context.setVisibility(View.VISIBLE);
            } else {
                rl_context.setVisibility(View.GONE);
            }
            if (item.isCheck()) {
                collection.setChecked(true);
            } else {
                collection.setChecked(false);
            }
            // setFlags replaces all paint flags with underline only, which is why anti-aliasing is
            // turned back on right after.
            tv_context.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv_context.getPaint().setAntiAlias(true);
            tv_button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv_button.getPaint().setAntiAlias(true);

            // A new nested adapter is created on each bind, but only when the item has detail
            // rows. With no details the nested list is emptied.
            if (item.getRightsDetailList() != null && item.getRightsDetailList().size() > 0) {
                mAdapter = new FollowEquityContextAdapter(context);
                mAdapter.setmDataList(item.getRightsDetailList());
                recycler_view.setLayoutManager(new LinearLayoutManager(context));
                recycler_view.setAdapter(mAdapter);
            } else {
                recycler_view.setAdapter(null);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position from the most recent bind of the row holding this view.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Gets the clicked view, so the receiver can tell context, button and row clicks apart, along
     * with the row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
