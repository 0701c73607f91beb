/*
 * Connects the seven row views of a person-list holder to its fields, and later lets them go. The
 * constructor looks up each view in the inflated row by resource id, checks its type and stores it
 * on the target holder. unbind drops the target reference first and then nulls every field, so a
 * second call throws IllegalStateException.
 */
package com.capgemini.app.ui.adatper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;

public class ImPersonListAdatper$ViewHolder_ViewBinding implements Unbinder {
  private ImPersonListAdatper.ViewHolder target;

  @UiThread
  public ImPersonListAdatper$ViewHolder_ViewBinding(ImPersonListAdatper.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or has another view
    // class; the description string names the field in that message.
    target.cb_zang = Utils.findRequiredViewAsType(source, R.id.cb_zang, "field 'cb_zang'", CheckBox.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", SynthesizedImageView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_zhiwei = Utils.findRequiredViewAsType(source, R.id.tv_zhiwei, "field 'tv_zhiwei'", TextView.class);
    // The iv_phone field is filled from the iv_shouji id, which matches the @BindView on the
    // holder.
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_shouji, "field 'iv_phone'", ImageView.class);
    target.iv_at = Utils.findRequiredViewAsType(source, R.id.iv_at, "field 'iv_at'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImPersonListAdatper.ViewHolder target = this.target;
    // The target is read into a local and the field is cleared before the views are nulled, so any
    // repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_zang = null;
    target.iv_pic = null;
    target.iv_state = null;
    target.tv_name = null;
    target.tv_zhiwei = null;
    target.iv_phone = null;
    target.iv_at = null;
  }
}
