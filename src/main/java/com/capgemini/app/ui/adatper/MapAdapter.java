/*
 * Lists dealer stores, each with name, address, distance, a favourite checkbox and a row of tags.
 * The adapter itself is the click listener for each row's checkbox and address area.
 * onBindViewHolder stores the row position as those views' tag, and onClick reads it back and
 * forwards the clicked view and position to OnItemClickListener. setList swaps the data without
 * notifying the RecyclerView.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class MapAdapter extends BaseAdapter<MapAdapter.ViewHolder> implements View.OnClickListener{
    private List<MapListBean.DataBean> mDataList;
    public MapAdapter(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * Used for the tag inflater and the tag drawables.
     */
    Context context;
    public void setList(List<MapListBean.DataBean> dataList){
        this.mDataList=dataList;
    }


    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_maplist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // Tags are reset on every bind because holders are recycled; onClick relies on them
        // holding the current position.
        holder.collection.setTag(position);
        holder.addressItem.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only collection and addressItem use this listener, and both get an Integer tag in
        // onBindViewHolder before they can be clicked.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // The listener gets the clicked view, so it can tell a favourite click from an address
            // click by the view.
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        TextView name,address,distance;
        LinearLayout characteristic,addressItem,mLlChar;
        CheckBox collection;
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
            // Listeners are set once per holder; the position comes from the tag set at bind time,
            // not from this constructor.
            collection.setOnClickListener(MapAdapter.this);
            addressItem.setOnClickListener(MapAdapter.this);
            mInflater = LayoutInflater.from(context);
        }
        public void setData(MapListBean.DataBean item) {
            if(item!=null){
                name.setText(item.getDealerName());
                address.setText(item.getDealerDetailAddress());
                distance.setText(MapUtils.m2Km(item.getDistance()));
                // Checked unless the star value is exactly "2": "2" unchecks, while "1" or null
                // checks, because the literal comes first.
                collection.setChecked(!"2".equals(item.getIsDealerStar()));
                //门店标签
                if(mLlChar.getChildCount()>0){
                    mLlChar.removeAllViews();
                }
                // A custom signature wins and shows a single red tag. Otherwise one child view is
                // added per service name, and the service list must then be non-null.
                if(!TextUtils.isEmpty(item.getDealerCustomSignature())){
                    mLlChar.addView(setItemViewTag(item.getDealerCustomSignature()));
                }else
                    if(item.getDealerServiceApiVoList().size()>0){
                        for (MapListBean.DataBean.DealerServiceApiVoListBean bean : item.getDealerServiceApiVoList()) {
                            mLlChar.addView(setItemView(bean.getServiceName()));
                        }
                }
            }

        }

        private View setItemView(String itemName){
            // Inflating with a null parent ignores the root's layout attributes; addView then
            // gives the child the LinearLayout's default parameters.
            View view = mInflater.inflate(R.layout.child_item, null);
            TextView serviceName = (TextView) view.findViewById(R.id.tv_child_item);
            serviceName.setText(itemName);
            return view;
        }

        /**
         * Builds the red signature tag: red backgrounds on both parts and red text on the main
         * label.
         */
        private View setItemViewTag(String itemTag){
            View view = mInflater.inflate(R.layout.item_tag, null);
            TextView serviceTag = (TextView) view.findViewById(R.id.tv_tag);
            TextView serviceTagLeft = (TextView) view.findViewById(R.id.tv_tag_left);
            serviceTag.setBackground(context.getDrawable(R.drawable.tag_red_shape));
            serviceTagLeft.setBackground(context.getDrawable(R.drawable.tag_red_left_shape));
            serviceTag.setTextColor(Color.parseColor("#9E1B32"));
            serviceTag.setText(itemTag);
            return view;
        }
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * Gets the row position that was stored as the view's tag when the row was bound.
         */
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

}
