/*
 * Fills a RecyclerView list of marketing cards from a list of MarketBean items. Each card shows a
 * background image loaded with Glide, a title, a description and a button. The list is supplied
 * through setmDataList and read by getItemCount and onBindViewHolder; the adapter does not notify
 * the view itself when the list changes. Each button's click is routed by the item's activity code
 * to a map screen, a web view, the product center, a user activity screen or an external app. Some
 * routes check login state or location services before navigating.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.MarketBean;
import com.capgemini.app.ui.activity.MapActivity;
import com.capgemini.app.ui.activity.MyActivityActivity;
import com.capgemini.app.ui.activity.NewWebViewActivity;
import com.capgemini.app.ui.activity.ProductCenterActivity;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MarketAdapter extends BaseAdapter<MarketAdapter.ViewHolder> {

    /**
     * Held as given, not copied; null counts as an empty list. Binding reads it by position, so it
     * must not shrink unless the view is refreshed too.
     */
    private List<MarketBean> mDataList;
    /**
     * Kept alongside the base class context because Glide, the permission helper and every
     * navigation step here need an Activity.
     */
    private Activity activity;

    public MarketAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    public void setmDataList(List<MarketBean> list) {
        this.mDataList = list;
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before setmDataList is called.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new ViewHolder(getInflater().inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvTitle;
        TextView tvContext;
        Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.item_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContext = itemView.findViewById(R.id.tv_make_text);
            btn = itemView.findViewById(R.id.btn_distributor);
        }

        public void setData(final MarketBean item) {
            // Glide.with(activity) ties the image request to the activity's lifecycle.
            Glide.with(activity).load(item.getActivityPic()).into(ivBg);

            tvTitle.setText(item.getActivityTitle());
            tvContext.setText(item.getActivityDesc());
            btn.setText(item.getActivityButton());
            // A new listener is set on each bind, so a recycled row always acts on the item it is
            // currently bound to.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("xxx","item.getActivityCode()=="+item.getActivityCode());
                    // Codes are matched as exact strings; a code that matches none of the branches
                    // makes the click do nothing.
                    if(item.getActivityCode().equals("01")){
                        startMap(activity);
                    }
                    else if(item.getActivityCode().equals("02")){
                        // This route and the "05" route only navigate when AppUtils.isLogin
                        // returns true.
                        if (AppUtils.isLogin(activity)) {
                            startTrial();
                        } 
                    }
                    else if(item.getActivityCode().equals("03")){
                        // Records an analytics event, then hands the redirect URL to whichever app
                        // handles ACTION_VIEW for it.
                        MobclickAgent.onEventObject(activity, "Android_Online_Shopping", JLRApplication.getMap_Umeng());
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(item.getRedirectUrl()));
                        activity.startActivity(intent);

                    }
                    else if(item.getActivityCode().equals("04")){
                        ProductCenterActivity.toProductCenter(activity);
                    }
                    else if(item.getActivityCode().equals("05")){
                        if (AppUtils.isLogin(activity)) {
                            AnimationUtil.openActivity(activity, MyActivityActivity.class);
                        } 
                    }
                    else if(item.getActivityCode().equals("06")){
                        startTravel(item.getRedirectUrl());

                    }
                    else if(item.getActivityCode().equals("07")){
                        // The analytics event name differs for car users and other users, but both
                        // open the same web view with the redirect URL.
                        if(AppUtils.isCarUser(activity) ) {
                            MobclickAgent.onEventObject(activity, "Android_Original_Accessories_Owner", JLRApplication.getMap_Umeng());
                        }else{
                            MobclickAgent.onEventObject(activity, "Android_Original_Accessories_N_Owner", JLRApplication.getMap_Umeng());
                        }
                        Intent intentWebView=new Intent(activity, WebViewShowActivity.class);
                        intentWebView.putExtra("url", item.getRedirectUrl());
                        AnimationUtil.openActivity(activity, intentWebView);
                    }
                }
            });
        }
        
        // 开启活动的地图代码
        public void startMap(final Activity context) {
            // Location services are checked first; when they are off, only a toast is shown and no
            // permission request is made. The map opens only from the grant callback.
            if (!PhoneUtils.isLocServiceEnable(context)) {
                ToastUtils.showShort(context,"请手动打开GPS定位，获取精准定位！");
            }else{
                // get permission LOCATION
                PermissionUtils.getPermission(context, Config.needPermissions, context.getString(R.string.location_permission_content), context.getString(R.string.location_permission_title),new PermissionUtils.OnGrantListener(){
                    @Override
                    public void onGrant() {
                        // 开启地图
                        AnimationUtil.openActivity(context, MapActivity.class);
                    }
                });
            }
        }
        
        /**
         * Builds the test-drive page URL. When AppUtils.isNewLogin returns true, it appends the
         * phone number and URL-encoded real name as query parameters; otherwise the URL ends with
         * a bare "?".
         */
        private void startTrial(){
            Intent intentWebView=new Intent(activity, WebViewShowActivity.class);
            String value = "";
            if (AppUtils.isNewLogin() ) {
                String realName = AppUtils.getRealName();
                 // Uri.encode keeps spaces or non-ASCII characters in the name from breaking the
                 // query string; the phone number is appended as is.
                 value = "testDriverPhoneNo=" + AppUtils.getMobileNo()+ "&testDriverUserName=" + Uri.encode(realName);
            }
            String url = "https://landrover.app.jaguarlandrover.cn/#/marketing/test-driver?" + value;

            intentWebView.putExtra("url", url);
            AnimationUtil.openActivity(activity, intentWebView);
        }
        
        /**
         * Opens the given URL in NewWebViewActivity with the isLre extra set to true, unlike the
         * other web routes, which use WebViewShowActivity.
         */
        private void startTravel(String url){
            Intent intentWebView=new Intent(activity, NewWebViewActivity.class);
            intentWebView.putExtra("isLre", true);
            intentWebView.putExtra("url", url);
            AnimationUtil.openActivity(activity, intentWebView);
        }
    }
}
