/*
 * Shows centered popup windows over an activity for dashboard light-color items: a detail card for
 * one item and a grid for picking among several. Both paths inflate a layout, size the PopupWindow
 * from ScreenUtil's screen dimensions, slide the content in from below over 200 ms and dim the
 * activity window to alpha 0.6, which the dismiss listener sets back to 1.0. The popupWindow, view
 * and animation fields are shared by both methods and by hidePop, so one instance holds at most
 * one window at a time. showSelectPop builds and shows only while popupWindow is still null, so it
 * does nothing once either method has run on the same instance, even after that window was
 * dismissed.
 */
package com.capgemini.app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.DashboardListBean;
import com.capgemini.app.ui.adatper.DashboardSelectItemAdapter;
import com.capgemini.app.util.ScreenUtil;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class DashboardPoppupWindow {
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View view;

    /**
     * Fills the card from one item. Each heading label shows "提示" or "描述" only when its matching
     * text is non-empty and is blank otherwise, so an item without tips or a description shows no
     * heading for them. A new PopupWindow is built on every call and replaces whatever the field
     * held.
     */
    public void showContextPop(final Activity activity, DashboardListBean.LightColorListBean item) {
        //获取弹窗的视图界面
        view = View.inflate(activity, R.layout.popwindow_dashboard, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivExit = view.findViewById(R.id.iv_exit);
        TextView tvContext = view.findViewById(R.id.tv_context);
        TextView tvText = view.findViewById(R.id.tv_text);
        TextView tvDescribe = view.findViewById(R.id.tv_describe);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        if (TextUtils.isEmpty(item.getColorTroublesTips())) {
            tvTips.setText("");
        } else {
            tvTips.setText("提示");
        }
        if (TextUtils.isEmpty(item.getColorDesc())) {
            tvDescribe.setText("");
        } else {
            tvDescribe.setText("描述");
        }
        tvTitle.setText(item.getColorName());
        tvContext.setText(item.getColorDesc());
        tvText.setText(item.getColorTroublesTips());
        // The big icon is resolved by resource name in the mipmap folder, for example a color code
        // of 3 looks up "big_3"; getIdentifier returns 0 when no such resource exists.
        Glide.with(activity).load(activity.getResources().getIdentifier("big_" + item.getColorCode(), "mipmap", activity.getPackageName())).into(ivIcon);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener, which undoes the dimming.
                popupWindow.dismiss();
            }
        });

        //构造弹窗
        popupWindow = new PopupWindow(view, (ScreenUtil.getScreenWidth(activity)) - (ScreenUtil.getScreenWidth(activity) / 3), ScreenUtil.getScreenHeight(activity) - (ScreenUtil.getScreenHeight(activity) / 3));
        // The window just built is two thirds of the screen in each direction, using integer
        // division: on a 1080 by 1920 screen the width is 1080 - 360 = 720 and the height is 1920
        // - 640 = 1280.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undo the 0.6 alpha applied after showing, however the popup was closed.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        });
        // A background drawable is set together with focus and outside touch so that taps outside
        // the popup can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 动画效果
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, (0.0f), Animation.RELATIVE_TO_PARENT,
                (0.0f), Animation.RELATIVE_TO_PARENT, (1.0f), Animation.RELATIVE_TO_PARENT, (0.0f));
        // The animation moves the content up from one full parent height below its place (y goes
        // from 1.0 to 0.0 while x stays at 0), starting slowly and speeding up.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        view.startAnimation(animation);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.6f;
        activity.getWindow().setAttributes(attributes);
    }


    /**
     * Builds the select grid only when no window has been created on this instance yet. The grid
     * has list.size() columns, so all items share a single row; an empty list gives a span count
     * of 0, which GridLayoutManager rejects with an IllegalArgumentException.
     */
    public void showSelectPop(final Activity activity, List<DashboardListBean.LightColorListBean> list, OnItemClickListener itemClickListener) {
        //获取弹窗的视图界面
        if (popupWindow == null) {
            view = View.inflate(activity, R.layout.popwindow_dashboard_select, null);
            ImageView ivExit = view.findViewById(R.id.iv_exit);
            SwipeRecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, list.size());
            recyclerView.setLayoutManager(layoutManager);
            DashboardSelectItemAdapter adapter = new DashboardSelectItemAdapter(activity, list);
            recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.black), 2, 0));
            // Item taps go straight to the caller's listener and do not close the window; callers
            // can close it with hidePop.
            recyclerView.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
            ivExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Width is half the screen minus 60, or two thirds minus 200 for exactly three items,
            // and height is half the screen minus 50: on 1080 by 1920 that is 480 wide (520 for
            // three items) by 910 high.
            int width = (ScreenUtil.getScreenWidth(activity)) - (ScreenUtil.getScreenWidth(activity) / 2) - 60;
            if (list.size() == 3) {
                width = (ScreenUtil.getScreenWidth(activity)) - (ScreenUtil.getScreenWidth(activity) / 3) - 200;
            }
            //构造弹窗
            popupWindow = new PopupWindow(view, width, ScreenUtil.getScreenHeight(activity) - (ScreenUtil.getScreenHeight(activity) / 2) - 50);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    activity.getWindow().setAttributes(attributes);
                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置外部可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // 动画效果
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, (0.0f), Animation.RELATIVE_TO_PARENT,
                    (0.0f), Animation.RELATIVE_TO_PARENT, (1.0f), Animation.RELATIVE_TO_PARENT, (0.0f));
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            view.startAnimation(animation);
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = 0.6f;
            activity.getWindow().setAttributes(attributes);
        }
    }

    //隐藏弹窗
    public void hidePop() {
        // Does nothing when no window has been built on this instance yet.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
