/*
 * Binds RelationshipActivity's title, name and phone inputs, relationship text and right-hand
 * title view. Taps on three views, title_right, back and the rl_gx row, all go to one handler,
 * onViewClicked, which receives the tapped view and has to tell them apart by it. title_right is
 * looked up once and serves as both the titleRight field and a click source. unbind nulls the five
 * fields, removes all three listeners and throws on a second call.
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

public class RelationshipActivity_ViewBinding implements Unbinder {
  private RelationshipActivity target;

  /**
   * view7f0b0291, view7f0b01a7 and view7f0b03aa hold the title_right, back and rl_gx views, so
   * unbind can reach them after the local view variable has been reused.
   */
  private View view7f0b0291;

  private View view7f0b01a7;

  private View view7f0b03aa;

  @UiThread
  public RelationshipActivity_ViewBinding(RelationshipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationshipActivity_ViewBinding(final RelationshipActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView; any other class throws
    // IllegalStateException naming titleRight.
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view7f0b0291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and rl_gx are click-only, so no target field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gx, "method 'onViewClicked'");
    view7f0b03aa = view;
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
    RelationshipActivity target = this.target;
    // This guard stops a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etName = null;
    target.etTel = null;
    target.tvRelationship = null;
    target.titleRight = null;

    view7f0b0291.setOnClickListener(null);
    view7f0b0291 = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b03aa.setOnClickListener(null);
    view7f0b03aa = null;
  }
}
