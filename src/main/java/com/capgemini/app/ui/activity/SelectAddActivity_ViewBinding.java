/*
 * Binds SelectAddActivity's address text, input box, cancel text, list and title. Taps on the
 * address text, the cancel text and back go to onViewClicked with the tapped view.
 * tv_select_address and tv_esc are each found once and serve as both a field and a click source.
 * The three click views stay in view7f0b03f4, view7f0b03f6 and view7f0b01a7 until unbind removes
 * their listeners, and unbind also nulls the five fields and throws if called again.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SelectAddActivity_ViewBinding implements Unbinder {
  private SelectAddActivity target;

  private View view7f0b03f4;

  private View view7f0b03f6;

  private View view7f0b01a7;

  @UiThread
  public SelectAddActivity_ViewBinding(SelectAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddActivity_ViewBinding(final SelectAddActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so the error for a missing view states
    // both places that need it.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    view7f0b03f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_esc, "field 'tvEsc' and method 'onViewClicked'");
    target.tvEsc = Utils.castView(view, R.id.tv_esc, "field 'tvEsc'", TextView.class);
    view7f0b03f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout uses the id recyclerView for the list; a SwipeRecyclerView must sit there or the
    // cast fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back has no field; it is only a click source.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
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
    SelectAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the guard even if a later
    // step here has thrown.
    this.target = null;

    target.tvSelectAddress = null;
    target.etText = null;
    target.tvEsc = null;
    target.recyclerView = null;
    target.title = null;

    view7f0b03f4.setOnClickListener(null);
    view7f0b03f4 = null;
    view7f0b03f6.setOnClickListener(null);
    view7f0b03f6 = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
