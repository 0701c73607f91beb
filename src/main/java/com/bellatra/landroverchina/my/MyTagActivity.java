/*
 * Lets the user pick profile tags from every group's tags and save them. loadTags flattens the
 * groups into allTags and reads the user's current ids into selected; the grid draws each tag with
 * a background chosen by whether selected holds its id, and a tap toggles that id and redraws.
 * Saving sends selected as it stands and, on code 0, replaces the current user with the returned
 * one before closing.
 */
package com.bellatra.landroverchina.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 -> 标签: every tag of CustomApplication.getAllTags() (groups, each with its tags under
 * "info" as {id, name}, as MyCenterActivity reads them), the user's own (extra "tags", a JSON array
 * of ids) marked; a tap marks or unmarks a tag. Saving sends the ids as "tags" to users/profile and
 * stores the returned user as the current one, which MyCenterActivity shows when it resumes.
 */
public class MyTagActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All tags of all groups in one array, group by group, so a grid position is an index into it.
     */
    private JSONArray allTags = new JSONArray();
    /**
     * Ids in the order they were marked; an id removed and added again moves to the end, e.g.
     * starting from [3, 7], tapping 3 then 5 gives [7, 5].
     */
    private ArrayList<Integer> selected = new ArrayList<>();
    private BaseAdapter tagAdapter;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_my_tag_title));
        findViewById(R.id.btn_save).setOnClickListener(this);
        GridView gridTag = (GridView) findViewById(R.id.gridView_tag);
        tagAdapter = new TagGridAdapter();
        gridTag.setAdapter(tagAdapter);
    }

    private void loadTags() {
        JSONArray groups = CustomApplication.getAllTags();
        try {
            // One try covers everything: a group without an "info" array stops the flattening
            // there and also skips reading the user's ids, and a missing or unparsable "tags"
            // extra leaves no tag marked.
            for (int i = 0; groups != null && i < groups.length(); i++) {
                JSONArray info = groups.getJSONObject(i).getJSONArray("info");
                for (int j = 0; j < info.length(); j++) {
                    allTags.put(info.getJSONObject(j));
                }
            }
            JSONArray mine = new JSONArray(getIntent().getStringExtra("tags"));
            for (int k = 0; k < mine.length(); k++) {
                selected.add(mine.optInt(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveTags() {
        JSONObject params = new JSONObject();
        try {
            // new JSONArray(Collection) gives e.g. {"tags":[7,5]}, which goes to the server as the
            // second execute argument.
            params.put("tags", new JSONArray(selected));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int code, Object tag) {
                DialogUtils.showMessage(MyTagActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String response, Object tag) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The new user is stored before finish, so the screen below reads the saved
                    // tags when it resumes; a non-zero code keeps this page open and shows the
                    // server's "msg".
                    if (json.optInt("code") == 0) {
                        CustomApplication.setCurUser(json.optJSONObject("data"));
                        finish();
                    } else {
                        DialogUtils.showMessage(MyTagActivity.this, getString(R.string.reminderr), json.optString("msg"), null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showMessage(MyTagActivity.this, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, this, null, getString(R.string.waitingmsg), true, true).execute("users/profile", params.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_save:
                saveTags();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tag);
        // Tags are loaded before the grid adapter is set, so the first layout already counts every
        // tag.
        loadTags();
        initViews();
    }

    private class TagGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allTags.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.item_grid_remark_tag, parent, false);
            final JSONObject tag = allTags.optJSONObject(position);
            // As an Integer, selected.remove(id) removes by value; an int would call remove(int)
            // and drop the element at that index instead.
            final Integer id = tag.optInt("id");
            ((TextView) view.findViewById(R.id.tv_item_grid)).setText(tag.optString("name"));
            // Marked tags get the dealer-activity shape, others the dark one (as ResAddRemarkActivity).
            view.setBackgroundResource(selected.contains(id) ? R.drawable.shape_corner_dealer_activity
                    : R.drawable.shape_corner_dark_bg);
            // The listener is set on every bind because recycled views are reused for other
            // positions; it has to capture this position's id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the id was not marked, and the id is then added;
                    // an id duplicated in the extra needs one tap per copy before it clears.
                    if (!selected.remove(id))
                        selected.add(id);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
