/*
 * Lets the user build a remark from checkable dictionary labels plus free text and attach up to
 * three picked images, then returns the text to the caller. On creation a presenter fetches the
 * label list. loadDataSuccess fills a four-column grid and restores the labels saved by the last
 * submit, and the item listener keeps listStr in step with the checkboxes. Picking an image runs a
 * permission check, then the system picker under request code 160, then onActivityResult, where
 * imageType decides whether the bitmap is appended or replaces a shown slot. submit joins labels
 * and text, saves the labels and finishes with RESULT_OK.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.RemarksBean;
import com.capgemini.app.presenter.RemarksPresenter;
import com.capgemini.app.ui.adatper.DitdicTypeAdapter;
import com.capgemini.app.ui.adatper.MapAdapter;
import com.capgemini.app.view.RemarksView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhotoUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RemarksActivity extends BaseActivity implements RemarksView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.rl_add_image)
    RelativeLayout rlAddImage;
    @BindView(R.id.iv_image_one)
    ImageView ivImageOne;
    @BindView(R.id.iv_image_two)
    ImageView ivImageTwo;
    @BindView(R.id.iv_image_three)
    ImageView ivImageThree;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.ll_add_image)
    LinearLayout llAddImage;
    RemarksPresenter presenter;
    RequestBean requestBean;

    /**
     * Which image slot the next pick replaces. The string "null", not a null reference, means
     * append a new image. Click handling sets it before each pick except rl_add_image, which
     * reuses the last value and so appends on a first visit.
     */
    String imageType="null";

    /**
     * Picked bitmaps in display order; indexes 0 to 2 map to ivImageOne to ivImageThree in
     * showImages.
     */
    private List<Bitmap> imageList = new ArrayList<Bitmap>();

    /**
     * Labels of the checked boxes, in the order they were checked. loadDataSuccess replaces it
     * with the saved list, the click listener creates it if it is still null, and submit writes it
     * back to preferences.
     */
    ArrayList<String> listStr;

    MapAdapter.OnItemClickListener onItemClickListener = new MapAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The cast assumes every clicked item view is a CheckBox; its visible text is the
            // value stored.
            CheckBox checkBox = (CheckBox) v;//所选的checkBox
            if (listStr == null) {
                listStr = new ArrayList<>();
            }
            if (checkBox.isChecked()) {

                listStr.add(checkBox.getText().toString());
            } else {
                // Unchecking removes only the first equal entry, so a label that was added twice
                // still appears once.
                if (listStr.contains(checkBox.getText().toString())) {
                    listStr.remove(checkBox.getText().toString());
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RemarksPresenter(this);
        // The presenter observes this activity's lifecycle, so it receives the lifecycle events
        // from here on.
        getLifecycle().addObserver(presenter);
        // Starts the label fetch; the answer comes back through loadDataSuccess or loadDataError.
        getInfo();

    }

    @Override
    public void initView() {
        title.setText("备注");
        // Prefills the editor when the caller supplies a "context" extra; a missing or empty extra
        // leaves the field blank.
        String context = getIntent().getStringExtra("context");
        if (!TextUtils.isEmpty(context)){
            etContext.setText(context);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remarks;
    }

    private void getInfo() {
        requestBean = new RequestBean();
        requestBean.addParams("code", "RENDMELAB");
        presenter.ditdicList(requestBean, true);
    }


    @OnClick({R.id.back, R.id.rl_add_image, R.id.iv_image_one, R.id.iv_image_two, R.id.iv_image_three, R.id.rl_add, R.id.button})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.rl_add_image) {
            addImage();

        } else if (id == R.id.iv_image_one) {
            imageType="one";
            addImage();
        } else if (id == R.id.iv_image_two) {
            imageType="two";
            addImage();
        } else if (id == R.id.iv_image_three) {
            imageType="three";
            addImage();
        } else if (id == R.id.rl_add) {
            imageType="null";
            addImage();

        } else if (id == R.id.button) {
            submit();
        }
    }

    /**
     * Builds the remark as each selected label followed by a comma, then the typed text. For
     * example, labels A and B with text x give "A,B,x", and with no text the result ends in a
     * comma, "A,B,". The "context" extra carries only the typed text, which is what initView reads
     * back in.
     */
    private void submit() {
        String remarks = "";
        if (listStr != null && listStr.size() != 0) {
            for (String str : listStr) {
                remarks += str + ",";
            }
        }

        remarks += etContext.getText().toString();
        Log.e("xxx",etContext.getText().toString()+"-----remarks==="+remarks);
        // Stores the selection, possibly null, so that the next loadDataSuccess can restore the
        // checked labels.
        SPUtils.setDataList(RemarksActivity.this,"listStr",listStr);


        Intent intent = new Intent();
        intent.putExtra("remarks", remarks);
        intent.putExtra("context",etContext.getText().toString());


        setResult(RESULT_OK, intent);
        finish();
    }

    /*选择照片*/
    private void addImage() {
        // Opens the picker only once the read-images permission is granted; the picked image
        // arrives in onActivityResult under request code 160.
        PermissionUtils.getPermission(this, PermissionUtils.READ_IMAGES, getString(R.string.storage_permission_content), getString(R.string.storage_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                PhotoUtils.openPic(activity, 160);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取图片路径，显示图片
        if (resultCode == RESULT_OK) {
            // Only successful results for request code 160 are handled; anything else is ignored.
            if (requestCode == 160) {
                if (PhotoUtils.hasSdcard()) {
                    // A successful pick swaps the empty add tile for the row of image views.
                    rlAddImage.setVisibility(View.GONE);
                    llAddImage.setVisibility(View.VISIBLE);
                    Uri currImageURI = data.getData();
                    // The picked content URI is resolved to a file path, then wrapped again as a
                    // URI under this app's FileProvider authority (package name plus
                    // ".fileprovider") before it is decoded.
                    String path = PhotoUtils.getPath(RemarksActivity.this, currImageURI);
                    Uri imageUri = Uri.parse(path);

                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(FileProvider.getUriForFile(
                            this, getPackageName() + ".fileprovider",
                            new File(imageUri.getPath())), this);

                    // Slot replacements change the view and, when the slot holds a picked image, that
                    // slot's entry in imageList. Any other imageType value leaves the picked bitmap unused.
                    switch (imageType){
                        case "one":
                            ivImageOne.setImageBitmap(bitmap);
                            if (imageList.size() > 0) imageList.set(0, bitmap);
                            break;
                        case "two":
                            ivImageTwo.setImageBitmap(bitmap);
                            if (imageList.size() > 1) imageList.set(1, bitmap);
                            break;
                        case "three":
                            ivImageThree.setImageBitmap(bitmap);
                            if (imageList.size() > 2) imageList.set(2, bitmap);
                            break;
                        case "null":
                            imageList.add(bitmap);
                            showImages();
                            break;
                    }

                } else {
                    ToastUtils.showShort(RemarksActivity.this, "设备没有SD卡！");
                }
            }
        }
    }

    private void showImages() {

        // The add tile is hidden only when exactly three images exist. Only the first three
        // entries are shown, and slots beyond the list size keep their earlier state.
        if (imageList.size() == 3) {
            rlAdd.setVisibility(View.GONE);
        } else {
            rlAdd.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < imageList.size(); i++) {
            if (i == 0) {
                ivImageOne.setVisibility(View.VISIBLE);
                ivImageOne.setImageBitmap(imageList.get(i));

            }
            if (i == 1) {
                ivImageTwo.setVisibility(View.VISIBLE);
                ivImageTwo.setImageBitmap(imageList.get(i));
            }

            if (i == 2) {
                ivImageThree.setVisibility(View.VISIBLE);
                ivImageThree.setImageBitmap(imageList.get(i));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 4 is handled as the storage-permission answer; a grant opens the same
            // picker with code 160, and a denial only shows a toast.
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(this, 160);
                } else {
                    // Permission Denied 
                    ToastUtils.showShort(RemarksActivity.this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("");

    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();

    }

    @Override
    public void loadDataSuccess(List<RemarksBean> tData) {
        DitdicTypeAdapter adapter = new DitdicTypeAdapter(activity, tData);
        // Restores the labels saved by the last submit and passes the same list object to the
        // adapter; later clicks change this list through onItemClickListener.
        listStr = (ArrayList) SPUtils.getDataList(activity,"listStr", String.class);
        adapter.setListStr(listStr);
        // Labels are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener is attached after the adapter is set, and it is the only path that updates
        // listStr.
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void loadDataError(String errorMsg) {
        // The error text from the presenter is shown as a short toast.
        ToastUtils.showShort(RemarksActivity.this, errorMsg);
    }
}
