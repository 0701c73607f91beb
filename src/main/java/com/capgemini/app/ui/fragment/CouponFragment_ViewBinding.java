/*
 * Binds CouponFragment's ViewPager and TabLayout to its fields and clears both on unbind. A
 * missing or mistyped view throws during construction, and a second unbind throws.
 */
package com.capgemini.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.google.android.material.tabs.TabLayout;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.myViewpage = Utils.findRequiredViewAsType(source, R.id.my_viewpage, "field 'myViewpage'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any repeated call stops at the check
    // above.
    this.target = null;

    target.myViewpage = null;
    target.tablayout = null;
  }
}
