package com.bellatra.landroverchina.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.custom.CustomServerActivity;
import com.bellatra.landroverchina.health.HealthMainActivity;
import com.bellatra.landroverchina.message.MessageMainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomFragment extends Fragment implements View.OnClickListener, ActionCallback {
    private static Handler handler = null;
    private static Handler messageHandler = null;
    private static WelcomFragment instance = null;
    ImageView leftIcon;
    ImageView rightIcon;
    ConvenientBanner banner;
    ImageView messageIcon;
    ImageView serviceIcon;
    View rootView;
    MyWelcomReceiver messageReceiver;
    List<JSONObject> activities = null;
    Timer timer = null;
    Boolean refreshing = false;
    int elapsedTicks = 0;
    int pollCount = 0;
    private LayoutInflater inflater;

    public static WelcomFragment getInstance(Handler h) {
        if (instance == null) {
            instance = new WelcomFragment();
        }
        handler = h;
        return instance;
    }

    private void refreshServiceIcon() {
        //获取kefuid
        final String kefuId = CustomApplication.getChatId();
        if (kefuId != null) {
            HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
                @Override
                public void onError(int resultCode, Object data) {

                }

                @Override
                public void onSuccess(String successResult, Object data) {
                    try {
                        JSONObject responseObj = new JSONObject(successResult);
                        int code = responseObj.optInt("code");
                        if (code == 0) {
                            //客服图片显示
                            int unreadCount = responseObj.optInt("data");
                            if (unreadCount > 0) {
                                serviceIcon.setImageResource(R.mipmap.service_icon3x);
                            } else {
                                serviceIcon.setImageResource(R.mipmap.service_icon3xn);
                            }
                        } else {
                            responseObj.optString("msg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, getActivity(), null, false, null);
            String url = "cs_chats/" + kefuId + "/unread_count?last_id=" + CustomApplication.getChatLastMsgId();
            httpTask.execute(url);
        }
    }

    public void refresh() {
        if (!refreshing) {
            refreshing = true;
            elapsedTicks = 0;
            LoginChecker.refreshLoginState(getActivity());
            refreshServiceIcon();
        }
        //每计满100次刷新一次轮播数据
        if (pollCount >= 100) {
            pollCount = 0;
            loadActivities(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_welcom, container, false);
        messageIcon = (ImageView) rootView.findViewById(R.id.iv_message);
        messageIcon.setOnClickListener(this);
        View jkIcon = rootView.findViewById(R.id.iv_jiangkang);
        jkIcon.setOnClickListener(this);
        serviceIcon = (ImageView) rootView.findViewById(R.id.iv_kefu);
        serviceIcon.setOnClickListener(this);
        banner = (ConvenientBanner) rootView.findViewById(R.id.convent);
        leftIcon = (ImageView) rootView.findViewById(R.id.left_icon);
        rightIcon = (ImageView) rootView.findViewById(R.id.right_icon);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
        loadActivities(false);
        messageReceiver = new MyWelcomReceiver();
        messageHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //开始自动翻页
                        banner.startTurning(4000);
                        banner.setPages(new CBViewHolderCreator() {
                            public BannerHolder newHolder() {
                                return new BannerHolder();
                            }

                            @Override
                            public Object createHolder() {
                                return newHolder();
                            }
                        }, activities).setPageIndicator(new int[]{R.drawable.shape_dot_banner, R.drawable.shape_dot_banner_focused});
                        banner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                //查看活动跳转
                                Intent activityDetailIntent = new Intent(getActivity(), ActivityDetailActivity.class);
                                JSONObject activity = activities.get(position);
                                long endTime = activity.optLong("end_on");
                                long nowDate = Long.valueOf(new Date().getTime() / 1000);
                                if (endTime < nowDate) {
                                    DialogUtils.showDialog(getActivity(), null, "活动已过期，无法查看", "确定", new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                } else {
                                    activityDetailIntent.putExtra("data", activity.optInt("id"));
                                    activityDetailIntent.putExtra("type", "all");
                                    startActivity(activityDetailIntent);
                                }
                            }
                        });
                        if (activities == null || activities.size() <= 1) {
                            leftIcon.setVisibility(View.INVISIBLE);
                            rightIcon.setVisibility(View.INVISIBLE);
                            banner.stopTurning();
                        } else {
                            leftIcon.setVisibility(View.VISIBLE);
                            rightIcon.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 100:
                        if (msg.arg2 == 1) {
                            ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                            Bitmap banner = DialogUtils.getBitmap(getActivity(), target.url);
                            if (banner != null) {
                                ((RelativeLayout) target.container).setBackground(new BitmapDrawable(banner));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_jiangkang:
                if (LoginChecker.requireLogin(getActivity())) {
                    Intent jkIntent = new Intent(getActivity(), HealthMainActivity.class);
                    startActivity(jkIntent);
                }
                break;
            case R.id.iv_message:
                //列出所有消息
                Intent listMsgIntent = new Intent(getActivity(), MessageMainActivity.class);
                startActivity(listMsgIntent);
                break;
            case R.id.iv_kefu:
                //跳转到客服界面
                Intent customerServerIntent = new Intent(getActivity(), CustomServerActivity.class);
                startActivity(customerServerIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        //刷新消息标记
        this.refreshMessageIcon();
        //设置消息接收
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bellatra.landroverchina.messageGet");
        getActivity().registerReceiver(this.messageReceiver, filter);
        //定时器
        if (timer == null) {
            timer = new Timer(true);
            TimerTask task = new TimerTask() {
                public void run() {
                    elapsedTicks++;
                    pollCount++;
                    refreshing = false;
                    if (elapsedTicks > 12) {
                        refresh();
                    }
                }
            };
            timer.schedule(task, 5000, 10000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.timer.cancel();
        this.timer = null;
        getActivity().unregisterReceiver(this.messageReceiver);
    }

    public void loadBannerImage(Object container, String id, int imgVer, Activity activity) {
        //下载具体的活动图片
        ImageLoadParams params = new ImageLoadParams();
        params.size = 100;
        params.flags = 0;
        params.handler = messageHandler;
        params.activity = activity;
        params.container = container;
        params.version = imgVer;
        params.mode = 2;
        ImageLoader loader = new ImageLoader();
        loader.load(id, params, true);
    }

    public void loadActivities(final boolean showError) {
        //加载活动
        String url = "https://backend.example/cs2Api/app/activities?user_id=" + CustomApplication.getCurUser().optInt("_id") + "&best=true&brand_id=2";
        String prompt = null;
        if (showError) {
            prompt = this.getString(R.string.waitingmsg);
        }

        HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onError(int resultCode, Object data) {
                if (showError) {
                    DialogUtils.showDialog(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }

            @Override
            public void onSuccess(String successResult, Object data) {
                try {
                    JSONObject responseObj = new JSONObject(successResult);
                    int code = responseObj.optInt("code");
                    if (code == 0) {
                        final JSONArray activityArray = responseObj.optJSONArray("data");
                        activities = new ArrayList<>();
                        for (int i = 0; i < activityArray.length(); i++) {
                            activities.add(i, activityArray.optJSONObject(i));
                        }
                        android.os.Message msg = messageHandler.obtainMessage(1, 0, 0, null);
                        messageHandler.sendMessage(msg);
                    } else {
                        String msg = responseObj.optString("msg");
                        if (showError) {
                            DialogUtils.showDialog(getActivity(), getString(R.string.reminderr), msg, null, null);
                        }
                    }
                } catch (Exception e) {
                    if (showError) {
                        DialogUtils.showDialog(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }
        }, getActivity(), null, false, prompt);
        httpTask.execute(url);
    }

    public void refreshMessageIcon() {
        JSONObject json = CustomApplication.getFirstCache();
        if (json == null || json.length() == 0) {
            messageIcon.setImageResource(R.mipmap.message_icon3xn);
        } else {
            JSONObject all = json.optJSONObject("all");
            //获取未读消息列表
            JSONArray unreadArray = all.optJSONArray("unread");
            if (unreadArray == null || unreadArray.length() == 0) {
                messageIcon.setImageResource(R.mipmap.message_icon3xn);
            } else {
                messageIcon.setImageResource(R.mipmap.message_icon3x);
            }
        }
    }

    public class BannerHolder implements Holder<JSONObject> {
        private RelativeLayout container;
        private TextView titleView;

        @Override
        public View createView(Context context) {
            container = (RelativeLayout) inflater.inflate(R.layout.fragment_main_tabshow, null);
            titleView = (TextView) container.findViewById(R.id.showtext);
            return container;
        }

        @Override
        public void UpdateUI(Context context, int position, JSONObject data) {
            if (data != null) {
                titleView.setText(data.optString("title"));
                //下载图片
                loadBannerImage(container, data.optString("id"), data.optInt("img_ver_j2"), getActivity());
            }
        }
    }

    //消息通道监听
    public class MyWelcomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.bellatra.landroverchina.messageGet")) {
                int code = intent.getIntExtra("code", 0);
                if (code == 0) {
                    refreshMessageIcon();
                }
            }
        }
    }
}
