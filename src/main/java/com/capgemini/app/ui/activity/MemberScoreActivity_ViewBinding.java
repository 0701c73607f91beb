/*
 * Butter Knife binding for MemberScoreActivity. It looks up the activity's views under the source
 * view and assigns them to its fields. It wires debounced clicks on tv_nocar2, rl_show and back to
 * the no-argument methods of the same names. unbind clears the fields, removes the three listeners
 * and may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.ResizableImageView;
import com.capgemini.app.widget.StepHorizontalView;
import com.bellatra.lrapp.R;

public class MemberScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MemberScoreActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View tvNocar2Click;

  private View rlShowClick;

  private View backClick;

  public MemberScoreActivity_ViewBinding(MemberScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberScoreActivity_ViewBinding(final MemberScoreActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_nocar1 = Utils.findRequiredViewAsType(source, R.id.tv_nocar1, "field 'tv_nocar1'", TextView.class);
    View view;
    // tv_nocar2 is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_nocar2, "field 'tv_nocar2' and method 'tv_nocar2'");
    target.tv_nocar2 = Utils.castView(view, R.id.tv_nocar2, "field 'tv_nocar2'", TextView.class);
    tvNocar2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers take no arguments, so the clicked view is not passed on, unlike
        // MapActivity's shared onViewClicked.
        target.tv_nocar2();
      }
    });
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    target.sv_step = Utils.findRequiredViewAsType(source, R.id.sv_step, "field 'sv_step'", StepHorizontalView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ResizableImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // The view with id rl_show is stored in the field rlDialog, since field names need not match
    // ids.
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'rlDialog' and method 'rl_show'");
    target.rlDialog = Utils.castView(view, R.id.rl_show, "field 'rlDialog'", RelativeLayout.class);
    rlShowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_show();
      }
    });
    // back has no field in the activity; it is only wired to the back method.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MemberScoreActivity target = this.target;
    // Throws when unbind is called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_nocar1 = null;
    target.tv_nocar2 = null;
    target.iv_first = null;
    target.sv_step = null;
    target.iv_pic = null;
    target.tv_score = null;
    target.rlDialog = null;

    // Detaching the listeners drops their captured reference to the activity.
    tvNocar2Click.setOnClickListener(null);
    tvNocar2Click = null;
    rlShowClick.setOnClickListener(null);
    rlShowClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
