/*
 * Draws a timeline of equity service entries. It works like the service timeline adapter but uses
 * SDAdaptiveTextView for the body text. Each row shows a title, a dot marker that differs for the
 * first row, a connector line hidden on the last row, a date with minute precision, and an
 * optional link that opens EquetiCardActivity with the item's URL. The body text is applied in a
 * posted Runnable, after which the connector line's height is synced to the content block, both
 * immediately and again on its next layout.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.RsaEquityBean;
import com.capgemini.app.ui.activity.EquetiCardActivity;
import com.capgemini.app.util.DateUtil;
import com.capgemini.app.widget.SDAdaptiveTextView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.ViewUtil;

import java.util.List;

public class FollowServiceOrderAdapter extends BaseAdapter<FollowServiceOrderAdapter.ViewHolder> {
    private List<RsaEquityBean.OrderRightsDetailListBean> mDataList;
    Context context;

    public FollowServiceOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setmDataList(List<RsaEquityBean.OrderRightsDetailListBean> mDataList) {
        this.mDataList = mDataList;
    }

    public void notifyDataSetChanged(List<RsaEquityBean.OrderRightsDetailListBean> mDataList) {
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
        // The position decides the marker drawable and whether the connector line is shown.
        holder.setData(mDataList.get(position), position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date, tv_zxing, tv_line;
        View view;
        LinearLayout ll_context;
        SDAdaptiveTextView tv_context;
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


        public void setData(RsaEquityBean.OrderRightsDetailListBean item, int position) {
            tv_title.setText(item.getRightsTitle());
            // Only the first entry gets the highlighted dot drawable.
            if(position==0){
                view.setBackgroundResource(R.drawable.shap_equity_service_oval);
            }else {
                view.setBackgroundResource(R.drawable.shap_equity_service_oval_false);
            }

            // With 4 entries, only position 3 hides the line that would lead to a next entry.
            if (position == mDataList.size() - 1) {
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }

            String text = "";
            // For status 2 the detail strings are joined, each ending in a newline: "A" and "B"
            // give "A\nB\n". Otherwise rightsContent is used when non-empty, and the text stays ""
            // when it is not.
            if (item.getRightsStatus() == 2) {
                if (item.getRightsInfo() != null && item.getRightsInfo().getRightsDetailList() != null &&
                        item.getRightsInfo().getRightsDetailList().size()>0 ) {
                    for (int i = 0; i < item.getRightsInfo().getRightsDetailList().size(); i++) {
                        text = text + item.getRightsInfo()
                                .getRightsDetailList().get(i).getRightsDetail() + "\n";
                    }
                }
            } else {
                if (!TextUtils.isEmpty(item.getRightsContent())) {
                    text = item.getRightsContent();
                    Log.e("eee","text=="+text);
                }
            }
            // The copy is needed because text is reassigned above and so cannot be captured
            // directly by the anonymous Runnable.
            String finalText = text;
            // Posting queues the work on the view's message queue, so it runs after this bind
            // returns. There it sets the adaptive text, copies ll_context's current height to the
            // line at once, and adds a one-shot listener that corrects the line after the next
            // layout, since the new text can change the height.
            tv_context.post(new Runnable() {
                @Override
                public void run() {
                    // 设置自适应的文本
                    tv_context.setAdaptiveText(finalText);
                    ViewUtil.setViewHei(tv_line,ll_context.getHeight());
                    ll_context.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            ViewUtil.setViewHei(tv_line,v.getHeight());
                            ll_context.removeOnLayoutChangeListener(this); // 这里用完以后记得移除掉此监听器
                        }
                    });
                }
            });
            // With empty text, a second one-shot listener is registered right away at bind time
            // rather than in the posted Runnable, so the line is sized on the first layout pass
            // too.
            if (TextUtils.isEmpty(text)) {
                ll_context.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewUtil.setViewHei(tv_line,v.getHeight());
                        ll_context.removeOnLayoutChangeListener(this); // 这里用完以后记得移除掉此监听器
                    }
                });

            }
            // The pattern yields year-month-day and hour:minute.
            tv_date.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", item.getOperationTime()));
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
                // Clearing the handler keeps a recycled row from opening the URL of an item it
                // showed earlier.
                tv_zxing.setOnClickListener(null);
            }

        }
    }

}
