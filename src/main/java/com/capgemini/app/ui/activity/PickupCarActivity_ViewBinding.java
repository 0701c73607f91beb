/*
 * Finds five views in PickupCarActivity's layout and stores them in its fields, and unbind sets
 * those fields back to null. No click listeners are attached, so unbind only has fields to clear.
 * A second unbind throws because target is cleared on the first.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class PickupCarActivity_ViewBinding implements Unbinder {
  private PickupCarActivity target;

  @UiThread
  public PickupCarActivity_ViewBinding(PickupCarActivity target) {
    // Binds against the window's decor view, so it has to run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupCarActivity_ViewBinding(PickupCarActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException, and the fields after
    // the failing one stay unset.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tackCarTime = Utils.findRequiredViewAsType(source, R.id.tack_car_time, "field 'tackCarTime'", TextView.class);
    target.txt_hint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txt_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvAdd = null;
    target.etAddress = null;
    target.tackCarTime = null;
    target.txt_hint = null;
  }
}
