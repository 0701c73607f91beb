package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.dealer.DealerMainActivity;

import org.json.JSONObject;

/**
 * 我的收藏 -> 经销商: the dealers the user keeps (dealer_favorites, the path DealerMainActivity posts
 * a favourite to). A dealer opens in DealerMainActivity as type "fav", which answers "del_id" when
 * the favourite was dropped there.
 */
public class MyDealerFragment extends MyCollectFragment {

    @Override
    String listPath(int userId) {
        return "dealer_favorites?user_id=" + userId + "&brand_id=2";
    }

    @Override
    View getRow(JSONObject item, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : getLayoutInflater().inflate(R.layout.item_dealer_query, parent, false);
        ((TextView) view.findViewById(R.id.tv_dealer_name)).setText(item.optString("name"));
        ((TextView) view.findViewById(R.id.tv_dealer_address)).setText(item.optString("addr"));
        // No distance here: the list is not asked for one.
        ((TextView) view.findViewById(R.id.tv_dealer_distance)).setText("");
        view.findViewById(R.id.tv_dealer_distance_tag).setVisibility(View.GONE);
        return view;
    }

    @Override
    Intent detailIntent(JSONObject item) {
        Intent intent = new Intent(getActivity(), DealerMainActivity.class);
        intent.putExtra("dealer_id", item.optInt("id"));
        intent.putExtra("type", "fav");
        return intent;
    }
}
