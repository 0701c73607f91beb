/*
 * Connects MysettingActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id and stores the two TextViews into the activity's fields. It attaches a
 * debouncing click listener to eleven views, and every listener forwards to onViewClicked, which
 * tells them apart by view id. The clickable views are kept in fields so that unbind can remove
 * their listeners. unbind works only once: it clears the target first, so a second call throws.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class MysettingActivity_ViewBinding implements Unbinder {
  private MysettingActivity target;

  private View viewBack;

  private View viewAgreementLayout;

  private View viewEditionLayout;

  private View viewPrivacyLayout;

  private View viewAppPermissionManager;

  private View viewPersonInfoCollect;

  private View viewExitText;

  private View viewPersonInfoShare;

  private View viewBusinessLicense;

  private View viewRlLogout;

  private View viewIcpTv;

  public MysettingActivity_ViewBinding(MysettingActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MysettingActivity_ViewBinding(final MysettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // is used in that error message.
    view = Utils.findRequiredView(source, R.id.title, "field 'title'");
    // castView throws when the view found is not a TextView.
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.version_codetext, "field 'version_codetext'");
    target.version_codetext = Utils.castView(view, R.id.version_codetext, "field 'version_codetext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its re-enable step runs, so a
    // double tap does not open a screen twice. The anonymous listener holds the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_layout, "method 'onViewClicked'");
    viewAgreementLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_text, "method 'onViewClicked'");
    viewExitText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'onViewClicked'");
    viewPrivacyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edition_layout, "method 'onViewClicked'");
    viewEditionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_permission_manager, "method 'onViewClicked'");
    viewAppPermissionManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_collect, "method 'onViewClicked'");
    viewPersonInfoCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_share, "method 'onViewClicked'");
    viewPersonInfoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_license, "method 'onViewClicked'");
    viewBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    viewRlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
    viewIcpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local variable and cleared before anything else, so a repeated
    // unbind reaches the null check and fails fast.
    MysettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.version_codetext = null;

    // Removing each listener drops its hold on the activity, since every anonymous listener holds
    // the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAgreementLayout.setOnClickListener(null);
    viewAgreementLayout = null;
    viewExitText.setOnClickListener(null);
    viewExitText = null;
    viewPrivacyLayout.setOnClickListener(null);
    viewPrivacyLayout = null;
    viewEditionLayout.setOnClickListener(null);
    viewEditionLayout = null;
    viewAppPermissionManager.setOnClickListener(null);
    viewAppPermissionManager = null;
    viewPersonInfoCollect.setOnClickListener(null);
    viewPersonInfoCollect = null;
    viewPersonInfoShare.setOnClickListener(null);
    viewPersonInfoShare = null;
    viewBusinessLicense.setOnClickListener(null);
    viewBusinessLicense = null;
    viewRlLogout.setOnClickListener(null);
    viewRlLogout = null;
    viewIcpTv.setOnClickListener(null);
    viewIcpTv = null;
  }
}
