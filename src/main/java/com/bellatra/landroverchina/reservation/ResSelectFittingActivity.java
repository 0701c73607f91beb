/*
 * Builds a paged screen in which a horizontal title menu and a horizontally scrolling page strip
 * stay in step. onCreate fills the title list first, because MenuAdapter, the page containers and
 * the fragments all take their sizes from titles; initViews must also run before initPages, which
 * needs screenWidth. Tapping a title moves the page strip through menuScrollView.setCurrentPage.
 * Page scrolls come back as messages to MenuScrollHandler, which updates the highlighted title and
 * scrolls the menu to keep it in view, with selectedIndex shared by both directions.
 */
package com.bellatra.landroverchina.reservation;

import android.app.Fragment;
import android.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.view.HorizontalListView;
import com.bellatra.landroverchina.view.MyScrollView;

import java.util.ArrayList;

public class ResSelectFittingActivity extends BaseActivity implements View.OnClickListener {
    private HorizontalListView menuListView;
    private MyScrollView menuScrollView;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Integer> menuViewIds = new ArrayList<>();
    /**
     * When true, the menu adapter is not attached and the fragment transaction is not committed.
     */
    private boolean stateSaved = false;
    private Handler scrollHandler = null;
    /**
     * Written by both the item click listener and the scroll handler, and read by the delayed
     * scroll runnable when it runs.
     */
    private int selectedIndex = 0;
    private int screenWidth = 0;
    private MenuAdapter menuAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the same fragments as fragmentList, indexed like titles and the container ids.
     */
    private FittingPageFragment[] pageFragments;

