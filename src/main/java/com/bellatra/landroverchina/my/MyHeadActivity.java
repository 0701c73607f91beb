/*
 * Lets the user replace their avatar. On start, it asks ImageLoader for the current avatar when
 * the stored user has a nonzero avatar_ver. The camera and gallery buttons each pass a runtime
 * permission check and then go through the same capture, crop and decode steps as request codes 1,
 * 2 and 3, with the crop shown in avatarView and avatarChanged set. The save button decodes the
 * crop file again and hands the bitmap to an ImageUploadTask. One Handler built in onCreate
 * receives both the avatar load (what 100) and the upload result (what 1); a successful upload
 * bumps avatar_ver in the stored user and closes the screen.
 */
package com.bellatra.landroverchina.my;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ImageUtil;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.http.ImageUploadTask;
import com.bellatra.landroverchina.commonlib.http.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MyHeadActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    ImageView avatarView;
    /**
     * Set by takePhoto and read by the camera branch; it is also saved to and restored from the
     * instance-state Bundle.
     */
    String cameraImagePath = null;
    /**
     * Set before each crop request; read both when the crop returns and when the save button
     * decodes the image again.
     */
    String cropImagePath = null;
    /**
     * Set to this in onCreate and used as the Context for FileProvider, dialogs, the loader and
     * the upload.
     */
    Activity activity = null;
    /**
     * Becomes true only after a crop result decodes; while it is false, the save button uploads
     * nothing.
     */
    boolean avatarChanged = false;
    /**
     * Created for each upload and dismissed when the what-1 message arrives.
     */
    LoadingDialog progressDialog = null;
    /**
     * Built in onCreate and placed in every ImageLoadParams, so it must exist before uploadAvatar
     * runs or an upload starts.
     */
    private Handler handler = null;
    
    /**
     * Maps a file to a MediaStore content Uri: it reuses the row whose DATA equals the absolute
     * path, inserts a row for a file that exists, and returns null for a missing file.
     */
    public Uri getImageUri(File imageFile) {
        Uri uri = null;
        String path=imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
            cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                uri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return uri;
    }

    void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is a millisecond timestamp, so each capture gets a new file in the cache
        // directory.
        cameraImagePath = ActionCallback.cacheDir + (new Date().getTime()) + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.bellatra.landroverchina.provider", new File(cameraImagePath)));
        else
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms is the granted list. Request 0 opens the camera once CAMERA is granted; request 1
        // opens the gallery once WRITE_EXTERNAL_STORAGE is granted.
        if (requestCode == 0 && perms.size() > 0 && perms.contains(Manifest.permission.CAMERA)) {
            takePhoto();
        }

        if (requestCode == 1 && perms.size() > 0 && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickPhoto();
        }
    }

    /**
     * Builds a load request tagged what 100 for the given user id and version and gives it to
     * ImageLoader; the result reaches handler, whose what-100 branch sets the loaded bitmap on the
     * target's view.
     */
    public void uploadAvatar(Object container, String userId, int imageVer) {
        ImageLoadParams imageLoadParams = new ImageLoadParams();
        imageLoadParams.messageWhat = 100;
        imageLoadParams.flags = 0;
        imageLoadParams.handler = handler;
        imageLoadParams.context = activity;
        imageLoadParams.target = container;
        imageLoadParams.version = imageVer;
        imageLoadParams.imageType = 0;
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.load(userId, imageLoadParams, true);
    }

    void pickPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2: the picked image's Uri comes back as the result Intent's data.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a "failed to get permission" dialog, whatever the request code.
        DialogUtils.showDialog(activity, "提示", "获取权限失败", null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Intent crop;
        // Cancelled results skip the switch and only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //camera result
                    // The camera photo is cropped to a square 200x200 JPEG in a freshly named
                    // cropImagePath.
                    crop = new Intent("com.android.camera.action.CROP");

                    cropImagePath = ActionCallback.cacheDir + (new Date().getTime()) + ".jpg";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On N and later, the crop activity gets the MediaStore content Uri of the
                        // captured file.
                        crop.setDataAndType(getImageUri(new File(cameraImagePath)), "image/*");
                    }
                     else
                        crop.setDataAndType(Uri.fromFile(new File(cameraImagePath)), "image/*");
                    crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropImagePath)));
                    crop.putExtra("crop", "true");
                    crop.putExtra("aspectX", 1);
                    crop.putExtra("aspectY", 1);
                    crop.putExtra("outputX", 200);
                    crop.putExtra("outputY", 200);
                    crop.putExtra("scale", true);
                    // With return-data false, the crop is written to EXTRA_OUTPUT, so case 3 reads
                    // it from cropImagePath.
                    crop.putExtra("return-data", false);
                    crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    crop.putExtra("noFaceDetection", true); // no face detection

                    startActivityForResult(crop, 3);
                    break;
                case 2:// select album image
                    crop = new Intent("com.android.camera.action.CROP");
                    cropImagePath = ActionCallback.cacheDir + (new Date().getTime()) + ".jpg";
                    // For a gallery pick, the picked content Uri is the crop source, with the same
                    // crop settings as the camera branch.
                    crop.setDataAndType(intent.getData(), "image/*");
                    crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropImagePath)));
                    crop.putExtra("crop", "true");
                    crop.putExtra("aspectX", 1);
                    crop.putExtra("aspectY", 1);
                    crop.putExtra("outputX", 200);
                    crop.putExtra("outputY", 200);
                    crop.putExtra("scale", true);
                    crop.putExtra("return-data", false);
                    crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    crop.putExtra("noFaceDetection", true); // no face detection

                    startActivityForResult(crop, 3);
                    break;
                case 3: // return crop result

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The crop output is read back through FileProvider; a missing file leaves
                        // avatarView and avatarChanged as they were.
                        Uri uri = FileProvider.getUriForFile(activity, "com.bellatra.landroverchina.provider", new File(cropImagePath));
                        Bitmap bitmap = null;
                        try {
                            bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(uri));
                            avatarView.setImageBitmap(bitmap);
                            // Marks that a new image is on screen, so the save button has
                            // something to upload.
                            avatarChanged = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {
                            File file = new File(cropImagePath);
                            Uri uri = Uri.fromFile(file);
                            Bitmap bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(uri));
                            avatarView.setImageBitmap(bitmap);
                            avatarChanged = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // super runs for every request and result code, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_camerea:
                // Taking a photo needs both storage and camera; request code 0 brings the grant
                // back to onPermissionsGranted.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    takePhoto();
                } else {
                    EasyPermissions.requestPermissions(this, "拍照需要访问您的存储设备",
                            0, perms);
                }
                break;
            case R.id.tv_cselect:
                // The gallery needs storage only; request code 1 brings the grant back.
                String[] perms1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms1)) {
                    pickPhoto();
                } else {
                    EasyPermissions.requestPermissions(this, "从相册选择需要访问您的存储设备",
                            1, perms1);
                }
                break;
            case R.id.btn_pop_cancel:
                // Upload
                if (avatarChanged) {
                    // The dialog stays up until the handler's what-1 branch dismisses it.
                    progressDialog = new LoadingDialog(activity, "保存头像中...");
                    progressDialog.show();
                    JSONObject curUser = CustomApplication.getCurUser();
                    int id = curUser.optInt("_id");
                    ImageLoadParams imageLoadParams = new ImageLoadParams();
                    imageLoadParams.handler = handler;
                    imageLoadParams.messageWhat  = 1;
                    imageLoadParams.context = activity;
                    // The current avatar_ver goes with the upload; the handler increments the
                    // stored value only after the upload reports success.
                    imageLoadParams.version = curUser.optInt("avatar_ver");
                    Bitmap bitmap = null;
                    // The bitmap is decoded again from the crop file instead of being taken from
                    // avatarView; if the file is missing, bitmap stays null and is passed on as
                    // null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(activity, "com.bellatra.landroverchina.provider", new File(cropImagePath));
                        try {
                            bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(uri));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {
                            File file = new File(cropImagePath);
                            Uri uri = Uri.fromFile(file);
                            bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(uri));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the constructor is called here; its outcome arrives at handler as what
                    // 1, with arg2 0 on failure.
                    new ImageUploadTask(bitmap, id, 0, imageLoadParams);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_head);
        activity = this;
        // Restores the camera output path, so a camera result that arrives after recreation still
        // finds its file.
        if (savedInstanceState != null)
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("更换头像");
        findViewById(R.id.tv_cselect).setOnClickListener(this);
        findViewById(R.id.tv_camerea).setOnClickListener(this);
        findViewById(R.id.btn_pop_cancel).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.iv_image);

        // Handles two message kinds: what 1 is the upload result and what 100 is the initial
        // avatar load.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (1 == msg.what) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // arg2 0 means failure, and obj then carries the message text to show; any
                    // other arg2 counts as success.
                    if (msg.arg2 == 0) {
                        DialogUtils.showDialog(activity, activity.getString(R.string.reminderr), (String) msg.obj, null, null);
                    }
                    else {
                        JSONObject curUser = CustomApplication.getCurUser();
                        try {
                            // The stored version goes up by one, for example from 3 to 4, and that
                            // is the version later loads of this avatar are given.
                            curUser.put("avatar_ver", curUser.optInt("avatar_ver") + 1);
                            CustomApplication.setCurUser(curUser);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }
                else if (100 == msg.what) {
                    // Only arg2 1 carries a loaded target; its path is decoded and set on the
                    // target view when decoding returns a bitmap.
                    if (msg.arg2 == 1) {
                        ImageLoadParams.ImageLoadTarget imageLoadTarget = (ImageLoadParams.ImageLoadTarget) msg.obj;
                        Bitmap bitmap = DialogUtils.loadBitmap(activity, imageLoadTarget.path);
                        if (bitmap != null)
                            ((ImageView) imageLoadTarget.view).setImageBitmap(bitmap);
                    }
                }
            }
        };

        JSONObject curUser = CustomApplication.getCurUser();
        int avatarVer = curUser.optInt("avatar_ver");
        // A user with avatar_ver 0, or with no avatar_ver at all, skips the initial load.
        if (avatarVer != 0) {
            uploadAvatar(avatarView, String.valueOf(curUser.optInt("_id")), avatarVer);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only cameraImagePath goes into the Bundle; onCreate reads it back under the same key.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw grant results into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
