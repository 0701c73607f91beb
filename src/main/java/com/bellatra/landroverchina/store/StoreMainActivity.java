/*
 * Shows the store home screen: a banner of featured goods fetched from a web endpoint, a
 * horizontal row of category titles, and a horizontally paged scroll view holding one fragment per
 * title. onCreate builds the views, the title adapter and the page containers with their
 * fragments, then starts the featured-goods request. The request's success callback fills the
 * banner with placeholder bitmaps and starts one image load per item, and callbackHandler later
 * swaps each loaded bitmap into bannerBitmaps and refreshes the banner. Tapping a title scrolls
 * the pager to that page, while page changes reported by the scroll view arrive at
 * MenuScrollHandler, which moves the highlight and scrolls the title row; both paths write
 * selectedIndex.
 */
package com.bellatra.landroverchina.store;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.network.HttpTask;
import com.bellatra.landroverchina.commonlib.network.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.network.ImageLoader;
import com.bellatra.landroverchina.commonlib.network.LoadingDialog;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.view.HorizontalListView;
import com.bellatra.landroverchina.view.MyScrollView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreMainActivity extends BaseActivity implements View.OnClickListener {

    private ConvenientBanner banner;
    private MyScrollView scrollView;
    /**
     * Drives the counts of the adapter rows, page containers and fragments, so adding a title adds
     * a page and a fragment too.
     */
    private String[] menuTitles = {"全部", "外部附件", "内部附件", "负载牵引", "轮毂"};
    /**
     * Filled in step with menuTitles by initFragments, so entry i is the container id of page i.
     */
    private ArrayList<Integer> menuIds = new ArrayList<>();
    /**
     * Stays false in this class, so the adapter is attached and the fragment transaction
     * committed; when true both steps are skipped.
     */
    private boolean deferUi = false;
    private StoreMainActivity.MenuAdapter menuAdapter;
    private Handler menuHandler = null;
    private HorizontalListView menuList;
    /**
     * Page currently chosen, written by title taps and by MenuScrollHandler and read by the
     * delayed title-row scroll.
     */
    private int selectedIndex = 0;
    /**
     * Screen width in pixels, used as the width of every page container.
     */
    private int menuWidth = 0;
    private PageFragment[] pageFragments;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Passed to the banner as its page list; index i always matches item i of the last
     * featured-goods response.
     */
    private ArrayList<Bitmap> bannerBitmaps = new ArrayList<>();
    private LoadingDialog loadingDialog = null;
    /**
     * Built in onCreate after loadBestGoods is started; loadBannerImage copies whatever value it
     * holds at that moment into the load parameters.
     */
    private Handler callbackHandler = null;

    /**
     * Starts an asynchronous load of one banner image; what 101 is the code callbackHandler acts
     * on, and idx is the banner position it later replaces.
     */
    public void loadBannerImage(int idx, String id, int version, Activity activity) {
        ImageLoadParams params = new ImageLoadParams();
        params.what = 101;
        params.index = idx;
        params.handler = callbackHandler;
        params.activity = activity;
        params.version = version;
        params.imageType = 8;
        ImageLoader loader = new ImageLoader();
        loader.load(id, params, true);
    }

    /**
     * Must run first in onCreate, because the adapter setup, the fragment setup and the scroll
     * handler all use the views and menuWidth set here.
     */
    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_store_title));
        findViewById(R.id.iv_shopping_cart).setOnClickListener(this);
        banner = (ConvenientBanner) findViewById(R.id.convent_store);
        menuWidth = getResources().getDisplayMetrics().widthPixels;
        scrollView = (MyScrollView) findViewById(R.id.scrollView_menuList);
        menuList = (HorizontalListView) findViewById(R.id.horizontalListView_goods_menu);
    }

    /**
     * A tap highlights the title, redraws the row and jumps the pager to the same page without
     * animation, keeping selectedIndex in step.
     */
    private void initMenuAdapter() {
        menuAdapter = new StoreMainActivity.MenuAdapter();
        if (!deferUi)
            menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                menuAdapter.setSelectedIndex(pos);
                menuAdapter.notifyDataSetChanged();
                scrollView.scrollToPage(pos, false);
                selectedIndex = pos;
            }
        });
    }

    /**
     * For five titles this creates containers with ids 100 to 104, each one screen wide, and one
     * PageFragment per container.
     */
    private void initFragments() {
        LinearLayout layout;
        FrameLayout subLayout;
        // One full-width page container per menu entry; view ids start at 100
        for (int i = 0; i < menuTitles.length; i++) {
            // The same parent layout is looked up on each pass, so all containers are appended to
            // it in title order.
            layout = (LinearLayout) findViewById(R.id.layout_menu_scroll);
            subLayout = new FrameLayout(this);
            subLayout.setId(100 + i);
            menuIds.add(100 + i);
            subLayout.setLayoutParams(new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.addView(subLayout);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        pageFragments = new PageFragment[menuTitles.length];
        for (int i = 0; i < menuTitles.length; i++) {
            pageFragments[i] = new PageFragment();
            pageFragments[i].index = i;
            // Each fragment gets an empty Bundle; its page number travels in the index field
            // instead.
            Bundle args = new Bundle();
            pageFragments[i].setArguments(args);
            fragments.add(pageFragments[i]);
            transaction.replace(menuIds.get(i), pageFragments[i]);
        }
        // The commit tolerates a saved instance state, so fragment state written after saving may
        // be lost rather than throwing.
        if (!deferUi)
            transaction.commitAllowingStateLoss();
    }

    /**
     * Clearing first keeps the banner list from holding pages of an earlier response.
     */
    private void loadBestGoods() {
        bannerBitmaps.clear();
        String waitingMessage = getString(R.string.waitingmsg);
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int error, Object passThroughData) {
                DialogUtils.showMessageDialog(StoreMainActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String response, Object passThroughData) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing code reads as 0, so a response without it is treated as success
                    // and must then carry a data array.
                    int error = object.optInt("code");
                    if (error == 0) {
                        final JSONArray array = object.getJSONArray("data");
                        final int len = array.length();
                        // An empty data array leaves the banner untouched and shows no loading
                        // dialog.
                        if (len > 0) {
                            // Placeholders until each banner image has been loaded
                            Bitmap defBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.eventplacebolder2x);
                            for (int i = 0; i < len; i++) {
                                bannerBitmaps.add(defBitmap);
                            }
                            // Pages rotate every 3000 ms with a dot indicator on the right; the
                            // holder creator builds one BannerImageHolder per page.
                            banner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new BannerImageHolder();
                                }
                            }, bannerBitmaps).setPointViewVisible(true).startTurning(3000)
                                    .setPageIndicator(new int[]{R.drawable.shape_dot_banner, R.drawable.shape_dot_banner_focused})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int index) {
                                            JSONObject object;
                                            int id = 0;
                                            try {
                                                // If the item or its id cannot be read, id stays 0
                                                // and the detail screen is still opened with
                                                // goods_id 0.
                                                object = array.getJSONObject(index);
                                                id = object.getInt("id");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent = new Intent(StoreMainActivity.this, StoreDetailActivity.class);
                                            intent.putExtra("goods_id", id);
                                            startActivity(intent);
                                        }
                                    });
                            // One dialog covers all image loads; callbackHandler dismisses it on
                            // the first message it receives, not after the last image.
                            loadingDialog = new LoadingDialog(StoreMainActivity.this, "图片加载中..");
                            loadingDialog.show();

                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // The string id and img_ver_j version, 0 when absent, identify the
                                // image; position i ties the result back to bannerBitmaps.
                                loadBannerImage(i, obj.optString("id"), obj.optInt("img_ver_j", 0), StoreMainActivity.this);
                            }
                        }
                    } else {
                        String msg = object.optString("msg");
                        DialogUtils.showMessageDialog(StoreMainActivity.this, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showMessageDialog(StoreMainActivity.this, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, StoreMainActivity.this, null, false, waitingMessage);
        task.execute("https://api.store-backend.example/cs2Api/app/goodses/best?brand_id=2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_main);
        menuHandler = new MenuScrollHandler();
        initViews();
        initMenuAdapter();
        initFragments();
        scrollView.setHandler(menuHandler);
        loadBestGoods();

        // Banner loads read callbackHandler at the moment they start, so it has to be assigned
        // before any loadBannerImage call. Each instance of this activity has its own handler.
        callbackHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                switch (msg.what) {
                    case 101:
                        // Only messages with arg2 equal to 1 are decoded from the target path; a
                        // null bitmap leaves the placeholder in place.
                        if (msg.arg2 == 1) {
                            final ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                            Bitmap b = DialogUtils.loadBitmap(StoreMainActivity.this, target.path);
                            if (b != null) {
                                final int index = msg.arg1;
                                // arg1 is used as the banner position, so it must be within the
                                // list filled by loadBestGoods.
                                bannerBitmaps.set(index, b);
                                // The whole page list is handed back to the banner before
                                // notifying it, so the replaced slot shows the new bitmap.
                                banner.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new BannerImageHolder();
                                    }
                                }, bannerBitmaps);
                                banner.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * createView must run before UpdateUI for the same holder, because UpdateUI draws into the
     * ImageView stored there; FIT_XY stretches each image to the page size.
     */
    private class BannerImageHolder implements Holder<Bitmap> {
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        private ImageView imageView;

        @Override
        public void UpdateUI(Context context, int position, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Rows are reused through a tag holder; the row at selectedPosition gets the enabled-button
     * colour and a visible divider, and all others are grey with the divider hidden.
     */
    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuTitles.length;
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
            MenuItemHolder holder;
            if (convertView == null) {
                holder = new MenuItemHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_fitting_title, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.textView_menu_HList);
                holder.divider = convertView.findViewById(R.id.view_menu_HList);
                convertView.setTag(holder);
            } else
                holder = (MenuItemHolder) convertView.getTag();

            if (position == selectedPosition) {
                holder.title.setTextColor(getResources().getColor(R.color.colorEnableButton));
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(0xFF999999);
                holder.divider.setVisibility(View.INVISIBLE);
            }
            holder.title.setText(menuTitles[position]);
            return convertView;
        }

        /**
         * Starts at 0 to match selectedIndex, so the first title is highlighted before any tap.
         */
        private int selectedPosition = 0;

        public void setSelectedIndex(int pos) {
            selectedPosition = pos;
        }

        private class MenuItemHolder {
            TextView title;
            View divider;
        }
    }

    /**
     * Acts only on what 1, taking the new page from arg2; the highlight and row scroll happen only
     * when arg1 is 2 or 3.
     */
    public class MenuScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    selectedIndex = msg.arg2;
                    switch (msg.arg1) {
                        case 2:
                        case 3:
                            if (menuAdapter != null) {
                                menuAdapter.setSelectedIndex(selectedIndex);
                                menuAdapter.notifyDataSetChanged();

                                // Keep the selected menu title in view once the list has been laid out
                                menuList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            int w = 0;
                                            View child;
                                            int tmpWidth;
                                            int curLeft = menuList.currentX;
                                            int lastVis = menuList.getLastVisiblePosition();
                                            Log.i("MenuList", menuList.currentX + " " + curLeft);
                                            Log.i("MenuList", "cur:" + selectedIndex + "      vis:" + lastVis);
                                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                                            // When the chosen title is at or past the last visible
                                            // one the row scrolls right; otherwise it may scroll
                                            // left.
                                            if (selectedIndex >= lastVis) {
                                                // The last title has no neighbour to reveal, so the
                                                // list scrolls by the summed natural widths of the
                                                // titles up to it.
                                                if (selectedIndex == menuTitles.length - 1) {
                                                    tmpWidth = 0;
                                                    for (int i = 0; i <= selectedIndex; i++) {
                                                        child = menuAdapter.getView(i, null, menuList);
                                                        // Measuring with spec 0 means unspecified with no
                                                        // size, so each freshly inflated title reports its
                                                        // natural width.
                                                        child.measure(0, 0);
                                                        tmpWidth += child.getMeasuredWidth();
                                                    }
                                                    menuList.scrollTo(tmpWidth);
                                                } else {
                                                    // Sums titles up to one past the chosen one and
                                                    // subtracts the screen width, so that neighbour ends
                                                    // at the right edge; with 200 px titles, index 2 and
                                                    // a 720 px screen, w is 800 minus 720, which is 80.
                                                    w = 0;
                                                    for (int i = 0; i <= selectedIndex + 1; i++) {
                                                        child = menuAdapter.getView(i, null, menuList);
                                                        child.measure(0, 0);
                                                        w += child.getMeasuredWidth();
                                                    }
                                                    w -= metrics.widthPixels;
                                                    menuList.scrollTo(w);
                                                }
                                                Log.i("MenuList", "scrollTo " + w);
                                            } else {
                                                // Sums titles before selectedIndex minus 1 so one
                                                // title stays visible on the left; for index 3 with
                                                // 200 px titles w is 400, and index 0 or 1 gives 0.
                                                w = 0;
                                                for (int i = 0; i < selectedIndex - 1; i++) {
                                                    child = menuAdapter.getView(i, null, menuList);
                                                    child.measure(0, 0);
                                                    w += child.getMeasuredWidth();
                                                }
                                                // Scrolls left only if the row is further right than
                                                // that target, so it never moves away from a title
                                                // already in view.
                                                if (curLeft > w)
                                                    menuList.scrollTo(w);
                                            }
                                        } catch (Exception e) {
                                            Log.e("MenuList", "Unable to horizontalListView_title", e);
                                        }
                                        Log.i("MenuList", "" + menuList.getFirstVisiblePosition() + " / " + menuList.getLastVisiblePosition());
                                    }
                                }, 500);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The back arrow closes this screen and the cart icon opens the shopping cart; other views
     * that route clicks here are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_shopping_cart:
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                startActivity(intent);
                break;
        }
    }
}
