/*
 * Draws a vertical timeline of service detail entries. Each row has a title, a dot marker whose
 * drawable differs for the first row, a connector line hidden on the last row, body text, a date
 * with minute precision, and an optional underlined link. The link opens EquetiCardActivity with
 * the item's URL as the "url" extra. After layout, the connector line's height is set to the
 * height of the content block, so the line spans the whole entry.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.ui.activity.EquetiCardActivity;
import com.capgemini.app.util.DateUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.ViewUtil;

import java.util.List;

public class FollowServiceAdapter extends BaseAdapter<FollowServiceAdapter.ViewHolder> {
    private List<RsaRightsBean.OrderRightsDetailListBean> mDataList;
    Context context;

    public FollowServiceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setmDataList(List<RsaRightsBean.OrderRightsDetailListBean> mDataList) {
        this.mDataList = mDataList;
    }

    public void notifyDataSetChanged(List<RsaRightsBean.OrderRightsDetailListBean> mDataList) {
        this.mDataList = mDataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_service_equity, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is passed on because the marker drawable and the line visibility depend on
        // where the row sits in the list.
        holder.setData(mDataList.get(position),position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_context, tv_date, tv_zxing, tv_line;
        View view;
        LinearLayout ll_context;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_zxing = itemView.findViewById(R.id.tv_zxing);
            view = itemView.findViewById(R.id.view_shap);
            tv_line= itemView.findViewById(R.id.tv_line);
            ll_context = itemView.findViewById(R.id.ll_context);
            tv_context = itemView.findViewById(R.id.tv_context);
            tv_date = itemView.findViewById(R.id.tv_date);
        }


        public void setData(RsaRightsBean.OrderRightsDetailListBean item, int position) {
            tv_title.setText(item.getRightsTitle());
            // Only the first entry gets the highlighted dot drawable. Every other row gets the
            // alternate one.
            if(position==0){
                view.setBackgroundResource(R.drawable.shap_equity_service_oval);
            }else {
                view.setBackgroundResource(R.drawable.shap_equity_service_oval_false);
            }

            // Compares against the current list size. In a list of 3, position 2 hides its line
            // and positions 0 and 1 show it.
            if (position == mDataList.size() - 1) {
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
            ll_context.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ViewUtil.setViewHei(tv_line,v.getHeight());
                    ll_context.removeOnLayoutChangeListener(this); // 这里用完以后记得移除掉此监听器
                }
            });
            String text = "";
            // For status 2 the text is every detail string, each followed by a newline: details
            // "A" and "B" give "A\nB\n". Any other status uses rightsContent, or stays empty when
            // that is empty.
            if (item.getRightsStatus() == 2) {
                if (item.getRightsInfo() != null && item.getRightsInfo().getRightsDetailList() != null &&
                        item.getRightsInfo().getRightsDetailList().size()>0 ) {
                    for (int i = 0; i < item.getRightsInfo().getRightsDetailList().size(); i++) {
                        text = text + item.getRightsInfo().getRightsDetailList().get(i).getRightsDetail() + "\n";
                    }
                }
            } else {
                if (!TextUtils.isEmpty(item.getRightsContent())) {
                    text = item.getRightsContent();
                }
            }
            tv_context.setText(text);
            // The pattern gives output such as year-month-day followed by hour:minute.
            tv_date.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", item.getOperationTime()));
            // The link appears only when invoiceTitleUrl is non-empty. The click handler captures
            // the item from this bind.
            if (!TextUtils.isEmpty(item.getInvoiceTitleUrl())) {
                tv_zxing.setVisibility(View.VISIBLE);
                tv_zxing.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv_zxing.getPaint().setAntiAlias(true);
                tv_zxing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EquetiCardActivity.class);
                        intent.putExtra("url", item.getInvoiceTitleUrl());
                        context.startActivity(intent);
                    }
                });
            } else {
                tv_zxing.setVisibility(View.GONE);
            }

        }
    }

}
