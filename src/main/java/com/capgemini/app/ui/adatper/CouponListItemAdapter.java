/*
 * Renders a list of coupons that can be bought or claimed, one row per coupon, using the
 * item_coupon_item layout. The caller supplies the list in one of two ways:
 * notifyDataSetChanged(List) replaces it and refreshes, while setmDataList only replaces it.
 * getItemCount treats a null list as empty. Every bind runs ViewHolder.setData, which rewrites the
 * row for one coupon: the button and sold-out badge, the validity text, the sold/total counter,
 * both prices and the cover image. CouponUserListItemAdapter uses the same layout but shows its
 * ll_card_type section instead of ll_yi_card.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.DMSCouponBean;
import com.capgemini.app.util.DateUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class CouponListItemAdapter extends BaseAdapter<CouponListItemAdapter.ViewHolder> {
    private List<DMSCouponBean> mDataList;

    Context context;
    /**
     * Shown as the title of every row, whatever coupon the row holds.
     */
    String name;

    public CouponListItemAdapter(Context context, String name) {
        super(context);
        this.context = context;
        this.name = name;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear at the next
     * bind.
     */
    public void notifyDataSetChanged(List<DMSCouponBean> datas) {
        mDataList = datas;
        super.notifyDataSetChanged();
    }

    /**
     * Unlike notifyDataSetChanged(List), this swaps the list without a refresh, so rows change
     * only when the caller triggers one.
     */
    public void setmDataList(List<DMSCouponBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * Looks up the row's views once per inflated row. It is non-static so setData can read the
     * adapter's name and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name;
        TextView tv_card_name;
        TextView tv_card_count_price;
        TextView tv_card_price;
        TextView tv_but;
        TextView tv_card_data;
        TextView tv_card_num;
        TextView tv_card_count;
        ImageView iv_card_flag;
        ImageView iv_img;
        LinearLayout ll_price;
        LinearLayout ll_card_type;
        LinearLayout ll_yi_card;
        TextView tv_is_card;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_card_name = itemView.findViewById(R.id.tv_card_name);
            tv_card_count_price = itemView.findViewById(R.id.tv_card_count_price);
            tv_card_price = itemView.findViewById(R.id.tv_card_price);
            tv_but = itemView.findViewById(R.id.tv_but);
            tv_card_data = itemView.findViewById(R.id.tv_card_data);
            tv_card_num = itemView.findViewById(R.id.tv_card_num);
            tv_card_count = itemView.findViewById(R.id.tv_card_count);
            iv_card_flag = itemView.findViewById(R.id.iv_card_flag);
            iv_img = itemView.findViewById(R.id.iv_img);
            ll_price = itemView.findViewById(R.id.ll_price);
            ll_card_type = itemView.findViewById(R.id.ll_card_type);
            ll_yi_card = itemView.findViewById(R.id.ll_yi_card);
            tv_is_card = itemView.findViewById(R.id.tv_is_card);
        }

        /**
         * Rows are recycled, so the section toggles, the button text and the button background are
         * set here on each bind.
         */
        public void setData(DMSCouponBean bean) {
            ll_card_type.setVisibility(View.GONE);
            ll_yi_card.setVisibility(View.VISIBLE);
            tv_title_name.setText(name);
            tv_card_name.setText(bean.getTitle());
            tv_but.setVisibility(View.VISIBLE);
            // A sold-out coupon gets the grey btn_esc button and a badge image, chosen by whether
            // the coupon is bought or free.
            if (bean.getSoldStatus() == 3) {//3已售完
                if (bean.getIsPurchase() == 1) {//是否是抢券 0否1是
                    tv_but.setText("已抢完");
                    tv_is_card.setText("已抢券");
                    Glide.with(context).load(R.mipmap.img_lr_bought_none).into(iv_card_flag);
                } else {
                    tv_but.setText("已领完");
                    tv_is_card.setText("已领券");
                    Glide.with(context).load(R.mipmap.img_lr_get_none).into(iv_card_flag);
                }
                iv_card_flag.setVisibility(View.VISIBLE);
                tv_but.setBackgroundResource(R.color.btn_esc);
            } else {
                iv_card_flag.setVisibility(View.GONE);
                if (bean.getIsPurchase() == 1) {
                    ll_price.setVisibility(View.VISIBLE);
                    tv_but.setText("去抢券");
                    tv_is_card.setText("已抢券");
                } else {
                    ll_price.setVisibility(View.GONE);
                    tv_but.setText("去领取");
                    tv_is_card.setText("已领券");
                }
                tv_but.setBackgroundResource(R.drawable.button_main_bg);
            }
            //有效期类型 1固定有效期 2灵活有效期
            //有效期时间和显示
            if (bean.getExpirationTypeId().equals("1")) {//固定
                // Fixed validity formats both timestamps with the pattern yyyy-MM-dd and joins
                // them. Any type other than "1" or "2" leaves the text unchanged.
                String begin = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getBeginTime());
                String end = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getEndTime());
                tv_card_data.setText("有效期：" + begin + " 至 " + end);
            } else if (bean.getExpirationTypeId().equals("2")) {//灵活
                // Flexible validity shows a day count; for example, validDays 30 produces "…后30
                // 天内有效".
                tv_card_data.setText("有效期：" + "领取（购买）后" + bean.getValidDays() + " 天内有效 ");
            }
            //-1不限张数
            if (bean.getRemainingQty() == -1) {
                // An unlimited remaining count shows 9999 as the sold figure.
                tv_card_num.setText("9999");
            } else {
                // The sold count is capacity minus remaining. For example, capacity 100 and
                // remaining 30 give 70, which reads with the next field as "70/100".
                tv_card_num.setText((bean.getCapacity() - bean.getRemainingQty()) + "");//已购数量
            }
            if (bean.getCapacity() == -1) {
                // Unlimited capacity (-1) is shown as "/9999".
                tv_card_count.setText("/9999");
            } else {
                tv_card_count.setText("/" + bean.getCapacity());//总库存数量
            }
            tv_card_price.setText("¥" + DateUtil.doubleTrans(bean.getPurchaseAmount()));//售价
            tv_card_count_price.setText("代 ¥ " + DateUtil.doubleTrans(bean.getAmount()));//代金券面额
            //类型 1- 图片
            Glide.with(context).clear(iv_img);
            // The clear above drops any image left from the recycled row, so a coupon without a
            // type-1 image shows none. If several entries have type 1, each load targets the same
            // view and Glide keeps only the latest request, so the last one wins.
            if (bean.getCouponImages() != null && bean.getCouponImages().size() > 0) {
                for (DMSCouponBean.CouponImagesBean coupon : bean.getCouponImages()) {
                    if (coupon.getImageTypeId() == 1) {
                        Glide.with(context).load(coupon.getImageUrl()).into(iv_img);
                    }
                }
            }
        }
    }
}
