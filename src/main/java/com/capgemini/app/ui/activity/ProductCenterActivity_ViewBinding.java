/*
 * Fills ProductCenterActivity's pager, dot row, two title texts, list and open image into its
 * fields. It also hooks up two tap targets: the back view calls back and the lay_title view calls
 * lay_title, and each receives the tapped view. view7f0b01a7 and view7f0b01f9 keep those two views
 * so that unbind can clear their listeners after it nulls the six fields. unbind throws if the
 * binding was already cleared.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class ProductCenterActivity_ViewBinding implements Unbinder {
  private ProductCenterActivity target;

  private View view7f0b01a7;

  private View view7f0b01f9;

  @UiThread
  public ProductCenterActivity_ViewBinding(ProductCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCenterActivity_ViewBinding(final ProductCenterActivity target, View source) {
    this.target = target;

    View view;
    // An id that is missing from the layout, or bound to a view of another class, makes this
    // constructor throw IllegalStateException before the fields after it are set.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.lay_dot = Utils.findRequiredViewAsType(source, R.id.lay_dot, "field 'lay_dot'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The local view variable is reused for each clickable view, so each one is saved in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.lay_title, "method 'lay_title'");
    view7f0b01f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_title(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.lay_dot = null;
    target.title = null;
    target.rv = null;
    target.ivOpen = null;
    target.tvTitle = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    // Both listeners must be removed, or the view left out keeps target reachable through its
    // anonymous listener.
    view7f0b01f9.setOnClickListener(null);
    view7f0b01f9 = null;
  }
}
