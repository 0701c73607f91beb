/*
 * Connects MyCouponDetailActivity's annotated view fields and its click handler to the views of a
 * layout. The constructor finds each required view by id and assigns the field. It attaches
 * listeners that forward to onViewClicked for consume record, reservation and back, keeping those
 * views so unbind can detach them. unbind nulls all eight fields and removes the three listeners;
 * a second call throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class MyCouponDetailActivity_ViewBinding implements Unbinder {
  private MyCouponDetailActivity target;

  private View tvConsumeRecordView;
  private View tvReservationView;
  private View backView;

  public MyCouponDetailActivity_ViewBinding(MyCouponDetailActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponDetailActivity_ViewBinding(final MyCouponDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail with a message naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_consume_record, "field 'tvConsumeRecord' and method 'onViewClicked'");
    target.tvConsumeRecord = Utils.castView(view, R.id.tv_consume_record, "field 'tvConsumeRecord'", TextView.class);
    tvConsumeRecordView = view;
    // Taps arriving in quick succession are debounced before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These display-only views are bound by type and get no listener.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    target.tv_bizld = Utils.findRequiredViewAsType(source, R.id.tv_bizld, "field 'tv_bizld'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.iv_zxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'iv_zxing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    tvReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCouponDetailActivity target = this.target;
    // A null target means unbind already ran, so repeating it throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvConsumeRecord = null;
    target.tv_time = null;
    target.tv_instructions = null;
    target.tv_bizld = null;
    target.mTvAttention = null;
    target.iv_zxing = null;
    target.tvReservation = null;

    // The listeners are detached using the views kept in this object, because the matching
    // activity fields were nulled above.
    tvConsumeRecordView.setOnClickListener(null);
    tvConsumeRecordView = null;
    tvReservationView.setOnClickListener(null);
    tvReservationView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
