/*
 * Shows two QR codes built from one URL passed in the launching intent and lets the user save
 * either one to the device's photo gallery. initView renders the same url into both image views.
 * Each save button first requests the storage permission and, once it is granted, copies the shown
 * bitmap into the media store. A successful save greys out and disables the iv_save button.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.util.ImageContrastUtil;
import com.capgemini.app.util.ToastUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.FileUtil;
import com.bellatra.lrapp.utils.PermissionUtils;

/**
 * @explain 权益卡
 *
 */

public class EquetiCardActivity extends BaseActivity {


    @BindView(R.id.wx_iv_zxing)
    ImageView wxIvZxing;
    @BindView(R.id.iv_zxing)
    ImageView ivZxing;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_save)
    ImageView iv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equeti_card;
    }

    @Override
    public void initView() {
        title.setText("权益服务");
        String url = getIntent().getStringExtra("url");

        // Each view gets its own QR image, rendered separately from the same url extra.
        Glide.with(activity).load(ImageContrastUtil.createQRImage(url)).into(wxIvZxing);
        Glide.with(activity).load(ImageContrastUtil.createQRImage(url)).into(ivZxing);
    }


    @OnClick({R.id.back, R.id.wx_iv_save, R.id.iv_save})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil treats as a rapid repeat are dropped before any branching.
        if (ClickUtil.isFastDoubleClick(view)) {//连续点击事件
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.wx_iv_save) {
            saveImage(wxIvZxing);
        } else if (id == R.id.iv_save) {
            saveImage(ivZxing);
        }
    }

    /**
     * The ImageView is captured so that the grant callback saves the image belonging to the button
     * that was tapped.
     */
    private void saveImage(final ImageView iv) {
        PermissionUtils.getPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.storage_permission_content), getString(R.string.storage_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                SaveImageToSysAlbum(iv);
            }
        });
    }

    private void SaveImageToSysAlbum(final ImageView iv) {
        if (FileUtil.ExistSDCard()) {
            // Reads the pixels Glide placed in the view; the cast assumes the drawable is a
            // BitmapDrawable.
            Bitmap bmp = ((BitmapDrawable) (iv.getDrawable())).getBitmap();
            if (bmp != null) {
                try {
                    // The current time in milliseconds becomes the gallery title, so two saves get
                    // different titles unless made in the same millisecond. Exceptions are only
                    // printed, so no toast appears when the insert fails.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bmp, String.valueOf(System.currentTimeMillis()), "");
                    ToastUtil.showToast(activity, "保存成功");
                    Glide.with(activity).load(R.mipmap.btn_save_grey).into(iv_save);
                    iv_save.setClickable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(activity, "保存失败");
            }
        } else {
            ToastUtil.showToast(activity, "没有内存卡");
        }
        // The scan runs on every path, including when no card is present or the save failed.
        MediaScannerConnection.scanFile(this, new String[]{"file://" + Environment.getExternalStorageDirectory()}, null, null);
    }
}
