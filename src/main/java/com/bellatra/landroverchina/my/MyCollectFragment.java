/*
 * Shared base of the favourites tabs: a subclass supplies the list path, the row view and the
 * detail intent, and this class does the rest. onCreateView builds an adapter that reads the items
 * field on every call, then loadItems fetches the list and swaps in the returned array before
 * showItems refreshes the rows and the empty label. A tapped row starts its detail screen with
 * request code 1, and onActivityResult drops the row named by "del_id".
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of MyCollectActivity: the current user's favourites of one kind from the B server
 * (listPath, reply data = array of items with "id"), one row each. A tap opens the item's own
 * screen for a result; that screen answers RESULT_OK with "del_id" when the item was taken out of
 * the favourites there, and its row goes.
 */
abstract class MyCollectFragment extends Fragment {
    /**
     * Replaced as a whole by each successful load; the adapter and the click handler index into it
     * by list position, so rows match positions only after showItems has notified the adapter.
     */
    JSONArray items = new JSONArray();
    private BaseAdapter adapter;
    private TextView emptyView;
    /** Row images: what 100, arg2 1 when loaded. */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only loaded images (arg2 1) from this fragment's requests (what 100) are drawn, and
            // only while the fragment still has an activity, since loadBitmap needs one.
            if (msg.what == 100 && msg.arg2 == 1 && getActivity() != null) {
                ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                Bitmap bitmap = DialogUtils.loadBitmap(getActivity(), target.path);
                // A bitmap that can't be read from the path leaves the view's current image in
                // place.
                if (bitmap != null)
                    ((ImageView) target.view).setImageBitmap(bitmap);
            }
        }
    };

    /** The list request for that user. */
    abstract String listPath(int userId);

    /** The row of that item. */
    abstract View getRow(JSONObject item, View convertView, ViewGroup parent);

    /** The item's screen, or null when it can't be opened. */
    abstract Intent detailIntent(JSONObject item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        emptyView = (TextView) view.findViewById(R.id.tv_collect_empty);
        ListView listView = (ListView) view.findViewById(R.id.listView_collect);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length();
            }

            @Override
            public Object getItem(int position) {
                return items.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getRow(items.optJSONObject(position), convertView, parent);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = detailIntent(items.optJSONObject(position));
                // A null intent means the item can't be opened, and the tap does nothing here.
                if (intent != null)
                    startActivityForResult(intent, 1);
            }
        });
        // The first load starts only after adapter and emptyView are assigned, so a reply always
        // finds both set.
        loadItems();
        return view;
    }

    void loadItems() {
        // The path is built from the current user's "_id", so a signed-in user must exist before
        // this runs; the task shows the waiting text while it works.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                // Replies can arrive after the fragment has left its activity; without this check
                // getString and getActivity would have no activity to work with.
                if (!isAdded())
                    return;
                try {
                    JSONObject json = new JSONObject(result);
                    // Code 0 means success with the array under "data"; any other code shows the
                    // server's "msg", and a reply that isn't such JSON shows the exception text.
                    if (json.optInt("code") == 0) {
                        items = json.getJSONArray("data");
                        showItems();
                    } else {
                        DialogUtils.showMessage(getActivity(), getString(R.string.reminderr), json.optString("msg"), null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showMessage(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                }
            }

            @Override
            public void onFailure(int code, Object tag) {
                if (isAdded())
                    DialogUtils.showMessage(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }
        }, getActivity(), null, false, getString(R.string.waitingmsg))
                .execute(listPath(CustomApplication.getCurUser().optInt("_id")));
    }

    private void showItems() {
        emptyView.setVisibility(items.length() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The finished load reaches imageHandler as a message with what 100, which handleMessage
     * checks; version and type are passed on as the image version and image type.
     */
    void loadImage(ImageView view, String id, int version, int type) {
        ImageLoadParams params = new ImageLoadParams();
        params.what = 100;
        params.handler = imageHandler;
        params.activity = getActivity();
        params.target = view;
        params.version = version;
        params.imageType = type;
        new ImageLoader().load(id, params, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of this fragment's own request 1 that reports RESULT_OK with "del_id"
        // removes a row; any other result changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("del_id")) {
            int id = data.getIntExtra("del_id", 0);
            // Only the first row with that id goes; an id not in the list removes nothing, but the
            // list is still refreshed.
            for (int i = 0; i < items.length(); i++) {
                if (items.optJSONObject(i).optInt("id") == id) {
                    DialogUtils.removeItem(i, items);
                    break;
                }
            }
            showItems();
        }
    }
}
