/*
 * Binds ImPersonListActivity's RecyclerView and title by id and sends debounced taps on iv_back to
 * the activity's back method with the tapped view. unbind must run only once; it nulls both fields
 * and detaches the listener.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class ImPersonListActivity_ViewBinding implements Unbinder {
  private ImPersonListActivity target;

  private View view7f0b02b1;

  @UiThread
  public ImPersonListActivity_ViewBinding(ImPersonListActivity target) {
    // Lookups start at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImPersonListActivity_ViewBinding(final ImPersonListActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description string names the bound method, so if iv_back is missing, the error points at
    // back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f0b02b1 = view;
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
    ImPersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.title = null;

    view7f0b02b1.setOnClickListener(null);
    view7f0b02b1 = null;
  }
}
