/*
 * Shows one user's customer-service chat as plain text lines and lets the user post to it.
 * onResume fetches the whole thread through loadMessages. loadMessages rebuilds the lines list
 * behind the ListView's adapter and records each message id in CustomApplication, so the last one
 * stays as the last read. send posts the trimmed input; once the server answers code 0 it clears
 * the box and calls loadMessages again. A reply with a non-zero code, a reply that cannot be
 * parsed and a connection failure each end in a dialog.
 */
package com.bellatra.landroverchina.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chat with customer service, opened by the home page's service icon. The user's chat is
 * cs_chats/<user id>/messages (read, and send {"content"}). The chat and the last message read
 * are kept in CustomApplication, from which the home page asks for the number of service
 * messages since (cs_chats/<id>/unread_count).
 */
public class CustomServerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous callbacks can show their dialogs over this screen.
     */
    Activity activity;
    String chatId;
    EditText input;
    /**
     * Backing list of the adapter; loadMessages clears and refills it, then notifies the adapter.
     */
    final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_server);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.btn_custom_send).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_custom_server_title));
        input = (EditText) findViewById(R.id.et_custom_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.list_custom_chat)).setAdapter(adapter);
        // optInt gives 0 when the user has no "_id", so the chat id then becomes "0".
        chatId = String.valueOf(CustomApplication.getCurUser().optInt("_id"));
        CustomApplication.setChatId(chatId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so messages that arrived meanwhile are shown.
        loadMessages();
    }

    void loadMessages() {
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject response = new JSONObject(result);
                    // A non-zero code means the server refused; its msg is shown and the list
                    // stays as it was.
                    if (response.optInt("code") != 0) {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), response.optString("msg"), null, null);
                        return;
                    }
                    JSONArray chats = response.optJSONArray("data");
                    // Each load replaces the whole list with the server's thread rather than
                    // adding to it.
                    lines.clear();
                    // A reply without a "data" array leaves the list empty.
                    for (int i = 0; chats != null && i < chats.length(); i++) {
                        JSONObject chat = chats.optJSONObject(i);
                        // Only messages whose "from" is "user" get the own label; any other value
                        // is shown as coming from the service.
                        String who = getString("user".equals(chat.optString("from"))
                                ? R.string.s_custom_server_me : R.string.s_custom_server_service);
                        // Each line is the speaker label, a full-width colon, then the text.
                        lines.add(who + "：" + chat.optString("content"));
                        // Called for each message in turn, so after the loop the stored id is that
                        // of the last entry in data; with no entries it is left unchanged.
                        CustomApplication.setChatLastMsgId(chat.optString("_id"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A reply that is not JSON lands here, and its exception text is shown.
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }

            @Override
            public void onFailure(int code, Object tag) {
                // Shows the same fixed message whatever the failure code.
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }
        }, this, null, false, null).execute("cs_chats/" + chatId + "/messages");
    }

    void send() {
        // Surrounding spaces are dropped, and blank input sends nothing.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        JSONObject body = new JSONObject();
        try {
            body.put("content", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject response = new JSONObject(result);
                    // The box is cleared only on success, so text that failed stays for another
                    // try; the reload then shows the sent message as the server stores it.
                    if (response.optInt("code") == 0) {
                        input.setText("");
                        loadMessages();
                    } else {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), response.optString("msg"), null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }

            @Override
            public void onFailure(int code, Object tag) {
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }
        }, this, null, getString(R.string.waitingmsg), false, true).execute("cs_chats/" + chatId + "/messages", body.toString());
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the send button are registered with this listener.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_custom_send:
                send();
                break;
        }
    }
}
