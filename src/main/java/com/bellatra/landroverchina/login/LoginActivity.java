/*
 * Login screen with three routes: phone plus password, QQ, and WeChat. Each route ends in a server
 * call whose success stores the user in CustomApplication and opens MainActivity. The phone route
 * runs in attemptLogin and shows its own dialogs. QQ goes from QqLoginListener to loginWithQq,
 * which fetches a unionid, and then to loginWithServer. WeChat registers MyWXReceiver and sends an
 * auth request, and the receiver posts the returned code. Both social routes share
 * handleLoginResponse, the shared loadingDialog and a Handler whose message codes 1000 to 1003
 * show, dismiss and report around it.
 */
package com.bellatra.landroverchina.login;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.net.HttpTask;
import com.bellatra.landroverchina.commonlib.net.LoadingDialog;
import com.bellatra.landroverchina.commonlib.net.RequestTask;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.main.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A login screen that offers login via phone/password, QQ or WeChat.
 */
public class LoginActivity extends AppCompatActivity implements ActionCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Created in onCreate; loginWithServer, handleLoginResponse and MyWXReceiver post to it so
     * dialog changes run on the main thread.
     */
    private Handler handler = null;
    /**
     * At most one dialog at a time: code 1000 dismisses an existing one before showing another,
     * and codes 1001, 1002 and onDestroy dismiss and null it.
     */
    LoadingDialog loadingDialog;

    /**
     * Static handle to the live login screen, set in onCreate and cleared in onDestroy; used as
     * the dialog context and by finishCurrent.
     */
    static Activity currentActivity = null;
    /**
     * Non-null only while a WeChat login waits for its broadcast; every place that clears it
     * unregisters it first, so it is never unregistered twice.
     */
    MyWXReceiver wxReceiver = null;

    /**
     * Lets other screens close the login screen; does nothing once onDestroy has cleared
     * currentActivity.
     */
    public static void finishCurrent(){
        if(currentActivity != null){
            currentActivity.finish();
        }
    }

    /**
     * Handles a server reply for both QQ and WeChat logins. On code 0 it stores data.user and
     * data.sns_id, then routes by whether a user came back; otherwise it shows the server message
     * through code 1003.
     */
    private void handleLoginResponse(String respose){

        // Code 1002 dismisses the loading dialog before parsing, so it closes whatever the
        // outcome.
        Message msg = handler.obtainMessage(1002, 0, 0, null);
        handler.sendMessage(msg);

        try {
            JSONObject retMsg = new JSONObject(respose);

            if(retMsg.optInt("code") == 0){
                JSONObject dataJsonObject = retMsg.optJSONObject("data");

                JSONObject curUser = dataJsonObject.optJSONObject("user");
                CustomApplication.setCurUser(curUser);

                CustomApplication.setSnsId(dataJsonObject.optString("sns_id"));

                // A null user after success means the social account has no linked phone, so the
                // bind screen opens instead of the main screen.
                if (curUser==null){
                    Intent intent = new Intent(LoginActivity.currentActivity, BindphoneActivity.class);

                    // This screen is not finished here, so leaving the bind flow returns to it.
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(LoginActivity.currentActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            else {
                String errDescp = retMsg.optString("msg");

                msg = handler.obtainMessage(1003, 0, 0, errDescp);
                handler.sendMessage(msg);
            }

        }
        catch (JSONException e) {
            // Parse failures go through the same 1003 path, showing the exception text in an
            // alert.
            msg = handler.obtainMessage(1003, 0, 0, e.toString());
            handler.sendMessage(msg);
        }
    }

    /**
     * Validates the form, then posts login_phone and password to users/session. Unlike the social
     * routes, this path uses its own RequestTask callback and DialogUtils alerts rather than the
     * Handler.
     */
    private void attemptLogin(){
        String phone = emailInput.getText().toString();
        String password = passwordInput.getText().toString();

        // Same 11-digit pattern as the bind screen: a leading 1, a second digit from 3 to 9, then
        // eight digits.
        String phonereg="^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

        Pattern patterncall=Pattern.compile(phonereg);
        Matcher matchercall=patterncall.matcher(phone);

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(phone)||!matchercall.matches()) {

            DialogUtils.showAlert(currentActivity,true, "提示","请输入正确的手机号码", null, null);

            focusView = emailInput;
            cancel = true;
        }

        // The password check runs only when the phone passed, so at most one alert is shown;
        // focusView names the first failing field.
        if(TextUtils.isEmpty(password)&&cancel==false){
            DialogUtils.showAlert(currentActivity,true,
                    "提示","密码不正确或忘记密码找回", "确定", null);
            focusView = passwordInput;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and kick off a background task to
            // perform the user login attempt.

            RequestTask t=new RequestTask(new RequestTask.PostCallback() {
                @Override
                public void onFailure(int code, Object originData) {
                    DialogUtils.showAlert(LoginActivity.currentActivity, true,
                            LoginActivity.currentActivity.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }

                @Override
                public void onSuccess(String responseText, Object originData) {

                    try {

                        JSONObject response = new JSONObject(responseText);
                        int code = response.optInt("code");

                        if (code == 0) {
                            JSONObject data = response.optJSONObject("data");

                            if (data == null) {
                                DialogUtils.showAlert(LoginActivity.currentActivity, true,
                                        LoginActivity.currentActivity.getString(R.string.reminderr), "密码错误", null, null);
                            } else {
                                // Here the whole data object becomes the current user, whereas
                                // handleLoginResponse stores data.user.
                                CustomApplication.setCurUser(data);

                                Intent intent = new Intent(LoginActivity.currentActivity, MainActivity.class);
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.finish();
                            }
                        } else {
                            String msg = response.optString("msg");
                            // The server value not_registered is replaced by a fixed local
                            // message; any other message is shown as sent.
                            if(msg.equals("not_registered")){
                                DialogUtils.showAlert(LoginActivity.currentActivity, true,
                                        LoginActivity.currentActivity.getString(R.string.reminderr), "手机号不存在", null, null);

                            }else {
                                DialogUtils.showAlert(LoginActivity.currentActivity, true,
                                        LoginActivity.currentActivity.getString(R.string.reminderr), msg, null, null);
                            }

                        }
                    } catch (JSONException e) {

                        DialogUtils.showAlert(LoginActivity.currentActivity, true,
                                LoginActivity.currentActivity.getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }, currentActivity,null, getString(R.string.waitingmsg), false, false);

            JSONObject loginData = new JSONObject();

            try{
                loginData.put("login_phone", phone);
                loginData.put("password", password);
            }
            catch(Exception e){

                e.printStackTrace();
            }

            // The endpoint path and the serialized credentials form the two-element argument
            // array.
            t.execute(new String[] {  "users/session",  loginData.toString()});

        }
    }

    private EditText emailInput;
    private EditText passwordInput;

    /**
     * Receives the Tencent SDK's result for a QQ login, whether it arrives from qq.login or from
     * onActivityResult.
     */
    private class QqLoginListener implements IUiListener{

        @Override
        public void onComplete(Object o) {

            // The completed result is cast to a JSONObject and passed on to fetch the unionid.
            loginWithQq((JSONObject)o);
        }

        @Override
        public void onError(UiError uiError) {
            DialogUtils.showMessage(LoginActivity.currentActivity,
                    LoginActivity.currentActivity.getString(R.string.reminderr), uiError.errorMessage, null, null);
        }

        @Override
        public void onCancel() {
            // Cancelling only writes a log line; the user sees nothing.
            Log.v("UserInfo", "onError");
        }
    }

    /**
     * Asks the QQ graph service for the unionid tied to the access token, then merges it into
     * userInfo and calls loginWithServer.
     */
    public void loginWithQq(final JSONObject userInfo){

        //call api to get unionID
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" +
                userInfo.optString("access_token") +
                "&unionid=1";

        HttpTask t = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String responseText, Object originData) {

                try{

                    // Keeps the text from the first "{" through the last "}", dropping any
                    // wrapper; for example, x({"a":1}); becomes {"a":1}.
                    String info =  responseText.substring(
                            responseText.indexOf("{"),
                            responseText.lastIndexOf("}") +1 );

                    JSONObject response = new JSONObject(info);

                    String unionId = response.optString("unionid");

                    // optString returns "" when the key is missing, so a reply without unionid
                    // shows the raw reply instead of logging in.
                    if("".equals(unionId)){
                        DialogUtils.showMessage(LoginActivity.currentActivity,
                                LoginActivity.currentActivity.getString(R.string.reminderr), response.toString(), null, null);
                    }
                    else{
                        ((JSONObject) originData).put("unionid", unionId);

                        // originData is the same userInfo object passed to the HttpTask, now
                        // carrying the unionid key.
                        loginWithServer((JSONObject) originData);
                    }

                }
                catch (JSONException e){
                    DialogUtils.showMessage(LoginActivity.currentActivity,
                                LoginActivity.currentActivity.getString(R.string.reminderr), responseText, null, null);
                }
            }

            @Override
            public void onFailure(int code, Object originData) {

            }
        }, currentActivity, userInfo, false, null);

        t.execute(new String[] {  url });
    }


    /**
     * Shows the loading dialog (code 1000), then posts the QQ credentials to oauth2/qq/login; the
     * reply goes to handleLoginResponse, and a network failure uses code 1001.
     */
    public void loginWithServer(JSONObject info) {

        Message msg = handler.obtainMessage(1000, 0, 0, "登录中，请稍后");
        handler.sendMessage(msg);

        RequestTask t=new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onSuccess(String responseText, Object originData) {

                LoginActivity.this.handleLoginResponse(responseText);
            }

            @Override
            public void onFailure(int code, Object originData) {

                Message msg = handler.obtainMessage(1001, 0, 0, "无法连接网络，请稍后重试！");
                handler.sendMessage(msg);
            }
        }, currentActivity, null, null, false, false);

        JSONObject loginData = new JSONObject();

        try{

            // Reads the keys token, userID and expiresTime from info; missing keys become "" or 0
            // through the opt methods.
            loginData.put("access_token", info.optString("token"));
            loginData.put("openid", info.optString("userID"));
            loginData.put("expirationDate", info.optLong("expiresTime"));
            loginData.put("appId", "YOUR_QQ_APP_ID");
            loginData.put("unionid", info.optString("unionid"));

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        t.execute(new String[] {  "oauth2/qq/login",  loginData.toString()});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed to the Tencent SDK so a QQ login started from this
        // screen reaches QqLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());

        // For this one request and result code pair, the result data is also handed to
        // handleResultData with a new listener.
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, new QqLoginListener());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set before any listener can fire, since the callbacks and dialogs all use
        // currentActivity.
        currentActivity = this;

        // Set up the login form.
        emailInput = (EditText) findViewById(R.id.email);

        passwordInput = (EditText) findViewById(R.id.password);

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Fires on the layout's login action or IME_NULL, which a hardware Enter key
                // sends.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });


       emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        Button mEmailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        // Register and reset-password both open RegisterActivity with the typed phone and differ
        // only in the type extra.
        TextView register=(TextView)findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("phone",emailInput.getText().toString());
                intent.putExtra("type", "register");
                startActivity(intent);
            }
        });

        TextView mResetPw=(TextView)findViewById(R.id.resetpw);
        mResetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("phone",emailInput.getText().toString());
                intent.putExtra("type", "reset");
                startActivity(intent);
            }
        });

        // Message codes: 1000 replaces the loading dialog with one showing msg.obj; 1001 dismisses
        // it and alerts; 1002 only dismisses; 1003 only alerts. For 1000, 1001 and 1003, msg.obj
        // must be a String.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                if(1000 == msg.what){

                    if(loadingDialog !=null){
                        loadingDialog.dismiss();
                    }

                    String notice = (String)msg.obj;

                    loadingDialog = new LoadingDialog(currentActivity, notice);
                    loadingDialog.show();
                }
                else if(1001 == msg.what){

                    if(loadingDialog !=null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    String error = (String)msg.obj;

                    DialogUtils.showAlert(currentActivity, true,
                            currentActivity.getString(R.string.reminderr), error, null, null);

                }else if(1002 == msg.what){

                    if(loadingDialog !=null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }else if(1003 == msg.what){

                    String error = (String)msg.obj;

                    DialogUtils.showAlert(currentActivity, true,
                            currentActivity.getString(R.string.reminderr), error, null, null);
                }
            }
        };

        ImageView qqLogonBtn = (ImageView)findViewById(R.id.qq);
        qqLogonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh Tencent instance on every click.
                Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

                // A login starts only when there is no valid session; otherwise the click does
                // nothing.
                if (!qq.isSessionValid())
                {
                    qq.login(currentActivity, "all", new QqLoginListener());
                }
            }
        });

        ImageView wxLoginBtn = (ImageView)findViewById(R.id.wx);
        wxLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //register broadcast
                if (wxReceiver != null) {
                    // Drops a receiver left from an earlier click, so only one is ever registered.
                    unregisterReceiver(wxReceiver);
                    wxReceiver = null;
                }
                wxReceiver = new MyWXReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.bellatra.landroverchina.wx_login_RETURN_MSG_TYPE_LOGIN");
                // Only this app's own broadcast may carry the code: not exported from Android 13 on,
                // and below that open only to senders holding this app's signature permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    LoginActivity.this.registerReceiver(wxReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
                } else {
                    LoginActivity.this.registerReceiver(wxReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }

                // 通过WXAPIFactory工厂，获取IWXAPI的实例
               IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.currentActivity, "YOUR_WX_APP_ID",false);

                // 将应用的appId注册到微信
                api.registerApp("YOUR_WX_APP_ID");

                // The auth request goes out only when WeChat is installed.
                if (api != null && api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // Fixed state value sent with the request.
                    req.state = "jbchina_wx_login";

                    // The result is expected as a broadcast with the action registered above and a
                    // "code" extra, which MyWXReceiver reads.
                    api.sendReq(req);
                } else {
                    DialogUtils.showAlert(currentActivity, true,
                            currentActivity.getString(R.string.reminderr), "您还未安装微信客户端", null, null);

                    // No request was sent, so the receiver registered for it is removed at once.
                    if (wxReceiver != null) {
                        unregisterReceiver(wxReceiver);
                        wxReceiver = null;
                    }
                }
            }
        });

        // Requested once at startup; the result comes back through onRequestPermissionsResult with
        // request code 0.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

        if(!EasyPermissions.hasPermissions(this, perms)){

            EasyPermissions.requestPermissions(this,
                    "缺少应用保存数据与定位必要的权限",
                    0,
                    perms );
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clearing the static reference stops finishCurrent and later callbacks from reaching a
        // destroyed screen through it.
        currentActivity = null;

        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }

        if(loadingDialog != null){

            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0 && perms.size() > 0 && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Any denial, of one permission or more, shows the same alert.
        DialogUtils.showAlert(currentActivity, true,
                "提示", "获取权限失败", null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics needs the onPause and onResume pair to track this screen's session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks for exit confirmation instead of closing; returning false leaves the event
            // unconsumed.
            DialogUtils.confirmExit(currentActivity);
        }

        return false;
    }

    /**
     * Receives the WeChat auth code broadcast and exchanges it with the server for a login.
     */
    public class MyWXReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Shows the loading dialog before any work, through code 1000.
            Message msg = handler.obtainMessage(1000, 0, 0, "登录中，请稍后");
            handler.sendMessage(msg);

            // Unregisters itself so each WeChat attempt is handled once.
            if(wxReceiver !=null){
                unregisterReceiver(wxReceiver);
                wxReceiver = null;
            }

            RequestTask t=new RequestTask(new RequestTask.PostCallback() {
                @Override
                public void onSuccess(String responseText, Object originData) {
                    LoginActivity.this.handleLoginResponse(responseText);
                }

                @Override
                public void onFailure(int code, Object originData) {
                    Message msg = handler.obtainMessage(1001, 0, 0, "无法连接网络，请稍后重试！");
                    handler.sendMessage(msg);
                }
            }, currentActivity, null, null, false, false);

            // The code is appended to the endpoint path and the body is empty; the reply goes
            // through handleLoginResponse like QQ.
            t.execute(new String[] {  "oauth2/wx/" + intent.getStringExtra("code"),  ""});
        }
    }

}
