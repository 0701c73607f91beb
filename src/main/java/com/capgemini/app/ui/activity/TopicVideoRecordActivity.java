/*
 * Shows a live back- or front-camera preview on a SurfaceView, records up to maxSec seconds of
 * MPEG-4 video with MediaRecorder, and passes the result to TopicAddActivity. Surface callbacks
 * open and release the camera, the start button configures the recorder and posts a Handler
 * runnable that drives the countdown and progress ring, and stopping either extracts the video's
 * first frame through MediaUtils or, when MediaRecorder.stop throws, takes and saves a still
 * picture on a worker thread. The fields path, imgPath and mType carry the current result between
 * the record, confirm, back and close handlers, while three release flags keep the camera,
 * recorder and player from being released twice. A video picked through TopicVideoSelectActivity
 * skips recording and is forwarded directly.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.VideoBean;
import com.capgemini.app.util.StatusBarUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.widget.CirclePercentView;
import com.capgemini.app.widget.video.CameraParamUtil;
import com.capgemini.app.widget.video.MediaUtils;
import com.capgemini.app.widget.video.PictureUtils;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

public class TopicVideoRecordActivity extends BaseActivity {

    MediaRecorder mRecorder;
    SurfaceHolder mSurfaceHolder;
    String TAG = "TopicVideoRecordActivity";
    //文件地址
    private String path;
    private String imgPath;
    /**
     * mType picks which file the close and back handlers delete and which type is sent to
     * TopicAddActivity; it switches to TYPE_IMAGE only when stopping the recorder fails.
     */
    public final int TYPE_VIDEO = 0;
    public final int TYPE_IMAGE = 1;
    int mType = TYPE_VIDEO;
    //拍照时间
    private int timer = 0;
    //最大拍照时间 s
    private int maxSec = 15;
    private long startTime = 0;
    private long stopTime = 0;
    /**
     * True while an opened camera has not been released; releaseCamera acts only while it is set
     * and clears it, so later calls from surfaceDestroyed, stop, saveImage and onDestroy do
     * nothing.
     */
    private boolean cameraReleaseEnable = true;
    /**
     * Set when startRecord configures the recorder and cleared after it is reset or released, so
     * onDestroy and the close dialog release it at most when it was set up.
     */
    private boolean recorderReleaseEnable = false;
    private boolean playerReleaseEnable = false;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public void initView() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Overrides without calling super and only clears the inherited isCanShowIm flag on every
        // focus change.
        isCanShowIm = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_video_record;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Hides the tip text two seconds after the screen opens.
        tvTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTip.setVisibility(View.GONE);
            }
        }, 2000);

        StatusBarUtil.setColorNoTranslucent(activity, getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The player is created up front and flagged so onDestroy can release it.
        mMediaPlayer = new MediaPlayer();
        playerReleaseEnable = true;
        mSurfaceHolder = sv.getHolder();

        // Facings must be found before choosing the starting camera; cameraId starts as the back
        // facing, which stays -1 when no back camera was found.
        findAvailableCameras();
        cameraId = CAMERA_FACING_BACK;

        // The camera is opened only once the surface exists, because setPreviewDisplay needs a
        // created surface; when the surface goes away the timer is cancelled and the camera
        // released.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                mSurfaceHolder = holder;
                initCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mSurfaceHolder = holder;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                handler.removeCallbacks(runnable);
                releaseCamera();
            }
        });

        // post runs after layout, so ivClose has a measured width; the progress ring is made a
        // square of that width, e.g. a 48 px wide button gives a 48 × 48 ring.
        ivClose.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progress.getLayoutParams();
                layoutParams.width = ivClose.getWidth();
                layoutParams.height = ivClose.getWidth();
                progress.setLayoutParams(layoutParams);
            }
        });
        setPreShow();
    }

    CommomDialog commomDialog;

    private void setPreShow() {
        // Queries MediaStore on an io thread for videos ordered newest first and emits only the
        // first row's file path; with no videos it completes without emitting, so ivPre receives
        // its rounded gallery image only when at least one video exists.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                //数据库查询

                Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//视频路径
                String[] video_projection = {
                        MediaStore.Video.Media.DISPLAY_NAME,//视频文件的名称
                        MediaStore.Video.Media.DURATION,//视频的长度
                        MediaStore.Video.Media.SIZE,//视频的大小
                        MediaStore.Video.Media.DATA//视频的路径
                };
                String order = MediaStore.Video.Media._ID + " DESC";//所有视频按照编号降序排序

                Cursor cursor = getContentResolver().query(VIDEO_URI, video_projection, null, null, order);//返回指定的视频
                // The loop body returns after the first row, closing the cursor before emitting;
                // the close and onComplete below run only when the query has no rows.
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String data = cursor.getString(3);
                    cursor.close();

                    e.onNext(data);
                    return;
                }
                cursor.close();
                e.onComplete();


            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {

                        Log.e(TAG, "data:" + ivStart.getWidth() + "====name:" + ivStart.getHeight());

                        // Rounds the corners of the preview button image by 2 dp converted to
                        // pixels.
                        CornerTransform transformation = new CornerTransform(ViewUtil.dp2px(activity, 2));

                        Glide.with(activity)
                                .load(R.drawable.bd_ocr_gallery)
                                .transform(transformation)
                                .into(ivPre);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "complete");
                    }
                });

    }

    /**
     * Order matters: lock takes the camera back from the unlocked state that initCamera leaves for
     * MediaRecorder, then preview is stopped before the camera is released and the field cleared.
     */
    private void releaseCamera() {
        if (mCamera != null && cameraReleaseEnable) {
            mCamera.setPreviewCallback(null);
            mCamera.lock();
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            cameraReleaseEnable = false;
        }

    }

    /**
     * Releases any open camera, opens cameraId, rotates the preview 90° for portrait, picks the
     * supported preview size closest to the screen and uses it for both preview and pictures, then
     * sizes the SurfaceView to match and unlocks the camera so MediaRecorder can take it; any
     * exception sends the user home.
     */
    private void initCamera() {
        releaseCamera();
        mCamera = Camera.open(cameraId);

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();

            List<Camera.Size> supported = params.getSupportedPreviewSizes();
            // The chosen size is kept in the size field; startRecord later reads it back through
            // the SurfaceView's layout params.
            size = getPreviewSize(supported);

            params.setPreviewSize(size.width, size.height);
            params.setPictureSize(size.width, size.height);
            //设置自动对焦
            if (CameraParamUtil.getInstance().isSupportedFocusMode(
                    params.getSupportedFocusModes(),
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            //设置图片格式
            if (CameraParamUtil.getInstance().isSupportedPictureFormats(params.getSupportedPictureFormats(),
                    PixelFormat.JPEG)) {
                params.setPictureFormat(PixelFormat.JPEG);
                params.setJpegQuality(100);
            }

            mCamera.setParameters(params);
            // Preview sizes are landscape while the view is portrait, so width and height swap: a
            // 1920 × 1080 preview gives a view 1080 wide and 1920 tall.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sv.getLayoutParams();
            layoutParams.width = size.height;
            layoutParams.height = size.width;
            sv.setLayoutParams(layoutParams);

            mCamera.startPreview();//开始预览
            mCamera.cancelAutoFocus();
            // Unlocking is required before MediaRecorder.setCamera can use this camera;
            // releaseCamera calls lock again before releasing.
            mCamera.unlock();
            cameraReleaseEnable = true;

        } catch (Exception e) {
            goHome();
        }

    }

    /**
     * The dialog is built once and reused. Confirming deletes the current output file, stops and
     * releases an active recording and the camera, then goes home; errors from stopping are
     * swallowed so goHome still runs, and cancelling only dismisses.
     */
    private void showFinishTip() {
        if (commomDialog == null) {
            commomDialog = new CommomDialog(activity, R.style.dialog, "您有编辑的视频尚未发布\n请确认是否关闭", null, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                        if (mStartedFlag) {
                            mStartedFlag = false;
                            try {
                                showProgressDialog("关闭中……");
                                handler.removeCallbacks(runnable);
                                mRecorder.stop();
                                if (recorderReleaseEnable) {
                                    mRecorder.release();
                                    recorderReleaseEnable = false;
                                }
                                releaseCamera();
                            } catch (Exception e) {

                            }

                            closeProgressDialog();
                        }
                        goHome();
                    }
                }
            }).setPositiveButton("确认").setNegativeButton("取消");
        }

        commomDialog.show();

    }

    /**
     * During recording this asks for confirmation instead of closing; otherwise it deletes the
     * leftover video or picture for the current mType and goes home.
     */
    @OnClick(R.id.iv_close)
    public void onIvCloseClicked() {
        if (mType == TYPE_VIDEO) {
            if (mStartedFlag) {
                showFinishTip();
                return;
            } else {
                if (path != null) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }
        } else {

            File file = new File(imgPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
        goHome();
    }

    @OnClick(R.id.iv_start)
    public void onIvStartClicked() {
        startRecord();
    }

    /**
     * The recording indicator doubles as the stop button and always requests the follow-up frame
     * or picture.
     */
    @OnClick(R.id.iv_loading)
    public void onIvLoadingClicked() {
        stopRecord(true);
    }

    /**
     * Forwards whatever the last recording produced; toTopicAddActivity does nothing when path is
     * null or the video file is missing or empty.
     */
    @OnClick(R.id.iv_ok)
    public void onIvOkClicked() {
        toTopicAddActivity(path, imgPath, mType);
    }

    /**
     * From API 33 the granular image and video read permissions are requested, before that the
     * single external storage read permission; once granted the video picker opens with a 60
     * second limit and request code 10.
     */
    @OnClick(R.id.iv_pre)
    public void onIvPreClicked() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        String title = getString(R.string.storage_permission_title);
        PermissionUtils.getPermission(this, permissions, getString(R.string.storage_permission_content), title, () -> {
            TopicVideoSelectActivity.startSelectVideo(activity, mDuration, REQUEST_CODE_CHOOSE);
        });
    }

    int mDuration = 60;
    int REQUEST_CODE_CHOOSE = 10;

    /**
     * Accepts only the picker's request code with RESULT_OK and a VideoBean whose duration is
     * above zero; the picked file becomes path, imgPath is cleared and the video is forwarded with
     * an empty image path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {

            VideoBean bean = (VideoBean) data.getSerializableExtra("video");
            if (bean != null && bean.getDuration() > 0) {

                path = bean.get_data();
                mType = TYPE_VIDEO;
                imgPath = "";
                toTopicAddActivity(path, "", mType);
            }
        }
    }

    /**
     * Discards the just-made video or picture and restores the idle controls; the camera is
     * reopened because stopping the recording released it.
     */
    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        if (mType == TYPE_VIDEO) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } else {
            File file = new File(imgPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
        ivClose.setVisibility(View.VISIBLE);
        ivStart.setVisibility(View.VISIBLE);
        ivPre.setVisibility(View.VISIBLE);
        ivSwitch.setVisibility(View.VISIBLE);
        ivOk.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.GONE);

        progress.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        initCamera();
    }

    /**
     * Passed to Camera.open; set from the facing fields below, so it holds a facing constant.
     */
    int cameraId = -1;
    @BindView(R.id.sv)
    SurfaceView sv;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    @OnClick(R.id.iv_switch)
    public void onIvSwitchClicked() {
        // Switching needs both facings; when either was not found, the current camera is kept.
        if (CAMERA_FACING_FRONT == -1 || CAMERA_FACING_BACK == -1) {
            return;
        }
        if (cameraId == CAMERA_FACING_BACK) {
            cameraId = CAMERA_FACING_FRONT;
        } else {
            cameraId = CAMERA_FACING_BACK;
        }
        initCamera();
    }

    /**
     * Stays -1 when no camera with that facing exists, which disables switching in
     * onIvSwitchClicked.
     */
    private int CAMERA_FACING_FRONT = -1;
    private int CAMERA_FACING_BACK = -1;

    /**
     * Walks every camera the device reports and stores the facing constant of a matching camera,
     * not the loop index, into the front or back field.
     */
    private void findAvailableCameras() {
        Camera.CameraInfo camerainfo = new Camera.CameraInfo();

        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, camerainfo);

            if (camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                CAMERA_FACING_FRONT = camerainfo.facing;
                Log.e(TAG, "前置可用 ==== " + CAMERA_FACING_FRONT);
            }
            if (camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                CAMERA_FACING_BACK = camerainfo.facing;
                Log.e(TAG, "后置可用 ==== " + CAMERA_FACING_BACK);
            }

        }


    }


    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Created on the UI thread, so the runnable runs there and may update views directly.
     */
    Handler handler = new Handler();
    // Counts from 0 to 100 over maxSec seconds, updating the countdown and progress ring
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            timer++;

            if (timer < 100) {

                // Seconds left shown with two digits: timer 1 gives 99 * 15 / 100 + 1 = 15 as
                // "15", timer 50 gives 7 + 1 = "08", timer 99 gives 0 + 1 = "01".
                int psix = (100 - timer) * 15 / 100 + 1;
                tvTime.setText((psix < 10 ? "0" : "") + psix);

                progress.setPercentage(timer);

                handler.postDelayed(this, 10 * maxSec);
            } else {
                tvTime.setText("");
                Log.d("到最大拍摄时间", "");
                // Reaching 100 ticks ends the recording as if the stop button were pressed,
                // including the first-frame step.
                stopRecord(true);
                System.currentTimeMillis();
            }
        }
    };
    @BindView(R.id.progress)
    CirclePercentView progress;
    MediaPlayer mMediaPlayer;
    Camera.Size size;
    Camera mCamera;
    /**
     * Set by startRecord and cleared by stopRecord, stop and the close dialog; every stop path
     * checks it so a recording is stopped only once.
     */
    private boolean mStartedFlag = false;//是否正在开启录制

    /**
     * Compares each size against the screen with axes swapped, since preview sizes are landscape
     * and the screen portrait, scoring the sum of absolute differences and keeping the lowest, the
     * earlier size winning ties. For a 1080 × 2340 screen, 2340 × 1080 scores 0 and 1920 × 1080
     * scores 420; an empty list returns null.
     */
    private Camera.Size getPreviewSize(List<Camera.Size> supported) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();//获取窗口管理器
        Point point = new Point(display.getWidth(), display.getHeight());//获得屏幕宽高

        int offset = Integer.MAX_VALUE;
        Camera.Size size = null;
        for (Camera.Size size1 : supported) {
            int w = size1.width;
            int h = size1.height;
            int offset1 = Math.abs(w - point.y) + Math.abs(h - point.x);
            if (offset1 == 0) {
                size = size1;
            }
            if (offset > offset1) {
                size = size1;
                offset = offset1;
            }
        }
        return size;
    }

    /**
     * Set when stop releases the camera on leaving the screen, so onResume knows the camera must
     * be reopened.
     */
    boolean isStop = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isStop) {
            initCamera();
        }
    }

    /**
     * Only an active recording is interrupted here; otherwise the camera is left to the surface
     * callbacks.
     */
    @Override
    protected void onStop() {
        Log.e("onStop", "====1");

        if (mStartedFlag) {
            Log.e("onStop", "====2");
            stop();

        }
        super.onStop();
    }

    /**
     * Cancels the timer, restores the idle controls, then releases the camera and resets the
     * recorder on the UI thread; used when leaving the screen and when starting the recorder
     * fails.
     */
    private void stop() {
        handler.removeCallbacks(runnable);
        stopTime = System.currentTimeMillis();
        ivClose.setVisibility(View.VISIBLE);
        ivStart.setVisibility(View.VISIBLE);
        ivPre.setVisibility(View.VISIBLE);
        ivSwitch.setVisibility(View.VISIBLE);
        ivOk.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        // The camera release and recorder reset run on the UI thread. isStop makes the release
        // happen once and tells onResume to reopen the camera.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isStop) {
                        isStop = true;
                        releaseCamera();
                    }
                    mRecorder.reset();
                    mStartedFlag = false;
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Releases the recorder only when it was configured and not already reset, then the camera,
     * then the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorderReleaseEnable) {
            mRecorder.release();

        }
        releaseCamera();
        if (playerReleaseEnable) {
            mMediaPlayer.release();
        }

    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String dirPath;


    /**
     * Ignored while a recording runs. MediaRecorder calls follow its required order: camera and
     * sources, then output format, then encoders and video settings, then output file, prepare and
     * start.
     */
    private void startRecord() {


        timer = 0;
        mType = TYPE_VIDEO;
        if (!mStartedFlag) {
            mStartedFlag = true;
            ivClose.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.INVISIBLE);
            ivPre.setVisibility(View.GONE);
            ivOk.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            ivSwitch.setVisibility(View.GONE);

            ivLoading.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // The countdown starts before the recorder is prepared, so a start failure relies on
            // stop to cancel it.
            handler.postDelayed(runnable, 10 * maxSec);

            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            }
            // Reset returns a reused recorder to its initial state so it can be configured again
            // after an earlier recording.
            mRecorder.reset();

            recorderReleaseEnable = true;

            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sv.getLayoutParams();
            // The view's height and width equal the preview size's width and height, so the video
            // is recorded in the landscape preview size.
            mRecorder.setVideoSize(layoutParams.height, layoutParams.width);
            mRecorder.setVideoFrameRate(30);
            // 3 × 1024 × 1024 = 3,145,728 bits per second.
            mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            if (cameraId == CAMERA_FACING_FRONT) {

                // The hint marks the file for 270° rotation for the front camera and 90° for the
                // back one, so playback is upright in portrait.
                mRecorder.setOrientationHint(270);
            } else {
                mRecorder.setOrientationHint(90);
            }

            mRecorder.setMaxDuration(maxSec * 1000);
            //录制的文件地址
            path = (activity.getExternalCacheDir() == null ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : activity.getExternalCacheDir().getPath()) + File.separator + "VideoRecorder";
            if (path != null) {
                Log.e(TAG, "=============path" + path);
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                // dirPath is reused by saveImage, so a fallback picture lands in the same folder
                // as the video.
                dirPath = file.getAbsolutePath();
                path = file.getAbsolutePath() + "/" + getDate() + ".mp4";
                Log.d("", "=======================path  ： $path");

                mRecorder.setOutputFile(path);
                try {
                    mRecorder.prepare();
                    mRecorder.start();
                } catch (Exception e) {
                    ToastUtil.showToast(activity, "录像启动失败！");
                    stop();
                    Log.e(TAG, "==============" + e.getMessage());
                }
                startTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Runs only while recording and clears the flag first, so the timer and a button tap cannot
     * stop twice. On success the camera is released and, with isGetPic, the video's first frame is
     * saved to imgPath before the confirm and back buttons appear.
     */
    private void stopRecord(boolean isGetPic) {
        if (mStartedFlag) {
            mStartedFlag = false;
            showProgressDialog("");
            handler.removeCallbacks(runnable);
            stopTime = System.currentTimeMillis();
            try {
                // The error listener and preview display are detached before stopping the
                // recorder.
                mRecorder.setOnErrorListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                releaseCamera();
                if (isGetPic) {
                    MediaUtils.getImageForVideo(path, new MediaUtils.OnLoadVideoImageListener() {
                        @Override
                        public void onLoadImage(File file) {
                            Log.d("", "获取到了第一帧");
                            imgPath = file.getAbsolutePath();

                            closeProgressDialog();

                            ivClose.setVisibility(View.GONE);
                            ivStart.setVisibility(View.INVISIBLE);
                            ivPre.setVisibility(View.GONE);
                            ivLoading.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            ivSwitch.setVisibility(View.GONE);
                            tvTime.setVisibility(View.GONE);
                            ivOk.setVisibility(View.VISIBLE);
                            ivBack.setVisibility(View.VISIBLE);
                        }
                    });
                }

            } catch (final RuntimeException e) {
                // Recording too short to produce a video: fall back to taking a picture
                mType = TYPE_IMAGE;
                // After a failed stop the recorder is reset rather than released, so the flag is
                // cleared to keep later handlers from releasing it.
                mRecorder.reset();//停止
                recorderReleaseEnable = false;
                if (isGetPic) {
                    // The camera is still open here because releaseCamera follows stop inside the
                    // try and was skipped when stop threw.
                    mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            saveImage(data);
                        }
                    });
                }
            }
        }

    }

    /**
     * Decodes the JPEG bytes, rotates them by 270° for the front camera or 90° for the back one to
     * match the video hint, and writes them at quality 100 into dirPath on a new thread, then
     * switches to the UI thread to release the camera and update the controls.
     */
    private void saveImage(final byte[] data) {
        showProgressDialog("");
        new Thread() {

            @Override
            public void run() {
                super.run();
                boolean saved = false;
                try {
                    Bitmap bitmap = null;
                    String name = "IMG_" + getDate() + ".jpg";
                    File imgFileOrig = new File(dirPath + File.separator + name);

                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);//获取到摄像头里面的图片数据。
                    bitmap = PictureUtils.rotateBitmap(bitmap, cameraId == CAMERA_FACING_FRONT ? 270 : 90);
                    imgFileOrig.createNewFile();
                    imgFileOrig.createNewFile();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFileOrig));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    imgPath = imgFileOrig.getAbsolutePath();
                    saved = true;

                    PictureUtils.getBitmapDegree(imgFileOrig.getAbsolutePath());
                    Log.d("图片角度为：", "$de");
                } catch (Exception e) {
                    Log.e(TAG, "saveImage: " + e.getMessage());
                } finally {
                    // A final copy is needed so the UI runnable can read whether the save
                    // succeeded.
                    final boolean ok = saved;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            releaseCamera();
                            closeProgressDialog();
                            // A failed save reverts mType to video, and the confirm button stays
                            // hidden so nothing is forwarded.
                            if (!ok) {
                                mType = TYPE_VIDEO;
                                ToastUtil.showToast(activity, "拍照失败！");
                            }

                            ivClose.setVisibility(View.VISIBLE);
                            ivStart.setVisibility(View.INVISIBLE);
                            ivPre.setVisibility(View.GONE);
                            ivLoading.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            ivSwitch.setVisibility(View.GONE);
                            tvTime.setVisibility(View.GONE);
                            ivOk.setVisibility(ok ? View.VISIBLE : View.GONE);
                            ivBack.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Joins the numbers without padding; MONTH is zero-based, hence the +1, and HOUR is the 0 to
     * 11 hour of the half day, so month 1 day 12 and month 11 day 2 yield the same digits.
     */
    private String getDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return "" + year + (month + 1) + day + hour + minute + second;
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity, and goHome then opens the home page as well.
        super.onBackPressed();
        goHome();
    }

    /**
     * Opens the home page and finishes this activity.
     */
    private void goHome() {
        Intent intent = new Intent(activity, HomePageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Sends path, imagePath and type to TopicAddActivity and finishes this screen. For a picture,
     * the file at path, which is the recorder output, is deleted first, while the picture itself
     * travels in imagePath.
     */
    private void toTopicAddActivity(String path, String imagePath, int type) {
        // Nothing happens when path is null, or for a video when the file is missing or empty.
        if (path == null)
            return;
        File file = new File(path);
        if (type == TYPE_VIDEO && (!file.exists() || file.length() == 0)) {
            return;
        }
        Intent intent = new Intent(activity, TopicAddActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("type", type);
        if (type == TYPE_IMAGE) {
            File file2 = new File(path);
            if (file2.exists() && file2.isFile()) {
                file2.delete();
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }

}
