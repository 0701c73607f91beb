/*
 * Connects CheckCarActivity's annotated fields and click handler to its views. The constructor
 * looks up the title and the eight grids by id, and it wires the back button to onViewClick
 * through a debouncing listener. unbind reverses all of this. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView.
 */
package cn.com.obnoro.service_booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obnoro.personal_center.EasyGrid;

import com.bellatra.lrapp.R;

public class CheckCarActivity_ViewBinding implements Unbinder {
  private CheckCarActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View view7f080098;

  public CheckCarActivity_ViewBinding(CheckCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckCarActivity_ViewBinding(final CheckCarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mPageTitle'", TextView.class);
    target.mEasyGrid = Utils.findRequiredViewAsType(source, R.id.car_info_grid, "field 'mEasyGrid'", EasyGrid.class);
    target.mEasyGrid2 = Utils.findRequiredViewAsType(source, R.id.car_info_grid2, "field 'mEasyGrid2'", EasyGrid.class);
    target.mEasyGrid3 = Utils.findRequiredViewAsType(source, R.id.car_info_grid3, "field 'mEasyGrid3'", EasyGrid.class);
    target.mEasyGrid4 = Utils.findRequiredViewAsType(source, R.id.car_info_grid4, "field 'mEasyGrid4'", EasyGrid.class);
    target.mEasyGrid5 = Utils.findRequiredViewAsType(source, R.id.car_info_grid5, "field 'mEasyGrid5'", EasyGrid.class);
    target.mEasyGrid6 = Utils.findRequiredViewAsType(source, R.id.car_info_grid6, "field 'mEasyGrid6'", EasyGrid.class);
    target.mEasyGrid7 = Utils.findRequiredViewAsType(source, R.id.car_info_grid7, "field 'mEasyGrid7'", EasyGrid.class);
    target.mEasyGrid8 = Utils.findRequiredViewAsType(source, R.id.car_info_grid8, "field 'mEasyGrid8'", EasyGrid.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view7f080098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckCarActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitle = null;
    target.mEasyGrid = null;
    target.mEasyGrid2 = null;
    target.mEasyGrid3 = null;
    target.mEasyGrid4 = null;
    target.mEasyGrid5 = null;
    target.mEasyGrid6 = null;
    target.mEasyGrid7 = null;
    target.mEasyGrid8 = null;

    // Removing the listener drops the back button's reference to the activity.
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
  }
}
