/*
 * Connects HelpServiceEvaluationActivity's fields and click handler to the views of its layout.
 * The constructor finds each view by id, stores it in the matching activity field, and gives back,
 * iv_back and tijiao listeners that forward to onViewClicked. unbind undoes all of this and may be
 * called only once; a second call throws IllegalStateException.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.XLHRatingBar;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HelpServiceEvaluationActivity_ViewBinding implements Unbinder {
  private HelpServiceEvaluationActivity target;

  private View view1390;

  private View view1669;

  private View view1a51;

  @UiThread
  public HelpServiceEvaluationActivity_ViewBinding(HelpServiceEvaluationActivity target) {
    // Without an explicit root, views are searched for in the window's decor view, which covers
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpServiceEvaluationActivity_ViewBinding(final HelpServiceEvaluationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout change therefore shows up at bind time rather than as a null
    // later on.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.car_information = Utils.findRequiredViewAsType(source, R.id.car_information, "field 'car_information'", TextView.class);
    target.please = Utils.findRequiredViewAsType(source, R.id.please, "field 'please'", TextView.class);
    target.titlecomment_text = Utils.findRequiredViewAsType(source, R.id.titlecomment_text, "field 'titlecomment_text'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star_id, "field 'star'", XLHRatingBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    // The click views are kept in fields so that unbind can remove their listeners.
    view1390 = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which helps keep a
    // fast double tap from reaching onViewClicked twice.
    view1390.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1669 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view1669.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1a51 = Utils.findRequiredView(source, R.id.tijiao, "method 'onViewClicked'");
    view1a51.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpServiceEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the check above catches any repeat call.
    this.target = null;

    target.title = null;
    target.car_information = null;
    target.please = null;
    target.titlecomment_text = null;
    target.star = null;
    target.recyclerView = null;

    // Removing the listeners drops their reference back to the activity.
    view1390.setOnClickListener(null);
    view1390 = null;
    view1669.setOnClickListener(null);
    view1669 = null;
    view1a51.setOnClickListener(null);
    view1a51 = null;
  }
}
