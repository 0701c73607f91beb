/*
 * Lets a user compose a topic post and publish it to a chosen club through TopicAddPresenter, as
 * either a title with text and up to nine pictures or a title with one video. The launching intent
 * picks the mode and supplies the video path and cover. The list of clubs the user may post to is
 * fetched on create, and the first club is preselected. Publishing runs as a chain of presenter
 * callbacks: pictures are uploaded, or the video is compressed and uploaded and then its cover is
 * uploaded. Each chain ends in topicAdd, which adds title, club code and the JSON of
 * topicContentBean to the shared requestBean, and the overlay v_bg is shown while this runs and
 * hidden on results or errors.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ClubBean;
import com.capgemini.app.bean.TopicContentBean;
import com.capgemini.app.presenter.TopicAddPresenter;
import com.capgemini.app.ui.adatper.TopicAddImageAdatper;
import com.capgemini.app.ui.adatper.TopicClubSelectAdatper;
import com.capgemini.app.util.ScreenUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.TopicAddView;
import com.capgemini.app.widget.MDGridRvDividerDecoration;
import com.capgemini.app.widget.video.MediaUtils;
import com.google.gson.Gson;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.helpService.onlineHelp.Glide4Engine;
import com.bellatra.lrapp.homeActivity.bean.ActivityEvent;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.ViewUtil;
import com.tortavo.base.bean.RequestBean;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.vincent.videocompressor.VideoCompress;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TopicAddView so the presenter can hand club lists, upload URLs, publish results and
 * errors back to this screen.
 */
