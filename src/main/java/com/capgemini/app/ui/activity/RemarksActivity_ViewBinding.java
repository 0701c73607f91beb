/*
 * Connects RemarksActivity's annotated fields to views under a given root and routes clicks from
 * seven views to its onViewClicked. Every lookup is required, so a missing id or a view of the
 * wrong type fails while this object is being built. Each view that gets a click listener is also
 * kept in a private field, so that unbind can detach the listeners and drop every reference.
 * unbind works once and throws if it is called again.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RemarksActivity_ViewBinding implements Unbinder {
  private RemarksActivity target;

  /**
   * Kept only so that unbind can remove their click listeners; back and button have no activity
   * field and are held only here.
   */
  private View rlAddImageView;
  private View ivImageOneView;
  private View ivImageTwoView;
  private View ivImageThreeView;
  private View rlAddView;
  private View backView;
  private View buttonView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public RemarksActivity_ViewBinding(RemarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemarksActivity_ViewBinding(final RemarksActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both for the failure message.
    view = Utils.findRequiredView(source, R.id.rl_add_image, "field 'rlAddImage' and method 'onViewClicked'");
    target.rlAddImage = Utils.castView(view, R.id.rl_add_image, "field 'rlAddImage'", RelativeLayout.class);
    rlAddImageView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view on to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_one, "field 'ivImageOne' and method 'onViewClicked'");
    target.ivImageOne = Utils.castView(view, R.id.iv_image_one, "field 'ivImageOne'", ImageView.class);
    ivImageOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_two, "field 'ivImageTwo' and method 'onViewClicked'");
    target.ivImageTwo = Utils.castView(view, R.id.iv_image_two, "field 'ivImageTwo'", ImageView.class);
    ivImageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_three, "field 'ivImageThree' and method 'onViewClicked'");
    target.ivImageThree = Utils.castView(view, R.id.iv_image_three, "field 'ivImageThree'", ImageView.class);
    ivImageThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This container is only a field and gets no click handler.
    target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
    // back only needs a click handler, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemarksActivity target = this.target;
    // Because target is nulled first, a second call fails here instead of clearing fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released with their layout.
    target.title = null;
    target.recyclerView = null;
    target.etContext = null;
    target.rlAddImage = null;
    target.ivImageOne = null;
    target.ivImageTwo = null;
    target.ivImageThree = null;
    target.rlAdd = null;
    target.llAddImage = null;

    // Each listener is removed before its view is dropped, so that the views no longer hold the
    // activity through the handlers.
    rlAddImageView.setOnClickListener(null);
    rlAddImageView = null;
    ivImageOneView.setOnClickListener(null);
    ivImageOneView = null;
    ivImageTwoView.setOnClickListener(null);
    ivImageTwoView = null;
    ivImageThreeView.setOnClickListener(null);
    ivImageThreeView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    backView.setOnClickListener(null);
    backView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
