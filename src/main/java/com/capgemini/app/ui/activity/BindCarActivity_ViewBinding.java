/*
 * Binds the views of BindCarActivity's layout to its fields and sends clicks on six views to its
 * single onViewClicked handler, then undoes both in unbind. The constructor looks up each view by
 * id under the given root and casts it to the declared widget type. It wraps every click in a
 * debouncing listener and keeps each clickable view in a field of this class so unbind can detach
 * its listener. unbind may run once after construction; a second call throws because target has
 * already been cleared.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.CarCodeInput;
import com.capgemini.app.widget.VerificationCodeInput;
import com.bellatra.lrapp.R;

public class BindCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private BindCarActivity target;

  /**
   * Kept only so unbind can remove their listeners; of these six, only tv_flag is also stored in a
   * field on the target (mTvFlag).
   */
  private View tvFlagView;
  private View backView;
  private View tvSubmitView;
  private View btnScanningView;
  private View rlVinTopView;
  private View llTopView;

  /**
   * Uses the activity's window decor view as the root, so the activity's content must already be
   * set or the required lookups below fail.
   */
  public BindCarActivity_ViewBinding(BindCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCarActivity_ViewBinding(final BindCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the member in that error.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.vinCode = Utils.findRequiredViewAsType(source, R.id.vin_code, "field 'vinCode'", EditText.class);
    // tv_flag is both a field and a click source, so it is found once and then cast, instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_flag, "field 'mTvFlag' and method 'onViewClicked'");
    target.mTvFlag = Utils.castView(view, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
    tvFlagView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession after another,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    target.engineNum = Utils.findRequiredViewAsType(source, R.id.engine_num, "field 'engineNum'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vCodeInput = Utils.findRequiredViewAsType(source, R.id.v_code_input, "field 'vCodeInput'", VerificationCodeInput.class);
    target.lay_car_no = Utils.findRequiredViewAsType(source, R.id.lay_car_no, "field 'lay_car_no'", LinearLayout.class);
    target.lay_vin = Utils.findRequiredViewAsType(source, R.id.lay_vin, "field 'lay_vin'", LinearLayout.class);
    target.carCodeInput = Utils.findRequiredViewAsType(source, R.id.car_code_input, "field 'carCodeInput'", CarCodeInput.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    // back, tv_submit, btn_scanning, rl_vin_top and ll_top have no field on the target; they only
    // forward clicks, so onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scanning, "method 'onViewClicked'");
    btnScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vin_top, "method 'onViewClicked'");
    rlVinTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout, and makes any later access fail fast.
    target.mTvHint = null;
    target.vinCode = null;
    target.mTvFlag = null;
    target.mEtNum = null;
    target.engineNum = null;
    target.title = null;
    target.vCodeInput = null;
    target.lay_car_no = null;
    target.lay_vin = null;
    target.carCodeInput = null;
    target.inviteCode = null;

    // The listeners are removed too because each anonymous listener holds the target, which would
    // otherwise stay reachable through the views.
    tvFlagView.setOnClickListener(null);
    tvFlagView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    btnScanningView.setOnClickListener(null);
    btnScanningView = null;
    rlVinTopView.setOnClickListener(null);
    rlVinTopView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
  }
}
