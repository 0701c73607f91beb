/*
 * Hosts the service history screen: a titled page with a back button and a two-tab pager. The
 * first tab shows booking history and the second shows pick-up history, each a
 * ServiceBookingHistoryFragment built with the matching flag. After the tabs are set up from the
 * pager, setIndicator reshapes the tab views by reflection.
 */
package cn.com.obnoro.service_booking;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.bellatra.lrapp.R;

import java.lang.reflect.Field;

public class ServiceHistoryActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_page_title)
    TextView mPageTitle;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public void initView() {
        ButterKnife.bind(this);

        mPageTitle.setText("历史记录");
        // Position 0 maps to the booking flag and any other position maps to pick-up. getCount
        // limits positions to 0 and 1.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? ServiceBookingHistoryFragment.newInstance(ServiceBookingHistoryFragment.SERVICE_FLAG_BOOKING) :
                        ServiceBookingHistoryFragment.newInstance(ServiceBookingHistoryFragment.SERVICE_FLAG_PICK_UP);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "预约服务" : "取送车服务";
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // Posted so it runs on a later pass of the main thread, after the rest of initView has
        // finished.
        mTabLayout.post(() -> {
            ServiceHistoryActivity.setIndicator(mTabLayout, 25, 25);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_history2;
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field to reach the layout holding the tab
     * views. It then gives each tab an equal weighted share of the width, with the given margins
     * on both sides. Dips are converted with the system display metrics, so 25 dip at density 2.0
     * gives 50 pixels.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared and new weighted params replace the old ones, so only the margins
            // separate the tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
