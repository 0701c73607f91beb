/*
 * Builds bottom-anchored popups for choosing a car, viewing car details, and picking a service
 * type, relationship, plate character or car type. Each show method inflates a layout, wires its
 * list or buttons, then calls setPop, which creates the PopupWindow, slides it up and optionally
 * dims the activity. All methods share the popupWindow, view and recyclerView fields; every show
 * method except showCarNumType builds only while popupWindow is null, and nothing sets it back to
 * null, so on one instance a guarded method does nothing once any popup has been built. hidePop
 * needs a popup to have been built first.
 */
package com.bellatra.lrapp.helpService.evhc.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.ui.activity.VehicleBookingActivity;
import com.capgemini.app.ui.adatper.CarInfoItemAdapter;
import com.capgemini.app.ui.adatper.CarTypeItemAdapter;
import com.capgemini.app.ui.adatper.DitdicItemAdapter;
import com.capgemini.app.ui.adatper.RelationshipItemAdapter;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.CarNumAdapter;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddCarPoppupWindow {
    private PopupWindow popupWindow;
    private View view;
    private TranslateAnimation animation;

    SwipeRecyclerView recyclerView;


    /**
     * Passes false to setPop, so the car list is the only popup here that leaves the activity
     * undimmed; the add-car row uses the caller's click listener.
     */
    public void showUpPop(final Activity activity, List<CarBean> listData, OnItemClickListener itemClickListener ,View.OnClickListener onClickListener) {
        if (popupWindow == null) {
            view = View.inflate(activity, R.layout.popwindow_add_car, null);
            recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
            CarInfoItemAdapter carInfoItemAdapter = new CarInfoItemAdapter(activity, listData);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
            recyclerView.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(carInfoItemAdapter);
            carInfoItemAdapter.notifyDataSetChanged();

            View rl_add_car=view.findViewById(R.id.rl_add_car);
            rl_add_car.setOnClickListener(onClickListener);
            setPop(activity, false);
        }
    }

    /**
     * Fields fall back to empty text, or a placeholder for the update time, when the argument is
     * null or empty; saName and repairNote are set as given.
     */
    public void showUpDetailsPop(final Activity activity, String  updateTime, String name, String totalMiles, String saName, String repairNote) {
        if (popupWindow == null) {
            view = View.inflate(activity, R.layout.popwindow_update_car, null);
            TextView tvSuggest = (TextView) view.findViewById(R.id.tv_suggest);
            view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> remarks = new ArrayList<>();
                    // The booking screen receives the suggestion text as it reads when tapped, as
                    // a one-element list under "listRemarks".
                    remarks.add(tvSuggest.getText().toString());
                    AnimationUtil.openActivity(activity, new Intent(activity, VehicleBookingActivity.class)
                            .putStringArrayListExtra("listRemarks", remarks));
                    popupWindow.dismiss();
                }
            });
            TextView tvTotalMiles = view.findViewById(R.id.tv_total_miles);
            TextView tvUpdateTime = view.findViewById(R.id.tv_update_time);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvConsultant = view.findViewById(R.id.tv_consultant);
            // totalMiles is parsed as a double and truncated, so "12345.8" shows "12345 KM"; a
            // non-numeric value throws NumberFormatException.
            tvTotalMiles.setText(TextUtils.isEmpty(totalMiles)?"":Double.valueOf(totalMiles).intValue()+ " KM");
            tvUpdateTime.setText(TextUtils.isEmpty(updateTime)?"暂无进厂时间":updateTime);
            tvName.setText(TextUtils.isEmpty(name)?"":name);
            tvConsultant.setText(saName);
            tvSuggest.setText(repairNote);
            setPop(activity, true);
        }
    }

    /**
     * The caller's listener handles item taps; nothing here closes the popup on an item click, so
     * the caller can use hidePop.
     */
    public void showUpServiceType(final Activity activity, List<ServiceBookBean.ServiceTypeBean> listData, OnItemClickListener itemClickListener) {
        if (popupWindow == null) {
            view = View.inflate(activity, R.layout.popwindow_service_type, null);
            recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
            DitdicItemAdapter carInfoItemAdapter = new DitdicItemAdapter(activity, listData);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
            recyclerView.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(carInfoItemAdapter);
            carInfoItemAdapter.notifyDataSetChanged();
            setPop(activity,true);

        }
    }
    public void showUpRelationType(final Activity activity, List<MyInfoBean.DitDicVosBean> listData, OnItemClickListener itemClickListener) {
        if (popupWindow == null) {
            view = View.inflate(activity, R.layout.popwindow_ralationship_type, null);
            recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
            RelationshipItemAdapter carInfoItemAdapter = new RelationshipItemAdapter(activity, listData);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
            recyclerView.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(carInfoItemAdapter);
            carInfoItemAdapter.notifyDataSetChanged();
            setPop(activity,true);

        }
    }
    /**
     * Unlike the other show methods, this one has no null check and always builds a new popup,
     * replacing the popupWindow field; the grid has 10 columns and clicks go through the caller's
     * adapter.
     */
    public void showCarNumType(final Activity activity, CarNumAdapter.OnItemClickListener listAdapterClickListener ,CarNumAdapter mAdapter) {
        view = View.inflate(activity, R.layout.popwindow_car_num, null);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 10));
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_esc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        mAdapter.setOnItemClickListener(listAdapterClickListener);
        setPop(activity,true);

    }
    /**
     * Car types are listed without dividers, unlike the other lists, and tv_pop_esc closes the
     * popup.
     */
    public void showCarType(final Activity activity, List<String> listData, OnItemClickListener itemClickListener) {
        if (popupWindow == null) {
            view = View.inflate(activity, R.layout.popwindow_car_type, null);
            recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
            CarTypeItemAdapter carInfoItemAdapter = new CarTypeItemAdapter(activity, listData);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(carInfoItemAdapter);
            carInfoItemAdapter.notifyDataSetChanged();
            view.findViewById(R.id.tv_pop_esc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            setPop(activity,true);

        }
    }
    /**
     * Anchors the popup to the bottom of the window at full width; show true also drops the
     * activity window's alpha to 0.4, and the dismiss listener sets it back to 1.0 on every
     * dismiss, including for popups that never dimmed it.
     */
    private void setPop(final Activity mContext, boolean show) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mContext.getWindow().setAttributes(lp);

            }
        });
        // A non-null background, together with the focusable and outside-touchable flags, lets
        // outside touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Y moves from 1 to 0 parent heights, so the content slides up from below into place over
        // 200 ms, speeding up as it goes.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200); // 动画时间
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
        if (show) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 0.4f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /**
     * Throws NullPointerException if no popup has been built yet.
     */
    public void hidePop() {
            popupWindow.dismiss();
    }


}
