/*
 * Connects BindWXActivity's annotated fields to views in its layout and routes clicks on six views
 * to its onViewClicked. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id in source, assigns the view to the target field and
 * keeps each clickable view so unbind can later clear its listener. unbind nulls the target's
 * fields and detaches every listener, and it works only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class BindWXActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, where a null value marks the bindings as already
   * cleared.
   */
  private BindWXActivity target;

  /**
   * Clickable views are kept in these fields only so their listeners can be removed on unbind.
   */
  private View btnSkipView;

  private View cbHomeView;

  private View cbHome2View;

  private View cbHome3View;

  private View btnBindView;

  private View backView;

  public BindWXActivity_ViewBinding(BindWXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindWXActivity_ViewBinding(final BindWXActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description text names
    // the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'onViewClicked'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip, "field 'btn_skip'", Button.class);
    btnSkipView = view;
    // DebouncingOnClickListener swallows repeat clicks arriving in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'cbHome' and method 'onViewClicked'");
    target.cbHome = Utils.castView(view, R.id.cb_home, "field 'cbHome'", CheckBox.class);
    cbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_home2, "field 'cbHome2' and method 'onViewClicked'");
    target.cbHome2 = Utils.castView(view, R.id.cb_home2, "field 'cbHome2'", CheckBox.class);
    cbHome2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_home3, "field 'cbHome3' and method 'onViewClicked'");
    target.cbHome3 = Utils.castView(view, R.id.cb_home3, "field 'cbHome3'", CheckBox.class);
    cbHome3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnWx' and method 'onViewClicked'");
    target.btnWx = Utils.castView(view, R.id.btn_bind, "field 'btnWx'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display text or change visibility are bound without a listener.
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_service2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tv_service2'", TextView.class);
    target.tv_service3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tv_service3'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_serviceContent2 = Utils.findRequiredViewAsType(source, R.id.ll_service_content2, "field 'll_serviceContent2'", LinearLayout.class);
    target.ll_serviceContent3 = Utils.findRequiredViewAsType(source, R.id.ll_service_content3, "field 'll_serviceContent3'", LinearLayout.class);
    // back_view has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindWXActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_skip = null;
    target.cbHome = null;
    target.cbHome2 = null;
    target.cbHome3 = null;
    target.btnWx = null;
    target.tv_service = null;
    target.tv_service2 = null;
    target.tv_service3 = null;
    target.ll_content = null;
    target.ll_serviceContent2 = null;
    target.ll_serviceContent3 = null;

    // Listeners are removed so these views no longer reach the activity through them.
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
    cbHomeView.setOnClickListener(null);
    cbHomeView = null;
    cbHome2View.setOnClickListener(null);
    cbHome2View = null;
    cbHome3View.setOnClickListener(null);
    cbHome3View = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
