/*
 * Binds ArHomeActivity's cv card and title views and wires debounced clicks: the cv card calls
 * target.cv() and the back view calls target.back(). unbind clears both fields and listeners once;
 * a second call throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class ArHomeActivity_ViewBinding implements Unbinder {
  private ArHomeActivity target;

  private View view7f0b01c3;

  private View view7f0b01a7;

  @UiThread
  public ArHomeActivity_ViewBinding(ArHomeActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArHomeActivity_ViewBinding(final ArHomeActivity target, View source) {
    this.target = target;

    View view;
    // cv is both a field and a click target. It is found once as a plain View and cast to CardView
    // for the field, while the same reference keeps the listener.
    view = Utils.findRequiredView(source, R.id.cv, "field 'cv' and method 'cv'");
    target.cv = Utils.castView(view, R.id.cv, "field 'cv'", CardView.class);
    view7f0b01c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cv();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.title = null;

    // Removing the listeners releases their references to target before the view fields are
    // dropped.
    view7f0b01c3.setOnClickListener(null);
    view7f0b01c3 = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
