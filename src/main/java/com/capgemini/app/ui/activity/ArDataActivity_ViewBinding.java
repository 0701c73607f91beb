/*
 * Binds the ArImageView with id iv into ArDataActivity's iv field and clears that field in unbind.
 * A second unbind call throws IllegalStateException.
 */
package com.capgemini.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capgemini.app.widget.ArImageView;
import com.bellatra.lrapp.R;

public class ArDataActivity_ViewBinding implements Unbinder {
  private ArDataActivity target;

  public ArDataActivity_ViewBinding(ArDataActivity target) {
    // Binding from the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public ArDataActivity_ViewBinding(ArDataActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ArImageView.class);
  }

  @Override
  public void unbind() {
    ArDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
