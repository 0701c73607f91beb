/*
 * Shows the goods list of one store category. onCreateView inflates the list, sets GoodsAdapter
 * over the goods JSON array and calls loadGoods. The HttpTask callback swaps in the response's
 * data array and refreshes the adapter, or shows the server's message or the exception in a
 * dialog. Each row asks ImageLoader for its picture, and imageHandler puts the bitmap into the
 * row's ImageView. index must be set before the view is created, because the request is built from
 * it.
 */
package com.bellatra.landroverchina.store;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.network.HttpTask;
import com.bellatra.landroverchina.commonlib.network.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.network.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of StoreMainActivity's menu: the goods of one category (index = the menu position, 0
 * "全部" = every category) from goodses?category=..., shown as StoreDetailActivity shows goods; a
 * tap opens the goods in StoreDetailActivity (named by class name, so that the page builds whether
 * or not that screen does).
 */
public class PageFragment extends Fragment {
    /** The page's menu position, set by StoreMainActivity before the page is added. */
    int index;
    /**
     * Starts as an empty array, so the list shows 0 rows until the response arrives.
     */
    private JSONArray goods = new JSONArray();
    private BaseAdapter adapter;
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 100, the value each row sets, and arg2 1 are handled, and
            // nothing is drawn once the fragment has no activity.
            if (msg.what == 100 && msg.arg2 == 1 && getActivity() != null) {
                ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                Bitmap bitmap = DialogUtils.loadBitmap(getActivity(), target.path);
                // A path that gives no bitmap leaves the row's current image.
                if (bitmap != null)
                    ((ImageView) target.view).setImageBitmap(bitmap);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_page, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView_page_goods);
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                // Rows follow the order of goods, so the tapped position picks the JSON object; an
                // item with no id sends 0.
                intent.putExtra("goods_id", goods.optJSONObject(position).optInt("id"));
                startActivity(intent);
            }
        });
        loadGoods();
        return view;
    }

    private void loadGoods() {
        // The query carries the menu position as the category and brand_id 2, e.g. index 3
        // requests goodses?category=3&brand_id=2.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String response, Object tag) {
                // A response that arrives after the fragment has left its activity is dropped,
                // since getString and the dialogs need the activity.
                if (getActivity() == null)
                    return;
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt reads a missing code as 0 too; a reply without a data array then
                    // throws, and the catch shows the exception.
                    if (json.optInt("code") == 0) {
                        goods = json.getJSONArray("data");
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showMessageDialog(getActivity(), getString(R.string.reminderr), json.optString("msg"), null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showMessageDialog(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, getActivity(), null, false, null).execute("goodses?category=" + index + "&brand_id=2");
    }

    private class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goods.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the JSON object; the click listener and getView read goods
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates a new one otherwise.
            if (convertView == null)
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_store_goods, parent, false);
            JSONObject item = goods.optJSONObject(position);
            ((TextView) convertView.findViewById(R.id.tv_item_goods_name)).setText(item.optString("name", ""));
            ((TextView) convertView.findViewById(R.id.tv_item_goods_price)).setText(DialogUtils.formatPrice(item.optString("price", "")));
            ImageLoadParams params = new ImageLoadParams();
            params.what = 100;
            params.handler = imageHandler;
            params.activity = getActivity();
            params.target = convertView.findViewById(R.id.iv_item_goods);
            params.version = item.optInt("img_ver_s", 0);
            params.imageType = 6;
            // The goods id names the picture; params carry the handler, code 100 and the row's
            // ImageView, which imageHandler reads back from the message.
            new ImageLoader().load(item.optString("id"), params, true);
            return convertView;
        }
    }
}
