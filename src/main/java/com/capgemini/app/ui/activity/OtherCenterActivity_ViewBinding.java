/*
 * Wires OtherCenterActivity to its inflated layout: the constructor looks up fifteen views by id,
 * stores them in the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handler methods. Views that carry a listener are also kept in this object's own
 * fields so unbind can detach them later. The follow, fans and zan number views share handlers
 * with the separate tv_follow, tv_fans and tv_zan views, so tapping either the number or its label
 * runs the same method. Construction needs the layout to exist already, and unbind may run only
 * once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherCenterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private OtherCenterActivity target;

    /**
     * Each view that received a click listener is remembered here so unbind can remove the
     * listener; views only assigned to activity fields need no entry.
     */
    private View ivFollowView;
    private View tvFollowNumView;
    private View tvFansNumView;
    private View tvZanNumView;
    private View backView;
    private View tvFollowView;
    private View tvFansView;
    private View tvZanView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public OtherCenterActivity_ViewBinding(OtherCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The required lookups throw IllegalStateException, with the quoted field or method
     * description, when an id is missing or the view has a different type, so a layout mismatch
     * fails here at bind time.
     */
    public OtherCenterActivity_ViewBinding(final OtherCenterActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.ivSocial_v = Utils.findRequiredViewAsType(source, R.id.iv_social_v, "field 'ivSocial_v'", ImageView.class);
        target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nikeName, "field 'tvNikeName'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        // iv_follow is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and that same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onIvFollowClicked'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        ivFollowView = view;
        // The debouncing listener ignores further clicks on debounced views until the main thread
        // re-enables them, so a fast double tap runs onIvFollowClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvFollowClicked();
            }
        });
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);

        // This number view and the tv_follow view bound further down both call
        // onTvFollowNumClicked; tv_fans_num/tv_fans and tv_zan_num/tv_zan are paired the same way.
        View followNumView = Utils.findRequiredView(source, R.id.tv_follow_num, "field 'tvFollowNum' and method 'onTvFollowNumClicked'");
        target.tvFollowNum = Utils.castView(followNumView, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        tvFollowNumView = followNumView;
        followNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvFollowNumClicked();
            }
        });

        View fansNumView = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onTvFansNumClicked'");
        target.tvFansNum = Utils.castView(fansNumView, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        tvFansNumView = fansNumView;
        fansNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvFansNumClicked();
            }
        });

        View zanNumView = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum' and method 'onTvZanNumClicked'");
        target.tvZanNum = Utils.castView(zanNumView, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        tvZanNumView = zanNumView;
        zanNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvZanNumClicked();
            }
        });
        target.cvTop = Utils.findRequiredViewAsType(source, R.id.cv_top, "field 'cvTop'", CardView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
        target.srHomeActivityList = Utils.findRequiredViewAsType(source, R.id.refresh_home_activity_list, "field 'srHomeActivityList'", SmartRefreshLayout.class);

        // back has no activity field; only its listener is bound, and unlike the other handlers it
        // receives the clicked view.
        View shoppingCartView = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = shoppingCartView;
        shoppingCartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });

        // A label with no activity field: kept only in tvFollowView so its listener can be cleared
        // in unbind.
        View checkedSegmentView = Utils.findRequiredView(source, R.id.tv_follow, "method 'onTvFollowNumClicked'");
        tvFollowView = checkedSegmentView;
        checkedSegmentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvFollowNumClicked();
            }
        });

        View segment2View = Utils.findRequiredView(source, R.id.tv_fans, "method 'onTvFansNumClicked'");
        tvFansView = segment2View;
        segment2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvFansNumClicked();
            }
        });

        View segment3View = Utils.findRequiredView(source, R.id.tv_zan, "method 'onTvZanNumClicked'");
        tvZanView = segment3View;
        segment3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvZanNumClicked();
            }
        });
    }

    /**
     * Undoes everything the constructor set; a second call throws because target is already null.
     */
    @Override
    public void unbind() {
        OtherCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the other steps makes any later call hit the guard above.
        this.target = null;

        target.title = null;
        target.ivAvatar = null;
        target.ivSocial_v = null;
        target.tvNikeName = null;
        target.ivLevel = null;
        target.ivFollow = null;
        target.tvSign = null;
        target.tvFollowNum = null;
        target.tvFansNum = null;
        target.tvZanNum = null;
        target.cvTop = null;
        target.tvSubTitle = null;
        target.rv = null;
        target.tvNodata = null;
        target.srHomeActivityList = null;

        // Removing each listener detaches the anonymous class, which captures the activity, from
        // the view; the reference field is cleared afterwards.
        ivFollowView.setOnClickListener(null);
        ivFollowView = null;
        tvFollowNumView.setOnClickListener(null);
        tvFollowNumView = null;
        tvFansNumView.setOnClickListener(null);
        tvFansNumView = null;
        tvZanNumView.setOnClickListener(null);
        tvZanNumView = null;
        backView.setOnClickListener(null);
        backView = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        tvFansView.setOnClickListener(null);
        tvFansView = null;
        tvZanView.setOnClickListener(null);
        tvZanView = null;

    }
}
