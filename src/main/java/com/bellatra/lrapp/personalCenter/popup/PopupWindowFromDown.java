/*
 * Builds its content from popwindow_from_down at full width and wrap-content height. It routes the
 * camera, album and cancel rows to its own onClick and shows itself at the bottom of the
 * activity's decor view. Callers set the title and the two actions before calling showPopupWindow.
 * An action left unset makes its row only close the popup.
 */
package com.bellatra.lrapp.personalCenter.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.lrapp.R;

/**
 * Bottom popup offering camera or album. Each choice closes the popup and runs the action the
 * screen set for it; the screen keeps the Uri of a photo taken through setImageUri.
 */
public class PopupWindowFromDown extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private TextView tvTitle;
    private RequestPermissionsAction requestCameraPermissionAction;
    private RequestPermissionsAction requestStoragePermissionAction;
    private Uri imageUri;

    public interface RequestPermissionsAction {
        void onRequest(View view);
    }

    public PopupWindowFromDown(Activity activity) {
        // The final true makes the popup focusable, so it takes focus while it is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popwindow_from_down, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        View view = getContentView();
        tvTitle = view.findViewById(R.id.tv_popup_title);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // A white background together with outside touchable lets a tap outside the content close
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public Activity getContext() {
        return mActivity;
    }

    public void setPopupTitleName(String name) {
        tvTitle.setText(name);
    }

    public void setRequestCameraPermissionAction(RequestPermissionsAction action) {
        requestCameraPermissionAction = action;
    }

    public void setRequestStoragePermissionAction(RequestPermissionsAction action) {
        requestStoragePermissionAction = action;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void showPopupWindow() {
        // Anchoring to the decor view with zero offsets pins the popup to the bottom edge of the
        // window.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means every click closes the popup, including cancel, which matches
        // neither branch, and a row whose action is null.
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_camera && requestCameraPermissionAction != null) {
            requestCameraPermissionAction.onRequest(view);
        } else if (id == R.id.tv_album && requestStoragePermissionAction != null) {
            requestStoragePermissionAction.onRequest(view);
        }
    }
}
