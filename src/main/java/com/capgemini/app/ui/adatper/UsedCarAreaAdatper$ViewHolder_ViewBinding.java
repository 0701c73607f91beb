/*
 * Binds the CheckBox with id cb_name from an inflated item view into a
 * UsedCarAreaAdatper.ViewHolder, and drops that reference again when unbind is called.
 */
package com.capgemini.app.ui.adatper;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class UsedCarAreaAdatper$ViewHolder_ViewBinding implements Unbinder {
  private UsedCarAreaAdatper.ViewHolder target;

  public UsedCarAreaAdatper$ViewHolder_ViewBinding(UsedCarAreaAdatper.ViewHolder target,
      View source) {
    this.target = target;

    target.cb_name = Utils.findRequiredViewAsType(source, R.id.cb_name, "field 'cb_name'", CheckBox.class);
  }

  @Override
  public void unbind() {
    UsedCarAreaAdatper.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_name = null;
  }
}
