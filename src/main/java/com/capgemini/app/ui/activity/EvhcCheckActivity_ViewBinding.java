/*
 * Binds EvhcCheckActivity's views and click handlers in the ButterKnife pattern. The constructor
 * looks up each required view by id under a root view and stores it in the activity's fields. It
 * wires title_right, back and appointment_text to onViewClicked through debouncing listeners, and
 * keeps those three views so their listeners can be removed later. unbind clears the fields and
 * listeners, and can run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EvhcCheckActivity_ViewBinding implements Unbinder {
    private EvhcCheckActivity target;

    private View titleRightView;
    private View backView;
    private View appointmentTextView;

    public EvhcCheckActivity_ViewBinding(EvhcCheckActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EvhcCheckActivity_ViewBinding(final EvhcCheckActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // A missing required view makes the lookup throw, with the message naming the field or
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
        titleRightView = view;
        // The debouncing listener drops extra clicks that arrive before its posted reset runs, so
        // a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'mIvCar'", ImageView.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'carType'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'carNum'", TextView.class);
        target.mTvCarChange = Utils.findRequiredViewAsType(source, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.appointment_text, "method 'onViewClicked'");
        appointmentTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvhcCheckActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.titleRight = null;
        target.mIvCar = null;
        target.carType = null;
        target.carNum = null;
        target.mTvCarChange = null;
        target.viewPager = null;
        target.mLlDot = null;
        target.mRecyclerView = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        backView.setOnClickListener(null);
        backView = null;
        appointmentTextView.setOnClickListener(null);
        appointmentTextView = null;
    }
}
