/*
 * Lists the device's videos in a four-column grid and returns the one the user taps to the caller
 * as a "video" extra with RESULT_OK. A placeholder item sits at index 0 of list_video; tapping it
 * closes the screen without a result. Tapping a video at or over the max_duration limit shows a
 * one-button dialog instead. getVideo runs the MediaStore query on an io thread, and its rows are
 * appended after the placeholder on the main thread. Callers open the screen with startSelectVideo
 * and read the result in onActivityResult.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.VideoBean;
import com.capgemini.app.ui.adatper.TopicAddVideoSelectAdatper;
import com.capgemini.app.util.ScreenUtil;
import com.capgemini.app.widget.MDGridRvDividerDecoration;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicVideoSelectActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    List<VideoBean> list_video = new ArrayList<>();
    TopicAddVideoSelectAdatper addVideoSelectAdatper;
    int num_rank = 4;
    /**
     * Seconds. It stays at Integer.MAX_VALUE when the caller gives no limit, which does not
     * overflow after the multiply by 1000L because that product is a long.
     */
    int max_duration = Integer.MAX_VALUE;
    CommomOnebuttonDialog dialog;

    @Override
    public void initView() {
        title.setText("所有视频");
        titleRight.setText("取消");
        max_duration = getIntent().getIntExtra("max_duration", Integer.MAX_VALUE);
        // Cell width splits the screen width, less num_rank * 2 dp of spacing, into num_rank
        // parts. For example, a 1080 px screen with dip2px returning 24 gives (1080 - 24) / 4 =
        // 264.
        int width = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, num_rank * 2)) / num_rank;
        addVideoSelectAdatper = new TopicAddVideoSelectAdatper(activity, width);
        addVideoSelectAdatper.setCallBack(new TopicAddVideoSelectAdatper.CallBack() {
            @Override
            public void click(int position) {
                if (position != 0) {
                    // MediaStore durations are in milliseconds, so the limit is scaled. With
                    // max_duration 15, a clip of exactly 15000 ms is already refused because the
                    // test is >=.
                    if (list_video.get(position).getDuration() >= max_duration * 1000L) {
                        showTip();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("video", list_video.get(position));
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        rvImage.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, num_rank, RecyclerView.VERTICAL, false);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.addItemDecoration(new MDGridRvDividerDecoration(this));
        rvImage.setAdapter(addVideoSelectAdatper);
        // Placeholder at index 0, added before any query result arrives; the click handler treats
        // position 0 as cancel.
        list_video.add(new VideoBean("", 0L, 0L, ""));
        addVideoSelectAdatper.setList(list_video);
        addVideoSelectAdatper.notifyDataSetChanged();
    }

    private void showTip() {
        if (dialog == null)
            dialog = new CommomOnebuttonDialog(activity, R.style.dialog, "当前版本仅支持上传\n" + max_duration + "秒以内视频", "", new CommomOnebuttonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            }).setPositiveButton("我知道了");
        dialog.show();
    }

    public static void startSelectVideo(Activity activity, int max_duration, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TopicVideoSelectActivity.class).putExtra("max_duration", max_duration), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_video_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNext later uses addVideoSelectAdatper and appends behind the placeholder, both of
        // which are set in initView.
        getVideo();
    }

    private void getVideo() {
        // subscribeOn(Schedulers.io()) runs the query off the main thread, and
        // observeOn(mainThread) delivers the list where the adapter may be touched.
        Observable.create(new ObservableOnSubscribe<List<VideoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoBean>> e) {
                List<VideoBean> list = new ArrayList<>();
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                String video[] = new String[]{MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATA};
                // Newest rows come first by _ID. The column indexes below follow the projection
                // order: name, duration, size, data.
                Cursor cursor = mContentResolver.query(mVideoUri, video,
                        null, null, MediaStore.Video.Media._ID + " DESC");
                while (cursor.moveToNext()) {
                    list.add(new VideoBean(cursor.getString(0),
                            cursor.getLong(1),
                            cursor.getLong(2),
                            cursor.getString(3)));
                }
                cursor.close();
                // Emits one list and never calls onComplete; the observer's onComplete is empty,
                // so nothing waits on it.
                e.onNext(list);
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<List<VideoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<VideoBean> videoBeans) {
                // Appends rather than replaces, keeping the placeholder first so click positions
                // still match the adapter's items.
                list_video.addAll(videoBeans);
                addVideoSelectAdatper.setList(list_video);
                addVideoSelectAdatper.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @OnClick(R.id.back)
    public void onbackClicked() {
        finish();
    }

    @OnClick(R.id.title_right)
    public void onTitleRightClicked() {
        finish();
    }
}
