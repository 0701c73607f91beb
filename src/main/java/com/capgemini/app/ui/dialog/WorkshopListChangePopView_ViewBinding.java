/*
 * Fills the rv_fixing RecyclerView field of a WorkshopListChangePopView from its inflated content
 * and clears it on unbind; findRequiredViewAsType throws when the view is missing or of another
 * type, and a second unbind throws IllegalStateException.
 */
package com.capgemini.app.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class WorkshopListChangePopView_ViewBinding implements Unbinder {
  private WorkshopListChangePopView target;

  public WorkshopListChangePopView_ViewBinding(WorkshopListChangePopView target, View source) {
    this.target = target;

    target.rvFixing = Utils.findRequiredViewAsType(source, R.id.rv_fixing, "field 'rvFixing'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkshopListChangePopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFixing = null;
  }
}
