/*
 * Lists point records, one row per PointBean.DataBean, showing a signed score, the update time and
 * the point type. setmDataList swaps the list without notifying the RecyclerView. Each bind passes
 * the item to its holder's setData. A detail of "普通评论" is shown as "评论文章活动".
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.PointBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class IntegralListAdapter extends BaseAdapter<IntegralListAdapter.ViewHolder> {
    Activity activity;
    public IntegralListAdapter(Activity activity) {
        super(activity);
        this.activity=activity;
    }

    private List<PointBean.DataBean> mDataList;

    public void setmDataList(List<PointBean.DataBean> mDataList) {
    this.mDataList=mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.intergrallist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }
    class ViewHolder extends RecyclerView.ViewHolder  {
        TextView tvNum,mTvTime,mTvName;
        public ViewHolder(View itemView) {
            super(itemView);
            tvNum=itemView.findViewById(R.id.intergral_num);
            mTvTime=itemView.findViewById(R.id.intergral_time);
            mTvName=itemView.findViewById(R.id.intergral_name);
        }
        public void setData(PointBean.DataBean item) {
            // Only positive scores get a plus sign: 5 shows "+5", while 0 and -3 show "0" and "-3"
            // unchanged.
            if(item.getPointScore()>0){
                tvNum.setText("+"+item.getPointScore());
            }else{
                tvNum.setText(""+item.getPointScore());
            }
            mTvTime.setText(item.getUpdateTime());
            // Putting the literal first means a null detail falls through to the else branch
            // instead of throwing.
            if("普通评论".equals(item.getPointTypeDetail())){
                mTvName.setText("评论文章活动");
            }else {
                mTvName.setText(item.getPointTypeDetail());
            }

        }
    }
}
