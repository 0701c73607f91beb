/*
 * Connects the views of a HomeActivityFragment layout to the fragment's fields and sends the
 * clicks of eight views to target.onViewClicked(View), in ButterKnife's Unbinder form. The
 * constructor looks up each view by id in source and throws if a required view is missing or has
 * the wrong type. unbind() undoes this work. This class keeps its own reference to every clickable
 * view, so unbind can detach the listeners even after it has cleared the fragment's fields.
 */
package com.capgemini.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.weight.CustomVideoView;
import com.bellatra.lrapp.weight.JQMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeActivityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, which marks the binding as used up.
   */
  private HomeActivityFragment target;

  /**
   * Each of these fields holds one view that has a click listener and is kept only so that unbind
   * can remove that listener.
   */
  private View view2131296956;

  private View view2131297386;

  private View view2131297101;

  private View view2131297131;

  private View view2131297119;

  private View view2131297126;

  private View view2131296912;

  private View view2131297753;

  @UiThread
  public HomeActivityFragment_ViewBinding(final HomeActivityFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for every clickable view found below.
    View view;
    target.video_activity = Utils.findRequiredViewAsType(source, R.id.video, "field 'video_activity'", CustomVideoView.class);
    target.mRl_activity_head_banner = Utils.findRequiredViewAsType(source, R.id.rl_activity_head_banner, "field 'mRl_activity_head_banner'", RelativeLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegment'", JQMUITabSegment.class);
    target.mVp_home_activity = Utils.findRequiredViewAsType(source, R.id.vp_home_activity, "field 'mVp_home_activity'", ViewPager.class);
    target.mSr_home_activity = Utils.findRequiredViewAsType(source, R.id.sr_home_activity, "field 'mSr_home_activity'", SmartRefreshLayout.class);
    target.mRl_home_activity_float = Utils.findRequiredViewAsType(source, R.id.rl_home_activity_float, "field 'mRl_home_activity_float'", RelativeLayout.class);
    target.relPic = Utils.findRequiredViewAsType(source, R.id.rel_pic, "field 'relPic'", RelativeLayout.class);
    // The description names both the field and the method and appears in the exception text if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.iv_home_activity_head, "field 'mIv_home_head' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView before it is assigned to the field.
    target.mIv_home_head = Utils.castView(view, R.id.iv_home_activity_head, "field 'mIv_home_head'", ImageView.class);
    view2131296956 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once; the clicked view is passed on so the fragment can tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSocial_v = Utils.findRequiredViewAsType(source, R.id.ivSocial_v, "field 'ivSocial_v'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fabu, "field 'mIvFabu' and method 'onViewClicked'");
    target.mIvFabu = Utils.castView(view, R.id.iv_fabu, "field 'mIvFabu'", ImageView.class);
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLl_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLl_no_data'", LinearLayout.class);
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
    // Views bound only for clicks get no fragment field; the field set below is the only reference
    // kept to them.
    view = Utils.findRequiredView(source, R.id.iv_activity_fab_24h, "method 'onViewClicked'");
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_fab_try, "method 'onViewClicked'");
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_fab_evhc, "method 'onViewClicked'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_fab_sevice, "method 'onViewClicked'");
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_activity_floating, "method 'onViewClicked'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onViewClicked'");
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    HomeActivityFragment target = this.target;
    // A second unbind call fails here instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_activity = null;
    target.mRl_activity_head_banner = null;
    target.mTabSegment = null;
    target.mVp_home_activity = null;
    target.mSr_home_activity = null;
    target.mRl_home_activity_float = null;
    target.relPic = null;
    target.mIv_home_head = null;
    target.ivSocial_v = null;
    target.mIvFabu = null;
    target.mLl_no_data = null;
    target.flag = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners, which capture target.
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
  }
}
