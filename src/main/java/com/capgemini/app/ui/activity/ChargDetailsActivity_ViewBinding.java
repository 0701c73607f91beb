/*
 * Binds a ChargDetailsActivity layout: a map view and eleven text views become activity fields.
 * Clicks on the back view and the rl_nav row both call onViewClicked with the view that was
 * tapped. Both clickable views are held only by this binding, because the activity has no fields
 * for them. This lets unbind clear their listeners after nulling the twelve fields.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bellatra.lrapp.R;

public class ChargDetailsActivity_ViewBinding implements Unbinder {
  private ChargDetailsActivity target;

  private View view7f0b01a7;

  private View view7f0b0205;

  @UiThread
  public ChargDetailsActivity_ViewBinding(ChargDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargDetailsActivity_ViewBinding(final ChargDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Only the map view's reference is stored here; this binding calls none of its methods.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPriceParking = Utils.findRequiredViewAsType(source, R.id.tv_price_parking, "field 'tvPriceParking'", TextView.class);
    target.tvSerPrice = Utils.findRequiredViewAsType(source, R.id.tv_ser_price, "field 'tvSerPrice'", TextView.class);
    target.tvElePrice = Utils.findRequiredViewAsType(source, R.id.tv_ele_price, "field 'tvElePrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPlygstype = Utils.findRequiredViewAsType(source, R.id.tv_plygstype, "field 'tvPlygstype'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Back and rl_nav share one handler, so onViewClicked must branch on the passed view. The
    // debounced listener ignores any further click, on any bound view, until the main thread has
    // run the re-enable step posted by the first.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav, "method 'onViewClicked'");
    view7f0b0205 = view;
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
    ChargDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields read as null, so code that runs after
    // unbind must not use them.
    target.mMapView = null;
    target.title = null;
    target.tvTitleName = null;
    target.tvAdd = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvPriceParking = null;
    target.tvSerPrice = null;
    target.tvElePrice = null;
    target.tvPayType = null;
    target.tvPlygstype = null;
    target.tvType = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b0205.setOnClickListener(null);
    view7f0b0205 = null;
  }
}
