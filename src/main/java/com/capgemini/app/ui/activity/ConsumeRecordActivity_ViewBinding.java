/*
 * Binds a ConsumeRecordActivity layout: a RecyclerView, its SmartRefreshLayout, the title and the
 * tvNoData text become activity fields, and back-view clicks reach onViewClicked. The back view is
 * kept so unbind can detach its listener after clearing the four fields.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
  private ConsumeRecordActivity target;

  private View view7f0b01a7;

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordActivity_ViewBinding(final ConsumeRecordActivity target, View source) {
    this.target = target;

    View view;
    // The field names and ids differ here, so the quoted description is what names the member if
    // the view is missing or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ry_consum_record, "field 'recyclerView'", RecyclerView.class);
    target.slConsumRecord = Utils.findRequiredViewAsType(source, R.id.srl_consum_record, "field 'slConsumRecord'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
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
    ConsumeRecordActivity target = this.target;
    // Calling unbind twice throws here rather than failing later on the nulled back view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.slConsumRecord = null;
    target.title = null;
    target.tvNoData = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
