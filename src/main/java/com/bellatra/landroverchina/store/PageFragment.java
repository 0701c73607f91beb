package com.bellatra.landroverchina.store;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.network.HttpTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the accessories store (StoreMainActivity): the goods of the menu entry at index
 * (0 all, then the categories in menu order) from goodses?category=<index>, name and price; a tap
 * opens StoreDetailActivity with "goods_id".
 */
public class PageFragment extends Fragment {

    public int index;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        loadGoods();
        return list;
    }

    private void loadGoods() {
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject response = new JSONObject(result);
                    showGoods(response.optInt("code") == 0 ? response.optJSONArray("data") : null);
                } catch (Exception e) {
                    showGoods(null);
                }
            }

            @Override
            public void onFailure(int code, Object tag) {
                showGoods(null);
            }
        }, getActivity(), null, false, null).execute("goodses?category=" + index + "&brand_id=2");
    }

    void showGoods(JSONArray goods) {
        if (getActivity() == null) return;
        list.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; goods != null && i < goods.length(); i++) {
            final JSONObject item = goods.optJSONObject(i);
            View row = inflater.inflate(R.layout.item_store_goods, list, false);
            ((TextView) row.findViewById(R.id.tv_item_goods_name)).setText(item.optString("name"));
            ((TextView) row.findViewById(R.id.tv_item_goods_price)).setText(item.optString("price"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("goods_id", item.optInt("id"));
                    startActivity(intent);
                }
            });
            list.addView(row);
        }
        if (list.getChildCount() == 0) {
            TextView empty = (TextView) inflater.inflate(R.layout.item_my_main, list, false);
            empty.setText(getString(R.string.s_store_page_empty));
            list.addView(empty);
        }
    }
}
