/*
 * Wires MyPayTypeSelectActivity's annotated fields and click handlers to views in the given root,
 * after the base class binding has done the same for MyPayBaseActivity. The constructor looks up
 * every view and installs the listeners. unbind reverses this once: it clears the fields and
 * listeners, then passes on to the base unbind.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class MyPayTypeSelectActivity_ViewBinding extends MyPayBaseActivity_ViewBinding {
  private MyPayTypeSelectActivity target;

  private View backView;

  private View payConfirmView;

  public MyPayTypeSelectActivity_ViewBinding(MyPayTypeSelectActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyPayTypeSelectActivity_ViewBinding(final MyPayTypeSelectActivity target, View source) {
    // The base binding runs first, so inherited fields are ready before this class's own fields
    // are bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_dearlName = Utils.findRequiredViewAsType(source, R.id.tv_dearlName, "field 'tv_dearlName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvJiesuanNo = Utils.findRequiredViewAsType(source, R.id.tv_jiesuanNo, "field 'tvJiesuanNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rb_1_line = Utils.findRequiredView(source, R.id.rb_1_line, "field 'rb_1_line'");
    target.rb_2_line = Utils.findRequiredView(source, R.id.rb_2_line, "field 'rb_2_line'");
    target.rb_3_line = Utils.findRequiredView(source, R.id.rb_3_line, "field 'rb_3_line'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // The clicked view is kept so unbind can remove its listener.
    backView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls back or iv_pay_confirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_confirm, "method 'iv_pay_confirm'");
    payConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_pay_confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPayTypeSelectActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_dearlName = null;
    target.tvNo = null;
    target.tvJiesuanNo = null;
    target.tvTime = null;
    target.tvCarNo = null;
    target.tvVin = null;
    target.tvAmount = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_1_line = null;
    target.rb_2_line = null;
    target.rb_3_line = null;

    // Listeners are removed so the released views no longer hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    payConfirmView.setOnClickListener(null);
    payConfirmView = null;

    // The base class fields are cleared last, which reverses the constructor's order.
    super.unbind();
  }
}
