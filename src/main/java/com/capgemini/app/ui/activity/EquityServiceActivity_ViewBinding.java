/*
 * Binds EquityServiceActivity's title text view and swipe list to views found by id, and sends
 * taps on the back and iv_right views to the activity's single onViewClicked handler. The
 * constructor must run after the activity's content is set. unbind later reverses each of these
 * assignments so the views and listeners can be released.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EquityServiceActivity_ViewBinding implements Unbinder {
  private EquityServiceActivity target;

  private View view7f0b01a7;

  private View view7f0b01f4;

  @UiThread
  public EquityServiceActivity_ViewBinding(EquityServiceActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquityServiceActivity_ViewBinding(final EquityServiceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    // Both click views pass themselves to onViewClicked, which can tell them apart by id. The
    // debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view7f0b01f4 = view;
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
    EquityServiceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b01f4.setOnClickListener(null);
    view7f0b01f4 = null;
  }
}
