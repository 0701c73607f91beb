/*
 * Binds the title text, a linear layout and two view stubs of a WorkshopActivity into its fields.
 * Clicks on the back view go to the activity's back method. The back view is looked up only to
 * attach its listener and is not stored on the activity. unbind clears the four fields and the
 * listener, and may be called only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class WorkshopActivity_ViewBinding implements Unbinder {
  private WorkshopActivity target;

  private View view7f0b01a7;

  @UiThread
  public WorkshopActivity_ViewBinding(WorkshopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkshopActivity_ViewBinding(final WorkshopActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    // Both stubs are bound while still uninflated; inflating either one is up to the activity.
    target.vsHascar = Utils.findRequiredViewAsType(source, R.id.vs_hascar, "field 'vsHascar'", ViewStub.class);
    target.vsNocar = Utils.findRequiredViewAsType(source, R.id.vs_nocar, "field 'vsNocar'", ViewStub.class);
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
    WorkshopActivity target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lay = null;
    target.vsHascar = null;
    target.vsNocar = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
