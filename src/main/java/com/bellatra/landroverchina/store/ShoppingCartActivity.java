/*
 * Shows the signed-in user's shopping cart as a swipeable list and lets the user pick items to
 * book for installation. refreshCart fetches the cart from the server into cartItems and marks
 * every entry selected, and CartAdapter draws each entry with a tick toggle that keeps
 * selectedCount and the button label current. A left swipe calls removeGoods, which reloads the
 * whole cart on success. The button sends the selected entries' JSON to ResMainActivity with
 * request code 1, and a RESULT_OK reply drops those entries locally. Item images load
 * asynchronously and come back through the handler as message 100.
 */
package com.bellatra.landroverchina.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.main.LoginChecker;
import com.bellatra.landroverchina.reservation.ResMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Class description : 购物车
 */

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity, so the anonymous callbacks and the adapter can pass it as a context.
     */
    private Activity activity;
    private SwipeMenuListView listView;
    /**
     * Backing list for the adapter. It is only changed on the main thread, by the HTTP callbacks,
     * the result handler and the tick clicks, and the adapter is notified after each change.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Running count of ticked items, shown on the install button. It is set on load and after a
     * booking, and adjusted by one on each tick toggle.
     */
    private int selectedCount = 0;
    private Button installButton;
    /**
     * Receives finished image loads. It stays null until the end of onCreate, and loadImage reads
     * whatever value it holds at call time.
     */
    private Handler handler = null;

    /**
     * 初始化views。
     */

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_shopping_cart_title));
        listView = (SwipeMenuListView) findViewById(R.id.list_goods);
        installButton = (Button) findViewById(R.id.btn_res_install);
        installButton.setOnClickListener(this);
    }

    /**
     * 刷新购物车。
     *
     * @param show 是否显示等待及提示信息。
     */

    private void refreshCart(final boolean show) {
        // Empties the list and redraws it before the request, so stale rows never show while
        // loading. The adapter must already exist at this point.
        cartItems.clear();
        adapter.notifyDataSetChanged();
        selectedCount = 0;
        // A null message is passed to HttpTask when show is false.
        String msg = show ? getString(R.string.waitingmsg) : null;
        // The request carries the current user's _id. On failure, a dialog appears only when show
        // is true.
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int statusCode, Object tag) {
                if (show) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }

            @Override
            public void onSuccess(String json, Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // A code of 0 means success; any other code shows the server's msg text, but
                    // only when show is true.
                    if (code == 0) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // If "data" is missing, optJSONArray returns null and length() throws, so
                        // the catch shows the exception text instead.
                        for (int i = 0; i < array.length(); i++) {
                            CartItem item = new CartItem();
                            // Every freshly loaded item starts ticked, so a reload discards any
                            // earlier deselections.
                            item.setSelected(true);
                            item.setData(array.getJSONObject(i));
                            cartItems.add(item);
                        }
                        // Because all items are ticked, the count equals the list size. For
                        // example, three entries give a label counting 3 parts.
                        selectedCount = cartItems.size();
                        installButton.setText("预约安装(" + selectedCount + "个配件)");
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (show) {
                            DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                        }
                    }
                } catch (Exception e) {
                    if (show) {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }
        }, activity, null, false, msg).execute("https://api.example/cs2Api/app/goodses/shopping_carts?user_id="
                + CustomApplication.getCurUser().optInt("_id") + "&brand_id=2");
    }

    /**
     * 购物车删除商品。
     *
     * @param show    是否显示等待及提示信息。
     * @param goodsId 商品id。
     */

    private void removeGoods(final boolean show, int goodsId) {
        // Uses the same waiting-message and dialog rules as refreshCart, keyed on show.
        String msg = show ? getString(R.string.waitingmsg) : null;
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int statusCode, Object tag) {
                if (show) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }

            @Override
            public void onSuccess(String json, Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        jsonObject.optJSONObject("data");
                        // On success the whole cart is fetched again with show set to true,
                        // whatever show was here. That reload also ticks every remaining item
                        // again.
                        refreshCart(true);
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (show) {
                            DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                        }
                    }
                } catch (Exception e) {
                    if (show) {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }
        }, activity, null, true, msg).execute("https://api.example/cs2Api/app/goodses/shopping_carts?user_id="
                + CustomApplication.getCurUser().optString("_id")
                + "&goods_id=" + goodsId + "&brand_id=2");
    }

    /**
     * 加载bitmap。
     *
     * @param img     图片控件。
     * @param url     图片对应的商品id。
     * @param placeId 图片版本号。
     * @param activity 上下文信息。
     */

    public void loadImage(Object img, String url, int placeId, Activity activity) {
        // Packs the request for ImageLoader, which reports back through handler.
        ImageLoadParams localImageLoadParams = new ImageLoadParams();
        // This value must match the case 100 in the handler, or finished images are never applied.
        localImageLoadParams.messageWhat = 100;
        localImageLoadParams.requestFlag = 0;
        localImageLoadParams.handler = handler;
        localImageLoadParams.activity = activity;
        localImageLoadParams.target = img;
        // The version is the item's img_ver_s value, passed in as placeId.
        localImageLoadParams.version = placeId;
        localImageLoadParams.imageType = 6;
        // The url argument here is the goods id string from getView, not a full address.
        new ImageLoader().load(url, localImageLoadParams, true);
    }

    /**
     * 接收startActivityForResult()发送过来的数据。
     *
     * @param requestCode 请求码。
     * @param resultCode  结果码。
     * @param data        返回的数据。
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the install button uses when it opens ResMainActivity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Walks backwards so that removing index i leaves the indices still to be visited
                // unchanged.
                for (int i = cartItems.size() - 1; i >= 0; i--) {
                    CartItem cartItem = cartItems.get(i);
                    if (cartItem.selected) {
                        cartItems.remove(i);
                    }
                }
                // Only unticked items remain at this point, and the count is set to how many are
                // left.
                selectedCount = cartItems.size();
                installButton.setText("预约安装(" + selectedCount + "个配件)");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理view的点击事件。
     *
     * @param v view。
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_res_install:
                // Nothing happens unless checkLogin returns true.
                if (LoginChecker.checkLogin(activity)) {
                    // Collects the raw JSON of each ticked item, in list order.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < cartItems.size(); i++) {
                        CartItem cartItem = cartItems.get(i);
                        if (cartItem.selected) {
                            array.put(cartItem.getData());
                        }
                    }
                    // With nothing ticked, a prompt is shown and no screen opens.
                    if (array.length() > 0) {
                        Intent intent1 = new Intent(activity, ResMainActivity.class);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("data", array.toString());
                        intent1.putExtra("enter", "shopping");
                        // Request code 1 ties the reply to the removal logic in onActivityResult.
                        startActivityForResult(intent1, 1);
                    } else {
                        DialogUtils.showDialog(activity, null, "请选择需要安装的配件", null, null);
                    }
                }
                break;
        }
    }

    /**
     * 生命周期函数，初始化Activity时调用。
     *
     * @param savedInstanceState 保存的实例对象。
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // Set before refreshCart and the adapter run, because both use activity.
        activity = this;
        initViews();
        // Must precede refreshCart(true), which calls adapter.notifyDataSetChanged() straight
        // away.
        adapter = new CartAdapter();
        listView.setAdapter(adapter);
        // Each row gets a single red delete item, 70dp wide converted to pixels.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(getColor(R.color.text_app_red)));
                deleteItem.setWidth(DialogUtils.dpToPx(ShoppingCartActivity.this, 70.0F));
                deleteItem.setTitle(getString(R.string.s_delete));
                deleteItem.setTitleColor(getColor(R.color.app_white));
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // Only a left swipe reveals the menu.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                try {
                    // The swipe position indexes cartItems directly, since the adapter shows the
                    // list one to one. Any exception here is only printed.
                    CartItem cartItem = cartItems.get(position);
                    JSONObject data = cartItem.getData();
                    int goodsId = data.optInt("id");
                    // optInt gives 0 when "id" is absent or not numeric, and then no delete
                    // request is sent.
                    if (goodsId != 0) {
                        removeGoods(true, goodsId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        refreshCart(true);
        // Created after the first cart request is started, so image loads issued before this line
        // get a null handler from loadImage.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // A bitmap is decoded from the target's path and set on its view only when
                        // arg2 is 1 and decoding returns non-null.
                        if (msg.arg2 == 1) {
                            ImageLoadParams.ImageLoadTarget imageLoadTarget = (ImageLoadParams.ImageLoadTarget) msg.obj;
                            Bitmap bitmap = DialogUtils.getBitmap(activity, imageLoadTarget.path);
                            if (bitmap != null) {
                                ((ImageView) imageLoadTarget.view).setImageBitmap(bitmap);
                            }
                        }
                        break;
                }
            }
        };
    }

    /*
        购物车商品列表adapter。
     */

    private class CartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows cartItems, so each notifyDataSetChanged() after a list change
            // redraws the right number of rows.
            return cartItems.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up child views only for a new row. Recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_shopping_cart, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
                viewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_goods_check);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_goods_type);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_goods_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Row data is bound on every call, recycled or not, so a reused row never keeps
            // another item's text or tick.
            CartItem cartItem = cartItems.get(position);
            try {
                JSONObject data = cartItem.getData();
                viewHolder.nameView.setText(data.optString("name"));
                viewHolder.priceView.setText(DialogUtils.formatPrice(data.optString("price")));
                // vehicle_model is optional, and a dash is shown when it is absent.
                if (data.optJSONObject("vehicle_model") != null) {
                    viewHolder.typeView.setText("已选择型号：" + data.optJSONObject("vehicle_model").optString("name"));
                } else {
                    viewHolder.typeView.setText("已选择型号：-");
                }
                // The goods id string serves as the image key and img_ver_s as the version, with 0
                // when the field is missing.
                loadImage(viewHolder.picView, data.optString("id"), data.optInt("img_ver_s", 0),
                        activity);
                if (cartItem.selected) {
                    viewHolder.checkView.setImageResource(R.mipmap.form_tick_selected_3x);
                } else {
                    viewHolder.checkView.setImageResource(R.mipmap.form_tick_3x);
                }
                // Stores this row's current position on the tick view, so the click reads the
                // right index even after the row is recycled.
                viewHolder.checkView.setTag(position);
                viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();

                        // Flips the item's flag, swaps the icon and moves the count by one. For
                        // example, three ticked items drop to 2 when one is tapped.
                        if (cartItems.get(index).selected) {
                            cartItems.get(index).setSelected(false);
                            ((ImageView) v).setImageResource(R.mipmap.form_tick_3x);
                            selectedCount--;
                        } else {
                            cartItems.get(index).setSelected(true);
                            ((ImageView) v).setImageResource(R.mipmap.form_tick_selected_3x);
                            selectedCount++;
                        }
                        // Only the label changes here. The list is not redrawn, because the tapped
                        // icon was already updated directly.
                        installButton.setText("预约安装(" + selectedCount + "个配件)");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /*
            列表项view显示器。
         */

        private class ViewHolder {
            /**
             * Child views of one row, looked up once when the row is inflated.
             */
            ImageView picView, checkView;
            TextView nameView, typeView, priceView;
        }
    }

    /*
        购物车商品类。
     */

    private class CartItem {
        /**
         * Defaults to false, and refreshCart sets it to true for each loaded item.
         */
        boolean selected;
        /**
         * Raw server JSON for one cart entry. It is read for display and sent unchanged to the
         * booking screen.
         */
        JSONObject data;

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
