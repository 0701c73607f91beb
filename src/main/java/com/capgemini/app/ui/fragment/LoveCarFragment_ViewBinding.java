/*
 * Connects the views of a LoveCarFragment layout to its fields and wires seven clickable views to
 * separate fragment methods, none of which receives the clicked view. The constructor looks up
 * each required view by id and throws if one is missing or has the wrong type, so the layout must
 * contain all of them. unbind() works only once: it clears the fragment's view fields, then
 * detaches each listener through the references this class keeps.
 */
package com.capgemini.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LoveCarFragment_ViewBinding implements Unbinder {
  private LoveCarFragment target;

  /**
   * One field per click target, kept only so that unbind can remove its listener.
   */
  private View view2131297578;

  private View view2131296679;

  private View view2131296474;

  private View view2131297517;

  private View view2131296962;

  private View view2131297042;

  private View view2131297077;

  @UiThread
  public LoveCarFragment_ViewBinding(final LoveCarFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for every clickable view found below.
    View view;
    target.viewpagerService = Utils.findRequiredViewAsType(source, R.id.viewpager_service, "field 'viewpagerService'", ViewPager.class);
    target.mLlServiceDot = Utils.findRequiredViewAsType(source, R.id.ll_service_dot, "field 'mLlServiceDot'", LinearLayout.class);
    target.viewpagerActivity = Utils.findRequiredViewAsType(source, R.id.viewpager_activity, "field 'viewpagerActivity'", ViewPager.class);
    target.mLlActivityDot = Utils.findRequiredViewAsType(source, R.id.ll_activity_dot, "field 'mLlActivityDot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    // tv_more both fills mTvMore and sends its clicks to onViewClicked().
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    // car_main and no_car are both ConstraintLayouts; clicks on the first go to onClickCarList,
    // clicks on the second to addCar.
    view = Utils.findRequiredView(source, R.id.car_main, "field 'carMain' and method 'onClickCarList'");
    target.carMain = Utils.castView(view, R.id.car_main, "field 'carMain'", ConstraintLayout.class);
    view2131296679 = view;
    // Debouncing drops rapid repeat taps, so one burst of taps calls the fragment method only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCarList();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_car, "field 'noCar' and method 'addCar'");
    target.noCar = Utils.castView(view, R.id.no_car, "field 'noCar'", ConstraintLayout.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
    target.noMsg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'noMsg'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'mTvCarChange' and method 'changeCar'");
    target.mTvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
    view2131297517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_icon, "field 'iv_im_icon' and method 'onClickIm'");
    target.iv_im_icon = Utils.castView(view, R.id.iv_im_icon, "field 'iv_im_icon'", ImageView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIm();
      }
    });
    target.srlActivityDetail = Utils.findRequiredViewAsType(source, R.id.srl_activity_detail, "field 'srlActivityDetail'", SmartRefreshLayout.class);
    // ca_right and my_msg are bound only for their clicks and get no fragment field.
    view = Utils.findRequiredView(source, R.id.ca_right, "method 'onClickCaRight'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCaRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_msg, "method 'onViewMsgClicked'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMsgClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared, so the fields below can still be
    // nulled on the fragment.
    LoveCarFragment target = this.target;
    // A second unbind call fails here instead of working on views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerService = null;
    target.mLlServiceDot = null;
    target.viewpagerActivity = null;
    target.mLlActivityDot = null;
    target.recyclerView = null;
    target.mTvMore = null;
    target.carImg = null;
    target.tvName = null;
    target.tvVin = null;
    target.carMain = null;
    target.noCar = null;
    target.flag = null;
    target.noMsg = null;
    target.mTvCarChange = null;
    target.iv_im_icon = null;
    target.srlActivityDetail = null;

    // The listeners hold target, so removing them lets the views stop referring to the fragment.
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131297517.setOnClickListener(null);
    view2131297517 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
  }
}
