/*
 * Binds ExampleActivity's phone and code fields and routes its two buttons to btn_get_code and
 * btn_next, keeping each button so unbind can detach its listener. The one-argument constructor
 * searches the activity's decor view.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class ExampleActivity_ViewBinding implements Unbinder {
  private ExampleActivity target;

  private View view5096;

  private View view5102;

  public ExampleActivity_ViewBinding(ExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExampleActivity_ViewBinding(final ExampleActivity target, View source) {
    this.target = target;

    View view;
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The buttons have no fields; the stored views are used only by unbind.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'btn_get_code'");
    view5096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_code(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'btn_next'");
    view5102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tel = null;
    target.et_code = null;

    view5096.setOnClickListener(null);
    view5096 = null;
    view5102.setOnClickListener(null);
    view5102 = null;
  }
}
