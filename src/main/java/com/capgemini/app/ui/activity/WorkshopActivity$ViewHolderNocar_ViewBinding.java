/*
 * Binds the no-car holder to its view through ButterKnife: the constructor finds lay_nocar and
 * routes its debounced clicks to layNocar, and unbind removes that listener and drops both
 * references.
 */
package com.capgemini.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class WorkshopActivity$ViewHolderNocar_ViewBinding implements Unbinder {
  private WorkshopActivity.ViewHolderNocar target;

  private View layNocarView;

  public WorkshopActivity$ViewHolderNocar_ViewBinding(final WorkshopActivity.ViewHolderNocar target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_nocar, "method 'layNocar'");
    layNocarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layNocar();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layNocarView.setOnClickListener(null);
    layNocarView = null;
  }
}
