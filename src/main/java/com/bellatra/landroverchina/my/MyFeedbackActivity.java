/*
 * Collects a feedback text and an optional email address, checks them when Send is tapped, and
 * posts them as JSON to the "email/feedbacks" endpoint, closing the screen when the server answers
 * with code 0. It also carries a photo flow. takePhoto or pickPhoto starts another activity
 * (request 1 or 2), onActivityResult passes that image to the system crop activity (request 3),
 * and the cropped file is decoded and either appended to or swapped into the parallel imageUris
 * and bitmaps lists. cameraImagePath and cropImagePath are shared between these steps, so each
 * step reads the path the step before it wrote. Runtime permission results come back through
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
 */
package com.bellatra.landroverchina.my;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ImageUtil;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MyFeedbackActivity extends BaseActivity implements View.OnClickListener
, EasyPermissions.PermissionCallbacks {

    private EditText contentInput;
    private EditText emailInput;
    /**
     * Shows the number of characters left; initViews starts it at "150" and the text watcher
     * updates it after each edit.
     */
    private TextView contentCounter;

    private LinearLayout mainLayout;
    /**
     * Adapter over the picked images; it is notified only when non-null, so the crop-result path
     * works whether or not one is set.
     */
    private BaseAdapter adapter;

    /**
     * File in ActionCallback.cacheDir that the camera writes to; takePhoto sets it and the
     * request-1 branch reads it when the camera returns.
     */
    private String cameraImagePath = null;
    /**
     * File the crop activity writes to; it is set just before each crop request and read when
     * request 3 returns.
     */
    private String cropImagePath = null;

    private Bitmap placeholderBitmap = null;

    /**
     * When true, a cropped image is appended to both lists; when false, it replaces the entry at
     * selectedIndex.
     */
    private boolean appendMode = true;

    /**
     * Entry to replace when appendMode is false; an index at or past the size of either list
     * leaves both lists unchanged.
     */
    private int selectedIndex = 0;

    /**
     * bitmaps and imageUris move together: each crop result adds to or sets the same index in both
     * lists.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private ArrayList<Uri> imageUris = new ArrayList<Uri>();

    // Shows how many of the 150 characters are still left
    private TextWatcher textWatcher = new TextWatcher() {
        // Keeps the text reference passed to beforeTextChanged so that afterTextChanged can read
        // its length.
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows 150 minus that length; for example, a length of 20 shows "130".
            contentCounter.setText("" + (150 - lastText.length()));
        }
    };

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_feedback_title));
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        contentInput = (EditText) findViewById(R.id.edit_feedback_content);
        emailInput = (EditText) findViewById(R.id.edit_feedback_email);
        contentCounter = (TextView) findViewById(R.id.tv_feedback_content_count);
        findViewById(R.id.btn_send).setOnClickListener(this);
        contentInput.addTextChangedListener(textWatcher);
        contentCounter.setText("150");
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.photo_add);
    }

    /**
     * Builds the response callback first, then the JSON body, and then runs the request; every
     * outcome ends in a dialog shown from the callback.
     */
    private void submitFeedback(String content, String email) {
        RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onError(int what, Object arg2) {
                // A connection failure shows a fixed message asking the user to retry later,
                // whatever the error code.
                DialogUtils.showDialog(MyFeedbackActivity.this, getString(R.string.reminderr),
                        "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object arg2) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt returns 0 when "code" is absent, so a reply without that key is also
                    // treated as success.
                    int errorCode = json.optInt("code");
                    if (errorCode == 0) {
                        DialogUtils.showDialog(MyFeedbackActivity.this, null,
                                "发送成功", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                    else {
                        String errorMsg = json.optString("msg");
                        DialogUtils.showDialog(MyFeedbackActivity.this, getString(R.string.reminderr), errorMsg, null, null);
                    }
                }
                catch (Exception e) {
                    // A reply that is not valid JSON ends here, and the exception text is shown to
                    // the user.
                    DialogUtils.showDialog(MyFeedbackActivity.this, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, this, null, getString(R.string.waitingmsg), false, true);

        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("content", content);
            // The email is left out when it is null or empty, so in that case the body holds only
            // "content".
            if (email != null && !"".equals(email)) {
                reqBody.put("email", email);
            }
        }
        catch (Exception e) {
            // A failed put is only logged; the request still goes out with whatever fields were
            // added.
            e.printStackTrace();
        }
        requestTask.execute("email/feedbacks", reqBody.toString());

    }

    /**
     * Check whether the given string is a valid email address.
     * @param str the text to check
     * @return If str is a valid email address, return true. Else, return false.
     */
    public static boolean isValidEmail(String str) {
        return str.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$");
    }

    private void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the current time in milliseconds, so each capture gets a new file in the
        // cache directory.
        cameraImagePath = ActionCallback.cacheDir + (new Date().getTime()) + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MyFeedbackActivity.this, "com.bellatra.landroverchina.provider", new File(cameraImagePath)));
        }
        else
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        // Request code 1 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void pickPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2: the result Intent's data is the chosen image's Uri, which becomes the
        // crop source.
        startActivityForResult(intent, 2);
    }

    /**
     * Turns a file into a MediaStore content Uri. It returns the Uri of the row whose DATA column
     * equals the absolute path; if there is no such row, it inserts one for a file that exists and
     * returns the new Uri; for a missing file it returns null.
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
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no row yet, a row is inserted only for a file that exists; a missing file makes
            // the method return null.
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

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms lists the permissions just granted. Request 0 opens the camera and request 1 opens
        // the gallery, each only when CAMERA is among them.
        if (requestCode == 0 && perms.size() > 0 && perms.contains(Manifest.permission.CAMERA)) {
            takePhoto();
        }

        if (requestCode == 1 && perms.size() > 0 && perms.contains(Manifest.permission.CAMERA)) {
            pickPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a "failed to get permission" dialog, whatever the request code.
        DialogUtils.showDialog(this, "提示", "获取权限失败", null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Intent crop;
        // Cancelled results skip the switch and only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //camera result
                    // The camera photo is cropped to a square 100x100 JPEG written to a freshly
                    // named cropImagePath.
                    crop = new Intent("com.android.camera.action.CROP");
                    cropImagePath = ActionCallback.cacheDir + (new Date().getTime()) + ".jpg";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        crop.setDataAndType(getImageUri(new File(cameraImagePath)), "image/*");
                    }
                     else
                        crop.setDataAndType(Uri.fromFile(new File(cameraImagePath)), "image/*");
                    crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropImagePath)));
                    crop.putExtra("crop", "true");
                    crop.putExtra("aspectX", 1);
                    crop.putExtra("aspectY", 1);
                    crop.putExtra("outputX", 100);
                    crop.putExtra("outputY", 100);
                    crop.putExtra("scale", true);
                    // With return-data false, the crop activity writes to EXTRA_OUTPUT instead of
                    // putting the bitmap in the result Intent, which is why case 3 reads the file.
                    crop.putExtra("return-data", false);
                    crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    crop.putExtra("noFaceDetection", true); // no face detection

                    startActivityForResult(crop, 3);
                    break;
                case 2:// select album image
                    crop = new Intent("com.android.camera.action.CROP");
                    cropImagePath = ActionCallback.cacheDir + (new Date().getTime()) + ".jpg";
                    // For a gallery pick, the picked content Uri is the crop source; the other
                    // crop settings match the camera branch.
                    crop.setDataAndType(intent.getData(), "image/*");
                    crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropImagePath)));
                    crop.putExtra("crop", "true");
                    crop.putExtra("aspectX", 1);
                    crop.putExtra("aspectY", 1);
                    crop.putExtra("outputX", 100);
                    crop.putExtra("outputY", 100);
                    crop.putExtra("scale", true);
                    crop.putExtra("return-data", false);
                    crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    crop.putExtra("noFaceDetection", true); // no face detection

                    startActivityForResult(crop, 3);
                    break;
                case 3: // return crop result
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On N and later, the crop file is read back through its FileProvider Uri,
                        // and that same content Uri is what goes into imageUris.
                        Uri uri = FileProvider.getUriForFile(MyFeedbackActivity.this, "com.bellatra.landroverchina.provider", new File(cropImagePath));
                        try {
                            final Bitmap bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(uri));
                            // In append mode, the new Uri and bitmap go to the end of both lists,
                            // keeping their indexes paired.
                            if (appendMode) {
                                imageUris.add(uri);
                                bitmaps.add(bitmap);
                            }
                            else {
                                // replace existing element
                                if (selectedIndex < imageUris.size() && selectedIndex < bitmaps.size()) {
                                    // Reached only when selectedIndex falls inside both lists:
                                    // with two images, index 1 is replaced and index 2 changes
                                    // nothing.
                                    imageUris.set(selectedIndex, uri);
                                    bitmaps.set(selectedIndex, bitmap);
                                }
                            }
                            // The view is refreshed only after both lists have been updated.
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                        catch (FileNotFoundException e) {
                            // A missing crop file is only logged; the lists and the adapter stay
                            // as they were.
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {
                            Uri uri = Uri.fromFile(new File(cropImagePath));
                            final Bitmap bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(uri));
                            if (appendMode) {
                                imageUris.add(uri);
                                bitmaps.add(bitmap);
                            }
                            else {
                                // replace existing element
                                if (selectedIndex < imageUris.size() && selectedIndex < bitmaps.size()) {
                                    imageUris.set(selectedIndex, uri);
                                    bitmaps.set(selectedIndex, bitmap);
                                }
                            }
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                        catch (FileNotFoundException e) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        // initViews looks views up by id, so the layout must be set first.
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_send:
                // Content must be non-empty, and the email must be empty or pass isValidEmail. For
                // example, content "hi" with email "x@y" gets the invalid-email dialog, while an
                // empty email sends at once.
                if (contentInput.getText().toString().length() > 0) {
                    if (emailInput.getText().length() == 0 || isValidEmail(emailInput.getText().toString())) {
                        submitFeedback(contentInput.getText().toString(), emailInput.getText().toString());
                    }
                    else {
                        DialogUtils.showDialog(MyFeedbackActivity.this, null, "邮箱名不合法", null, null);
                    }
                }
                else {
                    // An empty content field shows a prompt to enter feedback, and nothing is
                    // sent.
                    DialogUtils.showDialog(MyFeedbackActivity.this, null, "请输入意见反馈内容", null, null);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw grant results into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
