/*
 * Binds a MyPayDetailActivity's title, right-title and PDF view fields to views found by id under
 * a root view, and routes clicks on the back view to the activity's back method. The one-argument
 * constructor uses the window's decor view as that root; unbind later nulls those fields and
 * detaches the click listener.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.lidong.pdf.PDFView;

public class MyPayDetailActivity_ViewBinding implements Unbinder {
  private MyPayDetailActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public MyPayDetailActivity_ViewBinding(MyPayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayDetailActivity_ViewBinding(final MyPayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPayDetailActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleRight = null;
    target.pdfView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
