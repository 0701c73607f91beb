/*
 * Wires the views of EditMyInfoActivity's layout into its fields and routes clicks on eight of
 * those views to its handler methods, then undoes all of that in unbind. The two-argument
 * constructor looks up each view by id under the given root, casts it to the field's declared type
 * and stores it on the target. Views that get a handler are also kept in the private view fields
 * so their listeners can be detached later. The one-argument constructor uses the activity
 * window's decor view as root, and unbind may run only once per instance.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.widgets.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @explain  修改我的信息
 *
 */
public class EditMyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private EditMyInfoActivity target;

  /**
   * Each of these view fields keeps the one view that received a click listener, so unbind can
   * clear that listener; they are not read anywhere else.
   */
  private View view2131296945;

  private View view2131298143;

  private View view2131297645;

  private View view2131297680;

  private View view2131297814;

  private View view2131298491;

  private View view2131297833;

  private View view2131296360;

  /**
   * Searches the whole window content, so the activity's layout must already be inflated,
   * otherwise the required lookups below fail.
   */
  public EditMyInfoActivity_ViewBinding(EditMyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditMyInfoActivity_ViewBinding(final EditMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description names the field
    // and method so that the failure message points to the binding that broke.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'updateHead'");
    // castView checks the view against the field's type and fails with a similar message if the
    // layout declares a different widget class.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131296945 = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous debounced click, so a rapid double tap normally calls updateHead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateHead();
      }
    });
    // Display-only fields are found and cast in one step and get no listener, so they need no
    // entry among the private view fields.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBri = Utils.findRequiredViewAsType(source, R.id.tv_bri, "field 'tvBri'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWxBind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tvWxBind'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvRelTel = Utils.findRequiredViewAsType(source, R.id.tv_rel_tel, "field 'tvRelTel'", TextView.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'selectSex'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    view2131298143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brithday, "field 'rlBrithday' and method 'selectBri'");
    target.rlBrithday = Utils.castView(view, R.id.rl_brithday, "field 'rlBrithday'", RelativeLayout.class);
    view2131297645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBri();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'selectAdd'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_binding, "field 'rlWxBinding' and method 'bindWx'");
    target.rlWxBinding = Utils.castView(view, R.id.rl_wx_binding, "field 'rlWxBinding'", RelativeLayout.class);
    view2131297814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWx();
      }
    });
    // The title bar's right-hand text stays reachable as a field so the activity can change it,
    // and tapping it calls editAndSave.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'editAndSave'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view2131298491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAndSave();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_rela, "field 'mRlRela' and method 'startRelationship'");
    target.mRlRela = Utils.castView(view, R.id.rl_rela, "field 'mRlRela'", RelativeLayout.class);
    view2131297833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRelationship();
      }
    });
    // mRlRelTel and the four switch buttons are bound without listeners, so any click or toggle
    // behaviour for them has to be set up by the activity itself.
    target.mRlRelTel = Utils.findRequiredViewAsType(source, R.id.rl_Rel_Tel, "field 'mRlRelTel'", RelativeLayout.class);
    target.mNameSButton = Utils.findRequiredViewAsType(source, R.id.nameSButton, "field 'mNameSButton'", SwitchButton.class);
    target.mPhoneSButton = Utils.findRequiredViewAsType(source, R.id.phoneSButton, "field 'mPhoneSButton'", SwitchButton.class);
    target.mEmailSButton = Utils.findRequiredViewAsType(source, R.id.emailSButton, "field 'mEmailSButton'", SwitchButton.class);
    target.mAddressSButton = Utils.findRequiredViewAsType(source, R.id.addressSButton, "field 'mAddressSButton'", SwitchButton.class);
    // rl_back is only a click target, so no activity field is assigned and only the listener
    // holder is kept.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still has it
    // while a repeated call sees null and throws.
    EditMyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout; code that reads these fields after unbind gets null.
    target.ivAvatar = null;
    target.tvSex = null;
    target.tvBri = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvWxBind = null;
    target.tvSize = null;
    target.tvRelTel = null;
    target.tvRelationship = null;
    target.etName = null;
    target.etNickName = null;
    target.etStreet = null;
    target.etSign = null;
    target.etEmail = null;
    target.rlSex = null;
    target.rlBrithday = null;
    target.rlAddress = null;
    target.rlWxBinding = null;
    target.titleRight = null;
    target.title = null;
    target.mRlRela = null;
    target.mRlRelTel = null;
    target.mNameSButton = null;
    target.mPhoneSButton = null;
    target.mEmailSButton = null;
    target.mAddressSButton = null;

    // Clearing each listener removes the anonymous class that holds the activity from the view
    // before the holder itself is dropped.
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131298143.setOnClickListener(null);
    view2131298143 = null;
    view2131297645.setOnClickListener(null);
    view2131297645 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131297814.setOnClickListener(null);
    view2131297814 = null;
    view2131298491.setOnClickListener(null);
    view2131298491 = null;
    view2131297833.setOnClickListener(null);
    view2131297833 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}
