/*
 * Binds MyAdressActivity's title, address text, address input and swipe list by id. Debounced taps
 * on back, rl_address and btn_commit go to one onViewClicked(View) handler that receives the
 * tapped view. Each click view has its own field so that unbind can clear its listener; unbind
 * nulls the four bound fields first.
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

public class MyAdressActivity_ViewBinding implements Unbinder {
  private MyAdressActivity target;

  private View view7f0b01a7;

  private View view7f0b0293;

  private View view7f0b02f2;

  @UiThread
  public MyAdressActivity_ViewBinding(MyAdressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAdressActivity_ViewBinding(final MyAdressActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // etAddress is bound as an EditText with no watcher attached, so nothing here reacts to
    // typing.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reusing the view variable is fine, since each found view is saved to its own field before
    // the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    view7f0b0293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view7f0b02f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so to treat back, the address row and commit
        // differently it has to check the id of p0.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdressActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.recyclerView = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b0293.setOnClickListener(null);
    view7f0b0293 = null;
    view7f0b02f2.setOnClickListener(null);
    view7f0b02f2 = null;
  }
}
