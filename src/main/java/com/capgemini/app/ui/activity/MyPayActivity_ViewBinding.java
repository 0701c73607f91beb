/*
 * Wires MyPayActivity's title, list, refresh layout and empty-state text into its fields, and
 * sends taps on the back view to target.back along with the tapped view. The constructors need the
 * layout to be inflated already, and unbind undoes the wiring. A binding can be unbound once; a
 * second unbind throws because target is already null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MyPayActivity_ViewBinding implements Unbinder {
  private MyPayActivity target;

  /**
   * Holds the back view only so that unbind can remove its click listener, because the anonymous
   * listener keeps a reference to target.
   */
  private View view7f0b01a7;

  @UiThread
  public MyPayActivity_ViewBinding(MyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayActivity_ViewBinding(final MyPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or its view
    // has another class, so a broken layout fails while binding rather than on first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.srHomeActivityList = Utils.findRequiredViewAsType(source, R.id.sr_home_activity_list, "field 'srHomeActivityList'", SmartRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.srHomeActivityList = null;
    target.tvNodata = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
