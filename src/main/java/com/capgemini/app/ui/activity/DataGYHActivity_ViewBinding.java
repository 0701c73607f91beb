/*
 * Binds a DataGYHActivity layout: three group texts, a background image, the title, an EditText, a
 * checkbox, the tvSelect text and a RelativeLayout become activity fields. Five views send clicks
 * to one onViewClicked handler, which gets the clicked view: the checkbox, tvSelect, the back
 * view, the tv_privacy_clause text and the rl_select_add layout. All five are kept so unbind can
 * detach each listener once the nine fields are nulled.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class DataGYHActivity_ViewBinding implements Unbinder {
  private DataGYHActivity target;

  private View view7f0b01cd;

  private View view7f0b01c0;

  private View view7f0b01a7;

  private View view7f0b0263;

  private View view7f0b0264;

  @UiThread
  public DataGYHActivity_ViewBinding(DataGYHActivity target) {
    // Resolves ids under the decor view, which needs the content layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataGYHActivity_ViewBinding(final DataGYHActivity target, View source) {
    this.target = target;

    View view;
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.tvGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_group_info, "field 'tvGroupInfo'", TextView.class);
    target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tvGroupDesc'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etNike = Utils.findRequiredViewAsType(source, R.id.et_nike, "field 'etNike'", EditText.class);
    // CheckBox toggles in performClick before notifying its click listener, so onViewClicked sees
    // the new checked state.
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'cbHome' and method 'onViewClicked'");
    target.cbHome = Utils.castView(view, R.id.cb_home, "field 'cbHome'", CheckBox.class);
    view7f0b01cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view7f0b01c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlIdcard is a field only, with no listener, so unbind needs only to null it.
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0b01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with a handler but no field are held only by this binding, which is why unbind can
    // still reach them.
    view = Utils.findRequiredView(source, R.id.tv_privacy_clause, "method 'onViewClicked'");
    view7f0b0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_add, "method 'onViewClicked'");
    view7f0b0264 = view;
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
    DataGYHActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTitle = null;
    target.tvGroupInfo = null;
    target.tvGroupDesc = null;
    target.ivBg = null;
    target.title = null;
    target.etNike = null;
    target.cbHome = null;
    target.tvSelect = null;
    target.rlIdcard = null;

    // Listener removal covers all five clickable views, in the order they were bound.
    view7f0b01cd.setOnClickListener(null);
    view7f0b01cd = null;
    view7f0b01c0.setOnClickListener(null);
    view7f0b01c0 = null;
    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
    view7f0b0263.setOnClickListener(null);
    view7f0b0263 = null;
    view7f0b0264.setOnClickListener(null);
    view7f0b0264 = null;
  }
}
