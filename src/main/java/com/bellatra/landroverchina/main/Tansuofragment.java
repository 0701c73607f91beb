/*
 * Lists activities fetched from the server inside a pull-to-refresh scroll view, setting the inner
 * ListView's height so that all rows fit. loadActivities runs an HttpTask, stores the returned
 * "data" array in activities, and the adapter builds one row per element. Each row's thumbnail is
 * loaded by ImageLoader, which reports back to imageHandler. Reloads come from the first
 * onCreateView, a pull-down and the "tansuoGet" broadcast. Scroll-direction changes go to the
 * handler supplied to getInstance, and the result from the detail screen updates the counts on one
 * visible row.
 */
package com.bellatra.landroverchina.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tansuofragment extends Fragment {

    PullToRefreshScrollView refreshScrollView;// 外层的滚动View
    ListView listView;// 里层的列表

    JSONArray activities;
    private int page = 1;

    /**
     * Static state is shared by every caller: one cached fragment, the last scroll handler passed
     * to getInstance, and the image handler created by the latest onCreateView.
     */
    private static Tansuofragment instance = null;
    private static Handler scrollHandler = null;
    private static Handler imageHandler = null;

    private BaseAdapter adapter;
    private LayoutInflater inflater;
    private MyTansuoReceiver tansuoReceiver;

    /**
     * Creates the fragment on the first call and returns that same object afterwards. Each call
     * replaces scrollHandler, so scroll messages go to the most recent caller's handler.
     */
    public static Tansuofragment getInstance(Handler scrollhandler) {
        if (instance == null)
            instance = new Tansuofragment();
        scrollHandler = scrollhandler;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tansuo, container, false);
        this.inflater = inflater;

        listView = (ListView) view.findViewById(R.id.list_item);
        // 先获取外层的滚动view

        refreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.chekusv);
        ((PullToRefreshScrollView.ObservableScrollView) refreshScrollView.getLzlScrollView())
                .setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {

                    @Override
                    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx,
                                  int oldy) {

                        // Only a move of more than 35 px counts. A move toward the top sends what
                        // 1 with arg1 2, and a move the other way sends arg1 1. For example, oldy
                        // 100 to y 50 is a change of 50, so arg1 2 is sent, while a change of 35
                        // or less sends nothing.
                        if (y < oldy) {
                            if (oldy - y > 35) {

                                Message msg = scrollHandler.obtainMessage(1, 2,
                                        0, null);
                                scrollHandler.sendMessage(msg);

                            }
                        }
                        if (y > oldy) {
                            if (y - oldy > 35) {

                                Message msg = scrollHandler.obtainMessage(1, 1,
                                        0, null);
                                scrollHandler.sendMessage(msg);

                            }
                        }


                    }
                });

        // Receives what 100 from ImageLoader. Only when arg2 is 1 does it load the bitmap stored
        // under imageKey and set it on the target ImageView; a null bitmap leaves the view
        // unchanged.
        imageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ImageLoadParams.ImageLoadTarget imageLoadTarget;
                switch (msg.what){
                    case 100:
                        if(msg.arg2 == 1) {
                            imageLoadTarget = (ImageLoadParams.ImageLoadTarget)msg.obj;
                            Bitmap image = DialogUtils.loadBitmap(getActivity(), imageLoadTarget.imageKey);
                            if(image != null)
                                ((ImageView)imageLoadTarget.target).setImageBitmap(image);
                        }
                        break;
                }
            }
        };

        this.loadActivities(false);

        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                // The list is empty until the first successful load, and stays empty if the
                // response had no "data" array.
                return (activities!=null)?activities.length():0;
            }

            @Override
            public Object getItem(int getpostion) {
                return getpostion;
            }

            @Override
            public long getItemId(int getpostion) {
                return getpostion;
            }

            // A new row is inflated on every call, with no view reuse. The holder is stored as the
            // row's tag so that updateItemCounts can later reach the text views of a visible row.
            @Override
            public View getView(int getpostion, View getview, ViewGroup parent) {
                ViewHolder viewHolder = new ViewHolder();
                getview = inflater.inflate(R.layout.fragment_tansuo_item, parent, false);
                viewHolder.thumbnail = (ImageView) getview.findViewById(R.id.news);
                viewHolder.title = (TextView) getview.findViewById(R.id.showtitle);
                viewHolder.likeCount = (TextView) getview.findViewById(R.id.gznum);
                viewHolder.commentCount = (TextView) getview.findViewById(R.id.plnum);
                getview.setTag(viewHolder);

                // The tag carries the row position, so the click handler knows which activities
                // element was tapped.
                viewHolder.thumbnail.setTag(getpostion);
                viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (int)v.getTag();
                        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                        try {
                            JSONObject activity = activities.getJSONObject(index);
                            // end_on is compared with the current time in seconds. With end_on
                            // 1000 and a current time of 2000 s, the expired dialog appears and
                            // the detail screen is not opened. A missing end_on reads as 0, so
                            // such an activity always counts as ended.
                            if(activity.optLong("end_on") < Long.valueOf((new Date()).getTime()/1000)) {
                                DialogUtils.showDialog(getActivity(), null, "活动已过期，无法查看", "确定", new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                                return;
                            }
                            intent.putExtra("data", activity.optInt("id"));
                            intent.putExtra("type", "all");
                            intent.putExtra("backdata", true);
                            // The index goes out as "item", the same key onActivityResult reads
                            // back to find the row. If the JSON lookup fails, the detail screen
                            // still opens, just without these extras.
                            intent.putExtra("item", index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, 1);
                    }
                });

                try {
                    JSONObject activity = activities.getJSONObject(getpostion);
                    viewHolder.title.setText(activity.optString("title"));
                    viewHolder.likeCount.setText(activity.optString("like_count", "0"));
                    viewHolder.commentCount.setText(activity.optString("comment_count", "0"));
                    // The thumbnail is keyed by the activity id, with img_ver_b as its version (0
                    // when absent). The result arrives later on imageHandler.
                    loadImage(viewHolder.thumbnail, activity.optString("id"), activity.optInt("img_ver_b", 0), getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return getview;
            }

        };
        listView.setAdapter(adapter);
        // Only pull-down refresh is enabled, so onPullUpToRefresh never triggers a load.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                loadActivities(false);

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // Registered with the host activity for each created view and unregistered in
        // onDestroyView, so registrations stay paired.
        tansuoReceiver = new MyTansuoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bellatra.landroverchina.tansuoGet");
        getActivity().registerReceiver(tansuoReceiver, filter);

        return view;
    }

    // 这是刷新数据的广播接收器
    public class MyTansuoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.bellatra.landroverchina.tansuoGet")) {
                loadActivities(false);
            }
        }

    }

    /**
     * Only rows that are currently on screen are updated. The child index is offset by the first
     * visible position: with firstIndex 3 and item 5, child 2 is changed. Rows off screen are left
     * alone and show the counts from activities when they are next bound.
     */
    public void updateItemCounts(int item, int pinlunCount, int likeCount){

        int firstIndex = listView.getFirstVisiblePosition();
        int lastIndex = listView.getLastVisiblePosition();

        if(item < firstIndex || item > lastIndex)
            return;

        View view = listView.getChildAt(item - firstIndex);

        ViewHolder vHolder = (ViewHolder)view.getTag();
        vHolder.commentCount.setText("" + pinlunCount);
        vHolder.likeCount.setText("" + likeCount);
    }

    /**
     * Any image loaded through this method is returned as message 100 to imageHandler, which
     * decodes it and sets it on target.
     */
    public void loadImage(Object target, String carId, int version, Activity activity) {
        ImageLoadParams imageLoadParams = new ImageLoadParams();
        imageLoadParams.messageWhat = 100;
        imageLoadParams.flags = 0;
        imageLoadParams.handler = imageHandler;
        imageLoadParams.activity = activity;
        imageLoadParams.target = target;
        imageLoadParams.version = version;
        imageLoadParams.loadMode = 1;

        ImageLoader imageLoader = new ImageLoader();
        imageLoader.load(carId, imageLoadParams, true);

        return;
    }

    /**
     * showWaiting controls both the waiting message and the error dialogs; when it is false,
     * failures are silent apart from ending the refresh.
     */
    public void loadActivities(final boolean showWaiting) {
        String waitingMsg = showWaiting?getString(R.string.waitingmsg):null;
        HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object data) {
                //页面刷新完毕
                refreshScrollView.onRefreshComplete();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.optInt("code") == 0) {
                        activities = resultObj.optJSONArray("data");
                        adapter.notifyDataSetChanged();
                        int totalHeight = 0;

                        // Sets the list height to (first row's measured height + 1) × row count,
                        // so the outer scroll view can scroll the whole list. With 120 px rows and
                        // 5 items the height is 605 px. With an empty array the count is 0, so the
                        // height becomes 0.
                        View view = adapter.getView(0,null,listView);
                        view.measure(0, 0);
                        totalHeight += (view.getMeasuredHeight() + 1) * adapter.getCount();

                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        params.height = totalHeight;
                        listView.setLayoutParams(params);
                    } else {
                        String message = resultObj.optString("msg");
                        if(showWaiting) {
                            DialogUtils.showDialog(getActivity(), getString(R.string.reminderr), message, null, null);
                        }
                    }
                } catch (Exception e) {
                    if(showWaiting) {
                        DialogUtils.showDialog(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }

            @Override
            public void onFailure(int resultCode, Object data) {
                refreshScrollView.onRefreshComplete();
                if(showWaiting){
                    DialogUtils.showDialog(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }
        }, getActivity(), null, false, waitingMsg);

        // The query carries the current user's _id and a fixed brand_id.
        httpTask.execute(new String[]{"https://api.example/cs2Api/app/activities?user_id="
                + CustomApplication.getCurUser().optInt("_id")+ "&brand_id=" + 2});
    }

    @Override
    public void onActivityResult(int requestCode, int reultCode, Intent data) {
        super.onActivityResult(requestCode, reultCode, data);
        // Only request code 1, which the thumbnail click uses, with RESULT_OK is handled. It
        // expects "item", "pinlun_count" and "like_count" extras.
        if (requestCode == 1 && reultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            updateItemCounts(bundle.getInt("item"), bundle.getInt("pinlun_count"), bundle.getInt("like_count"));
        }
    }

    private class ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView likeCount;
        TextView commentCount;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(tansuoReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshScrollView.setFocusable(true);

    }

}
