/*
 * ButterKnife binder for ApplyGYHActivity. The constructor finds five views in the given root,
 * assigns them to the activity's fields, and attaches debounced click listeners to the back and
 * tv_select views, both of which call onViewClicked. unbind reverses this, and a second call
 * throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ApplyGYHActivity_ViewBinding implements Unbinder {
  private ApplyGYHActivity target;

  /**
   * Kept so unbind can remove the listener set on the back view.
   */
  private View view7f0b01a7;

  private View view7f0b01c0;

  @UiThread
  public ApplyGYHActivity_ViewBinding(ApplyGYHActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyGYHActivity_ViewBinding(final ApplyGYHActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tvTitleOne'", TextView.class);
    target.tvTitleContext = Utils.findRequiredViewAsType(source, R.id.tv_title_context, "field 'tvTitleContext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one's frame finishes,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    view7f0b01c0 = view;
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
    ApplyGYHActivity target = this.target;
    // A second unbind fails here rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.ivBg = null;
    target.tvTitleOne = null;
    target.tvTitleContext = null;

    // Detaching the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b01c0.setOnClickListener(null);
    view7f0b01c0 = null;
  }
}
