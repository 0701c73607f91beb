/*
 * Butter Knife binding for MapActivity. The constructor finds each view by id under the source
 * view, casts it, stores it in the activity's fields, and attaches debounced click listeners that
 * all call onViewClicked with the clicked view. Views that only take clicks are kept here so
 * unbind can detach their listeners. unbind clears both the activity fields and the listeners, and
 * it works once per binding.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  private MapActivity target;

  /**
   * Click-target views are kept so unbind can remove their listeners; the activity holds no field
   * for some of them.
   */
  private View titleRightClick;

  private View backClick;

  private View commitClick;

  private View locationTitleClick;

  private View locationClick;

  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    View view;
    // title_right is both a field and a click target, so it is looked up once, then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightClick = view;
    // Every listener forwards the clicked view itself, so the single onViewClicked handler must
    // tell the buttons apart by the view, such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, so a layout change fails here and not later.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.rlScreen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    target.cbDoor = Utils.findRequiredViewAsType(source, R.id.cb_door, "field 'cbDoor'", CheckBox.class);
    target.cbDirect = Utils.findRequiredViewAsType(source, R.id.cb_direct, "field 'cbDirect'", CheckBox.class);
    target.cbCurrent = Utils.findRequiredViewAsType(source, R.id.cb_current, "field 'cbCurrent'", CheckBox.class);
    target.tvNowAdd = Utils.findRequiredViewAsType(source, R.id.tv_now_add, "field 'tvNowAdd'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    // back, btn_commit, rl_location_title and rl_location only take clicks and have no activity
    // field, so they use findRequiredView without a cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    commitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location_title, "method 'onViewClicked'");
    locationTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    locationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    target.title = null;
    target.mMapView = null;
    target.titleRight = null;
    target.ivRight = null;
    target.recyclerView = null;
    target.rlScreen = null;
    target.cbDoor = null;
    target.cbDirect = null;
    target.cbCurrent = null;
    target.tvNowAdd = null;
    target.ivTitleRight = null;
    target.tvLocal = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    titleRightClick.setOnClickListener(null);
    titleRightClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    commitClick.setOnClickListener(null);
    commitClick = null;
    locationTitleClick.setOnClickListener(null);
    locationTitleClick = null;
    locationClick.setOnClickListener(null);
    locationClick = null;
  }
}
