/*
 * Fills a RecyclerView with payment records, one item_my_pay row each, using one of two layouts. A
 * row uses the coupon layout when its order type is "2", and otherwise a default layout whose
 * colors, amount label and visible rows depend on the status code. Data arrives through setList,
 * and the row count is zero until then. Each bind stores the row position in the holder, and the
 * click listeners set up once in the holder's constructor read that position to reach the current
 * record. Those listeners open the detail screen, open the payment-type screen for a result, or
 * request call permission before showing a call dialog.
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

import com.capgemini.app.bean.PayBean;
import com.capgemini.app.ui.activity.MyPayDetailActivity;
import com.capgemini.app.ui.activity.MyPayTypeSelectActivity;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;

import java.util.List;

public class MyPayAdapter extends BaseAdapter<MyPayAdapter.ViewHolder> {

    /**
     * Rows are read from this reference exactly as setList stores it, and it stays null until
     * setList is called.
     */
    private List<PayBean> list;
    /**
     * Kept as an Activity rather than a plain Context because startActivityForResult and the
     * permission helper are called on it.
     */
    Activity context;

    public MyPayAdapter(Activity context) {
        super(context);
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never dereferences the list before
        // setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only so the row gets correct layout params. attachToRoot is false
        // because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_pay, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is saved into the holder on every bind. The click listeners were created
        // once per holder, so this keeps them pointing at the record now shown rather than at an
        // older one.
        final PayBean bean = list.get(position);
        holder.setPosition(position);
        holder.tvState.setText(bean.getStatementStatus());
        holder.tv_in_time.setText(bean.getPaymentTitle());
        // The null check guards the equals call. Any order type other than "2", including null,
        // falls through to the default layout.
        if (bean.getOrderType() != null && bean.getOrderType().equals("2")) {
            holder.lay_coupon.setVisibility(View.VISIBLE);
            holder.lay_def.setVisibility(View.GONE);
            holder.iv_pic.setImageResource(R.mipmap.icon_pay_coupon);
            holder.tv_name_coupon.setText(bean.getDealerName());
            holder.tv_no_coupon.setText(bean.getTradeId());
            holder.tv_payTime_coupon.setText(bean.getPayTime());
            holder.tv_refundTime_coupon.setText(bean.getRefundTime());
            holder.tv_amount_coupon.setText(bean.getAmountPayable());
            // In the coupon layout, status 5 switches to the main_bg2 color, shows the refund-time
            // row and hides the amount row and its divider.
            if (bean.getStatusCode() == 5) {
                holder.tvState.setTextColor(context.getResources().getColor(R.color.main_bg2));
                holder.lay_refundTime_coupon.setVisibility(View.VISIBLE);
                holder.v_amount_coupon.setVisibility(View.GONE);
                holder.lay_amount_coupon.setVisibility(View.GONE);


            } else {
                // Every other status resets the color and visibilities explicitly, because a
                // recycled holder may still carry the status 5 settings.
                holder.tvState.setTextColor(context.getResources().getColor(R.color.main_bg));
                holder.lay_refundTime_coupon.setVisibility(View.GONE);
                holder.v_amount_coupon.setVisibility(View.VISIBLE);
                holder.lay_amount_coupon.setVisibility(View.VISIBLE);
            }


        } else {
            holder.lay_coupon.setVisibility(View.GONE);
            holder.lay_def.setVisibility(View.VISIBLE);
            holder.iv_pic.setImageResource(R.mipmap.pay_time);
            // Only codes 1 through 7 have a case. For any other code, the label, colors, tip and
            // row visibilities keep whatever an earlier bind left on this holder.
            switch (bean.getStatusCode()) {
                // Codes 1 and 7 are the only cases that show the pay button, alongside the
                // creation and payment time rows.
                case 1:
                case 7:
                    holder.tvAmountTxt.setText("应付金额");
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tvAmount.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tv_amount_icon.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tv_tip.setVisibility(View.GONE);
                    holder.tv_tip.setText("");
                    holder.iv_pay_details.setVisibility(View.VISIBLE);
                    holder.iv_pay_pay.setVisibility(View.VISIBLE);
                    holder.lay_createTime.setVisibility(View.VISIBLE);
                    holder.lay_payTime.setVisibility(View.VISIBLE);
                    holder.lay_payBackTime.setVisibility(View.GONE);
                    holder.lay_cannelTime.setVisibility(View.GONE);
                    break;
                // Codes 2, 3 and 6 match codes 1 and 7 except that the pay button is hidden.
                case 2:
                case 3:
                case 6:
                    holder.tvAmountTxt.setText("应付金额");
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tvAmount.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tv_amount_icon.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tv_tip.setVisibility(View.GONE);
                    holder.tv_tip.setText("");
                    holder.iv_pay_details.setVisibility(View.VISIBLE);
                    holder.iv_pay_pay.setVisibility(View.GONE);
                    holder.lay_createTime.setVisibility(View.VISIBLE);
                    holder.lay_payTime.setVisibility(View.VISIBLE);
                    holder.lay_payBackTime.setVisibility(View.GONE);
                    holder.lay_cannelTime.setVisibility(View.GONE);
                    break;
                // Code 4 matches codes 2, 3 and 6 but also shows the cancel-time row.
                case 4:
                    holder.tvAmountTxt.setText("应付金额");
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tvAmount.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tv_amount_icon.setTextColor(context.getResources().getColor(R.color.main_bg));
                    holder.tv_tip.setVisibility(View.GONE);
                    holder.tv_tip.setText("");
                    holder.iv_pay_details.setVisibility(View.VISIBLE);
                    holder.iv_pay_pay.setVisibility(View.GONE);
                    holder.lay_createTime.setVisibility(View.VISIBLE);
                    holder.lay_payTime.setVisibility(View.VISIBLE);
                    holder.lay_payBackTime.setVisibility(View.GONE);
                    holder.lay_cannelTime.setVisibility(View.VISIBLE);
                    break;
                // Code 5 switches the state, amount and currency texts to main_bg2 and shows the
                // refund tip. It swaps the creation and payment rows for the refund-success-time
                // row.
                case 5:
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.main_bg2));
                    holder.tvAmount.setTextColor(context.getResources().getColor(R.color.main_bg2));
                    holder.tv_amount_icon.setTextColor(context.getResources().getColor(R.color.main_bg2));
                    holder.tvAmountTxt.setText("退款金额");
                    holder.tv_tip.setVisibility(View.VISIBLE);
                    holder.tv_tip.setText(bean.getRefundTip());
                    holder.iv_pay_details.setVisibility(View.VISIBLE);
                    holder.iv_pay_pay.setVisibility(View.GONE);
                    holder.lay_createTime.setVisibility(View.GONE);
                    holder.lay_payTime.setVisibility(View.GONE);
                    holder.lay_payBackTime.setVisibility(View.VISIBLE);
                    holder.lay_cannelTime.setVisibility(View.GONE);
                    break;
            }
            // Coupon rows are cleared before being rebuilt below. Without this, a recycled holder
            // would pile the new coupons on top of the previous row's.
            holder.lay_quan.removeAllViews();
            holder.tvCreateTime.setText(bean.getLaunchTime());
            // Appending an empty string makes the argument a String, so setText shows the value as
            // text. This holds even if the getter returns a number, which would otherwise select
            // the overload that takes a resource id.
            holder.tvAmount.setText(bean.getAmountPayable() + "");
            PayBean.PaymentDetailBean paymentDetail = bean.getPaymentDetail();
            // The detail fields, refund time and coupon area are written only when a detail object
            // exists, and a null detail leaves them untouched.
            if (paymentDetail != null) {
                holder.tvName.setText(paymentDetail.getDealerName());
                holder.tv_payBackTime.setText(paymentDetail.getRefundSuccessTime());
                holder.tvNo.setText(paymentDetail.getStatementNo());
                holder.tvDearlName.setText(paymentDetail.getSaName());
                holder.tvPhone.setText(paymentDetail.getSaPhone());
                holder.tvCarNo.setText(paymentDetail.getCarNo());
                holder.tvCarType.setText(paymentDetail.getCarModel());
                // Same string conversion as the amount, so the mileage value is shown as text
                // whatever its type.
                holder.tvLino.setText(paymentDetail.getTotalMiles() + "");
                holder.tvVin.setText(paymentDetail.getVin());
                holder.tvPayTime.setText(paymentDetail.getPayTime());
                holder.tv_cannelTime.setText(paymentDetail.getCancelTime());
                List<PayBean.PaymentDetailBean.CouponInfosBean> couponInfos = paymentDetail.getCouponInfos();
                // The coupon area appears only when the list holds at least one entry. A null or
                // empty list hides it.
                if (couponInfos != null && !couponInfos.isEmpty()) {
                    holder.lay_quan_bg.setVisibility(View.VISIBLE);
                    for (int i = 0; i < couponInfos.size(); i++) {
                        // One small view is inflated per coupon with no parent, and it takes
                        // default layout params when added to lay_quan. For example, three coupons
                        // add three rows in list order.
                        View quan = View.inflate(context, R.layout.item_my_pay_quan, null);
                        TextView tv_quan = quan.findViewById(R.id.tv_quan);
                        tv_quan.setText(couponInfos.get(i).getCouponName());
                        holder.lay_quan.addView(quan);
                    }
                } else {
                    holder.lay_quan_bg.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Non-static so its click listeners can read the adapter's list and context directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView iv_pic;

        @BindView(R.id.tv_in_time)
        TextView tv_in_time;

        @BindView(R.id.tv_state)
        TextView tvState;




        //优惠券----------------------------------
        @BindView(R.id.lay_coupon)
        LinearLayout lay_coupon;
        @BindView(R.id.tv_name_coupon)
        TextView tv_name_coupon;
        @BindView(R.id.tv_no_coupon)
        TextView tv_no_coupon;
        @BindView(R.id.tv_payTime_coupon)
        TextView tv_payTime_coupon;
        @BindView(R.id.lay_refundTime_coupon)
        LinearLayout lay_refundTime_coupon;
        @BindView(R.id.tv_refundTime_coupon)
        TextView tv_refundTime_coupon;
        @BindView(R.id.v_amount_coupon)
        View v_amount_coupon;
        @BindView(R.id.lay_amount_coupon)
        LinearLayout lay_amount_coupon;
        @BindView(R.id.tv_amount_coupon)
        TextView tv_amount_coupon;
        //默认-----------------------------------
        @BindView(R.id.lay_def)
        LinearLayout lay_def;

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
        @BindView(R.id.lay_createTime)
        LinearLayout lay_createTime;
        @BindView(R.id.tv_createTime)
        TextView tvCreateTime;
        @BindView(R.id.lay_payTime)
        LinearLayout lay_payTime;
        @BindView(R.id.tv_payTime)
        TextView tvPayTime;
        @BindView(R.id.lay_cannelTime)
        LinearLayout lay_cannelTime;
        @BindView(R.id.tv_cannelTime)
        TextView tv_cannelTime;
        @BindView(R.id.lay_payBackTime)
        LinearLayout lay_payBackTime;
        @BindView(R.id.tv_payBackTime)
        TextView tv_payBackTime;
        @BindView(R.id.lay_quan_bg)
        LinearLayout lay_quan_bg;
        @BindView(R.id.lay_quan)
        LinearLayout lay_quan;
        @BindView(R.id.tv_amount_txt)
        TextView tvAmountTxt;
        @BindView(R.id.tv_amount_icon)
        TextView tv_amount_icon;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_tip)
        TextView tv_tip;

        @BindView(R.id.iv_pay_coupon)
        ImageView iv_pay_coupon;
        @BindView(R.id.iv_pay_details)
        ImageView iv_pay_details;
        @BindView(R.id.iv_pay_pay)
        ImageView iv_pay_pay;

        /**
         * Overwritten by setPosition on every bind, so clicks resolve against the row last bound
         * to this holder.
         */
        int position = 0;

        /**
         * Listeners are attached once when the holder is created. Each one reads the list at click
         * time through the stored position instead of capturing a record.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The coupon button gets a listener whose body is empty.
            iv_pay_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            iv_pay_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayBean bean = list.get(position);
                    String tradeId = bean.getTradeId();
                    PayBean.PaymentDetailBean paymentDetail = bean.getPaymentDetail();
                    // Stays an empty string when the record has no detail, so the detail screen
                    // always receives both extras.
                    String statementNo = "";
                    if (paymentDetail != null) {
                        statementNo = paymentDetail.getStatementNo();
                    }
                    context.startActivity(new Intent(context, MyPayDetailActivity.class)
                            .putExtra("tradeId", tradeId).putExtra("statementNo", statementNo));
                }
            });
            iv_pay_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole PayBean travels as an Intent extra, so it must be Serializable or
                    // Parcelable. The result comes back to the hosting activity with request code
                    // 1.
                    context.startActivityForResult(new Intent(context, MyPayTypeSelectActivity.class)
                            .putExtra("payBean", list.get(position)), 1);
                }
            });


            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a detail object there is no phone number to call, so the click is
                    // ignored.
                    PayBean.PaymentDetailBean paymentDetail = list.get(position).getPaymentDetail();
                    if (paymentDetail == null) {
                        return;
                    }
                    String saPhone = paymentDetail.getSaPhone();
                    startPermissionCall(saPhone);
                }
            });
        }

        /**
         * Called from onBindViewHolder before any view is filled.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }


    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must trigger
     * a refresh for new data to appear.
     */
    public void setList(List<PayBean> list) {
        this.list = list;
    }

    /**
     * 申请电话权限后拨打电话
     */
    private void startPermissionCall(String phone) {
        // Passes the call permissions together with the rationale title and text to the helper.
        // The dialog is shown only from the grant callback.
        PermissionUtils.getPermission(context, Config.callPermissions,
                context.getString(R.string.phone_permission_content),
                context.getString(R.string.phone_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                // Runs only after permission is granted, with the phone number read at click time.
                PhoneUtils.showCallPhoneDialog(context, phone);
            }
        });
    }
}
