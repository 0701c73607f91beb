/*
 * Binds MyPayBaseActivity's required rg_type radio group from the given root view, or from the
 * window's decor view by default. unbind clears that field and throws if it is called a second
 * time.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class MyPayBaseActivity_ViewBinding implements Unbinder {
  private MyPayBaseActivity target;

  public MyPayBaseActivity_ViewBinding(MyPayBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPayBaseActivity_ViewBinding(MyPayBaseActivity target, View source) {
    this.target = target;

    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MyPayBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_type = null;
  }
}
