/*
 * Binds LoginActivity's phone and code inputs, two buttons, three check boxes, three tv_service
 * text views, two layouts and the VerificationInput. Clicks on btn_get_code, btn_next, cb_home and
 * btn_skip all go to one onViewClicked(View) handler. Edits in et_tel and et_code, and label
 * changes on btn_get_code, each call their own hook after the text changes. Each watcher is kept
 * in a field because removeTextChangedListener needs the same instance that was added, and unbind
 * removes every one.
 */
package com.capgemini.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.capgemini.app.widget.VerificationInput;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0b01c9;

  /**
   * The watcher is stored beside its view so that unbind can pass the identical object to
   * removeTextChangedListener; a new instance would not match and would stay attached.
   */
  private TextWatcher view7f0b01c9TextWatcher;

  private View view7f0b01ca;

  private View view7f0b01c8;

  private TextWatcher view7f0b01c8TextWatcher;

  private View view7f0b01c7;

  private TextWatcher view7f0b01c7TextWatcher;

  private View view7f0b01cd;

  private View view7f0b01cc;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups run from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field, the click handler and the text watcher; the description lists
    // all three, so a missing view names every use.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode', method 'onViewClicked', and method 'onGetVerityCodeButtonTextChanged'");
    // castView throws if the view is not a Button; the same view object is then stored in its
    // field for unbind.
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view7f0b01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Button extends TextView, so this watcher fires whenever the button's label text is changed.
    // Only afterTextChanged does any work.
    view7f0b01c9TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onGetVerityCodeButtonTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b01c9TextWatcher);
    // btn_next gets a click listener but no watcher.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f0b01ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_code and et_tel get watchers but no click listener, so unbind removes only their
    // watchers.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onSmsCodeTextChanged'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    view7f0b01c8 = view;
    view7f0b01c8TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Runs after every change to the field's text, whether typed or set from code.
        target.onSmsCodeTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b01c8TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_tel, "field 'etTel' and method 'onPhoneEdtTextChanged'");
    target.etTel = Utils.castView(view, R.id.et_tel, "field 'etTel'", EditText.class);
    view7f0b01c7 = view;
    view7f0b01c7TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneEdtTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b01c7TextWatcher);
    // Of the three check boxes, only cb_home sends clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'cbHome' and method 'onViewClicked'");
    target.cbHome = Utils.castView(view, R.id.cb_home, "field 'cbHome'", CheckBox.class);
    view7f0b01cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight views from here on are looked up only as fields; nothing here listens to them.
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_service2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tv_service2'", TextView.class);
    target.tv_service3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tv_service3'", TextView.class);
    target.cbHome2 = Utils.findRequiredViewAsType(source, R.id.cb_home2, "field 'cbHome2'", CheckBox.class);
    target.cbHome3 = Utils.findRequiredViewAsType(source, R.id.cb_home3, "field 'cbHome3'", CheckBox.class);
    target.ll_serviceContent2 = Utils.findRequiredViewAsType(source, R.id.ll_serviceContent2, "field 'll_serviceContent2'", LinearLayout.class);
    target.ll_serviceContent3 = Utils.findRequiredViewAsType(source, R.id.ll_serviceContent3, "field 'll_serviceContent3'", LinearLayout.class);
    target.invitaionInput = Utils.findRequiredViewAsType(source, R.id.invitaion_input, "field 'invitaionInput'", VerificationInput.class);
    // btn_skip is bound only for its click, not as a field.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onViewClicked'");
    view7f0b01cc = view;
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
    LoginActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy is used because this.target was already cleared above.
    target.btnGetCode = null;
    target.btnNext = null;
    target.etCode = null;
    target.etTel = null;
    target.cbHome = null;
    target.tv_service = null;
    target.tv_service2 = null;
    target.tv_service3 = null;
    target.cbHome2 = null;
    target.cbHome3 = null;
    target.ll_serviceContent2 = null;
    target.ll_serviceContent3 = null;
    target.invitaionInput = null;

    // btn_get_code carries both a click listener and a watcher, so both are removed. The cast to
    // TextView is needed because removeTextChangedListener is a TextView method.
    view7f0b01c9.setOnClickListener(null);
    ((TextView) view7f0b01c9).removeTextChangedListener(view7f0b01c9TextWatcher);
    view7f0b01c9TextWatcher = null;
    view7f0b01c9 = null;
    view7f0b01ca.setOnClickListener(null);
    view7f0b01ca = null;
    ((TextView) view7f0b01c8).removeTextChangedListener(view7f0b01c8TextWatcher);
    // The watcher field is nulled only after removal, since removal needs the instance.
    view7f0b01c8TextWatcher = null;
    view7f0b01c8 = null;
    ((TextView) view7f0b01c7).removeTextChangedListener(view7f0b01c7TextWatcher);
    view7f0b01c7TextWatcher = null;
    view7f0b01c7 = null;
    view7f0b01cd.setOnClickListener(null);
    view7f0b01cd = null;
    view7f0b01cc.setOnClickListener(null);
    view7f0b01cc = null;
  }
}
