/*
 * Binds the welcome screen's guide pager, dot indicator and two clickable views of a
 * WelcomeActivity to its fields. The ad image and the jump text both send clicks to the same
 * onViewClicked(View). The clicked view is passed along so the activity can tell the two apart.
 * unbind nulls the activity's fields, detaches both listeners, and may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.onlineHelp.wedgit.BottomDotIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view7f0b0444;

  private View view7f0b0445;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Binding from the decor view needs setContentView to have run already; a required view that
    // is absent makes the lookup fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_open_ad, "field 'ivOpenAd' and method 'onViewClicked'");
    target.ivOpenAd = Utils.castView(view, R.id.iv_open_ad, "field 'ivOpenAd'", ImageView.class);
    // Held so unbind can remove this listener; DebouncingOnClickListener filters out rapid repeat
    // clicks.
    view7f0b0444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which is either the ad image or the jump text.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    view7f0b0445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dotIndicatorGuide = Utils.findRequiredViewAsType(source, R.id.dot_indicator_guide, "field 'dotIndicatorGuide'", BottomDotIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.ivOpenAd = null;
    target.tvJump = null;
    target.dotIndicatorGuide = null;

    view7f0b0444.setOnClickListener(null);
    view7f0b0444 = null;
    view7f0b0445.setOnClickListener(null);
    view7f0b0445 = null;
  }
}
