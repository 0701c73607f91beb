/*
 * Binds UsedCarMakeActivity's car summary image and texts, date and location texts, three
 * WiseEditText inputs for phone, price and kilometre, a SwipeRecyclerView and the title. It
 * attaches five tap targets, tv_car_change, back, rl_date, rl_distributor and tv_commit, and all
 * of them call onViewClicked with the tapped view, which must branch on it. Each tap target is
 * kept in its own holder field, and these five holders are the only state unbind needs besides
 * target. unbind nulls the eleven target fields, removes all five listeners and throws on a repeat
 * call.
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
import com.bellatra.lrapp.widgets.WiseEditText;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UsedCarMakeActivity_ViewBinding implements Unbinder {
  private UsedCarMakeActivity target;

  /**
   * view7f0b02b6 holds tv_car_change, which is also the mTvCarChange field. The next four hold
   * back, rl_date, rl_distributor and tv_commit, in that order.
   */
  private View view7f0b02b6;

  private View view7f0b01a7;

  private View view7f0b0434;

  private View view7f0b0435;

  private View view7f0b0436;

  @UiThread
  public UsedCarMakeActivity_ViewBinding(UsedCarMakeActivity target) {
    // The whole window is searched through its decor view, so the activity's layout has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedCarMakeActivity_ViewBinding(final UsedCarMakeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // mIvCar is bound to the id iv_car; the field name and the id differ.
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    // One lookup serves both the field and the click listener; the description names both so that
    // a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'mTvCarChange' and method 'onViewClicked'");
    target.mTvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
    view7f0b02b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // etPhone, etPrice and etKilometre must be WiseEditText in the layout; a plain EditText fails
    // the type check and throws IllegalStateException.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", WiseEditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", WiseEditText.class);
    target.etKilometre = Utils.findRequiredViewAsType(source, R.id.et_kilometre, "field 'etKilometre'", WiseEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // back, rl_date, rl_distributor and tv_commit are click-only, so no target field receives
    // them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onViewClicked'");
    view7f0b0434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_distributor, "method 'onViewClicked'");
    view7f0b0435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit view shares onViewClicked with the other views; DebouncingOnClickListener filters
    // rapid repeat taps before doClick runs.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view7f0b0436 = view;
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
    UsedCarMakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the null check above.
    this.target = null;

    target.title = null;
    target.mIvCar = null;
    target.tvCarType = null;
    target.tvCarNum = null;
    target.mTvCarChange = null;
    target.tvDate = null;
    target.etPhone = null;
    target.etPrice = null;
    target.etKilometre = null;
    target.recyclerView = null;
    target.tvLocation = null;

    // Listeners are removed in the order they were bound; otherwise each view keeps target
    // reachable through its anonymous listener.
    view7f0b02b6.setOnClickListener(null);
    view7f0b02b6 = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b0434.setOnClickListener(null);
    view7f0b0434 = null;
    view7f0b0435.setOnClickListener(null);
    view7f0b0435 = null;
    view7f0b0436.setOnClickListener(null);
    view7f0b0436 = null;
  }
}
