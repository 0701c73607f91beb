/*
 * Wires a BindTelActivity layout: two text inputs and two buttons go into activity fields. Clicks
 * on the get-code button, the next button and the back view all reach the single onViewClicked
 * handler, which receives the clicked view to tell them apart. Each clickable view is also kept
 * here so unbind can remove its listener after clearing the fields.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class BindTelActivity_ViewBinding implements Unbinder {
  private BindTelActivity target;

  private View view7f0b01c9;

  private View view7f0b01ca;

  private View view7f0b01cb;

  @UiThread
  public BindTelActivity_ViewBinding(BindTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // This view is both a field and a click source, so it is found once and cast to Button with
    // castView, which fails with the quoted description on a type mismatch. It is then kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view7f0b01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f0b01ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity, so only this binding holds it, for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    view7f0b01cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTelActivity target = this.target;
    // A second unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.btnNext = null;

    view7f0b01c9.setOnClickListener(null);
    view7f0b01c9 = null;
    view7f0b01ca.setOnClickListener(null);
    view7f0b01ca = null;
    view7f0b01cb.setOnClickListener(null);
    view7f0b01cb = null;
  }
}
