/*
 * Binds a BusinessLicensePdfActivity layout's title text and image view to the activity and sends
 * back-view clicks to its back method. It keeps that view so unbind can detach the listener once
 * the two fields are cleared.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class BusinessLicensePdfActivity_ViewBinding implements Unbinder {
  private BusinessLicensePdfActivity target;

  private View view7f0b01a7;

  @UiThread
  public BusinessLicensePdfActivity_ViewBinding(BusinessLicensePdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessLicensePdfActivity_ViewBinding(final BusinessLicensePdfActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    // Only a click handler is wanted here, so the view is kept by this binding rather than in an
    // activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessLicensePdfActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise call setOnClickListener on the
    // already nulled back view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
