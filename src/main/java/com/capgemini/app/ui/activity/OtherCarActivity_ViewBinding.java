/*
 * Connects an OtherCarActivity to the views of its layout with Butter Knife. The constructor looks
 * up each required view under the given root, stores the typed ones in the activity's fields, and
 * wires nine views to the activity's onViewClicked through debouncing click listeners. Each view
 * that gets a listener is also kept in a field of this binder so unbind can take the listener off
 * again. unbind clears the activity's view fields and those listeners, and it may run only once
 * because a second call throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.HoldTabScrollView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.widgets.WiseEditText;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OtherCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private OtherCarActivity target;

  /**
   * Each view field below holds one view that was given a click listener, kept only so unbind can
   * remove that listener.
   */
  private View view7f090340;

  private View view7f09046f;

  private View view7f090520;

  private View view7f090543;

  private View view7f09053c;

  private View view7f090535;

  private View view7f09052f;

  private View view7f0904a4;

  private View view7f090471;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs or the required-view lookups fail.
   */
  public OtherCarActivity_ViewBinding(OtherCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup must succeed: findRequiredView throws with the quoted field or method description
   * when a view is missing, and the cast helpers throw when a view has the wrong class.
   */
  public OtherCarActivity_ViewBinding(final OtherCarActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    // tv_car_no is both a field and a click target, so it is found untyped first, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo' and method 'onViewClicked'");
    target.mTvCarNo = Utils.castView(view, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    view7f090340 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid taps
    // reach onViewClicked once; the activity tells the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", WiseEditText.class);
    target.rlCarNum = Utils.findRequiredViewAsType(source, R.id.rl_car_num, "field 'rlCarNum'", RelativeLayout.class);
    target.mEtVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'mEtVin'", EditText.class);
    target.rlVin = Utils.findRequiredViewAsType(source, R.id.rl_vin, "field 'rlVin'", RelativeLayout.class);
    target.mEtEngine = Utils.findRequiredViewAsType(source, R.id.et_engine, "field 'mEtEngine'", EditText.class);
    target.rlEngine = Utils.findRequiredViewAsType(source, R.id.rl_engine, "field 'rlEngine'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.mHtScroll = Utils.findRequiredViewAsType(source, R.id.ht_scroll, "field 'mHtScroll'", HoldTabScrollView.class);
    target.rel_keyboard = Utils.findRequiredViewAsType(source, R.id.rel_keyboard, "field 'rel_keyboard'", RelativeLayout.class);
    // The remaining click targets have no field in the activity; only this binder holds them, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    view7f09046f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_type, "method 'onViewClicked'");
    view7f09053c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vin_top, "method 'onViewClicked'");
    view7f090535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top, "method 'onViewClicked'");
    view7f09052f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load, "method 'onViewClicked'");
    view7f090520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_keyboard, "method 'onViewClicked'");
    view7f090471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherCarActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCarType = null;
    target.mTvCarNo = null;
    target.mEtNum = null;
    target.rlCarNum = null;
    target.mEtVin = null;
    target.rlVin = null;
    target.mEtEngine = null;
    target.rlEngine = null;
    target.recyclerView = null;
    target.mHtScroll = null;
    target.rel_keyboard = null;

    // Removing each listener drops its reference to the activity, so these views no longer keep it
    // reachable.
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f09046f.setOnClickListener(null);
    view7f09046f = null;
    view7f090543.setOnClickListener(null);
    view7f090543 = null;
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f09053c.setOnClickListener(null);
    view7f09053c = null;
    view7f090535.setOnClickListener(null);
    view7f090535 = null;
    view7f09052f.setOnClickListener(null);
    view7f09052f = null;
    view7f090520.setOnClickListener(null);
    view7f090520 = null;
    view7f090471.setOnClickListener(null);
    view7f090471 = null;
  }
}
