/*
 * Binds the shopping-mall screen's views and click handlers onto an IntegralShoppingMallActivity
 * and undoes that binding later. The constructor looks up each view under a root view, writes it
 * into the activity's fields, and attaches a debouncing click listener that forwards to one
 * activity method per view. Every view that gets a listener is also kept in a private field, so
 * unbind() can detach the listeners and drop the references. The activity's fields are usable only
 * between construction and unbind(), and unbind() may be called once.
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

public class IntegralShoppingMallActivity_ViewBinding implements Unbinder {
  private IntegralShoppingMallActivity target;

  private View view7f090453;

  private View view7f0900bd;

  private View view7f0904dc;

  private View view7f090510;

  private View view7f0904f8;

  private View view7f090054;

  /**
   * Uses the window's decor view as the lookup root, so every id below must be present somewhere
   * in the activity's content.
   */
  public IntegralShoppingMallActivity_ViewBinding(IntegralShoppingMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralShoppingMallActivity_ViewBinding(final IntegralShoppingMallActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the missing field in the error, so a layout change fails here rather than
    // later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'iv_right'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The same view is held here, not only in the activity field, so unbind() can still remove its
    // listener after it nulls the activity field.
    view7f090453 = view;
    // The DebouncingOnClickListener drops a click that follows another too quickly, so a double
    // tap calls iv_right() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_right();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_close, "field 'iv_shop_close' and method 'shopClose'");
    target.iv_shop_close = Utils.castView(view, R.id.iv_shop_close, "field 'iv_shop_close'", ImageView.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopClose();
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onTvTelClicked'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view7f0904dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onTvMoreClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view7f090510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'tvTravel' and method 'onTvTravelClicked'");
    target.tvTravel = Utils.castView(view, R.id.tv_travel, "field 'tvTravel'", TextView.class);
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTravelClicked();
      }
    });
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
    // The back view is bound only to a method, so no activity field is assigned and only this
    // private field keeps it for unbind().
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralShoppingMallActivity target = this.target;
    // this.target is set to null straight after this check, so a second unbind() call reaches this
    // line and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivRight = null;
    target.iv_shop_close = null;
    target.webview = null;
    target.tvTel = null;
    target.tvMore = null;
    target.tvTravel = null;
    target.layBottom = null;

    // Removing each listener stops a late click from calling methods on the activity after its
    // views have been released.
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
