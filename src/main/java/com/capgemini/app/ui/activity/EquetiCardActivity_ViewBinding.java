/*
 * Binds EquetiCardActivity's title, its two QR image views and its save button from the layout.
 * Clicks on back, wx_iv_save and iv_save all go to the activity's single onViewClicked, which
 * tells them apart by view id. unbind clears the fields and detaches the three listeners, and it
 * may be called only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

/**
 * @explain 权益卡
 *
 */

public class EquetiCardActivity_ViewBinding implements Unbinder {
    private EquetiCardActivity target;

    private View view2131296916;

    private View view2131296360;

    private View view2131298696;

    /**
     * Uses the window's decor view as the search root, so the layout must already be inflated.
     */
    public EquetiCardActivity_ViewBinding(EquetiCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquetiCardActivity_ViewBinding(final EquetiCardActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.wxIvZxing = Utils.findRequiredViewAsType(source, R.id.wx_iv_zxing, "field 'wxIvZxing'", ImageView.class);
        target.ivZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'ivZxing'", ImageView.class);
        // iv_save is needed both as a field, so the activity can grey it out and disable it after
        // a save, and as a click target.
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        view2131296916 = view;
        // Each listener forwards the clicked view p0 because onViewClicked branches on its id;
        // this debouncing comes on top of the ClickUtil check the activity makes itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back and wx_iv_save only get listeners, so the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_iv_save, "method 'onViewClicked'");
        view2131298696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EquetiCardActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.wxIvZxing = null;
        target.ivZxing = null;
        target.iv_save = null;

        view2131296916.setOnClickListener(null);
        view2131296916 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
        view2131298696.setOnClickListener(null);
        view2131298696 = null;
    }
}
