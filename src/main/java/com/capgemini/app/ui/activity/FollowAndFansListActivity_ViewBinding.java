/*
 * Binds FollowAndFansListActivity's title, list, SmartRefreshLayout and no-data text view by id,
 * and wires the back view to the activity's back method. The fields are filled in the constructor
 * and cleared in unbind, so the activity must not touch them after unbinding.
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

public class FollowAndFansListActivity_ViewBinding implements Unbinder {
  private FollowAndFansListActivity target;

  private View view7f0b01a7;

  @UiThread
  public FollowAndFansListActivity_ViewBinding(FollowAndFansListActivity target) {
    // The decor view holds the whole content hierarchy, so this form needs setContentView to have
    // run first or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowAndFansListActivity_ViewBinding(final FollowAndFansListActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The refresh layout is cast to SmartRefreshLayout here, so the activity gets it without a
    // cast of its own; a view of another class under this id throws.
    target.srHomeActivityList = Utils.findRequiredViewAsType(source, R.id.sr_home_activity_list, "field 'srHomeActivityList'", SmartRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0b01a7 = view;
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
    FollowAndFansListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv = null;
    target.srHomeActivityList = null;
    target.tvNodata = null;

    view7f0b01a7.setOnClickListener(null);
    view7f0b01a7 = null;
  }
}
