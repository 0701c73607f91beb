/*
 * Connects the activity's layout views to its fields and sends clicks on six views to its handler
 * methods, following Butter Knife's Unbinder contract. The constructor finds each view by resource
 * id under a source view, stores it in the matching target field, and for clickable views attaches
 * a debouncing listener that calls a target method. Each clickable view is also kept in a field
 * here so unbind can detach its listener later. unbind may run only once: it clears the target's
 * view fields, removes the listeners and drops the held views.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class OriginalAccessActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks this binding as used
     * up.
     */
    private OriginalAccessActivity target;

    /**
     * Clickable views held only so unbind can remove their listeners; a view that is not clicked
     * needs no entry here.
     */
    private View ivRightView;
    private View ivShopCloseView;
    private View tvTelView;
    private View tvMoreView;
    private View tvTravelView;
    private View backView;

    public OriginalAccessActivity_ViewBinding(OriginalAccessActivity target) {
        // The decor view is the window's root, so every id is searched across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any required id that is missing under source, or a view of the wrong class, makes Butter
     * Knife throw. The description string names the field or method in that error.
     */
    public OriginalAccessActivity_ViewBinding(final OriginalAccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'iv_right'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears it. Debouncing drops rapid repeat taps so the handler is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_right();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_close, "field 'ivShopClose' and method 'iv_shop_close'");
        target.ivShopClose = Utils.castView(view, R.id.iv_shop_close, "field 'ivShopClose'", ImageView.class);
        ivShopCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_shop_close();
            }
        });
        target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onTvTelClicked'");
        target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
        tvTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvTelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onTvMoreClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvMoreClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_travel, "field 'tvTravel' and method 'onTvTravelClicked'");
        target.tvTravel = Utils.castView(view, R.id.tv_travel, "field 'tvTravel'", TextView.class);
        tvTravelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvTravelClicked();
            }
        });
        target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
        // Back has a click handler but no target field, so backView is its only reference.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OriginalAccessActivity target = this.target;
        // A second unbind fails here instead of running the listener clearing on views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.ivRight = null;
        target.ivShopClose = null;
        target.webview = null;
        target.tvTel = null;
        target.tvMore = null;
        target.tvTravel = null;
        target.layBottom = null;

        // Removing listeners breaks the view-to-activity link that each captured target creates.
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        ivShopCloseView.setOnClickListener(null);
        ivShopCloseView = null;
        tvTelView.setOnClickListener(null);
        tvTelView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        tvTravelView.setOnClickListener(null);
        tvTravelView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
