/*
 * Binds EstimateNoDetailActivity's title text view and sends debounced taps on the back view to
 * the activity's back method, passing the tapped view. unbind nulls the title and detaches the
 * click listener; calling it twice throws IllegalStateException.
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

public class EstimateNoDetailActivity_ViewBinding implements Unbinder {
  private EstimateNoDetailActivity target;

  private View view7f0b01a7;

  @UiThread
  public EstimateNoDetailActivity_ViewBinding(EstimateNoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateNoDetailActivity_ViewBinding(final EstimateNoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source or if that view is not a TextView, so the
    // layout and the field must agree.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    EstimateNoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
