package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.store.StoreDetailActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import org.json.JSONObject;

/**
 * 我的收藏 -> 商品: the goods the user keeps (goodses/goods_favorites, the path StoreDetailActivity
 * posts a favourite to). A goods opens in StoreDetailActivity, which answers "del_id" when it is no
 * longer a favourite.
 */
public class MyGoodsFragment extends MyCollectFragment {

    @Override
    String listPath(int userId) {
        return "goodses/goods_favorites?user_id=" + userId + "&brand_id=2";
    }

    @Override
    View getRow(JSONObject item, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : getLayoutInflater().inflate(R.layout.item_store_goods, parent, false);
        ((TextView) view.findViewById(R.id.tv_item_goods_name)).setText(item.optString("name", ""));
        ((TextView) view.findViewById(R.id.tv_item_goods_price)).setText(DialogUtils.formatPrice(item.optString("price", "")));
        loadImage((ImageView) view.findViewById(R.id.iv_item_goods), item.optString("id"), item.optInt("img_ver_s", 0), 6);
        return view;
    }

    @Override
    Intent detailIntent(JSONObject item) {
        Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
        intent.putExtra("goods_id", item.optInt("id"));
        return intent;
    }
}