    public class MenuScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a message with what 1 and arg1 of 2 or 3 updates the menu, but arg2 is stored
            // in selectedIndex for any what-1 message, whatever its action.
            int what = msg.what;
            switch (what) {
                case 1:    // 滑动页面时
                    int action = msg.arg1;
                    selectedIndex = msg.arg2;
                    switch (action) {
                        case 2:
                        case 3:
                            if (menuAdapter != null) {
                                menuAdapter.setSelectedIndex(selectedIndex);
                                menuAdapter.notifyDataSetChanged();
                                // The menu scroll is deferred by 500 ms on the list's queue, so it
                                // runs after the selection change above.
                                menuListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            int scrollHPos = 0;
                                            int i = 0;
                                            // oldOff keeps the offset from before any scroll done
                                            // here; it is used below to allow only a leftward
                                            // scroll back.
                                            int oldOff = menuListView.scrollOffset;
                                            int vis = menuListView.getLastVisiblePosition();
                                            Log.i("MenuList", menuListView.scrollOffset + " " + oldOff);
                                            Log.i("MenuList", "cur:" + selectedIndex + "      vis:" + vis);
                                            DisplayMetrics dm = getResources().getDisplayMetrics();
                                            // A selected title at or past the last visible
                                            // position can be cut off on the right, so the menu
                                            // scrolls forward.
                                            if (selectedIndex >= vis) {
                                                // For the last title, the offset is the sum of the
                                                // measured title widths from 0 through selectedIndex.
                                                if (selectedIndex == titles.size() - 1) {       // 最后一个
                                                    int lastScrollPos = 0;
                                                    for (int k = 0; k <= selectedIndex; k++) {
                                                        // Each title gets a fresh row from getView with a
                                                        // null convertView, so every width is measured on a
                                                        // new row not attached to the list.
                                                        View view = menuAdapter.getView(k, null, menuListView);
                                                        view.measure(0, 0);                // 获取widthSpec 和heightSpec的默认测量值
                                                        lastScrollPos += view.getMeasuredWidth();
                                                    }
                                                    menuListView.scrollTo(lastScrollPos);
                                                } else {        // 不是最后一个
                                                    // Sums the widths up to the title after the selected
                                                    // one and subtracts the screen width, so that next
                                                    // title's right edge meets the screen's right edge.
                                                    // With 200 px titles, index 5 and a 1080 px screen:
                                                    // 7 × 200 − 1080 = 320.
                                                    for (i = 0; i <= selectedIndex + 1; i++) {
                                                        View view = menuAdapter.getView(i, null, menuListView);
                                                        view.measure(0, 0);                // 获取widthSpec 和heightSpec的默认测量值
                                                        scrollHPos += view.getMeasuredWidth();
                                                    }
                                                    scrollHPos -= dm.widthPixels;
                                                    menuListView.scrollTo(scrollHPos);
                                                }
                                                Log.i("MenuList", "scrollTo " + scrollHPos);
                                            } else {
                                                // Sums the widths of the titles before selectedIndex
                                                // − 1; that offset puts the title just before the
                                                // selected one at the left edge. With 200 px titles
                                                // and index 3 it is 400, and index 0 or 1 gives 0.
                                                // The menu only moves there when it currently sits
                                                // further right, so this branch never scrolls
                                                // forward.
                                                for (i = 0; i < selectedIndex - 1; i++) {
                                                    View view = menuAdapter.getView(i, null, menuListView);
                                                    view.measure(0, 0);                // 获取widthSpec 和heightSpec的默认测量值
                                                    scrollHPos += view.getMeasuredWidth();
                                                }
                                                if (oldOff > scrollHPos) {
                                                    menuListView.scrollTo(scrollHPos);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any failure while measuring or scrolling is logged,
                                            // and the runnable ends without further changes.
                                            Log.e("MenuList", "Unable to horizontalListView_title", e);
                                        }
                                        Log.i("MenuList", "" + menuListView.getFirstVisiblePosition() + " / " + menuListView.getLastVisiblePosition());
                                    }
                                }, 500);
                            }
                            break;
                    }
                    break;
            }
        }

    }

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_select_fitting));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        menuScrollView = (MyScrollView) findViewById(R.id.scrollView_menuList);
        menuListView = (HorizontalListView) findViewById(R.id.horizontalListView_fitting_menu);
    }

    private void initMenuList() {
        menuAdapter = new MenuAdapter();
        if (!stateSaved) {
            menuListView.setAdapter(menuAdapter);
        }
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates the highlight and moves the page strip to the tapped page, then
                // records the index for the scroll handler.
                menuAdapter.setSelectedIndex(position);
                menuAdapter.notifyDataSetChanged();
                menuScrollView.setCurrentPage(position, false);
                selectedIndex = position;
            }
        });
    }


    private void initPages() {
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout menu = (LinearLayout) findViewById(R.id.layout_menu_scroll);
            FrameLayout layout = new FrameLayout(this);
            // Ids start at 100 so each page container gets a distinct id, 100 through 109 for ten
            // titles, which the replace calls below use to find it.
            layout.setId(i + 100);
            menuViewIds.add(i + 100);
            // Each container is one screen wide, so the strip holds one page per screen width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            menu.addView(layout);
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        pageFragments = new FittingPageFragment[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            pageFragments[i] = new FittingPageFragment();
            Bundle bundle = new Bundle();
            pageFragments[i].setArguments(bundle);
            fragmentList.add(pageFragments[i]);
            // All the replace calls share one transaction, so every page is added together on
            // commit; commitAllowingStateLoss does not throw if the activity's state has already
            // been saved.
            ft.replace(menuViewIds.get(i), pageFragments[i]);
        }
        if (!stateSaved) {
            ft.commitAllowingStateLoss();
        }
    }

    private class MenuAdapter extends BaseAdapter {
        /**
         * The index of the highlighted title. getView reads it, so after setSelectedIndex the
         * caller must call notifyDataSetChanged for the change to show.
         */
        private int selected = 0;

        public void setSelectedIndex(int i) {
            selected = i;
        }

        @Override
        public int getCount() {
            return titles.size();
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
            MenuViewHolder holder;
            if (convertView == null) {
                holder = new MenuViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_fitting_title, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.textView_menu_HList);
                holder.indicator = convertView.findViewById(R.id.view_menu_HList);
                convertView.setTag(holder);
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so a title is the same width
            // selected or not, which the scroll handler's width sums depend on.
            if (position == selected) {
                holder.title.setTextColor(getResources().getColor(R.color.colorEnableButton));
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(0xff999999);
                holder.indicator.setVisibility(View.INVISIBLE);
            }
            holder.title.setText(titles.get(position));

            return convertView;
        }

        private class MenuViewHolder {
            TextView title;
            View indicator;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fitting);
        scrollHandler = new MenuScrollHandler();
        // The titles must exist before initMenuList and initPages, which read titles.size(); ten
        // titles give ten menu items, containers and fragments.
        for (int i = 0; i < 10; i++) {
            titles.add("title" + i);
        }
        initViews();
        initMenuList();
        initPages();
        menuScrollView.setHandler(scrollHandler);
    }
}
