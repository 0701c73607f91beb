/*
 * Copies views from an AreaSelectActivity layout into the activity's fields and sends clicks on
 * the back view to its back method. The constructor resolves every id under one root view. It
 * keeps the back view so that unbind can later detach its listener and null each field. Unbind may
 * run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class AreaSelectActivity_ViewBinding implements Unbinder {
  private AreaSelectActivity target;

  private View view7f0b01a7;

  @UiThread
  public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
    // The decor view is the lookup root, so the content layout must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaSelectActivity_ViewBinding(final AreaSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rv_p = Utils.findRequiredViewAsType(source, R.id.rv_p, "field 'rv_p'", RecyclerView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.rv_c = Utils.findRequiredViewAsType(source, R.id.rv_c, "field 'rv_c'", RecyclerView.class);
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
    AreaSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_p = null;
    target.rel = null;
    target.rv_c = null;
    target.title = null;

    // Removing the listener drops, from the view, the anonymous listener's captured reference to
    // the activity.
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
