/*
 * Fills the product row holder's only field, the CheckBox with id cb_name, from the row view, and
 * unbind sets it back to null. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.capgemini.app.ui.adatper;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class ProductCenterAdatper$ViewHolder_ViewBinding implements Unbinder {
  private ProductCenterAdatper.ViewHolder target;

  public ProductCenterAdatper$ViewHolder_ViewBinding(ProductCenterAdatper.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks this id or the view is not a CheckBox.
    target.cb_name = Utils.findRequiredViewAsType(source, R.id.cb_name, "field 'cb_name'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ProductCenterAdatper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_name = null;
  }
}
