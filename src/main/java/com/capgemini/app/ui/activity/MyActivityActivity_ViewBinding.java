/*
 * Binds MyActivityActivity's title, a LinearLayout named nodata, a JRecyclerview list and a
 * SmartRefreshLayout by id. Debounced taps on the back view call the activity's argument-less
 * onViewClicked. unbind nulls the four fields and detaches the listener; a repeat call throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.weight.JRecyclerview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyActivityActivity_ViewBinding implements Unbinder {
  private MyActivityActivity target;

  private View view7f0b01a7;

  @UiThread
  public MyActivityActivity_ViewBinding(MyActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivityActivity_ViewBinding(final MyActivityActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    // The list is bound as JRecyclerview, so the layout must declare that class under this id or
    // the cast throws.
    target.mRcl_myactivity = Utils.findRequiredViewAsType(source, R.id.mRcl_myactivity, "field 'mRcl_myactivity'", JRecyclerview.class);
    target.mSr_myactivity = Utils.findRequiredViewAsType(source, R.id.mSr_myactivity, "field 'mSr_myactivity'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is discarded because the handler takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nodata = null;
    target.mRcl_myactivity = null;
    target.mSr_myactivity = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
