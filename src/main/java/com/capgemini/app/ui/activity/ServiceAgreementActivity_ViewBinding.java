/*
 * Binds a ServiceAgreementActivity to its layout. It finds the title text, web view, service check
 * box, agreement button and back view under a root view, and stores the first four in the
 * activity's fields. Clicks on the check box, button and back view all go to the activity's single
 * onViewClicked(View). The three click views are also kept here so that unbind can detach their
 * listeners; unbind clears everything and may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class ServiceAgreementActivity_ViewBinding implements Unbinder {
  private ServiceAgreementActivity target;

  private View cbServiceView;

  private View btnAgreementView;

  private View backView;

  public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target) {
    // The one-argument form uses the window's decor view as the lookup root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceAgreementActivity_ViewBinding(final ServiceAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // This view both fills a field and gets a click listener, so it is found once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.cb_service, "field 'cbService' and method 'onViewClicked'");
    target.cbService = Utils.castView(view, R.id.cb_service, "field 'cbService'", CheckBox.class);
    cbServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onViewClicked'");
    target.btnAgreement = Utils.castView(view, R.id.btn_agreement, "field 'btnAgreement'", Button.class);
    btnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is only a click target and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceAgreementActivity target = this.target;
    // A second unbind throws instead of touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.webview = null;
    target.cbService = null;
    target.btnAgreement = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    cbServiceView.setOnClickListener(null);
    cbServiceView = null;
    btnAgreementView.setOnClickListener(null);
    btnAgreementView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
