/*
 * Shows the account and security screen, where the user sees the real name and phone, links a
 * WeChat or QQ account, opens name editing or password reset, and logs out. Both linking paths end
 * in handleBindResponse. WeChat sends its code back through a broadcast that MyWXReceiver catches.
 * QQ answers through onActivityResult and QqLoginListener, then fetchQqUnionId, then
 * bindQqAccount. Network callbacks never touch views directly; they post messages 1000 (show
 * loading), 1001 (error) or 1002 (bound) to the handler. The shared userData JSON drives both the
 * binding labels and which rows still accept a tap.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.LoadingDialog;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.SessionManager;
import com.bellatra.landroverchina.login.LoginActivity;
import com.bellatra.landroverchina.login.SmsActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every tap on this screen itself, as the single click listener registered in initViews.
 */
public class MyAccountSafeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds at most one loading dialog; message 1000 dismisses any previous one before showing a
     * new one, and 1001 and 1002 dismiss it and clear the field.
     */
    LoadingDialog progressDialog;
    private RelativeLayout userNameLayout, phoneLayout, weChatLayout, qqLayout, changePsdLayout;
    private TextView userNameText, phoneText, weChatText, qqText;
    private Button logOutButton;
    Activity activity = null;
    /**
     * Is non-null only while a WeChat bind is waiting for its code broadcast; whoever unregisters
     * it sets it back to null, so onDestroy does not unregister twice.
     */
    MyWXReceiver wxReceiver = null;
    /**
     * Is created in initViews on the thread running onCreate, so posted messages run their dialog
     * and label work on that thread.
     */
    private Handler handler = null;
    /**
     * Caches the logged-in user from CustomApplication; it is re-read in onResume and after a
     * successful bind so that edits made elsewhere show up.
     */
    JSONObject userData = null;
    /**
     * Stays empty until onResume reads user_name; the name-edit screen receives this value.
     */
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_safe);
        activity = this;
        // Must come before initViews, which reads the wx_binded and qq_binded flags from this
        // object.
        userData = CustomApplication.getCurUser();
        initViews();
        phoneText.setText(userData.optString("login_phone", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving the screen while a WeChat bind is still waiting, which keeps the receiver
        // from leaking.
        if (wxReceiver != null) {
            this.unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the user on every return to the screen, so a name saved in
        // MyNicknameEditActivity appears without recreating the activity.
        userData = CustomApplication.getCurUser();
        userName = userData.optString("user_name");
        // A missing user_name gives an empty string, so the row shows a prompt string in red
        // instead of a blank name.
        if ("".equals(userName)) {
            userNameText.setText(getString(R.string.s_toast_real_name));
            userNameText.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
        } else {
            userNameText.setText(userName);
            userNameText.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
        }
    }

    /**
     * 初始化界面函数
     */
    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_account_safe_title));

        userNameLayout = (RelativeLayout) findViewById(R.id.rtl_user_name);
        phoneLayout = (RelativeLayout) findViewById(R.id.rtl_phone);
        weChatLayout = (RelativeLayout) findViewById(R.id.rtl_weChat);
        weChatLayout.setOnClickListener(this);
        qqLayout = (RelativeLayout) findViewById(R.id.rtl_qq);
        qqLayout.setOnClickListener(this);
        changePsdLayout = (RelativeLayout) findViewById(R.id.rtl_change_psd);
        changePsdLayout.setOnClickListener(this);

        userNameLayout.setOnClickListener(this);

        userNameText = (TextView) findViewById(R.id.tv_user_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        weChatText = (TextView) findViewById(R.id.tv_weChat);
        qqText = (TextView) findViewById(R.id.tv_qq);
        // Only flips the label when the flag is true; otherwise the layout's default text and
        // colour stay.
        if (userData.optBoolean("wx_binded")) {
            weChatText.setText("已绑定");
            weChatText.setTextColor(getResources().getColor(R.color.text_black_dark));
        }
        if (userData.optBoolean("qq_binded")) {
            qqText.setText("已绑定");
            qqText.setTextColor(getResources().getColor(R.color.text_black_dark));
        }

        logOutButton = (Button) findViewById(R.id.btn_log_out);
        logOutButton.setOnClickListener(this);

        // Message codes: 1000 shows a loading dialog with msg.obj as its text, 1001 shows msg.obj
        // as an error, and 1002 refreshes the binding labels and shows msg.obj as success.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(1000 == msg.what){
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    progressDialog=new LoadingDialog(activity,(String)msg.obj);
                    progressDialog.show();
                }else if(1001 == msg.what){
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    DialogUtils.showDialog(activity,true,activity.getString(R.string.reminderr),(String)msg.obj,null,null);
                }else if(1002 == msg.what){
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (userData.optBoolean("wx_binded")) {
                        weChatText.setText("已绑定");
                        weChatText.setTextColor(getResources().getColor(R.color.text_black_dark));
                    }
                    if (userData.optBoolean("qq_binded")) {
                        qqText.setText("已绑定");
                        qqText.setTextColor(getResources().getColor(R.color.text_black_dark));
                    }
                    DialogUtils.showDialog(activity,true,activity.getString(R.string.remindok),(String)msg.obj,null,null);
                }
            }
        };
    }

    public void unregisterTerminal() {
        // Both outcomes call logoutAndGoToLogin, so logging out goes ahead even when the server
        // call fails or the network is down.
        HttpTask task = new HttpTask(new HttpTask.RequestCallback(){
            @Override
            public void onFailure(int errorCode, Object object) {
                logoutAndGoToLogin();
            }

            @Override
            public void onSuccess(String result, Object object) {
                logoutAndGoToLogin();
            }
        }, activity, null, true, null);
        // The device token comes from the application's getTag, so the server can drop this
        // device's registration as an android terminal.
        task.execute("users/terminal_types?type=android&device_token=" + ((CustomApplication) getApplication()).getTag());
    }

    // 获取qq unionid
    public void fetchQqUnionId(JSONObject qqResponse) {
        // The task is given qqResponse as its object; on success the callback treats that object
        // as the QQ login JSON and adds the unionid to it.
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int errorCode, Object object) {
                Message msg = handler.obtainMessage(1001,0,0,"无法连接网络，请稍后重试！");
                handler.sendMessage(msg);
            }
            @Override
            public void onSuccess(String result, Object object) {
                try {
                    // The reply is not bare JSON, so only the text from the first opening brace
                    // through the last closing brace is parsed; for example
                    // wrapper({"unionid":"u1"}); becomes {"unionid":"u1"}.
                    JSONObject jo = new JSONObject(result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1));
                    String unionid = jo.optString("unionid");
                    // An empty unionid stops the bind and shows the whole reply as the reason;
                    // text that does not parse shows the raw result instead.
                    if ("".equals(unionid)) {
                        DialogUtils.showTipDialog(activity,activity.getString(R.string.reminderr),jo.toString(),null,null);
                    } else {
                        ((JSONObject) object).put("unionid", unionid);
                        bindQqAccount((JSONObject) object);
                    }
                } catch (JSONException e) {
                    DialogUtils.showTipDialog(activity,activity.getString(R.string.reminderr),result,null,null);
                }
            }
        }, activity, qqResponse, false, null);
        task.execute("https://graph.qq.com/oauth2.0/me?access_token=" + qqResponse.optString("access_token") + "&unionid=1");
    }

    /**
     * Clears the session and the stored cookie before opening the login screen, so that screen
     * starts with no logged-in user.
     */
    public void logoutAndGoToLogin() {
        SessionManager.getInstance().clear();
        CustomApplication.setCookie((String) null);
        Intent mIntent = new Intent(activity, LoginActivity.class);
        startActivity(mIntent);
    }


    /**
     * Registered in onClick just before the WeChat auth request; it receives the broadcast that
     * carries the authorization code in the code extra.
     */
    public class MyWXReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the loading dialog first, because the exchange of the code with the server
            // follows.
            Message msg = handler.obtainMessage(1000,0,0,getString(R.string.waitingmsg));
            handler.sendMessage(msg);
            // Unregisters after the first broadcast, so each registration handles one code and a
            // repeated broadcast does nothing.
            if (wxReceiver != null) {
                unregisterReceiver(wxReceiver);
                wxReceiver = null;
            }
            RequestTask task = new RequestTask(new RequestTask.PostCallback(){
                @Override
                public void onFailure(int errorCode, Object object) {
                    Message msg = handler.obtainMessage(1001,0,0,"无法连接网络，请稍后重试！");
                    handler.sendMessage(msg);
                }

                @Override
                public void onSuccess(String result, Object object) {
                    handleBindResponse(result, false);
                }
            },activity,null,null,false,true);
            // Appends the WeChat code to the path and posts an empty body; the reply goes to
            // handleBindResponse with isQq false.
            task.execute("oauth2/wx/" + intent.getStringExtra("code"), "");
        }
    }

    // 获取code，消息回调处理
    private void handleBindResponse(String rs, boolean isQq) {
        try {
            JSONObject rsObject = new JSONObject(rs);
            final int code = rsObject.optInt("code");
            // Code 0 means the server recognised the social account; any other code shows the
            // server's msg field as the error.
            if (code == 0) {
                JSONObject datas = rsObject.optJSONObject("data");
                final JSONObject user = datas.optJSONObject("user");
                final String sns_id = datas.optString("sns_id");
                // No user in data means this WeChat or QQ account is not yet linked to anyone, so
                // sns_id is sent to link it to the current user; a user present means it already
                // belongs to an account and the bind is refused.
                if (user == null) {
                    RequestTask task = new RequestTask(new RequestTask.PostCallback() {
                        @Override
                        public void onFailure(int errorCode, Object object) {
                            Message msg = handler.obtainMessage(1001,0,0,"无法连接网络，请稍后重试！");
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onSuccess(String result, Object object) {
                            // Reads the user fresh and sets only the matching flag, then saves it
                            // back, so both the app-wide user and this screen's copy show the
                            // bind.
                            userData = CustomApplication.getCurUser();
                            try {
                                if (isQq) {
                                    userData.put("qq_binded", true);
                                } else {
                                    userData.put("wx_binded", true);
                                }
                                CustomApplication.setCurUser(userData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Message msg = handler.obtainMessage(1002,0,0,"绑定成功");
                            handler.sendMessage(msg);
                        }
                    }, activity, null, null, false, true);
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("sns_id", sns_id);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Sends only sns_id; the server links it to the current user through the
                    // session the request carries.
                    task.execute("oauth2/curr_user_bind", jo.toString());
                } else {
                    if (isQq) {
                        Message msg = handler.obtainMessage(1001,0,0,"此QQ号已经绑定，无法再次绑定");
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage(1001,0,0,"此微信号已经绑定，无法再次绑定");
                        handler.sendMessage(msg);
                    }
                }
            } else {
                final String msg1 = rsObject.optString("msg");
                Message msg = handler.obtainMessage(1001,0,0,msg1);
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Shows the exception text itself in the error dialog.
            Message msg = handler.obtainMessage(1001,0,0,e.toString());
            handler.sendMessage(msg);
        }
    }

    /**
     * Needs the QQ login JSON with unionid already added by fetchQqUnionId; the server reply goes
     * to handleBindResponse with isQq true.
     */
    public void bindQqAccount(JSONObject ob) {
        Message msg = handler.obtainMessage(1000,0,0,getString(R.string.waitingmsg));
        handler.sendMessage(msg);
        RequestTask task = new RequestTask(new RequestTask.PostCallback(){
            @Override
            public void onFailure(int errorCode, Object object) {
                Message msg = handler.obtainMessage(1001,0,0,"无法连接网络，请稍后重试！");
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String result, Object object) {
                handleBindResponse(result, true);
            }
        },activity,null,null,false,true);
        JSONObject jo = new JSONObject();
        try {
            jo.put("access_token", ob.optString("access_token"));
            jo.put("openid", ob.optString("openid"));
            // optLong gives 0 when expires_in is missing, so the server then receives an
            // expirationDate of 0.
            jo.put("expirationDate", ob.optLong("expires_in"));
            jo.put("appId", "YOUR_QQ_APP_ID");
            jo.put("unionid", ob.optString("unionid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.execute("oauth2/qq/login", jo.toString());
    }
    //QQ回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result to the QQ SDK with a new listener; the check below handles the one
        // request and result code pair again through handleResultData.
        Tencent.onActivityResultData(requestCode,resultCode,intent,new QqLoginListener());
        if (requestCode== 10100) {
            if(resultCode== 11101){
                Tencent.handleResultData(intent,new QqLoginListener());
            }
        }
    }

    private class QqLoginListener implements IUiListener {
        @Override
        public void onCancel() {
            Log.v("UserInfo","onError");
        }
        @Override
        public void onComplete(Object response) {
            // Treats the login response as JSON and starts the unionid lookup, the step that must
            // come before bindQqAccount.
            fetchQqUnionId((JSONObject) response);
        }
        @Override
        public void onError(UiError e) {
            DialogUtils.showTipDialog(activity,activity.getString(R.string.reminderr),e.errorMessage,null,null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rtl_user_name:
                Intent intent = new Intent(this, MyNicknameEditActivity.class);
                intent.putExtra("type","user_name");
                intent.putExtra("name",userName);
                startActivity(intent);
                break;
            case R.id.rtl_weChat:
                // Only unbound accounts start the flow, so a tap on an already bound WeChat row
                // does nothing.
                if (!userData.optBoolean("wx_binded")) {
                    if (wxReceiver != null) {
                        unregisterReceiver(wxReceiver);
                    }
                    // Any earlier receiver is unregistered first, so two receivers never wait for
                    // the same code.
                    wxReceiver = new MyWXReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.bellatra.landroverchina.wx_login_RETURN_MSG_TYPE_BIND");
                    // Only this app's own broadcast may carry the code: not exported from Android 13 on,
                    // and below that open only to senders holding this app's signature permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.registerReceiver(wxReceiver, filter, RECEIVER_NOT_EXPORTED);
                    } else {
                        this.registerReceiver(wxReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                    wxApi.registerApp("YOUR_WX_APP_ID");
                    // When WeChat is not installed no code will come, so the receiver is
                    // unregistered at once after the tip dialog.
                    if (wxApi != null && wxApi.isWXAppInstalled()) {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "jbchina_wx_bind";
                        wxApi.sendReq(req);
                    } else {
                        DialogUtils.showTipDialog(activity,activity.getString(R.string.reminderr),"您还未安装微信客户端",null,null);
                        if (wxReceiver != null) {
                            unregisterReceiver(wxReceiver);
                            wxReceiver = null;
                        }
                    }
                }
                break;
            case R.id.rtl_qq:
                // A bound QQ row ignores taps, and when the QQ session is still valid no login
                // starts, so nothing happens in that case either.
                if (!userData.optBoolean("qq_binded")) {
                    final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
                    if (!tencent.isSessionValid()) {
                        IUiListener listener = new QqLoginListener();
                        tencent.login(this, "all", listener);
                    }
                }
                break;
            case R.id.rtl_change_psd:
                // Opens the SMS screen with the login phone and the resetuser type, which that
                // screen uses to run a password reset.
                Intent intent2 = new Intent(activity, SmsActivity.class);
                intent2.putExtra("phone", userData.optString("login_phone"));
                intent2.putExtra("type", "resetuser");
                startActivity(intent2);
                break;
            case R.id.btn_log_out:
                // Resets push registration before the server unregister call; the move to login
                // happens in that call's callbacks.
                XGPushManager.registerPush(getApplicationContext(),"*");
                unregisterTerminal();
                break;
        }
    }
}
