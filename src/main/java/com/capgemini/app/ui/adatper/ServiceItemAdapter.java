/*
 * Shows survey questions as rows, each with the question title and a star bar. The list is fixed
 * by the constructor because there is no setter. Each row's holder writes the title and sets the
 * star bar's maximum to the number of results the question holds.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.personalCenter.personCodeEntity.MyCommentCode;
import com.bellatra.lrapp.widgets.StarBarView;

import java.util.List;

public class ServiceItemAdapter extends BaseAdapter<ServiceItemAdapter.ViewHolder> {
    private List<MyCommentCode.ObjBean.SubjectQuestionsBean> mDataList;

    /**
     * The given list is kept as passed; a null list shows no rows.
     */
    public ServiceItemAdapter(Context context, List<MyCommentCode.ObjBean.SubjectQuestionsBean> list) {
        super(context);
        mDataList = list;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public ServiceItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ServiceItemAdapter.ViewHolder(getInflater().inflate(
                R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceItemAdapter.ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        StarBarView sbv_starbar;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            sbv_starbar = (StarBarView) itemView.findViewById(R.id.sbv_starbar);
        }

        public void setData(MyCommentCode.ObjBean.SubjectQuestionsBean bean) {
            content.setText(bean.getQueTitle());
            // One star per entry in getQuestionResult, so five results give a five-star bar. A
            // null result list throws NullPointerException here.
            sbv_starbar.setStarMaxNumber(bean.getQuestionResult().size());
        }
    }
}
