/*
 * Shows whether notifications and five runtime permissions are currently granted and lets the user
 * open the system settings to change them. Each onResume recomputes the six states and writes a
 * granted or not-granted label into its row, so the page reflects changes made in settings on
 * return. Tapping any of the six rows opens the same system permission screen through
 * PermissionUtils; the back view finishes the activity.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.PermissionUtils;

public class PermissionManagerActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mPageTitle;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.tv_storage)
    TextView tvStorage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manager;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; mPageTitle and the status views stay null until this runs.
        ButterKnife.bind(this);
        mPageTitle.setText("应用权限管理");

    }

    public void getPermission(){

        // Notification state comes from NotificationManagerCompat rather than a runtime permission
        // check, and here true means enabled.
        boolean invoke = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The labels below map a true result from lacksPermission to the not-granted text, so
        // these hasPermission flags read as "lacking" despite their names.
        boolean hasPermissionLocation = PermissionUtils.lacksPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean hasPermissionCamera = PermissionUtils.lacksPermission(this, Manifest.permission.CAMERA);
        boolean hasPermissionAudio= PermissionUtils.lacksPermission(this, Manifest.permission.RECORD_AUDIO);
        boolean hasPermissionStorage;
        // From API 33 (TIRAMISU) storage access is judged by READ_MEDIA_IMAGES; older versions
        // check WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermissionStorage= PermissionUtils.lacksPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            hasPermissionStorage= PermissionUtils.lacksPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        boolean hasPermissionCallPhone = PermissionUtils.lacksPermission(this, Manifest.permission.CALL_PHONE);
        //通知
        tvNotification.setText(invoke?"已授权":"未授权");

        //位置
        tvLocation.setText(hasPermissionLocation?"未授权":"已授权");
        //相机
        tvCamera.setText(hasPermissionCamera?"未授权":"已授权");
        //录音
        tvAudio.setText(hasPermissionAudio?"未授权":"已授权");
        //拨打电话
        tvCallPhone.setText(hasPermissionCallPhone ?"未授权":"已授权");
        //相册
        tvStorage.setText(hasPermissionStorage?"未授权":"已授权");

    }

    /**
     * One handler for back and all six rows, dispatched on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.rl_notification, R.id.rl_location, R.id.rl_camera, R.id.rl_audio, R.id.rl_call_phone, R.id.rl_storage})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.rl_notification) {
            // Each row opens the same system permission screen; the new state is shown when
            // onResume runs on return.
            PermissionUtils.startSystemPermission(this);
        } else if (id == R.id.rl_location) {
            PermissionUtils.startSystemPermission(this);
        } else if (id == R.id.rl_camera) {
            PermissionUtils.startSystemPermission(this);
        } else if (id == R.id.rl_audio) {
            PermissionUtils.startSystemPermission(this);
        } else if (id == R.id.rl_call_phone) {
            PermissionUtils.startSystemPermission(this);
        } else if (id == R.id.rl_storage) {
            PermissionUtils.startSystemPermission(this);
        }
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than in initView picks up permissions the user toggled in system
        // settings while this activity was in the background.
        super.onResume();
        getPermission();
    }
}
