/*
 * Binds gv_more in CustomInputMoreFragment to the R.id.gv_more view of the inflated layout,
 * failing when it is missing or of another type, and clears the field again on unbind.
 */
package com.tencent.qcloud.tim.demo.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capgemini.app.widget.MyGridView;
import com.bellatra.lrapp.R;

public class CustomInputMoreFragment_ViewBinding implements Unbinder {
  private CustomInputMoreFragment target;

  public CustomInputMoreFragment_ViewBinding(CustomInputMoreFragment target, View source) {
    this.target = target;

    target.gv_more = Utils.findRequiredViewAsType(source, R.id.gv_more, "field 'gv_more'", MyGridView.class);
  }

  @Override
  public void unbind() {
    CustomInputMoreFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_more = null;
  }
}
