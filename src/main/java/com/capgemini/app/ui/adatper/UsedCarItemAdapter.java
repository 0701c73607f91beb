/*
 * Shows used-car listings, one DataBean per row: a Glide-loaded image, model name, registration
 * date with mileage, original guide price, sale price and monthly payment. setList only swaps the
 * list reference, so the RecyclerView shows new data only after a notify call.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.UsedCarListBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class UsedCarItemAdapter extends BaseAdapter<UsedCarItemAdapter.ViewHolder>  {
    private List<UsedCarListBean.DataBean> mDataList;
    Context context;
    public UsedCarItemAdapter(Context context) {
        super(context);
        // context is kept so the holders can pass it to Glide when loading images.
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_used_car,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    public void setList(List<UsedCarListBean.DataBean> dataList) {
        this.mDataList = dataList;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv_car_name;//车型名
        TextView tv_car_time;//上牌时间/里程
        TextView tv_car_price;//指导价
        TextView tv_price;//销售价
        TextView tv_yuegong;//月供
        public ViewHolder(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv_car_img);
            tv_car_name=itemView.findViewById(R.id.tv_car_name);
            tv_car_time=itemView.findViewById(R.id.tv_car_time);
            tv_car_price=itemView.findViewById(R.id.tv_car_price);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_yuegong=itemView.findViewById(R.id.tv_yuegong);
        }

        public void setData(UsedCarListBean.DataBean item) {
            Glide.with(context).load(item.getHeadstockPic()).into(iv);//图
            // A null or empty car type is shown as an empty string.
            tv_car_name.setText(TextUtils.isEmpty(item.getCarType())?"":item.getCarType());//名字
            // Mileage is shown in units of ten thousand km, e.g. mileage 3.5 gives
            // "<date>/3.5万公里".
            tv_car_time.setText(item.getFirstDate()+"/"+item.getMileage()+"万公里");//时间/里程
            // The guide price gets the label text before it and the 万 unit after it, e.g. 20 gives
            // the label followed by "20万".
            tv_car_price.setText("原新车指导价（含购置税）"+item.getNewCarGuidePrice()+"万");//指导价
            tv_price.setText(item.getSalesPrice());//售价
            // The monthly payment is wrapped in parentheses with the 元 unit, e.g. 2000 gives
            // "(月供2000元)".
            tv_yuegong.setText("(月供"+item.getMonthlyAmount()+"元)");//月供
        }
    }
}
