/*
 * Hosts the app's main screen, where three pages (welcome, explore and owner services) share one
 * fragment container and are switched by dragging the floating fab sideways or by tapping the
 * project icon. pageState records which page is showing, and isSwitching allows one switch per
 * drag. messageHandler is given to every page and to the timers: message 1 shows or hides the fab,
 * 2 keeps rechecking the empty-garage prompt while the welcome popup is open, and 3 asks for a
 * location fix every two minutes. onCreate loads vehicles, asks for permissions, registers the
 * broadcast receiver and starts both timers. onDestroy stops the location timer and unregisters
 * the receiver.
 */
package com.bellatra.landroverchina.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.my.MyMainActivity;
import com.bellatra.landroverchina.registercar.RegisterCarMain;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ActionCallback,
        EasyPermissions.PermissionCallbacks {
    /**
     * Each switch hides the other fragments and shows one of these three, in step with pageState;
     * prepareFragments and the swipe branches reassign these fields before hiding or showing.
     */
    WelcomFragment welcomeFragment = null;
    Tansuofragment tansuoFragment = null;
    ChekuFragment chekuFragment = null;
    int pageState = 0;// -1 车主服务，0 欢迎界面，1 探索界面
    /**
     * Set true after each switch and reset only when the drag passes back through the middle band,
     * so holding the fab past a threshold switches once, not on every move event.
     */
    boolean isSwitching = false;
    /**
     * Built in onCreate on the main thread, so its messages run on the UI thread even when
     * background Timer threads post them.
     */
    private Handler messageHandler = null;
    private Animation firstLineAnimation = null;
    private Animation secondLineAnimation = null;
    JSONObject userInfo;
    int screenWidth;
    ImageView firstPoint,mainLine,fab,secondPoint;
    Button firstButton, secondButton;
    LinearLayout welcomeLayout;
    /**
     * Non-null while the welcome popup is showing; only the popup's second button sets it back to
     * null, and messages 2 and loadVehicles wait for that before prompting to register a car.
     */
    PopupWindow popupWindow = null;
    Activity activity;
    TextView titleText;
    /**
     * Set by the XG_PUSH_REG_SUCCESS broadcast; the three-second fallback in onCreate uploads the
     * token only while this is still false.
     */
    Boolean isPushRegistered = false;
    /**
     * Used by message 2; onCreate declares its own local Timer with the same name, which does not
     * touch this field.
     */
    Timer delayTimer = null;
    TimerTask timerTask;
    /**
     * Two-minute location timer; cancelled once a location request succeeds, or in onDestroy.
     */
    Timer timer;
    MyMAINReceiver receiver = null;

    /**
     * Finds each page by its tag, creating and adding any that the manager does not hold, then
     * returns the transaction uncommitted so the caller can add its hide and show steps and commit
     * them in one go. The tags must match those used in onCreate, or a second copy of a page is
     * added.
     */
    private FragmentTransaction prepareFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        tansuoFragment = (Tansuofragment) manager.findFragmentByTag("tansuofragment");
        if (tansuoFragment == null) {
            tansuoFragment = Tansuofragment.getInstance(messageHandler);
            transaction.add(R.id.fragment_container, tansuoFragment,
                    "tansuofragment");
        }

        chekuFragment = (ChekuFragment) manager.findFragmentByTag("chekuFragment");
        if (chekuFragment == null) {
            chekuFragment = ChekuFragment.getInstance(messageHandler);
            transaction.add(R.id.fragment_container, chekuFragment, "chekuFragment");
        }
        welcomeFragment = (WelcomFragment) manager.findFragmentByTag("welcomFragment");
        if (welcomeFragment == null) {
            welcomeFragment = new WelcomFragment();
            transaction.add(R.id.fragment_container,
                    welcomeFragment, "welcomFragment");
        }
        return transaction;
    }

    /**
     * Shows a full-screen, two-step guide popup over the activity: the first button moves to step
     * two, and the second button closes the popup and clears popupWindow.
     */
    private void showWelcomePopup() {

        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.pop_welcom_imag, null);
        firstButton = (Button) contentView.findViewById(R.id.button1);
        secondButton = (Button) contentView.findViewById(R.id.button2);
        secondButton.setVisibility(View.GONE);
        welcomeLayout = (LinearLayout) contentView.findViewById(R.id.welcome);
        // Focusable, so the popup takes key and touch input while it is open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_anim_bottom);
        popupWindow.update();

        // The anchor supplies only a window token; gravity 0 with offsets 0,0 places the
        // full-screen popup at the top-left corner.
        RelativeLayout parentView = (RelativeLayout) findViewById(R.id.titlerl);
        // 设置好参数之后再show
        popupWindow.showAtLocation(parentView, 0, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step two: swap the visible button and change the background image instead of
                // opening another window.
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.VISIBLE);
                welcomeLayout.setBackgroundResource(R.mipmap.hint_j_22x);
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Clearing the field is what allows a pending message-2 check to show the
                // register-car dialog.
                popupWindow = null;
            }
        });
    }

    /**
     * Binds push to the current user's _id and then posts this terminal's type and device token to
     * users/terminal_types. It is called by the receiver once push registration succeeds, and by
     * onCreate's three-second fallback, which runs on a Timer thread.
     */
    public void uploadDeviceToken() {
        XGPushManager.registerPush(getApplicationContext(), userInfo.optString("_id"));
        RequestTask tsk1 = new RequestTask(new RequestTask.PostCallback() {

            @Override
            public void onSuccess(final String strResult, Object cookie) {
                try {
                    final JSONObject jsonObj = new JSONObject(strResult);
                    // The reply code is read but not acted on, and a parse error is ignored, so
                    // the upload is fire-and-forget.
                    jsonObj.optInt("code");
                } catch (final JSONException e) {
                }
            }

            @Override
            public void onFailure(final int callbackAction, Object cookie) {

            }

        }, activity, null, null, false, true);
        JSONObject jso = new JSONObject();
        try {
            CustomApplication application = (CustomApplication) this.getApplication();
            jso.put("type", "android");
            // The token is whatever the application object stored as its tag.
            jso.put("device_token", application.getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tsk1.execute("users/terminal_types", jso.toString());
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 0 is the one onCreate uses for its permission set.
        if (requestCode == 0 && perms.size() > 0) {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Runs for any denied permission from any request, with a generic failure message.
        DialogUtils.showMessageDialog(activity, "提示", "获取权限失败", null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null, so the manager restores no pages: the three below are added again on every creation.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        activity = this;
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // 判断是否是登录后的页面
        if ("register".equals(type) || "bind".equals(type) || CustomApplication.isLoggedIn()) {
            // Clears the login flag so a later recreation shows the welcome popup again only if
            // the intent says register or bind.
            CustomApplication.setLoggedIn(false);
            Handler handler = new Handler();
            // Posting with a 400 ms delay keeps showAtLocation out of onCreate, where the anchor
            // view is not yet attached to a window.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWelcomePopup();
                }
            }, 400);
        }

        // 启动推送
        XGPushManager.registerPush(getApplicationContext(), "XINGE");

        // May be null when no user is stored; onCreate finishes further down in that case, after
        // the fragments are committed.
        userInfo = CustomApplication.getCurUser();

        titleText = (TextView) findViewById(R.id.title);
        ImageView user = (ImageView) findViewById(R.id.user);
        user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyMainActivity.class);
                startActivity(intent);
            }
        });


        // Message codes: 1 shows or hides the fab, 2 rechecks the empty-garage prompt, and 3
        // requests a location fix.
        messageHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Only arg1 values 1 (hide) and 2 (show) change the fab; any other value
                        // leaves it as it is.
                        if (msg.arg1 == 1) {
                            fab.setVisibility(View.INVISIBLE);
                        } else if (msg.arg1 == 2) {
                            fab.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 2:
                        // Sent when the vehicle list is empty while the welcome popup is up. The
                        // task runs on the timer's thread after three seconds: if the popup is
                        // gone it offers registration, otherwise it sends message 2 again, which
                        // polls every three seconds until popupWindow is null.
                        timerTask = new TimerTask() {
                            public void run() {
                                if (popupWindow == null) {
                                    DialogUtils.showChoiceDialog(activity, null, "您尚未注册车辆，请先注册车辆", "返回", "注册车辆", new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(activity, RegisterCarMain.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // This overload sets obj, not arg1, to the boxed 0; case 2
                                    // reads neither.
                                    Message message = messageHandler.obtainMessage(2, 0);
                                    messageHandler.sendMessage(message);
                                }
                            }
                        };
                        // 3秒后检查弹窗是否已关闭
                        delayTimer = new Timer(true);
                        delayTimer.schedule(timerTask, 3000);
                        break;
                    case 3:
                        // Once a request succeeds the repeating timer is stopped. The null check
                        // covers a message 3 that was already queued before the timer was
                        // cancelled.
                        Boolean isSuccess = ((CustomApplication) getApplication()).requestLocation();
                        if (isSuccess && timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        break;
                }
            }
        };

        ImageView projectId = (ImageView) findViewById(R.id.project_id);
        projectId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Tapping the project icon returns to the welcome page from either side page. On
                // the welcome page neither branch runs and the transaction is dropped uncommitted.
                // isSwitching is set so the next drag cannot switch until it passes the middle
                // band.
                FragmentTransaction transaction = prepareFragments();
                transaction.hide(tansuoFragment);
                if (pageState == -1) { // 左侧列表页切换到首页
                    transaction.hide(chekuFragment);
                    transaction.show(welcomeFragment);
                    pageState = 0;
                    isSwitching = true;
                    refreshGreeting();
                    mainLine.setVisibility(View.VISIBLE);
                    firstPoint.setVisibility(View.VISIBLE);
                    secondPoint.setVisibility(View.VISIBLE);
                    secondPoint.startAnimation(secondLineAnimation);
                    firstPoint.startAnimation(firstLineAnimation);
                    fab.setVisibility(View.VISIBLE);
                    transaction.commitAllowingStateLoss();
                } else if (pageState == 1) {
                    transaction.hide(tansuoFragment);
                    transaction.show(welcomeFragment);
                    pageState = 0;
                    isSwitching = true;
                    refreshGreeting();
                    mainLine.setVisibility(View.VISIBLE);
                    firstPoint.setVisibility(View.VISIBLE);
                    secondPoint.setVisibility(View.VISIBLE);
                    secondPoint.startAnimation(secondLineAnimation);
                    firstPoint.startAnimation(firstLineAnimation);
                    fab.setVisibility(View.VISIBLE);
                    transaction.commitAllowingStateLoss();
                }
            }
        });

        mainLine = (ImageView) findViewById(R.id.mainline);

        // Initial layout: all three pages are added with the welcome page left visible, and the
        // explore and owner pages are hidden.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        welcomeFragment = WelcomFragment.getInstance(messageHandler);
        trans.add(R.id.fragment_container,
                welcomeFragment, "welcomFragment");
        tansuoFragment = Tansuofragment.getInstance(messageHandler);
        trans.add(R.id.fragment_container, tansuoFragment, "tansuofragment");
        trans.hide(tansuoFragment);
        chekuFragment = ChekuFragment.getInstance(messageHandler);
        trans.add(R.id.fragment_container, chekuFragment, "chekuFragment");
        trans.hide(chekuFragment);
        // commit only schedules the transaction, so the manager may not yet hold these fragments
        // when the lines below run.
        trans.commit();

        // Width in pixels; the fab thresholds below are fractions of it.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        pageState = 0;

        if (userInfo == null) {
            // With no user, every later setup step is skipped, including the receiver and timers,
            // which onDestroy allows for.
            finish();
            return;
        }
        refreshGreeting();
        fab = (ImageView) findViewById(R.id.fab);
        fab.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Left edge that keeps the fab centred under the finger: with a 120 px fab
                        // and the finger at rawX 500, x is 440.
                        float x = event.getRawX() - v.getWidth() / 2;

                        // On the owner page (-1) the fab follows the finger in the left half, and
                        // on the explore page (1) it follows on the right of centre; anything else
                        // falls through to the switch checks.
                        if (pageState == -1 && event.getRawX() < screenWidth / 2) {
                            v.setX(x);
                        } else if (pageState == 1 && event.getRawX() > screenWidth / 2 - v.getWidth() / 2) {
                            v.setX(x);
                        } else {
                            // Left switch zone. On a 1080 px screen with a 120 px fab the limit is
                            // 180, so a finger at rawX 200 gives x 140 and switches: from welcome
                            // to owner, or from explore back to welcome.
                            if (x < screenWidth / 6) {
                                if (!isSwitching) {

                                    FragmentTransaction transaction = prepareFragments();

                                    transaction.hide(tansuoFragment);
                                    if (pageState == 0) {

                                        welcomeFragment = WelcomFragment.getInstance(messageHandler);
                                        transaction.hide(welcomeFragment);
                                        chekuFragment = ChekuFragment.getInstance(messageHandler);
                                        transaction.show(chekuFragment);
                                        pageState = -1;
                                        isSwitching = true;
                                        titleText.setText("车主服务");
                                        ChekuFragment.loadCardMessages(activity);
                                        mainLine.setVisibility(View.INVISIBLE);
                                        firstPoint.setVisibility(View.INVISIBLE);
                                        secondPoint.setVisibility(View.INVISIBLE);
                                    } else if (pageState == 1) {
                                        chekuFragment = ChekuFragment.getInstance(messageHandler);
                                        transaction.hide(chekuFragment);
                                        welcomeFragment = WelcomFragment.getInstance(messageHandler);
                                        transaction.show(welcomeFragment);
                                        pageState = 0;
                                        isSwitching = true;
                                        refreshGreeting();
                                        mainLine.setVisibility(View.VISIBLE);
                                        firstPoint.setVisibility(View.VISIBLE);
                                        secondPoint.setVisibility(View.VISIBLE);
                                        secondPoint.startAnimation(secondLineAnimation);
                                        firstPoint.startAnimation(firstLineAnimation);
                                        fab.setVisibility(View.VISIBLE);
                                    }
                                    transaction.commitAllowingStateLoss();
                                    // After a switch the fab snaps back to centre: (1080 / 2) - 60
                                    // = 480 in the example above.
                                    v.setX(screenWidth / 2 - v.getWidth() / 2);
                                }
                            } else if (x > screenWidth * 3 / 4) {
                                if (!isSwitching) {
                                    FragmentTransaction transaction = prepareFragments();
                                    transaction.hide(chekuFragment);
                                    if (pageState == 0) {
                                        welcomeFragment = WelcomFragment.getInstance(messageHandler);
                                        transaction.hide(welcomeFragment);
                                        tansuoFragment = Tansuofragment.getInstance(messageHandler);
                                        transaction.show(tansuoFragment);
                                        pageState = 1;
                                        isSwitching = true;
                                        titleText.setText("探索");

                                        mainLine.setVisibility(View.INVISIBLE);
                                        firstPoint.setVisibility(View.INVISIBLE);
                                        secondPoint.setVisibility(View.INVISIBLE);
                                    } else {
                                        tansuoFragment = Tansuofragment.getInstance(messageHandler);
                                        transaction.hide(tansuoFragment);
                                        welcomeFragment = WelcomFragment.getInstance(messageHandler);
                                        transaction.show(welcomeFragment);
                                        pageState = 0;
                                        isSwitching = true;
                                        refreshGreeting();
                                        mainLine.setVisibility(View.VISIBLE);
                                        firstPoint.setVisibility(View.VISIBLE);
                                        secondPoint.setVisibility(View.VISIBLE);
                                        secondPoint.startAnimation(secondLineAnimation);
                                        firstPoint.startAnimation(firstLineAnimation);
                                        fab.setVisibility(View.VISIBLE);
                                    }
                                    transaction.commitAllowingStateLoss();
                                    v.setX(screenWidth / 2 - v.getWidth() / 2);

                                }
                            } else {
                                // In the middle band the fab tracks the finger and switching is
                                // re-armed.
                                v.setX(x);
                                isSwitching = false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing always recentres the fab, wherever the drag ended.
                        v.setX(screenWidth / 2 - v.getWidth() / 2);
                        break;
                }
                // The event is reported as not consumed, so the view's own touch handling still
                // runs.
                return false;
            }
        });

        //load vehicle info
        loadVehicles(true);

        // Request code 0 ties this request to the check in onPermissionsGranted.
        String permSet[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, permSet)) {
            EasyPermissions.requestPermissions(this, "应用保存数据必要的权限", 0, permSet);

        }


        // 起动广播接收
        receiver = new MyMAINReceiver();
        // Three broadcasts: a charge-data return carrying a type extra, push-registration success,
        // and a change to the user's sex.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bellatra.landroverchina.RETURN_MSG_TYPE_MAIN_CHARGEDATA");
        filter.addAction("com.bellatra.landroverchina.XG_PUSH_REG_SUCCESS");
        // 变化性别
        filter.addAction("com.bellatra.landroverchina.use_sex_change");
        registerReceiver(receiver, filter);
        // request avatar
        requestData("", String.valueOf(userInfo.optInt("_id")), userInfo.optInt("avatar_ver"));
        // 三秒钟后自动注册
        Timer delayTimer = new Timer(true);
        // Fallback: if no registration broadcast has arrived within three seconds, the token is
        // uploaded anyway, from this daemon timer's thread.
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isPushRegistered) {
                    uploadDeviceToken();
                }
            }
        }, 3000);
        //每两分钟刷新GPS
        timer = new Timer();
        // First run after two minutes, then every two minutes; the task only posts message 3, so
        // the location request itself runs on the main thread.
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = messageHandler.obtainMessage(3, 0);
                messageHandler.sendMessage(message);
            }
        }, 120000, 120000);
        firstPoint = (ImageView) findViewById(R.id.point0);
        firstLineAnimation = AnimationUtils.loadAnimation(MainActivity.this,
                R.anim.main_line);

        firstPoint.startAnimation(firstLineAnimation);
        firstLineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The line animation restarts itself only while the welcome page is showing. Once
                // the page changes it stops at the end of its current run, and switching back
                // restarts it with startAnimation.
                if (pageState == 0) {
                    animation.reset();
                    animation.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        secondPoint = (ImageView) findViewById(R.id.point1);
        secondLineAnimation = AnimationUtils.loadAnimation(
                MainActivity.this, R.anim.main_line1);

        secondPoint.startAnimation(secondLineAnimation);
        secondLineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same loop for the second point, also gated by pageState 0.
                if (pageState == 0) {
                    animation.reset();
                    animation.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }


    /**
     * Inner class, so it reads and updates the activity's fields directly; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    public class MyMAINReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.bellatra.landroverchina.RETURN_MSG_TYPE_MAIN_CHARGEDATA")) {
                String type = intent.getStringExtra("type");
                // A car-list change reloads vehicles silently, with no waiting view and no error
                // dialogs.
                if (type.equals("carlist")) {
                    loadVehicles(false);
                }
            } else if (action.equals("com.bellatra.landroverchina.XG_PUSH_REG_SUCCESS")) {
                // Marks push as registered before uploading, so the three-second fallback does not
                // upload a second time if it has not run yet.
                isPushRegistered = true;
                uploadDeviceToken();
            } else if (action.equals("com.bellatra.landroverchina.use_sex_change")) {
                // Reloads the stored user and rewrites the title with the new honorific.
                userInfo = CustomApplication.getCurUser();
                refreshGreeting();

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location timer is not a daemon, so it is cancelled here; the short one-shot timers
        // are left to expire.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Null when onCreate finished early, before registering it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is never called, so default handling for every key is skipped and
            // Back only opens the exit dialog.
            DialogUtils.showExitDialog(activity);
        }
        return false;
    }

    /**
     * Copies the arguments into an ImageLoadParams with messageHandler and this activity, then
     * hands the url argument to ImageLoader.load. onCreate passes the user id as url and
     * avatar_ver as resId.
     */
    public void requestData(Object postData, String url, int resId) {
        ImageLoadParams params = new ImageLoadParams();
        params.timeout = 1000;
        params.type = 0;
        params.handler = messageHandler;
        params.context = activity;
        params.target = postData;
        params.resId = resId;
        params.mode = 0;
        ImageLoader loader = new ImageLoader();
        loader.load(url, params, true);
    }

    /**
     * Fetches the user's vehicles and stores the array in the application. The flag chooses
     * between the startup mode, with a waiting message and dialogs for empty or failed results,
     * and the silent refresh used by the receiver.
     */
    public void loadVehicles(final boolean needShowWaitingView) {

        HttpTask tsk = new HttpTask(new HttpTask.RequestCallback() {

            @Override
            public void onSuccess(final String result, Object cookie) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int ret = jsonObj.optInt("code");
                    switch (ret) {
                        case 0:
                            JSONArray dataArray = jsonObj.optJSONArray("data");
                            // Stored before the emptiness check, so an empty or missing array also
                            // replaces the previous list.
                            CustomApplication.setItemList(dataArray);
                            if (dataArray == null || dataArray.length() == 0) {
                                if (needShowWaitingView) {
                                    // With the welcome popup still open, the register prompt is
                                    // deferred through message 2 instead of being stacked on top
                                    // of it.
                                    if (popupWindow != null) {
                                        Message message = messageHandler.obtainMessage(2, 0);
                                        messageHandler.sendMessage(message);
                                    } else {
                                        DialogUtils.showChoiceDialog(activity, null, "您尚未注册车辆，请先注册车辆", "返回", "注册车辆", new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(activity, RegisterCarMain.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }

                                }
                            } else {
                                // Only a non-empty list refreshes the owner page's car info.
                                chekuFragment.refreshCarInfo();
                            }
                            break;
                        default:
                            String msg = jsonObj.optString("msg");
                            // Any non-zero code shows the server's msg text, but only in startup
                            // mode.
                            if (needShowWaitingView) {
                                DialogUtils.showMessageDialog(activity, activity.getString(R.string.reminderr), msg, null, null);
                            }
                            break;
                    }

                } catch (final Exception e) {
                    // Catches parse errors and anything thrown by refreshCarInfo, showing the
                    // exception text in startup mode.
                    if (needShowWaitingView) {
                        DialogUtils.showMessageDialog(activity, activity.getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }

            @Override
            public void onFailure(final int callBackAction, Object cookie) {
                if (needShowWaitingView) {
                    DialogUtils.showMessageDialog(activity, activity.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }

        }, this, null, false, needShowWaitingView ? getString(R.string.waitingmsg) : null);
        // The waiting message is passed to HttpTask only when needShowWaitingView is true;
        // otherwise that argument is null.
        tsk.execute("vehicles");
    }

    /**
     * Builds the title greeting from the nickname and an honorific chosen by sex: 0 gives 女士, 1
     * gives 先生, and any other value adds none. For example, nick_name "abc" with sex 1 gives
     * "你好，abc先生".
     */
    public void refreshGreeting() {
        if (userInfo == null) {
            titleText.setText("你好");
        } else {
            // optString returns an empty string, not null, when the key is missing, so a user
            // without a nickname gets "你好，" followed by the honorific.
            String nickName = userInfo.optString("nick_name");
            String sex = "";
            if (userInfo.optInt("sex") == 0) {
                sex = "女士";
            } else if (userInfo.optInt("sex") == 1) {
                sex = "先生";
            }
            if (nickName != null) {
                titleText.setText("你好，" + nickName + sex);
            } else {
                titleText.setText("你好，" + sex);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = CustomApplication.getCurUser();
        // Reports the user id to Umeng analytics on every resume, after reloading the stored user.
        MobclickAgent.onProfileSignIn(userInfo.optString("_id"));
        if (pageState == 1) {
            refreshGreeting();
        }
    }
}
