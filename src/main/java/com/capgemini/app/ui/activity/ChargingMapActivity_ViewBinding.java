/*
 * Butter Knife view binding for ChargingMapActivity. The constructor looks up each view by id,
 * stores it in the activity's fields and routes clicks from nine views to onViewClicked; unbind
 * undoes all of this. Each lookup is required, so an id missing from the layout throws, and the
 * quoted description names the field or method in the message. Views that only take clicks are
 * kept in this class's own fields so that unbind can detach their listeners.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bellatra.lrapp.R;

/**
 * Holds the activity only from construction until unbind; a null target marks the binding as
 * already cleared.
 */
public class ChargingMapActivity_ViewBinding implements Unbinder {
  private ChargingMapActivity target;

  /**
   * Clickable views kept here so unbind can remove their listeners; the activity's typed fields
   * are nulled separately.
   */
  private View cbAllView;
  private View cbPutianView;
  private View cbXinxinView;
  private View rlLocationView;
  private View rlLocation2View;
  private View backView;
  private View mapTitleView;
  private View tvListLayoutView;
  private View rlNearbyView;

  /**
   * Binds against the window's decor view, so the whole activity layout is searched.
   */
  public ChargingMapActivity_ViewBinding(ChargingMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The layout must contain all fourteen ids looked up below, or construction throws before any
   * later view is bound.
   */
  public ChargingMapActivity_ViewBinding(final ChargingMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    // Views that are both a field and a click target are found once as a plain View and then cast,
    // so the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // Butter Knife's debouncing listeners share one flag, so a second click that arrives before
    // the main thread re-enables it is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_putian, "field 'cbPutian' and method 'onViewClicked'");
    target.cbPutian = Utils.castView(view, R.id.cb_putian, "field 'cbPutian'", CheckBox.class);
    cbPutianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_xinxin, "field 'cbXinxin' and method 'onViewClicked'");
    target.cbXinxin = Utils.castView(view, R.id.cb_xinxin, "field 'cbXinxin'", CheckBox.class);
    cbXinxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onViewClicked'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location2, "field 'mRlLocation2' and method 'onViewClicked'");
    target.mRlLocation2 = Utils.castView(view, R.id.rl_location2, "field 'mRlLocation2'", RelativeLayout.class);
    rlLocation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, map_title, tv_list_layout and rl_nearby have no field in the activity; only their
    // clicks are bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_title, "method 'onViewClicked'");
    mapTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_list_layout, "method 'onViewClicked'");
    tvListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nearby, "method 'onViewClicked'");
    rlNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because the first one clears target.
   */
  @Override
  public void unbind() {
    ChargingMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds the views.
    target.mMapView = null;
    target.title = null;
    target.tvAdd = null;
    target.ivSearch = null;
    target.ivCenter = null;
    target.cbAll = null;
    target.cbPutian = null;
    target.cbXinxin = null;
    target.mRlLocation = null;
    target.mRlLocation2 = null;

    // Each listener holds target, so removing them stops the views from keeping the activity
    // reachable.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    cbPutianView.setOnClickListener(null);
    cbPutianView = null;
    cbXinxinView.setOnClickListener(null);
    cbXinxinView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlLocation2View.setOnClickListener(null);
    rlLocation2View = null;
    backView.setOnClickListener(null);
    backView = null;
    mapTitleView.setOnClickListener(null);
    mapTitleView = null;
    tvListLayoutView.setOnClickListener(null);
    tvListLayoutView = null;
    rlNearbyView.setOnClickListener(null);
    rlNearbyView = null;
  }
}
