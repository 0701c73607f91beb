/*
 * Fills a CarDetailsActivity's view fields from its layout and attaches debounced click listeners.
 * The right icon, the web view and the back view all call onViewClicked with the clicked view,
 * while the title bar calls lay_title. Four clickable views are kept so unbind can remove their
 * listeners after nulling the eight fields. Every lookup is required, so any id missing from the
 * layout makes construction throw.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class CarDetailsActivity_ViewBinding implements Unbinder {
  private CarDetailsActivity target;

  private View view7f0b01f4;

  private View view7f0b01bb;

  private View view7f0b01f9;

  private View view7f0b01a7;

  @UiThread
  public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
    // Roots lookups at the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailsActivity_ViewBinding(final CarDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Views that are both fields and click sources are fetched untyped once, then cast with
    // castView, so a wrong widget type is reported with the quoted field name.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f0b01f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click listener is set on the web view itself, routing its clicks to the same
    // onViewClicked, which must then branch on the view it is given.
    view = Utils.findRequiredView(source, R.id.webview, "field 'webview' and method 'onViewClicked'");
    target.webview = Utils.castView(view, R.id.webview, "field 'webview'", WebView.class);
    view7f0b01bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The title bar goes to lay_title rather than onViewClicked, so its handling is separate from
    // the other three clickable views.
    view = Utils.findRequiredView(source, R.id.lay_title, "field 'layTitle' and method 'lay_title'");
    target.layTitle = Utils.castView(view, R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
    view7f0b01f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_title(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivRight = null;
    target.webview = null;
    target.flVideoContainer = null;
    target.tvTitle = null;
    target.ivOpen = null;
    target.rv = null;
    target.layTitle = null;

    // Listeners are removed so that none of the four kept views leaves the captured activity
    // reachable after unbinding.
    view7f0b01f4.setOnClickListener(null);
    view7f0b01f4 = null;
    view7f0b01bb.setOnClickListener(null);
    view7f0b01bb = null;
    view7f0b01f9.setOnClickListener(null);
    view7f0b01f9 = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
