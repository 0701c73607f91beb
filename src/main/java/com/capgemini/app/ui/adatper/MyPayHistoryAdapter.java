/*
 * Shows a list of payment records as RecyclerView rows and sends taps on a row to other screens.
 * setList stores the records. onBindViewHolder copies one record's fields into the row's text
 * views, shows or hides the evaluation button and rebuilds the coupon rows. Each holder keeps the
 * position it was last bound to; its click listeners are created once per holder and look up the
 * record at that position in the adapter's current list when tapped. A tap on the phone number
 * goes through a runtime permission request before a call dialog appears.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capgemini.app.bean.PayHistoryBean;
import com.capgemini.app.ui.activity.MyPayDetailActivity;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;

import java.util.List;

public class MyPayHistoryAdapter extends BaseAdapter<MyPayHistoryAdapter.ViewHolder> {

    /**
     * Activity used to inflate coupon rows, start screens and request the call permission.
     */
    Activity context;
    private List<PayHistoryBean> list;

    public MyPayHistoryAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the view draws no rows instead of failing.
        return this.list == null ? 0 : this.list.size();
    }


    @Override
    public MyPayHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_pay_history, parent, false);

        ViewHolder viewHoder = new ViewHolder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final MyPayHistoryAdapter.ViewHolder holder, int position) {
        // The record may be null; in that case none of the row's views are updated below.
        final PayHistoryBean temp = list.get(position);
        // Holders are reused for different rows, and the listeners attached in the constructor
        // only read this stored position. It must be refreshed on every bind so a tap opens the
        // record now shown.
        holder.setPosition(position);

        if (temp != null) {
            holder.tv_in_time.setText(temp.getTitle());
            holder.tv_is_app_pay.setText(temp.getIsOnlinePay());
            // Appending an empty string turns the value into text before it reaches setText.
            holder.tvAmount.setText(temp.getAmountPayable() + "");
            holder.tvName.setText(temp.getDealerName());
            holder.tvNo.setText(temp.getStatementNo());
            holder.tvDearlName.setText(temp.getSaName());
            holder.tvPhone.setText(temp.getSaPhone());
            holder.tvCarNo.setText(temp.getCarNo());
            holder.tvCarType.setText(temp.getCarModel());
            holder.tvLino.setText(temp.getTotalMiles() + "");
            holder.tvVin.setText(temp.getVin());
            // The evaluation button shows only when getIsFinish returns 1. Any other value hides
            // it and removes it from the layout.
            holder.bt_commont.setVisibility(temp.getIsFinish() == 1?View.VISIBLE:View.GONE);
            /**
             * 服务券
             */
            holder.lay_quan.removeAllViews();
            // The container is emptied first because a reused holder still carries the coupon rows
            // of its last record. For example, a holder that showed 3 coupons and is rebound to a
            // record with 1 coupon ends with 1 row, not 4.
            List<PayHistoryBean.CouponInfoListBean> couponInfoList =temp.getCouponInfoList();
            // A null or empty coupon list hides the whole coupon block. Otherwise the block is
            // shown with one inflated row per coupon, in list order.
            if(couponInfoList == null||couponInfoList.isEmpty()){
                holder.lay_quan_bg.setVisibility(View.GONE);
            }else {
                holder.lay_quan_bg.setVisibility(View.VISIBLE);

                for (int i = 0; i < couponInfoList.size(); i++) {
                    // A fresh row view for each coupon, filled only with the coupon's name.
                    View view = View.inflate(context,R.layout.item_my_pay_quan,null);
                    TextView tv_quan = view.findViewById(R.id.tv_quan);
                    tv_quan.setText(couponInfoList.get(i).getCouponName());
                    holder.lay_quan.addView(view);
                }
            }

        }

    }

    /**
     * Only swaps the stored reference and starts no redraw, so the rows on screen change only
     * after a notify call.
     */
    public void setList(List<PayHistoryBean> list) {
        this.list = list;
    }

    /**
     * Inner class, so its listeners can reach the adapter's list and activity. ButterKnife fills
     * the annotated fields in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_in_time)
        TextView tv_in_time;
        @BindView(R.id.tv_is_app_pay)
        TextView tv_is_app_pay;

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_no)
        TextView tvNo;

        @BindView(R.id.tv_dearlName)
        TextView tvDearlName;
        @BindView(R.id.tv_shouji)
        TextView tvPhone;
        @BindView(R.id.tv_carNo)
        TextView tvCarNo;
        @BindView(R.id.tv_carType)
        TextView tvCarType;
        @BindView(R.id.tv_lino)
        TextView tvLino;
        @BindView(R.id.tv_vin)
        TextView tvVin;

        @BindView(R.id.lay_quan_bg)
        LinearLayout lay_quan_bg;
        @BindView(R.id.lay_quan)
        LinearLayout lay_quan;

        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.iv_pay_details)
        ImageView iv_pay_details;
        @BindView(R.id.bt_commont)
        TextView bt_commont;
        /**
         * Position of the record last bound to this holder, set by setPosition. It stays 0 until
         * the first bind.
         */
        int position = 0;

        public void setPosition(int position) {
            this.position = position;
        }
         public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener setup below, because the view fields are null
            // until this call.
            ButterKnife.bind(this, itemView);
            iv_pay_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is looked up at tap time, so it comes from whatever list setList
                    // last stored.
                    PayHistoryBean temp = list.get(position);
                    String tradeId = temp.getTradeId();
                    String statementNo = temp.getStatementNo();

                    // Detail screen gets the record's tradeId, statementNo and estimateNo as extras.
                    context.startActivity(new Intent(context, MyPayDetailActivity.class).putExtra("tradeId",tradeId).putExtra("statementNo",statementNo).putExtra("estimateNo",temp.getEstimateNo()));
                }
            });
            bt_commont.setOnClickListener(view1 -> {
                        PayHistoryBean temp = list.get(position);
                        // Opens the web screen with a "url" extra whose query carries the record's
                        // estimate number and an app-type value.
                        Intent intent = new Intent(context, WebViewShowActivity.class);
                        intent.putExtra("url", "https://app.dealer-service.example/#/h5service-evaluation?orderValuationNo="+temp.getEstimateNo()+"&Apptype=APP02");
                        context.startActivity(intent);
                    });
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the same record field that onBindViewHolder shows in tvPhone.
                    startPermissionCall(list.get(position).getSaPhone());

                }
            });
        }
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void startPermissionCall(String phone) {
        // Requests the permissions in Config.callPermissions and passes the explanation content
        // and title strings for the prompt. The call dialog for the given number opens only from
        // onGrant.
        PermissionUtils.getPermission(context, Config.callPermissions,
                context.getString(R.string.phone_permission_content),
                context.getString(R.string.phone_permission_title),
                new PermissionUtils.OnGrantListener() {

                    @Override
                    public void onGrant() {
                        PhoneUtils.showCallPhoneDialog(context, phone);
                    }
                });
    }
}
