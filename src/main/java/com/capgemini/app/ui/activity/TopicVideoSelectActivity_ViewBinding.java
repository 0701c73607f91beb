/*
 * Binds TopicVideoSelectActivity's back and title_right views to its onbackClicked and
 * onTitleRightClicked handlers, and fills its title and rvImage fields, under the decor view or a
 * given root. The two clickable views are held in fields of their own so unbind can remove their
 * listeners. unbind may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class TopicVideoSelectActivity_ViewBinding implements Unbinder {
  private TopicVideoSelectActivity target;

  private View view7f09006a;

  private View view7f090285;

  public TopicVideoSelectActivity_ViewBinding(TopicVideoSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicVideoSelectActivity_ViewBinding(final TopicVideoSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back is missing. The untyped view receives the listener and is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onbackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f09006a = view;
    // Debounced, so a fast double tap on back calls onbackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbackClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onTitleRightClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClicked();
      }
    });
    // Like the other lookups, this one throws when rvImage is absent or is not a RecyclerView.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicVideoSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleRight = null;
    target.rvImage = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f090285.setOnClickListener(null);
    view7f090285 = null;
  }
}
