/*
 * Loads the signed-in user's message cards each time the screen resumes, keeps the reply's data as
 * the application's first cache, and flattens it into one JSON array that the inline adapter
 * shows, unread before read. A tap hands the message and its row to the detail screen; server
 * errors, parse failures and network failures each show a reminder dialog.
 */
package com.bellatra.landroverchina.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The message centre, opened by the home page's message icon: the signed-in user's messages
 * (msg_cards), unread first. The reply ("all" unread and read ids, "dict" id to message) is kept
 * as CustomApplication's first cache, which the message icon reads. A tap opens
 * MessageDetailActivity ("data" = the message, "datai" = its row), which marks it read; the list
 * is loaded again when this screen shows again.
 */
public class MessageMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lets the anonymous listener and callback reach this screen as their context.
     */
    Activity activity;
    /**
     * Starts empty so the adapter has a list before the first load; showMessages swaps in a new
     * array.
     */
    JSONArray messages = new JSONArray();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_message_main_title));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time, so a swapped-in array shows after
                // notifyDataSetChanged.
                return messages.length();
            }

            @Override
            public Object getItem(int position) {
                return messages.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A row is inflated only when the list has no recycled view to reuse.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_message_main, parent, false);
                }
                JSONObject message = messages.optJSONObject(position);
                // created_at is in seconds; times 1000 gives the milliseconds Date expects, e.g.
                // 1500000000 becomes 1500000000000, formatted in the device's time zone; unread
                // rows get the unread label after the date.
                String date = new SimpleDateFormat("yyyy年M月d日").format(new Date(message.optLong("created_at") * 1000));
                ((TextView) view.findViewById(R.id.tv_message_item_date)).setText(
                        message.optBoolean("read") ? date : date + " " + getString(R.string.s_message_unread));
                ((TextView) view.findViewById(R.id.tv_message_item_content)).setText(message.optString("content"));
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.list_message);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, MessageDetailActivity.class);
                // The message travels as its JSON text, with its row position under datai.
                intent.putExtra("data", messages.optJSONObject(position).toString());
                intent.putExtra("datai", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only at create, shows read state changed by the detail
        // screen.
        loadMessages();
    }

    void loadMessages() {
        // Requests msg_cards for the current user's _id with brand id 2.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject response = new JSONObject(result);
                    // Code 0 is success; any other code shows the server's msg in a dialog.
                    if (response.optInt("code") == 0) {
                        JSONObject data = response.optJSONObject("data");
                        // Cached before showing, so the cache is kept even if showMessages throws.
                        CustomApplication.setFirstCache(data);
                        showMessages(data);
                    } else {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), response.optString("msg"), null, null);
                    }
                } catch (Exception e) {
                    // Any parse or display failure, a missing all or dict object included, ends in
                    // a dialog with the exception text.
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }

            @Override
            public void onFailure(int code, Object tag) {
                // A failed connection shows a fixed try-again text.
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }
        }, this, null, false, null).execute("msg_cards?user_id=" + CustomApplication.getCurUser().optInt("_id") + "&brand_id=2");
    }

    /** Unread messages first, then read ones, each with its read flag. */
    void showMessages(JSONObject data) throws Exception {
        JSONObject all = data.optJSONObject("all");
        JSONObject dict = data.optJSONObject("dict");
        // A new array at each load, so results never pile up across resumes.
        messages = new JSONArray();
        // This order sets the display order: every unread id, then every read one.
        String[] kinds = {"unread", "read"};
        for (String kind : kinds) {
            JSONArray ids = all.optJSONArray(kind);
            // A missing id array is skipped, so a reply with only unread ids still shows.
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject message = dict.optJSONObject(ids.optString(i));
                // Ids with no entry in dict are dropped rather than shown blank.
                if (message != null) {
                    // The flag goes into the message object taken from dict, which the adapter
                    // reads for the unread label.
                    message.put("read", kind.equals("read"));
                    messages.put(message);
                }
            }
        }
        // The empty label shows only when no message was found.
        findViewById(R.id.tv_message_empty).setVisibility(messages.length() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The title back arrow closes the screen.
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