public class TopicAddActivity extends BaseActivity implements TopicAddView {
    String TAG = "TopicAddActivity";
    TopicAddPresenter presenter;
    @BindView(R.id.pro)
    LinearLayout v_bg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_imagec_count)
    TextView tvImagecCount;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rel_video)
    RelativeLayout relVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    TopicAddImageAdatper postAddImageAdatper;
    List<String> list_pic;
    /**
     * Upper bound on pictures, matched by the literal 9 used when trimming the list and in the
     * counter text.
     */
    final int max_size = 9;
    final int REQUEST_CODE_CHOOSE = 10;
    /**
     * Column count of the picture grid, also used to size each cell in width_rank.
     */
    int num_rank = 4;
    int width_rank = 0;
    /**
     * Local video file path and its local cover image path, both read from the intent; imgPath may
     * instead be filled by extracting a frame from the video.
     */
    String path = "";
    String imgPath = "";
    public final int TYPE_VIDEO = 0;
    public final int TYPE_IMAGE = 1;
    /**
     * Starts as video, but initView overwrites it from the intent, defaulting to image when the
     * extra is absent.
     */
    int mType = TYPE_VIDEO;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rv_club)
    RecyclerView rvClub;
    TopicClubSelectAdatper topicClubSelectAdatper;
    /**
     * Club the post goes to, set by preselection in getClubCanPostResult or by a tap in the club
     * list, and read when publishing and after success.
     */
    ClubBean clubBean = null;
    /**
     * Created once in onCreate with user and app parameters, then reused by topicAdd, which adds
     * the post fields to the same object.
     */
    RequestBean requestBean;
    /**
     * Rebuilt on each publish tap and filled in step by step by the upload callbacks before being
     * serialized.
     */
    TopicContentBean topicContentBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TopicAddPresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);

        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        // The true flag asks the presenter to show its loading state while the club list loads.
        presenter.getClubCanPost(requestBean, true);
    }

    @Override
    public void initView() {
        titleRight.setText("发布");
        mType = getIntent().getIntExtra("type", TYPE_IMAGE);
        // Mode must be set before this call, because initFormIntent branches on mType to build the
        // video or picture section.
        initFormIntent(getIntent());
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

        initClub();
    }

    /**
     * Enables the publish button only when a post is complete: video mode needs just a title,
     * picture mode needs a title plus either text or at least one real picture.
     */
    private void checkInput() {
        if (mType == TYPE_VIDEO) {
            if (etTitle.getText().toString().equals("")) {
                titleRight.setEnabled(false);
            } else {
                titleRight.setEnabled(true);
            }
        } else {
            //图片 标题加内容
            if (etTitle.getText().toString().equals("") || (etContent.getText().toString().equals("") && !checkHasPic())) {
                titleRight.setEnabled(false);
            } else {
                titleRight.setEnabled(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mType is not re-read here, so a new intent keeps the mode chosen at creation and only
        // refreshes paths and views.
        initFormIntent(intent);
    }

    private void initFormIntent(Intent intent) {
        imgPath = intent.getStringExtra("imagePath");
        path = intent.getStringExtra("path");
        // Cell width in pixels: screen width minus 20dp margin, 10dp per column and 4dp per gap,
        // split over num_rank; e.g. 1080px at density 3 gives (1080 - 72dp*3) / 4 = 216px.
        width_rank = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 20 + 10 * num_rank + 4 * (num_rank - 1))) / num_rank;
        if (mType == TYPE_VIDEO) {
            initVideoView();
        } else {
            initPicView();
        }
        checkInput();
    }

    private void initVideoView() {
        relVideo.setVisibility(View.VISIBLE);
        // Makes the video cover a square one grid cell wide, so it matches picture cells.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivVideo.getLayoutParams();
        layoutParams1.width = width_rank;
        layoutParams1.height = width_rank;
        ivVideo.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivPlay.getLayoutParams();
        // The play icon is half the cell width, e.g. 108px for a 216px cell.
        layoutParams2.width = width_rank / 2;
        layoutParams2.height = width_rank / 2;
        ivPlay.setLayoutParams(layoutParams2);


        CornerTransform transformation = new CornerTransform(ViewUtil.dp2px(activity, 2.0f));
        // Without a cover path from the intent, a frame is extracted from the video asynchronously
        // and loaded when ready.
        if (imgPath.equals("")) {
            MediaUtils.getImageForVideo(path, new MediaUtils.OnLoadVideoImageListener() {
                @Override
                public void onLoadImage(File file) {
                    // Storing the extracted file here means the player screen and the cover upload
                    // both use this generated image.
                    imgPath = file.getAbsolutePath();
                    Glide.with(activity)
                            .load(imgPath)
                            .transform(transformation)
                            .into(ivVideo);
                }
            });
        } else {
            Glide.with(this)
                    .load(imgPath)
                    .transform(transformation)
                    .into(ivVideo);
        }
    }

    private void initPicView() {
        tvImagecCount.setVisibility(View.VISIBLE);
        rvImage.setVisibility(View.VISIBLE);
        list_pic = new ArrayList<>();
        // The adapter receives the cell width so picture tiles match the video tile size.
        postAddImageAdatper = new TopicAddImageAdatper(activity, width_rank);
        postAddImageAdatper.setCallBack(new TopicAddImageAdatper.CallBack() {
            @Override
            public void click(int position) {
                // Picking pictures needs read permission on images; the picker opens only after it
                // is granted.
                PermissionUtils.getPermission(TopicAddActivity.this,
                        new String[]{PermissionUtils.READ_IMAGES},
                        getString(R.string.storage_permission_content),
                        getString(R.string.storage_permission_title),
                        new PermissionUtils.OnGrantListener() {
                            @Override
                            public void onGrant() {
                                // Only the empty-string tile opens the picker; it acts as the add
                                // button at the end of the list.
                                if (list_pic.get(position).equals("")) {
                                    // Remaining slots, counting the placeholder back in: 3
                                    // pictures plus "" gives size 4, so 9 - 4 + 1 = 6 more may be
                                    // chosen.
                                    int num = max_size - list_pic.size();
                                    if (list_pic.get(list_pic.size() - 1).equals("")) {
                                        num = num + 1;
                                    }
                                    Matisse.from(activity)
                                            .choose(MimeType.ofImage()) // 选择 mime 的类型
                                            .showSingleMediaType(true) //只显示某一种类型都资源
                                            .countable(true) //CheckBox 样式
                                            .maxSelectable(num) // 最大选择量
                                            .setOnSelectedListener((uriList, pathList) -> {
                                                Log.i("MatisseSelect", uriList.toString());
                                                Log.i("MatisseSelect", pathList.toString());
                                            })
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider")) // 保存路径配置
                                            .imageEngine(new Glide4Engine()) // 图片加载引擎
                                            .theme(R.style.Matisse_my) // 设置主题
                                            .forResult(REQUEST_CODE_CHOOSE); // 设置请求码， 请求码使用onActivityResult方法回调
                                }
                            }
                        });
            }

            @Override
            public void del(int position) {
                // After removal the list may lack a placeholder, as when it was full with nine
                // pictures and no add tile.
                list_pic.remove(position);
                // Restores the add tile: deleting one of nine pictures leaves eight, so "" is
                // appended again.
                if (!list_pic.get(list_pic.size() - 1).equals("")) {
                    list_pic.add("");
                }
                setPicCountText();
                postAddImageAdatper.setList(list_pic);
                postAddImageAdatper.notifyDataSetChanged();
                checkInput();
            }
        });
        rvImage.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, num_rank, RecyclerView.VERTICAL, false);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.addItemDecoration(new MDGridRvDividerDecoration(this));
        rvImage.setAdapter(postAddImageAdatper);

        // Seeds the list with just the add tile; the rest of the class assumes "" is the last
        // entry whenever fewer than nine pictures are present.
        list_pic.add("");
        postAddImageAdatper.setList(list_pic);
        postAddImageAdatper.notifyDataSetChanged();
    }

    private void initClub() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvClub.setLayoutManager(linearLayoutManager);
        topicClubSelectAdatper = new TopicClubSelectAdatper();
        topicClubSelectAdatper.setCallBack(new TopicClubSelectAdatper.CallBack() {
            @Override
            public void select(ClubBean clubBean) {
                // Keeps the tapped club as the publish target, replacing the preselected first
                // club.
                TopicAddActivity.this.clubBean = clubBean;
            }
        });
        rvClub.setAdapter(topicClubSelectAdatper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Inserts the chosen paths just before the trailing add tile so it stays last.
            list_pic.addAll(list_pic.size() - 1, Matisse.obtainPathResult(data));
            // With nine real pictures the add tile lands at index 9 and is removed: e.g. 7
            // pictures plus "" plus 2 picked gives size 10, and dropping index 9 hides the add
            // tile.
            if (list_pic.size() > 9) {
                list_pic.remove(9);
            }
            setPicCountText();
            postAddImageAdatper.setList(list_pic);
            postAddImageAdatper.notifyDataSetChanged();
            checkInput();
        }
    }

    private void setPicCountText() {
        // Counts real pictures only, subtracting the add tile when it is last; e.g. 4 pictures
        // plus "" shows 4/9.
        int count = list_pic.size();
        if (list_pic.get(list_pic.size() - 1).equals("")) {
            count--;
        }
        tvImagecCount.setText("添加图片（" + count + "/9）");
    }

    @OnClick(R.id.iv_video)
    public void iv_video() {
        // Opens the player with both the video path and the current cover path.
        startActivity(new Intent(activity, TopicVideoPlayActivity.class).putExtra("path", path).putExtra("imgPath", imgPath));
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.back)
    public void back() {
        // Any entered title, text, video path or picture makes back ask for confirmation; only an
        // empty form closes at once.
        if (!etTitle.getText().toString().equals("")) {
            showFinishTip();
            return;
        }
        if (!etContent.getText().toString().equals("")) {
            showFinishTip();
            return;
        }

        if (mType == TYPE_VIDEO) {
            if (path != null && !path.equals("")) {
                showFinishTip();
                return;
            }
        } else {
            if (checkHasPic()) {
                showFinishTip();
                return;
            }
        }
        finish();
    }

    private boolean checkHasPic() {
        // Returns true once any entry is non-empty, so a list holding only the add tile counts as
        // having no pictures.
        if (list_pic == null) {
            return false;
        }
        if (list_pic.isEmpty()) {
            return false;
        }
        for (String pic : list_pic) {
            if (!pic.equals("")) {
                return true;
            }
        }
        return false;
    }

    CommomDialog commomDialog;

    private void showFinishTip() {
        // The confirm dialog is built on first use and reused for later back presses.
        if (commomDialog == null) {
            commomDialog = new CommomDialog(activity,
                    R.style.dialog,
                    "您有编辑的内容尚未发布\n请确认是否关闭",
                    null,
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            // The dialog closes on either button, and the screen finishes only on
                            // confirm.
                            if (confirm) {
                                finish();
                            }
                        }
                    })
                    .setPositiveButton("确认")
                    .setNegativeButton("取消");
        }
        commomDialog.show();
    }


    @OnClick(R.id.title_right)
    public void onViewClicked() {
        // Publishing is refused while the club list adapter holds no clubs.
        if (topicClubSelectAdatper.getItemCount() == 0) {
            ToastUtil.showToast(activity, "请选择发布区域");
            return;
        }
        SoftKeyBoardUtil.hideKeyBoard(etContent);
        topicContentBean = new TopicContentBean();
        topicContentBean.setContent(etContent.getText().toString());
        // Defaults before uploads: no image list, empty video URL and the local cover path, each
        // later replaced by the matching upload callback.
        topicContentBean.setUrl_images(null);
        topicContentBean.setUrl_video("");
        topicContentBean.setUrl_video_thumbnail(imgPath);
        if (mType == TYPE_VIDEO) {
            if (path != null && !path.equals("")) {
                showProgress();
                //压缩视频
                int index = path.lastIndexOf(".");
                // Compressed output sits next to the source with "_new" before the extension, e.g.
                // /x/clip.mp4 becomes /x/clip_new.mp4.
                String newPath = path.substring(0, index) + "_new" + path.substring(index);
                compressVideo(path,newPath);
            }
        } else {
            // Pictures are uploaded first and the post is sent from uploadImageResult; with text
            // only, the post is sent at once.
            if (checkHasPic()) {
                showProgress();
                //上传图片
                presenter.uploadImage(list_pic);
            }else {
                // No overlay is shown on this path; the true flag asks the presenter to show its
                // own loading state instead.
                topicAdd(true);
            }
        }
    }

    private void compressVideo(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath)) {
            ToastUtil.showToast(activity, "未找到视频文件！");
            return;
        }
        // On success the compressed file is uploaded; on failure the original is uploaded, so
        // publishing goes on either way.
        VideoCompress.compressVideoLow(srcPath, dstPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                presenter.uploadVideo(dstPath);
            }

            @Override
            public void onFail() {
                presenter.uploadVideo(srcPath);
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * Last step of every publish path; it reads clubBean and the current topicContentBean, so
     * uploads must have finished first.
     */
    private void topicAdd(boolean isShowloading) {
        requestBean.addParams("title", etTitle.getText().toString());
        requestBean.addParams("activityBlock", clubBean.getClubCode());
        // The post body is sent as a JSON string of TopicContentBean inside the request
        // parameters.
        requestBean.addParams("content", new Gson().toJson(topicContentBean, TopicContentBean.class));
        presenter.userPublicTopic(requestBean,isShowloading);
    }

    @Override
    public void userPublicTopicResult(String reslut) {
        ToastUtil.showToast(activity, "帖子发布成功");
        // Broadcasts the club code so other screens subscribed to ActivityEvent can react to the
        // new post, then returns to the home page.
        EventBus.getDefault().post(new ActivityEvent(clubBean.getClubCode()));
        startActivity(new Intent(activity, HomePageActivity.class));
        finish();
    }

    @Override
    public void getClubCanPostResult(List<ClubBean> data) {
        if (data != null && !data.isEmpty()) {
            // Preselects the first club and marks index 0 in the adapter so a club is chosen even
            // if the user never taps one.
            clubBean = data.get(0);
            topicClubSelectAdatper.setIndex(0);
            topicClubSelectAdatper.setList(data);
            topicClubSelectAdatper.notifyDataSetChanged();
            v_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void getClubCanPostResultFail(String msg) {
        ToastUtil.showToast(activity, msg);
        v_bg.setVisibility(View.GONE);
    }

    @Override
    public void uploadImageResult(List<String> data) {
        // Uploaded image URLs replace the null default; loading stays on the overlay, so topicAdd
        // passes false.
        topicContentBean.setUrl_images(data);
        //发布帖子
        topicAdd(false);
    }

    @Override
    public void uploadVideoResult(String url) {
        topicContentBean.setUrl_video(url);
        //上传视频封面
        presenter.uploadVideoImage(imgPath);
    }

    @Override
    public void uploadVideoImageResult(String url) {
        // The uploaded cover URL replaces the local path set on the publish tap.
        topicContentBean.setUrl_video_thumbnail(url);
        //发布帖子
        topicAdd(false);
    }

    @Override
    public void userPublicTopicTipDialog(String msg) {
        // Shows the presenter's message with a single acknowledge button and hides the overlay,
        // leaving the form intact.
        new CommomOnebuttonDialog(activity,
                R.style.dialog,
                ""+msg,
                "",
                new CommomOnebuttonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("我知道了")
                .show();
        v_bg.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // The overlay is a full-screen view whose click handler swallows taps, so the form cannot
        // be edited while it is visible.
        v_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void disimissProgress() {

    }

    @Override
    public void loadDataError(String errorMsg) {
        // Hides the overlay so the user can retry after any failed request, then shows the error
        // text.
        v_bg.setVisibility(View.GONE);
        ToastUtil.showToast(activity, errorMsg);
    }

    @Override
    public void loadDataSuccess(String tData) {

    }

    @OnClick(R.id.pro)
    public void pro(View view) {
        //屏蔽点击事件
    }
}
