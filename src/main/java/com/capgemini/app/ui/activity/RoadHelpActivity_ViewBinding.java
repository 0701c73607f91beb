/*
 * Binds one activity's layout views to its fields and routes clicks on eleven of those views to
 * the activity's onViewClicked method. The constructor looks up every view under a root view,
 * writes it straight into the activity's fields, and attaches a debouncing click listener to each
 * clickable view. Those clickable views are also kept in this object's own fields so that unbind
 * can later detach the listeners. The expected order is: construct once after the layout is in
 * place, then call unbind exactly once; unbind clears the activity's fields and the listeners.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bellatra.lrapp.R;

public class RoadHelpActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It stays non-null until unbind, which sets it to null and uses
     * that to detect a second call.
     */
    private RoadHelpActivity target;

    /**
     * Each of these fields holds one view that got a click listener, so that unbind can remove it.
     * Only the constructor assigns them, and only unbind clears them.
     */
    private View view7f08051e;
    private View view7f080123;
    private View view7f080692;
    private View view7f080681;
    private View view7f08014d;
    private View view7f080150;
    private View view7f080506;
    private View view7f0804cf;
    private View view7f08067e;
    private View view7f0803cc;
    private View viewRlSosInfo;

    /**
     * Uses the window's decor view as the search root. This only works after the activity has set
     * its content view; before that, the first required lookup finds nothing and throws.
     */
    public RoadHelpActivity_ViewBinding(RoadHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an IllegalStateException when the id is missing under source or
     * the view has a different type. The quoted description string goes into that message. If a
     * lookup fails partway through, the fields assigned before it stay set on the activity.
     */
    public RoadHelpActivity_ViewBinding(final RoadHelpActivity target, View source) {
        this.target = target;

        // Scratch reference, reused for every view that needs a click listener as well as, or
        // instead of, a field.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        // Views with a click method take four steps: find the view, cast it to the field's type,
        // remember it here, then attach the listener. Casting separately from the find keeps one
        // lookup serving both the field and the listener.
        view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
        view7f08051e = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so a quick double tap gives one doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same activity method and passes the clicked view
                // itself. The activity must tell the eleven sources apart from that view. Each
                // anonymous listener also captures the final target parameter, so it holds the
                // activity.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_please, "field 'cancelPlease' and method 'onViewClicked'");
        target.cancelPlease = Utils.castView(view, R.id.cancel_please, "field 'cancelPlease'", TextView.class);
        view7f080123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSuccessPlease = Utils.findRequiredViewAsType(source, R.id.tvSuccessPlease, "field 'tvSuccessPlease'", TextView.class);
        target.tvPleaseContext = Utils.findRequiredViewAsType(source, R.id.tvPleaseContext, "field 'tvPleaseContext'", TextView.class);
        target.tvRescueTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvRescueTimeTitle, "field 'tvRescueTimeTitle'", TextView.class);
        target.tvRescueTime = Utils.findRequiredViewAsType(source, R.id.tvRescueTime, "field 'tvRescueTime'", TextView.class);
        target.tvMyAdd = Utils.findRequiredViewAsType(source, R.id.tvMyAdd, "field 'tvMyAdd'", TextView.class);
        target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.tvMyTime, "field 'tvMyTime'", TextView.class);
        target.tvYYTime = Utils.findRequiredViewAsType(source, R.id.tv_yy_time, "field 'tvYYTime'", TextView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tvVin, "field 'tvVin'", TextView.class);
        target.tvMyOrder = Utils.findRequiredViewAsType(source, R.id.tvMyOrder, "field 'tvMyOrder'", TextView.class);
        target.tvMyCarInfo = Utils.findRequiredViewAsType(source, R.id.tvMyCarInfo, "field 'tvMyCarInfo'", TextView.class);
        target.tvMakeTime = Utils.findRequiredViewAsType(source, R.id.tvMakeTime, "field 'tvMakeTime'", TextView.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'mTvDriverName'", TextView.class);
        target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'mTvCarNo'", TextView.class);
        target.mTv4SName = Utils.findRequiredViewAsType(source, R.id.tv4s_name, "field 'mTv4SName'", TextView.class);
        target.mTv4SAdd = Utils.findRequiredViewAsType(source, R.id.tv4s_add, "field 'mTv4SAdd'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
        // The map view is only looked up and stored here; nothing in this class drives its
        // lifecycle.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.rgNowMake = Utils.findRequiredViewAsType(source, R.id.rg_now_make, "field 'rgNowMake'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rl_make_time, "field 'rlMakeTime' and method 'onViewClicked'");
        target.rlMakeTime = Utils.castView(view, R.id.rl_make_time, "field 'rlMakeTime'", RelativeLayout.class);
        view7f080692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlNowMake = Utils.findRequiredViewAsType(source, R.id.rl_now_make, "field 'rlNowMake'", RelativeLayout.class);
        target.helpDetails = Utils.findRequiredViewAsType(source, R.id.help_details, "field 'helpDetails'", RelativeLayout.class);
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rlInfo, "field 'rlInfo'", RelativeLayout.class);
        target.rlHelpDetails = Utils.findRequiredViewAsType(source, R.id.rlHelpDetails, "field 'rlHelpDetails'", RelativeLayout.class);
        target.rl4sInfo = Utils.findRequiredViewAsType(source, R.id.rl4sInfo, "field 'rl4sInfo'", RelativeLayout.class);
        target.llSosDetalis = Utils.findRequiredViewAsType(source, R.id.llSosDetalis, "field 'llSosDetalis'", LinearLayout.class);
        // The cast follows the class argument, not the field's prefix. The layout must hold a
        // LinearLayout under this id, or castView throws.
        target.rlDriverInfo = Utils.findRequiredViewAsType(source, R.id.rlDriverInfo, "field 'rlDriverInfo'", LinearLayout.class);
        target.mLltime = Utils.findRequiredViewAsType(source, R.id.ll_make_time, "field 'mLltime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.shouji_call, "field 'phoneCall' and method 'onViewClicked'");
        target.phoneCall = Utils.castView(view, R.id.shouji_call, "field 'phoneCall'", Button.class);
        view7f080681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSos = Utils.findRequiredViewAsType(source, R.id.ivSos, "field 'ivSos'", ImageView.class);
        target.mIvCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'mIvCenter'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.follow_equity, "field 'follow_equity' and method 'onViewClicked'");
        target.follow_equity = Utils.castView(view, R.id.follow_equity, "field 'follow_equity'", Button.class);
        view7f0803cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.equity_dialog = Utils.findRequiredViewAsType(source, R.id.equity_dialog, "field 'equity_dialog'", RelativeLayout.class);
        target.call_dialog = Utils.findRequiredViewAsType(source, R.id.call_dialog, "field 'call_dialog'", RelativeLayout.class);
        // From here on, views are bound only for their click method. Nothing is written to the
        // activity, so the local field is the only reference this class keeps, and it exists for
        // unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f08014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_car, "method 'onViewClicked'");
        view7f080506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.please_call, "method 'onViewClicked'");
        view7f080150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_add, "method 'onViewClicked'");
        view7f0804cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
        view7f08067e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last click-only binding. Like the others, a missing id makes construction fail here
        // after every earlier field and listener is already set.
        view = Utils.findRequiredView(source, R.id.rl_sos_info, "method 'onViewClicked'");
        viewRlSosInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the activity reference first, then the activity's fields, then the listeners. The
     * activity code must not touch these fields after this returns, because they read as null.
     */
    @Override
    public void unbind() {
        RoadHelpActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all thirty-nine fields the constructor wrote on the activity, including the ones
        // that also carry listeners.
        target.mTvTitle = null;
        target.tvCarType = null;
        target.tvCarNum = null;
        target.tvAddress = null;
        target.titleRight = null;
        target.cancelPlease = null;
        target.tvSuccessPlease = null;
        target.tvPleaseContext = null;
        target.tvRescueTimeTitle = null;
        target.tvRescueTime = null;
        target.tvMyAdd = null;
        target.tvMyTime = null;
        target.tvYYTime = null;
        target.tvVin = null;
        target.tvMyOrder = null;
        target.tvMyCarInfo = null;
        target.tvMakeTime = null;
        target.mTvDriverName = null;
        target.mTvCarNo = null;
        target.mTv4SName = null;
        target.mTv4SAdd = null;
        target.mTvType = null;
        target.mMapView = null;
        target.rgNowMake = null;
        target.rlMakeTime = null;
        target.rlNowMake = null;
        target.helpDetails = null;
        target.rlInfo = null;
        target.rlHelpDetails = null;
        target.rl4sInfo = null;
        target.llSosDetalis = null;
        target.rlDriverInfo = null;
        target.mLltime = null;
        target.phoneCall = null;
        target.ivSos = null;
        target.mIvCenter = null;
        target.follow_equity = null;
        target.equity_dialog = null;
        target.call_dialog = null;

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the activity. Nulling the field then leaves this object holding no views. All
        // eleven remembered views are handled in the same way.
        view7f08051e.setOnClickListener(null);
        view7f08051e = null;
        view7f080123.setOnClickListener(null);
        view7f080123 = null;
        view7f080692.setOnClickListener(null);
        view7f080692 = null;
        view7f080681.setOnClickListener(null);
        view7f080681 = null;
        view7f0803cc.setOnClickListener(null);
        view7f0803cc = null;
        view7f08014d.setOnClickListener(null);
        view7f08014d = null;
        view7f080506.setOnClickListener(null);
        view7f080506 = null;
        view7f080150.setOnClickListener(null);
        view7f080150 = null;
        view7f0804cf.setOnClickListener(null);
        view7f0804cf = null;
        view7f08067e.setOnClickListener(null);
        view7f08067e = null;
        viewRlSosInfo.setOnClickListener(null);
        viewRlSosInfo = null;
    }
}
