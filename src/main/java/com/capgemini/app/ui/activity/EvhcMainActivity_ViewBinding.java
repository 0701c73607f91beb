/*
 * Binds EvhcMainActivity's annotated fields to views in its layout and routes the back, report,
 * change-car and details clicks to onViewClicked; unbind later clears them. The one-argument
 * constructor searches the activity's decor view, and each clickable view is kept in a field so
 * its listener can be removed in unbind. Lookups go through findRequiredView, so an id missing
 * from the layout fails at bind time with the quoted field description.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EvhcMainActivity_ViewBinding implements Unbinder {
  private EvhcMainActivity target;

  private View view6748;

  private View view6844;

  private View view6380;

  private View view5008;

  public EvhcMainActivity_ViewBinding(EvhcMainActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EvhcMainActivity_ViewBinding(final EvhcMainActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each clickable view is found once, cast into its field and stored, so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view6748 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before forwarding
    // one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'mIvCar'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'carType'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'carNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'mTvCarChange' and method 'onViewClicked'");
    target.mTvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
    view6844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evhcpos3 = Utils.findRequiredViewAsType(source, R.id.evhcpos3, "field 'evhcpos3'", ImageView.class);
    target.evhcpos5 = Utils.findRequiredViewAsType(source, R.id.evhcpos5, "field 'evhcpos5'", ImageView.class);
    target.evhcpos6 = Utils.findRequiredViewAsType(source, R.id.evhcpos6, "field 'evhcpos6'", ImageView.class);
    target.evhcpos478 = Utils.findRequiredViewAsType(source, R.id.evhcpos478, "field 'evhcpos478'", ImageView.class);
    // The field evhcposi1 is bound to the id evhci1, matching the annotation in the activity.
    target.evhcposi1 = Utils.findRequiredViewAsType(source, R.id.evhci1, "field 'evhcposi1'", ImageView.class);
    target.evhcposi2i9 = Utils.findRequiredViewAsType(source, R.id.evhcposi2i9, "field 'evhcposi2i9'", ImageView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_details, "field 'rlDetails' and method 'onViewClicked'");
    target.rlDetails = Utils.castView(view, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
    view6380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back has no field, only the click handler, so the view is kept only in view5008 for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view5008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvhcMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleRight = null;
    target.mIvCar = null;
    target.carType = null;
    target.carNum = null;
    target.mTvCarChange = null;
    target.evhcpos3 = null;
    target.evhcpos5 = null;
    target.evhcpos6 = null;
    target.evhcpos478 = null;
    target.evhcposi1 = null;
    target.evhcposi2i9 = null;
    target.tvUpdateTime = null;
    target.rlGood = null;
    target.recyclerView = null;
    target.rlDetails = null;

    view6748.setOnClickListener(null);
    view6748 = null;
    view6844.setOnClickListener(null);
    view6844 = null;
    view6380.setOnClickListener(null);
    view6380 = null;
    view5008.setOnClickListener(null);
    view5008 = null;
  }
}
