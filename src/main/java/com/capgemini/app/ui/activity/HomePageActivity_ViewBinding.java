/*
 * Binds six HomePageActivity views by id: a NoScrollViewPager, a TabLayout, three RelativeLayouts
 * and two ImageViews. There are no click handlers, so unbind only nulls these fields, and the
 * activity stops holding the views after teardown.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.capgemini.app.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    target.myViewpage = Utils.findRequiredViewAsType(source, R.id.my_viewpage, "field 'myViewpage'", NoScrollViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rlDialog, "field 'rlDialog'", RelativeLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'mIvBg'", ImageView.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'mIvDel'", ImageView.class);
    target.rel_guide = Utils.findRequiredViewAsType(source, R.id.rel_guide, "field 'rel_guide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // Throws on a repeated unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myViewpage = null;
    target.tablayout = null;
    target.rlDialog = null;
    target.mIvBg = null;
    target.mIvDel = null;
    target.rel_guide = null;
  }
}
