/*
 * Shows the user's collected items in three swipeable tabs, one fragment per category. initViews
 * fills the title and fragment lists, and onCreate then builds the pager adapter from those lists
 * and links it to the TabLayout. The adapter takes its page titles from the activity's titles
 * list, so the two lists must stay the same length and in the same order.
 */
package com.bellatra.landroverchina.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
  private       ViewPager  viewPager;
  private       TabLayout  tabLayout;
  private List<String>      titles    = new ArrayList<>();
  private List<Fragment> fragments = new ArrayList<>();

  private void initViews() {
    findViewById(R.id.iv_title_back).setOnClickListener(this);
    ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_my_collect_title));
    /* Tabs */
    viewPager = (ViewPager) findViewById(R.id.viewPager_my_collect);
    tabLayout = (TabLayout) findViewById(R.id.tab_my_collect);
    /* 数据 */
    titles.add(getString(R.string.s_my_activity));
    titles.add(getString(R.string.s_my_dealer));
    titles.add(getString(R.string.s_my_goods));
    /* Fragments */
    fragments.add(new MyActivityFragment());
    fragments.add(new MyDealerFragment());
    fragments.add(new MyGoodsFragment());
    /* 设置Tab的属性 */
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    // These tabs are added by hand; setupWithViewPager in onCreate then rebuilds the tabs from the
    // adapter's page titles.
    tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
    tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
    tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_title_back:
        finish();
        break;
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_collect);
    /* 初始化界面 */
    initViews();
    /* Tab */
    CollectPagerAdapter adapter = new CollectPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabsFromPagerAdapter(adapter);
  }
  /** Pager Adapter */
  private class CollectPagerAdapter extends FragmentPagerAdapter {
    /**
     * The same list object the activity filled. Position i here matches title i in the activity's
     * titles list.
     */
    private List<Fragment> fragments;

    public CollectPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Reads the outer activity's titles list by the same position used for the fragment.
      return titles.get(position);
    }
  }
}
