/*
 * Splash screen that starts push registration, the version and car-config checks, and the profile
 * and dictionary loads, then moves on once every gating condition holds. navigateNext is the
 * single exit. The splash timer, the version check thread, the profile callbacks and the
 * optional-update cancel each call it. It returns early until profileLoaded and versionChecked are
 * true, updateState is 0 and splashTimer is null, and it then sets navigated so it runs once. A
 * versionName that changed since the last launch routes through WelComActivity. A newer remote
 * version makes uiHandler show an update dialog, and navigation stays blocked while updateState is
 * nonzero.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.net.HttpTask;
import com.bellatra.landroverchina.commonlib.net.AppUpdater;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpCore;
import com.bellatra.landroverchina.main.MainActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class StartViewActivity extends AppCompatActivity implements ActionCallback, EasyPermissions.PermissionCallbacks {

    Activity activity;
    private PackageInfo packageInfo;
    /**
     * Profile data from users/profile; when non-null it is also stored through
     * CustomApplication.setCurUser.
     */
    JSONObject userProfile = null;
    private Handler uiHandler = null;
    /**
     * The ocr_Android object from the version file, read later by the update dialogs for msg and
     * url.
     */
    JSONObject remoteVersionInfo = null;
    /**
     * 0 means no update, 1 an optional update, 2 a forced update; VersionCheckTask sets it. Any
     * nonzero value makes navigateNext return early, and only the optional dialog's cancel sets it
     * back to 0.
     */
    private int updateState = 0;
    /**
     * True when versionName differs from the start tag saved at the previous launch.
     */
    boolean versionChanged = false;
    /**
     * Chooses login rather than main as the destination; set when there is no cookie, the profile
     * request fails, or the profile comes back empty.
     */
    boolean needLogin = false;
    private boolean profileLoaded = false;
    private boolean versionChecked = false;
    /**
     * Set once navigation has started so later calls to navigateNext do nothing.
     */
    private boolean navigated = false;
    /**
     * Non-null until the 2-second splash has elapsed; navigateNext treats a non-null value as
     * still waiting.
     */
    Timer splashTimer = null;

    // 获得主版本及子版本的值
    private String getMajorMinorVersion(String versionStr) {
        // 第二个.的索引
        int index = versionStr.indexOf('.', versionStr.indexOf('.') + 1);
        // Keeps the text before the second dot: "2.3.15" gives "2.3".
        return versionStr.substring(0, index);
    }

    // 获得打包版本的值
    private String getBuildVersion(String versionStr) {
        // Keeps the text after the last dot: "2.3.15" gives "15".
        int index = versionStr.lastIndexOf('.');
        return versionStr.substring(index + 1, versionStr.length());
    }

    // Compares two "major.minor" strings numerically.
    private int compareMajorMinor(String a, String b) {
        // Compares major and then minor as integers, so "2.10" ranks above "2.9", which plain
        // string order would not give.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int c = Integer.valueOf(pa[0]).compareTo(Integer.valueOf(pb[0]));
        return c != 0 ? c : Integer.valueOf(pa[1]).compareTo(Integer.valueOf(pb[1]));
    }

    /**
     * Index 0 is set by loadProvinceCities, 1 by loadTags and 2 by loadCities once each load
     * succeeds.
     */
    private boolean[] loadedFlags = new boolean[]{false,false,false,false};

    // 请求所有城市
    private void loadProvinceCities() {
        // Fetches dicts/province_cities and stores data through setProcityDict on code 0. Failures
        // and nonzero codes are ignored, and navigateNext does not wait on this load.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int code, Object tag) {
            }

            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject retJson = new JSONObject(result);
                    int nCode = retJson.optInt("code");
                    if (nCode == 0) {
                        JSONObject provinceCities = retJson.optJSONObject("data");
                        CustomApplication.setProcityDict(provinceCities);
                        loadedFlags[0] = true;
                    } else {
                        String retMsg = retJson.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, activity, null, false, null).execute("dicts/province_cities");
    }

    private void loadCities() {
        // Same pattern as loadProvinceCities for the cities endpoint, storing the result through
        // setProcityAddressDict.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int code, Object tag) {
            }

            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject retJson = new JSONObject(result);
                    int nCode = retJson.optInt("code");
                    if (nCode == 0) {
                        JSONObject procityDict = retJson.optJSONObject("data");
                        CustomApplication.setProcityAddressDict(procityDict);
                        loadedFlags[2] = true;
                    } else {
                        String retMsg = retJson.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, activity, null, false, null).execute("https://backend.example/cs2Api/app/" +
                "cities");
    }

    private void loadTags() {
        // Stores the all_tags data array through setAllTags. getJSONArray throws when data is
        // missing or not an array, and the broad catch absorbs that.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int code, Object tag) {
            }

            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject retJson = new JSONObject(result);
                    int nCode = retJson.optInt("code");
                    if (nCode == 0) {
                        JSONArray provinceCities = retJson.getJSONArray("data");
                        CustomApplication.setAllTags(provinceCities);
                        loadedFlags[1] = true;
                    } else {
                        String retMsg = retJson.optString("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, activity, null, false, null).execute("https://backend.example/cs2Api/app/" +
                "all_tags");
    }

    /**
     * With no cookie, it only sets the flags; a later navigateNext then goes to login.
     * With a cookie, every outcome sets profileLoaded and calls navigateNext. Whichever of this
     * request, the version check and the timer finishes last performs the navigation.
     */
    void loadUserProfile() {
        //获取用户信息
        String cookie = CustomApplication.getCookie();
        if (cookie == null || "".equals(cookie)) {
            profileLoaded = true;
            needLogin = true;
        } else {
            HttpTask httpTask = new HttpTask(new HttpTask.RequestCallback() {
                @Override
                public void onFailure(int errorCode, Object tag) {
                    profileLoaded = true;
                    needLogin = true;
                    navigateNext();
                }

                @Override
                public void onSuccess(String result, Object tag) {
                    // Set before parsing so that even a reply that is not JSON still opens this
                    // gate for navigateNext.
                    profileLoaded = true;
                    try {
                        JSONObject retJson = new JSONObject(result);
                        int nCode = retJson.optInt("code");
                        // Code 0 with no data object is still treated as logged out.
                        if (nCode == 0) {
                            JSONObject user = retJson.optJSONObject("data");
                            userProfile = user;
                            if (userProfile == null) {
                                needLogin = true;
                                navigateNext();
                            } else {
                                CustomApplication.setCurUser(userProfile);
                                navigateNext();
                            }
                        } else {
                            needLogin = true;
                            navigateNext();
                        }
                    } catch (JSONException e) {
                        needLogin = true;
                        navigateNext();
                    }
                }
            }, activity, null, false, getString(R.string.waitingmsg));
            httpTask.execute("users/profile");
        }
    }

    // 权限申请
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // 权限申请成功
            if (perms.size() > 0 && perms.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }
        }
    }

    /**
     * Called from the splash timer thread, the version check thread, the profile callbacks and the
     * optional-update cancel. It proceeds only once the profile is settled, the version check is
     * done, no update is pending and the timer has fired.
     * A version change routes through WelComActivity with "login" or "main"; otherwise it goes
     * straight to LoginActivity or MainActivity.
     */
    protected synchronized void navigateNext() {
        // The method is synchronized and checks this flag, so two threads arriving together start
        // only one activity.
        if (navigated) return;
        if (!profileLoaded) return;
        if (updateState != 0) return;
        if (!versionChecked) return;
        if (splashTimer != null) return;
        Intent intent;
        // For example, a changed version with no session opens WelComActivity with data "login",
        // and an unchanged version with a profile opens MainActivity.
        if (versionChanged) {
            intent = new Intent(activity, WelComActivity.class);
            if (needLogin) {
                intent.putExtra("data", "login");
            } else {
                intent.putExtra("data", "main");
            }
        } else {
            if (needLogin) {
                intent = new Intent(activity, LoginActivity.class);
            } else {
                intent = new Intent(activity, MainActivity.class);
            }
        }
        // Set before startActivity so a concurrent caller blocked on the lock sees it and returns.
        navigated = true;
        startActivity(intent);
        finish();
    }

    // 权限申请失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial of the startup permission request shows an alert; navigation does not depend
        // on permissions.
        DialogUtils.showAlert(activity, true, "提示", "获取权限失败", null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_view);
        activity = this;

        // 信鸽-start
        XGPushConfig.enableDebug(this, true); // 打开调试
        // 注册并启动信鸽推送服务
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                // Stores the device token on the application object and broadcasts the
                // registration action with type "carlist".
                CustomApplication customApplication = (CustomApplication) getApplication();
                customApplication.setTag(data);
                Intent intent = new Intent();
                intent.setAction("com.bellatra.landroverchina.XG_PUSH_REG_SUCCESS");
                intent.putExtra("type", "carlist");
                customApplication.sendBroadcast(intent);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        // 信鸽-end

        try {
            // Provides versionName for the start-tag comparison and for the version check.
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // Runs on the main thread. VersionCheckTask posts what 1 here because it cannot show
        // dialogs from its worker thread.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (1 == msg.what) {
                    // 如果有更新或者强制更新
                    // 发现新版本，提示用户更新
                    if (updateState == 1) {
                        // Optional update: confirm starts AppUpdater with the remote url, and
                        // cancel clears updateState and retries navigation.
                        DialogUtils.showConfirm(activity, true, "系统提示", remoteVersionInfo.optString("msg"), "确定","取消",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUpdater appUpdater = new AppUpdater(activity);
                                        appUpdater.startUpdate(false, remoteVersionInfo.optString("url"));
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        //取消升级
                                        updateState = 0;
                                        navigateNext();
                                    }
                                });

                        return;
                    } else if (updateState == 2) {
                        // Forced update: the only button starts the updater, and updateState stays
                        // 2, which keeps navigateNext returning early.
                        DialogUtils.showAlert(activity, true, "系统提示", remoteVersionInfo.optString("msg"), "确定", new Runnable() {
                            @Override
                            public void run() {
                                AppUpdater appUpdater = new AppUpdater(activity);
                                appUpdater.startUpdate(false, remoteVersionInfo.optString("url"));
                            }
                        });
                        return;
                    }
                }
            }
        };

        //启动应用=======所有初始化都在这里
        String expectedTag = CustomApplication.getSystemStartTag();
        // On a mismatch with the saved tag it marks the version as changed, calls
        // setLoggedIn(true) and saves the new versionName, so the next launch sees no change.
        String currentVersion = packageInfo.versionName;
        if (!currentVersion.equals(expectedTag)) {
            versionChanged = true;
            CustomApplication.setLoggedIn(true);
            CustomApplication.saveSystemStartTag(currentVersion);
        }

        // Both checks use blocking HttpClient calls, so they run on their own threads; only the
        // version check takes part in navigation.
        VersionCheckTask versionCheck = new VersionCheckTask();
        Thread versionCheckThread = new Thread(versionCheck);
        versionCheckThread.start();

        CarConfigTask carConfig = new CarConfigTask();
        Thread carConfigThread = new Thread(carConfig);
        carConfigThread.start();

        loadUserProfile();

        // Fires once after 2000 ms. Clearing splashTimer before calling navigateNext lets that
        // call pass the timer gate, so the splash shows for at least two seconds.
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                splashTimer.cancel();
                splashTimer = null;
                navigateNext();
            }
        }, 2000);

        // 权限管理
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE};
        // Request code 0 matches the check in onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "缺少应用保存数据与定位必要的权限",
                    0, perms);
        }

        // 加载城市数据
        loadProvinceCities();

        // 加载标签数据
        loadTags();

        // 加载行政区划数据
        loadCities();

    }

    class CarConfigTask implements Runnable {
        public CarConfigTask() {
        }

        @Override
        public void run() {
            // Fetches the car configuration JSON with 3-second connect and read timeouts and
            // stores it through setProfile on HTTP 200. A timestamp query parameter makes each
            // request URL distinct. Exceptions are printed and ignored, and navigation does not
            // wait on this task.
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(HttpCore.resolve("https://assets.example/apps/csapp2.0/book/car_lr.json?ver="
                    + new java.util.Date().getTime()));
            try {
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
                HttpResponse response = httpClient.execute(httpget);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String versionInfo = EntityUtils.toString(response.getEntity(), "UTF-8");
                    JSONObject carConf = new JSONObject(versionInfo);
                    if (carConf != null) {
                        CustomApplication.setProfile(carConf);
                    }
                }
                // The request is aborted after use, and the connection manager is shut down in
                // finally on every path.
                httpget.abort();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

        }
    }

    class VersionCheckTask implements Runnable {
        public VersionCheckTask() {
        }

        @Override
        public void run() {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(HttpCore.resolve("https://files.example/downloads/android/lr_version.json?ver="
                    + new java.util.Date().getTime()));
            try {
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
                HttpResponse response = httpClient.execute(httpget);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String versionInfo = EntityUtils.toString(response.getEntity(), "UTF-8");
                    JSONObject versionJson = new JSONObject(versionInfo);
                    if (versionJson == null) {
                        return;
                    }
                    // Reads appVer and status from the ocr_Android entry; the dialogs later reuse
                    // its msg and url.
                    remoteVersionInfo = versionJson.optJSONObject("ocr_Android");
                    String remoteVersion = remoteVersionInfo.optString("appVer");
                    String remoteStatus = remoteVersionInfo.optString("status");
                    String remoteMajorMinorVersion = getMajorMinorVersion(remoteVersion);
                    String remoteBuildVersion = getBuildVersion(remoteVersion);

                    // Example: remote 2.4.1 against local 2.3.9 has a higher major.minor, so
                    // updateState becomes 2. Remote 2.3.12 against local 2.3.9 has the same
                    // major.minor and a larger build (12 > 9), so status "1" gives 2 and any other
                    // status gives 1. A lower or equal remote version leaves updateState at 0.
                    String localVersion = packageInfo.versionName;
                    String localMajorMinorVersion = getMajorMinorVersion(localVersion);
                    String localBuildVersion = getBuildVersion(localVersion);
                    // 判断版本号 远程版本号和本地的不一致，且远程版本号大  提示更新
                    if (!remoteMajorMinorVersion.equals(localMajorMinorVersion)
                            && compareMajorMinor(remoteMajorMinorVersion, localMajorMinorVersion) > 0) {

                        updateState = 2;
                    } else if (remoteMajorMinorVersion.equals(localMajorMinorVersion)
                            && !remoteBuildVersion.equals(localBuildVersion) && Integer.valueOf(localBuildVersion)
                            < Integer.valueOf(remoteBuildVersion)) {

                        if (remoteStatus.equals("1")) {
                            updateState = 2;
                        } else {
                            updateState = 1;
                        }
                    }
                    // Only a found update is posted to the main-thread handler, with updateState
                    // in arg1.
                    if (updateState != 0) {
                        // 发现新版本，提示用户更新
                        Message msg = uiHandler.obtainMessage(1, updateState, 0, null);
                        uiHandler.sendMessage(msg);
                    }
                }
                httpget.abort();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
                // Runs in finally, so a timeout or bad JSON still marks the check as done and lets
                // navigation proceed.
                versionChecked = true;
                navigateNext();
            }

        }
    }


    //友盟统计
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the analytics session tracking that onResume resumes.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the splash timer if it has not fired yet, so its task does not call navigateNext
        // after the screen is gone.
        Timer timer = splashTimer;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
