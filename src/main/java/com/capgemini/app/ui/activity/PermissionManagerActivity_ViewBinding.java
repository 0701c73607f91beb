/*
 * Binds PermissionManagerActivity to its layout: the constructor fills eight view fields by id and
 * gives the back view and the six row containers debounced click listeners that all call
 * onViewClicked with the tapped view. The row containers have no fields on the activity; they are
 * held only here so unbind can remove their listeners. unbind reverses both steps and may be
 * called once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class PermissionManagerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null as its already-cleared marker.
     */
    private PermissionManagerActivity target;

    /**
     * Only the seven views with listeners are kept, so each listener can be detached in unbind.
     */
    private View backView;
    private View rlNotificationView;
    private View rlLocationView;
    private View rlCameraView;
    private View rlAudioView;
    private View rlCallPhoneView;
    private View rlStorageView;

    /**
     * Searches from the window's decor view, so it only works once the activity's layout has been
     * set.
     */
    public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PermissionManagerActivity_ViewBinding(final PermissionManagerActivity target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException when an id is absent or the view is of
        // another type, so a layout missing any of these ids fails at bind time rather than at
        // first use.
        target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mPageTitle'", TextView.class);

        // back is both a field and a click target: looked up once, cast for the field, and the
        // same view gets the listener.
        View tJoinView = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(tJoinView, R.id.back, "field 'back'", ImageView.class);
        backView = tJoinView;
        // Debounced: after one click is handled, further clicks on debounced views are ignored
        // until the main thread re-enables them, which stops a double tap from running the handler
        // twice.
        tJoinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These status views are display-only and get no listener.
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
        target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
        target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'", TextView.class);

        // Each row container passes the tapped view itself, so onViewClicked can tell the rows
        // apart by id.
        View tNotificationView = Utils.findRequiredView(source, R.id.rl_notification, "method 'onViewClicked'");
        rlNotificationView = tNotificationView;
        tNotificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tLocationView = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
        rlLocationView = tLocationView;
        tLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tCameraView = Utils.findRequiredView(source, R.id.rl_camera, "method 'onViewClicked'");
        rlCameraView = tCameraView;
        tCameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tAudioView = Utils.findRequiredView(source, R.id.rl_audio, "method 'onViewClicked'");
        rlAudioView = tAudioView;
        tAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tCallPhoneView = Utils.findRequiredView(source, R.id.rl_call_phone, "method 'onViewClicked'");
        rlCallPhoneView = tCallPhoneView;
        tCallPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tStorageView = Utils.findRequiredView(source, R.id.rl_storage, "method 'onViewClicked'");
        rlStorageView = tStorageView;
        tStorageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because the first one nulled target.
        PermissionManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageTitle = null;
        target.back = null;
        target.tvNotification = null;
        target.tvLocation = null;
        target.tvCamera = null;
        target.tvAudio = null;
        target.tvCallPhone = null;
        target.tvStorage = null;

        // Each listener is removed before its reference is cleared, since the view can no longer
        // be reached once the field is null.
        backView.setOnClickListener(null);
        backView = null;
        rlNotificationView.setOnClickListener(null);
        rlNotificationView = null;
        rlLocationView.setOnClickListener(null);
        rlLocationView = null;
        rlCameraView.setOnClickListener(null);
        rlCameraView = null;
        rlAudioView.setOnClickListener(null);
        rlAudioView = null;
        rlCallPhoneView.setOnClickListener(null);
        rlCallPhoneView = null;
        rlStorageView.setOnClickListener(null);
        rlStorageView = null;
    }
}
