package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * 我的收藏 -> 活动: the brand activities the user keeps (activity_favorites), shown and opened as
 * the activity list of Tansuofragment shows and opens them.
 */
public class MyActivityFragment extends MyCollectFragment {

    @Override
    String listPath(int userId) {
        return "activity_favorites?user_id=" + userId + "&brand_id=2";
    }

    @Override
    View getRow(JSONObject item, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : getLayoutInflater().inflate(R.layout.fragment_tansuo_item, parent, false);
        ((TextView) view.findViewById(R.id.showtitle)).setText(item.optString("title"));
        ((TextView) view.findViewById(R.id.gznum)).setText(item.optString("like_count", "0"));
        ((TextView) view.findViewById(R.id.plnum)).setText(item.optString("comment_count", "0"));
        loadImage((ImageView) view.findViewById(R.id.news), item.optString("id"), item.optInt("img_ver_b", 0), 1);
        return view;
    }

    @Override
    Intent detailIntent(JSONObject item) {
        // An activity that has ended can't be viewed any more (as in Tansuofragment).
        if (item.optLong("end_on") < new Date().getTime() / 1000) {
            DialogUtils.showDialog(getActivity(), null, "活动已过期，无法查看", "确定", null);
            return null;
        }
        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
        intent.putExtra("data", item.optInt("id"));
        intent.putExtra("type", "all");
        return intent;
    }

    /** The detail page may have changed the favourite: the list is read again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadItems();
    }
}
