/*
 * Lets the user edit a remark of up to 100 characters, attach up to three photos and pick up to
 * three tags, then returns all three to the calling screen as the activity result. onCreate
 * restores the previous note, photo paths and tag ids from the launching intent, loads bitmaps for
 * those paths, and then fetches the tag list over HTTP. Photos come from the camera or the gallery
 * through a bottom popup, after EasyPermissions checks the runtime permissions; each image is
 * turned upright if needed, stored as a file under Constants.ACTION_S_A_PIC_PATH, and added to or
 * swapped into the photo grid. Both grid adapters read the activity's shared lists directly, so
 * each change to those lists is followed by notifyDataSetChanged.
 */
package com.bellatra.landroverchina.reservation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.Constants;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ResAddRemarkActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Path of the file the camera is asked to write; takePhoto sets it and onActivityResult reads
     * the image back from it instead of from the returned intent.
     */
    private String photoPath = null;
    private RelativeLayout rlMain;
    private GridView gridPic;
    private Bitmap addPhotoBitmap = null;
    /**
     * Parallel to photoPaths: index i of both lists describes the same photo, so every add, set
     * and remove below touches both lists at the same index.
     */
    private ArrayList<Bitmap> photoBitmaps = new ArrayList<>();
    private ArrayList<String> photoPaths = new ArrayList<>();
    private BaseAdapter picAdapter;
    /**
     * Set when a grid cell is tapped: true for the add cell, false for an existing photo, in which
     * case editIndex names the photo to replace once the camera or gallery returns.
     */
    private boolean appendMode = true;
    private int editIndex = 0;
    private GridView gridTag;
    private BaseAdapter tagAdapter;
    /**
     * Tags currently chosen, capped at three by the tag click handler; entries restored in
     * onCreate carry only an id.
     */
    private ArrayList<TagItem> selectedTags = new ArrayList<>();
    private Activity activity;
    private TextView tvRemarkCount;
    private EditText etRemark;

    /**
     * Uses a FileProvider content URI on Android 7.0 and later and a plain file URI before that; a
     * missing file is only logged and null is returned.
     */
    private Bitmap loadBitmap(String path){
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(activity,
                    "com.bellatra.landroverchina.provider",
                    new File(path));
            try {
                bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(photoURI));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                File temp = new File(path);
                Uri photoURI = Uri.fromFile(temp);
                bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(photoURI));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * Must run before anything touches etRemark, the grids or addPhotoBitmap; remarkWatcher is
     * already set here because field initializers run when the activity object is constructed.
     */
    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_add_remark_title));

        etRemark = (EditText) findViewById(R.id.edit_remark);
        etRemark.addTextChangedListener(remarkWatcher);
        tvRemarkCount = (TextView)findViewById(R.id.tv_remark_count);

        findViewById(R.id.layout_edit_remark).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        rlMain = (RelativeLayout) findViewById(R.id.rtl_main);

        gridPic = (GridView) findViewById(R.id.gridView_pic);
        gridTag = (GridView) findViewById(R.id.gridView_tag);
        // Bitmap shown in the extra grid cell that opens the photo popup.
        addPhotoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.photo_add);
    }
    /**
     * Keeps the counter label in step with the remark: hidden while the text is empty, otherwise
     * showing how many of 100 characters remain.
     */
    private TextWatcher remarkWatcher = new TextWatcher() {
        private CharSequence text;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the CharSequence passed here so afterTextChanged can read its length.
            text = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (text.length() > 0) {
                tvRemarkCount.setVisibility(View.VISIBLE);
            } else {
                tvRemarkCount.setVisibility(View.INVISIBLE);
            }
            String countStr = getResources().getString(R.string.s_edit_count_toast);
            // The count is 100 minus the length of the kept text, so 30 characters put 70 into the
            // format string.
            tvRemarkCount.setText(String.format(countStr, 100 - text.length()));
        }
    };
    /**
     * Dims or restores the whole activity window; showPhotoPopup sets 0.3 and the popup's dismiss
     * listener sets it back to 1.0.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Renders photoBitmaps followed by an optional add cell; taps on cells go to the grid's item
     * click listener set in onCreate, while the delete icon has its own listener here.
     */
    private class PicGridAdapter extends BaseAdapter {
        private class PicViewHolder {
            ImageView image;
            ImageView deleteButton;
        }
        // Up to three photos; while fewer, one extra slot shows the "add" image
        @Override
        public int getCount() {
            // For example, 0 photos give 1 cell, 2 photos give 3 cells (two photos plus the add
            // cell), and 3 photos give 3 cells with no add cell.
            return photoBitmaps.size() != 3 ? photoBitmaps.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            PicViewHolder holder;
            if (null == convertView) {
                view = getLayoutInflater().inflate(R.layout.item_my_feedback_photo, parent, false);
                holder = new PicViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.iv_feedback_img);
                holder.deleteButton = (ImageView) view.findViewById(R.id.iv_del);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PicViewHolder) view.getTag();
            }
            // Cells past the last photo show the add image with no delete icon, so only real
            // photos can be removed.
            if (position < photoBitmaps.size()) {
                Bitmap bitmap = photoBitmaps.get(position);
                holder.image.setImageBitmap(bitmap);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.image.setImageBitmap(addPhotoBitmap);
                holder.deleteButton.setVisibility(View.GONE);
            }
            // The click handler reads the position from the icon's tag, which is rewritten each
            // time the cell is bound, so a recycled view deletes the right photo.
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Removes the same index from both lists to keep them aligned, then refreshes
                    // the grid so the add cell returns once the count drops below three.
                    if (index < photoBitmaps.size() && index < photoPaths.size()) {
                        photoBitmaps.remove(index);
                        photoPaths.remove(index);
                        picAdapter.notifyDataSetChanged();
                    }
                }
            });

            return view;
        }
    }

    // Sizes the grid to its content, measuring one item per row of three
    public static void setGridViewHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        int totalHeight = 0;
        // Returns before any layout change when no adapter is set, which is why loadTags calls
        // this only after setAdapter.
        if (listAdapter == null) {
            return;
        }
        // Each row is taken to be as tall as its first item plus 30 pixels, and 10 is subtracted
        // after the loop; for 5 items 40 pixels tall, positions 0 and 3 are measured, giving 2 ×
        // (40 + 30) − 10 = 130.
        for (int i = 0; i < listAdapter.getCount(); i += 3) {
            View view = listAdapter.getView(i, null, gridView);
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each item reports its
            // natural size.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight() + 30;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight - 10;
        gridView.setLayoutParams(params);
    }

    /**
     * Holder for one chosen tag, matched against the server tags by id.
     */
    private class TagItem{
        int id;
        String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name){
            this.name = name;
        }
    }
    /**
     * Binds the tag array from the server response; each cell's background depends on whether its
     * id is in selectedTags, and clicking a cell toggles that membership.
     */
    private class TagGridAdapter extends BaseAdapter{
        private Context context;
        private JSONArray tags;
        private class TagViewHolder{
            TextView  tagText;
            LinearLayout tagLayout;
        }

        public TagGridAdapter(Context context, JSONArray tags) {
            this.context = context;
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view;
            TagViewHolder holder;
            if (null == convertView) {
                view = getLayoutInflater().inflate(R.layout.item_grid_remark_tag, parent, false);
                holder = new TagViewHolder();
                holder.tagText = (TextView)view.findViewById(R.id.tv_item_grid);
                holder.tagLayout = (LinearLayout)view.findViewById(R.id.layout_pro);
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (TagViewHolder) view.getTag();
            }
            try {
                JSONObject jsonObject = tags.getJSONObject(position);
                String name = jsonObject.optString("name", "");
                int id = jsonObject.optInt("id", 0);
                holder.tagText.setText(name);

                // Matching uses the "id" field, which defaults to 0 when absent; the loop stops at
                // the first match, leaving the highlight background as the last one set.
                for(int i = 0; i < selectedTags.size(); ++i){
                    if(id == selectedTags.get(i).getId()){
                        holder.tagLayout.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
                        break;
                    }else{
                        holder.tagLayout.setBackgroundResource(R.drawable.shape_corner_dark_bg);
                    }
                }

                // The whole JSON object is kept on the layout so one click handler shape can read
                // the id and name of whichever cell was clicked.
                holder.tagLayout.setTag(jsonObject);
                holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = (JSONObject)v.getTag();
                        int id = jsonObject.optInt("id", 0);
                        String name = jsonObject.optString("name", "");
                        boolean existed = false;
                        int i;
                        // The search leaves i at the matching index when found, which the remove
                        // below relies on.
                        for(i = 0; i < selectedTags.size(); ++i){
                            if(id == selectedTags.get(i).getId()){
                                existed = true;
                                break;
                            }
                        }
                        // A selected tag is removed and its background reset; an unselected one is
                        // added only while fewer than three are chosen, otherwise a dialog is
                        // shown and the selection stays as it is.
                        if(existed){
                            selectedTags.remove(i);
                            // The background is changed on the clicked view itself, so no adapter
                            // refresh is needed.
                            v.setBackgroundResource(R.drawable.shape_corner_dark_bg);
                        }else{
                            if(selectedTags.size() < 3){
                                TagItem tagItem = new TagItem();
                                tagItem.setId(id);
                                tagItem.setName(name);
                                selectedTags.add(tagItem);
                                v.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
                            }else{
                                DialogUtils.showDialog(activity,null,"最多添加3个标签",null,null);
                            }
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Shows the camera/album chooser anchored to the bottom of rlMain, with the window dimmed
     * while it is open.
     */
    private void showPhotoPopup(){
        View contentView = getLayoutInflater().inflate(R.layout.pop_take_photo, null);
        TextView tvPopTakePhoto = (TextView) contentView.findViewById(R.id.tv_pop_take_photo);
        TextView tvPopPhotoAlbum = (TextView)contentView.findViewById(R.id.tv_pop_photo_album);

        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_anim_bottom);

        setWindowAlpha(0.3f);
        popupWindow.update();
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);

        tvPopTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture needs both storage and camera access; if either is missing the request
                // uses code 0, which onPermissionsGranted maps back to takePhoto.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(activity, perms)){
                    takePhoto();
                } else {
                    EasyPermissions.requestPermissions(activity, "拍照需要访问您的存储设备", 0, perms);
                }
                // The popup closes in both branches, whether the action started or a permission
                // request is pending.
                popupWindow.dismiss();
            }
        });
        tvPopPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(activity, perms)){
                    pickPhoto();
                } else {
                    // Code 1 here is a permission request code, separate from the activity request
                    // codes 1 and 2 used with startActivityForResult.
                    EasyPermissions.requestPermissions(activity, "从相册选择需要访问您的存储设备", 1, perms);
                }
                popupWindow.dismiss();
            }
        });
        // Restoring alpha on dismiss covers every way the popup closes, including a touch outside
        // it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Asks the camera to write a full-size image to a new file named by the current time in
     * milliseconds; its result arrives under request code 1.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPathStr = Constants.ACTION_S_A_PIC_PATH+new Date().getTime()+".jpg";
        photoPath = photoPathStr;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Uri photoURI = FileProvider.getUriForFile(activity,
                    "com.bellatra.landroverchina.provider",
                    new File(photoPathStr));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }
        else
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPathStr)));
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the system image picker over external media; its result arrives under request code 2.
     */
    private void pickPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }
    /**
     * The tag grid is built only when the response code is 0, from the "data" array; any other
     * code shows the server's "msg", and a parse error shows the exception text. selectedTags is
     * filled in onCreate before this call, so restored tags are highlighted when the grid first
     * draws.
     */
    private void loadTags(){
        String actionURL = "https://api.example/cs2Api/app/tags?group_id=13";
        String waitingMsg =getString(R.string.waitingmsg);
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int requestCode, Object tag) {
                DialogUtils.showDialog(activity, getString(R.string.reminderr),
                        "无法连接网络，请稍后重试！",null,null);
            }

            @Override
            public void onSuccess(String response, Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.optInt("code");
                    if(resultCode == 0){
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        tagAdapter = new TagGridAdapter(activity, dataArray);
                        gridTag.setAdapter(tagAdapter);
                        setGridViewHeight(gridTag);
                    }else{
                        String msg = jsonObject.optString("msg");
                        DialogUtils.showDialog(activity, getString(R.string.reminderr),
                                msg,null,null);
                    }
                } catch (Exception e) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr),
                            e.toString(),null,null);
                }
            }
        },activity,null,false,waitingMsg);
        CustomApplication.getCurUser();
        task.execute(actionURL);
    }
    /**
     * Resolves a content URI to a filesystem path through the MediaStore DATA column; when the
     * resolver returns no cursor, the URI's own path is used instead.
     */
    public String getImagePath(Uri uri){
        String path;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if(cursor == null){
            path = uri.getPath();
        }else{
            // Only the first row is read, which for a single-image URI is the picked image.
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }


    /**
     * Resumes the action that waited for permission: code 0 starts the camera once CAMERA is
     * granted, code 1 opens the picker once storage is granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0 && perms.size() > 0 && perms.contains(Manifest.permission.CAMERA)) {
            takePhoto();
        }
        if (requestCode == 1 && perms.size() > 0 && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickPhoto();
        }
    }

    /**
     * Any denial, for either request code, only shows a notice and starts no photo action.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DialogUtils.showDialog(activity, "提示", "获取权限失败", null, null);
    }

    /**
     * Acts only when the user did not cancel; both routes end by appending the image or replacing
     * the one at editIndex, then refreshing the photo grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                // Camera result: the image is read back from photoPath, the file takePhoto asked
                // the camera to write.
                case 1:
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri photoURI = FileProvider.getUriForFile(activity,
                                    "com.bellatra.landroverchina.provider",
                                    new File(photoPath));
                            bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(photoURI));
                        } else {
                            Uri fileUri = Uri.fromFile(new File(photoPath));
                            bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(fileUri));
                        }
                        // A nonzero angle from ImageUtil.getOrientationDegree makes the bitmap
                        // rotate by that angle and be saved under a new time-based name; photoPath
                        // becomes the directory constant plus that same name, so the stored path
                        // names the rotated file.
                        int orientDegree = ImageUtil.getOrientationDegree(photoPath);

                        if (orientDegree != 0) {
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            matrix.setRotate(orientDegree);
                            // For 90 degrees and a 4000 × 3000 image, createBitmap returns a 3000
                            // × 4000 bitmap; the true flag filters while rotating.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            String newFileName = new Date().getTime() + ".jpg";
                            photoPath = Constants.ACTION_S_A_PIC_PATH + newFileName;
                            ImageUtil.saveBitmap(bitmap, newFileName);
                        }
                        // In replace mode an editIndex beyond the list is ignored and both lists
                        // stay unchanged.
                        if (appendMode) {
                            photoPaths.add(photoPath);
                            photoBitmaps.add(bitmap);
                        } else {
                            if (editIndex < photoBitmaps.size()) {
                                photoPaths.set(editIndex, photoPath);
                                photoBitmaps.set(editIndex, bitmap);
                            }
                        }
                        picAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Gallery result: the picked image is copied under Constants.ACTION_S_A_PIC_PATH
                // with a time-based name, so the stored path names that copy rather than the
                // gallery's own file.
                case 2:
                    String newName = new Date().getTime() + ".jpg";
                    String newPicPath = Constants.ACTION_S_A_PIC_PATH + newName;

                    if (data != null) {
                        String fromPath;
                        if (data.getDataString().contains("content")) {
                            fromPath = getImagePath(data.getData());
                        } else {
                            fromPath = data.getDataString().replace("file://", "");
                        }
                        try {
                            bitmap = ImageUtil.decodeAndClose(new FileInputStream(fromPath));
                            int orientDegree = ImageUtil.getOrientationDegree(fromPath);
                            // Rotated images are written out through saveBitmap, unrotated ones
                            // copied with ImageUtil.copyFile; either way newPicPath is the file
                            // decoded and listed next.
                            if (orientDegree != 0) {
                                Matrix matrix = new Matrix();
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                matrix.setRotate(orientDegree);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                                ImageUtil.saveBitmap(bitmap, newName);
                            }else{
                                ImageUtil.copyFile(new File(fromPath), new File(newPicPath));
                            }

                            // The bitmap is decoded again from the copy, through a FileProvider
                            // URI on Android 7.0 and later and a file URI before; apart from that
                            // the two branches make the same list update.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri photoURI = FileProvider.getUriForFile(activity,
                                        "com.bellatra.landroverchina.provider",
                                        new File(newPicPath));
                                bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(photoURI));
                                if (appendMode) {
                                    photoPaths.add(newPicPath);
                                    photoBitmaps.add(bitmap);
                                } else {
                                    if (editIndex < photoBitmaps.size()) {
                                        photoPaths.set(editIndex, newPicPath);
                                        photoBitmaps.set(editIndex, bitmap);
                                    }
                                }
                                picAdapter.notifyDataSetChanged();
                            } else {
                                Uri fileUri = Uri.fromFile(new File(newPicPath));
                                bitmap = ImageUtil.decodeAndClose(getContentResolver().openInputStream(fileUri));
                                if (appendMode) {
                                    photoPaths.add(newPicPath);
                                    photoBitmaps.add(bitmap);
                                } else {
                                    if (editIndex < photoBitmaps.size()) {
                                        photoPaths.set(editIndex, newPicPath);
                                        photoBitmaps.set(editIndex, bitmap);
                                    }
                                }
                                picAdapter.notifyDataSetChanged();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // The superclass is called for every result, including cancelled ones and other request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the three clickable views registered in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Tapping anywhere in the remark area focuses the text box and forces the soft
            // keyboard open.
            case R.id.layout_edit_remark:
                etRemark.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etRemark.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                break;
            // Returns the remark, photo path list and chosen tags under the same extra keys
            // onCreate reads, so passing this result back in restores the screen; tags go as a
            // JSON array string of id-only objects, for example [{"id":5},{"id":9}].
            case R.id.btn_commit:
                Intent intent = new Intent();
                intent.putExtra("note", etRemark.getText().toString());
                intent.putExtra("picNames", photoPaths);

                JSONArray jsonArray = new JSONArray();
                for(int i = 0; i < selectedTags.size(); ++i){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", selectedTags.get(i).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }

                intent.putExtra("tags", jsonArray.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Restores the caller's note, photo paths and tag ids before building adapters; bitmaps are
     * loaded before picAdapter is created so the first draw shows them, and loadTags runs last so
     * restored tags are already in selectedTags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_remark);
        activity = this;
        initViews();

        Intent intent = getIntent();
        String remark = intent.getStringExtra("note");
        // Replaces the field's initial list; a null result is swapped for an empty list below so
        // later size checks and adds work.
        photoPaths = intent.getStringArrayListExtra("picNames");

        // A tags string that fails to parse is only logged, leaving selectedTags with whatever
        // entries were added before the failure.
        try {
            JSONArray jsonArray = new JSONArray(intent.getStringExtra("tags"));
            for(int i = 0; i < jsonArray.length(); ++i){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TagItem tagItem = new TagItem();
                int id = jsonObject.optInt("id", 0);
                tagItem.setId(id);
                selectedTags.add(tagItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }
        if (photoPaths.size() > 0) {
            for (int i = 0; i < photoPaths.size(); i++) {
                // loadBitmap is called once per path in order, keeping photoBitmaps aligned with
                // photoPaths.
                Bitmap bitmap = loadBitmap(photoPaths.get(i));
                photoBitmaps.add(bitmap);
            }
        }
        if (remark != null && remark.length() > 0) {
            etRemark.setText(remark);
            // Puts the cursor after the restored text; setText also fires remarkWatcher, so the
            // remaining-character label is updated.
            etRemark.setSelection(remark.length());
        }
        picAdapter = new PicGridAdapter();
        gridPic.setAdapter(picAdapter);
        gridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After hiding the keyboard, the tap is recorded as replace (on a photo) or append
                // (on the add cell), which onActivityResult reads once the chosen image returns.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (position < photoBitmaps.size()) {
                    appendMode = false;
                    editIndex = position;
                } else {
                    appendMode = true;
                }
                showPhotoPopup();
            }
        });

        loadTags();
    }

    /**
     * Forwards the system permission result to EasyPermissions, which then calls
     * onPermissionsGranted or onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
