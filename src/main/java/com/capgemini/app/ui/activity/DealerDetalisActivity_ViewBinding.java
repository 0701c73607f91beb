/*
 * Binds the DealerDetalisActivity layout into twenty-seven activity fields. These include text
 * views, two buttons, a checkbox, several linear layouts, a SwipeRecyclerView and a map view.
 * Eight views send debounced clicks to the single onViewClicked handler, which receives the
 * clicked view and must branch on it. Those eight are kept in this binding so unbind can remove
 * every listener after nulling the fields. Every lookup is required, so a layout lacking any
 * listed id fails in the constructor.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DealerDetalisActivity_ViewBinding implements Unbinder {
  private DealerDetalisActivity target;

  private View view7f0b0266;

  private View view7f0b026d;

  private View view7f0b026e;

  private View view7f0b027a;

  private View view7f0b01a7;

  private View view7f0b027c;

  private View view7f0b027d;

  private View view7f0b027e;

  @UiThread
  public DealerDetalisActivity_ViewBinding(DealerDetalisActivity target) {
    // Lookups are rooted at the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerDetalisActivity_ViewBinding(final DealerDetalisActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // The id is collection while the field is checkBox. Because the view is clickable, it is
    // fetched untyped and cast with castView. Its listener fires after CheckBox has toggled, so
    // onViewClicked reads the new checked state.
    view = Utils.findRequiredView(source, R.id.collection, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = Utils.castView(view, R.id.collection, "field 'checkBox'", CheckBox.class);
    view7f0b0266 = view;
    // A DebouncingOnClickListener ignores a click while an earlier click through any listener of
    // that type still awaits its posted re-enable, so a quick second tap on any of these eight
    // views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // Field and id names differ here: tvDistance reads tv_car_collect_dealer_num, and the next
    // three read tv_street_door, tv_current_factory and tv_direct_service_center. The quoted
    // description is what appears in a lookup error.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_car_collect_dealer_num, "field 'tvDistance'", TextView.class);
    target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tv_street_door, "field 'tvDoor'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current_factory, "field 'tvCurrent'", TextView.class);
    target.tvDirect = Utils.findRequiredViewAsType(source, R.id.tv_direct_service_center, "field 'tvDirect'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    // Both buttons are fields and click sources, each fetched once and then cast, so a non-Button
    // widget at the id fails with the quoted field name.
    view = Utils.findRequiredView(source, R.id.btn_trial_ride, "field 'btnTrialRide' and method 'onViewClicked'");
    target.btnTrialRide = Utils.castView(view, R.id.btn_trial_ride, "field 'btnTrialRide'", Button.class);
    view7f0b026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_book, "field 'btnServiceBook' and method 'onViewClicked'");
    target.btnServiceBook = Utils.castView(view, R.id.btn_service_book, "field 'btnServiceBook'", Button.class);
    view7f0b026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card section's texts and layouts are plain fields with no listener; only the ll_card
    // layout below is clickable.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.ll_server = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'll_server'", LinearLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
    target.tvCardCountPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_count_price, "field 'tvCardCountPrice'", TextView.class);
    target.tv_card_data = Utils.findRequiredViewAsType(source, R.id.tv_card_data, "field 'tv_card_data'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.tv_card_count = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tv_card_count'", TextView.class);
    target.tv_is_card = Utils.findRequiredViewAsType(source, R.id.tv_is_card, "field 'tv_is_card'", TextView.class);
    // The ll_card layout is stored as mLlCard and also routes clicks to onViewClicked. Taps inside
    // it that no clickable child consumes reach the handler.
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'mLlCard' and method 'onViewClicked'");
    target.mLlCard = Utils.castView(view, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    view7f0b027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and map view are bound by reference only; this binding calls none of their methods.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // The last four clickable views, back, btn_nav, tv_sale_tel and tv_after_tel, have no activity
    // fields. This binding is therefore the only holder of their references and the only place
    // that can detach their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav, "method 'onViewClicked'");
    view7f0b027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_tel, "method 'onViewClicked'");
    view7f0b027d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_after_tel, "method 'onViewClicked'");
    view7f0b027e = view;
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
    DealerDetalisActivity target = this.target;
    // A repeated unbind throws here; without this check it would fail on the first nulled listener
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivImg = null;
    target.checkBox = null;
    target.tvTitleName = null;
    target.tvAdd = null;
    target.tvDistance = null;
    target.tvDoor = null;
    target.tvCurrent = null;
    target.tvDirect = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.btnTrialRide = null;
    target.btnServiceBook = null;
    target.cardTitle = null;
    target.llList = null;
    target.ll_price = null;
    target.ll_server = null;
    target.tvCardName = null;
    target.tvCardPrice = null;
    target.tvCardCountPrice = null;
    target.tv_card_data = null;
    target.tv_card_num = null;
    target.tv_card_count = null;
    target.tv_is_card = null;
    target.mLlCard = null;
    target.recyclerView = null;
    target.mMapView = null;

    // Listeners are detached in binding order. Each anonymous listener captured the activity, so
    // leaving one set would keep the activity reachable from that view.
    view7f0b0266.setOnClickListener(null);
    view7f0b0266 = null;
    view7f0b026d.setOnClickListener(null);
    view7f0b026d = null;
    view7f0b026e.setOnClickListener(null);
    view7f0b026e = null;
    view7f0b027a.setOnClickListener(null);
    view7f0b027a = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b027c.setOnClickListener(null);
    view7f0b027c = null;
    view7f0b027d.setOnClickListener(null);
    view7f0b027d = null;
    view7f0b027e.setOnClickListener(null);
    view7f0b027e = null;
  }
}
