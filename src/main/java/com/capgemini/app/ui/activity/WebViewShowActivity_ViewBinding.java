/*
 * Looks up the web view, back button and title text of a WebViewShowActivity in its view tree and
 * stores them in the activity's fields. A click on the back view is routed to the activity's
 * onViewClicked. unbind reverses this: it clears the activity's fields and removes the click
 * listener, and it can run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class WebViewShowActivity_ViewBinding implements Unbinder {
  private WebViewShowActivity target;

  private View view7f0b01a7;

  @UiThread
  public WebViewShowActivity_ViewBinding(WebViewShowActivity target) {
    // This constructor searches the window's decor view, so the activity's content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewShowActivity_ViewBinding(final WebViewShowActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can detach the listener from the back view later.
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewShowActivity target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.back = null;
    target.mTvTitle = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
