/*
 * Shows a three-page welcome carousel, each page an image with a title and subtitle. When the user
 * scrolls to the last page, a 1.2-second timer opens either the login screen or the main screen,
 * chosen by the "data" extra, and then closes this screen. Each page's data is an index (0 to 2)
 * that the holder uses to read the three parallel arrays. Scrolling away from the last page
 * cancels a pending jump. Pause and resume are reported to the analytics agent.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎页
 */
public class WelComActivity extends AppCompatActivity {

    Activity activity;
    ConvenientBanner banner;
    /**
     * Page data handed to the banner; each value indexes the three arrays below, so they must have
     * at least as many entries as the largest index plus one.
     */
    List<Integer> bannerPageIndexes = new ArrayList<Integer>();
    /**
     * Non-null only while a jump is scheduled, which stops the repeated scroll callbacks from
     * starting more than one timer.
     */
    Timer autoJumpTimer = null;
    /**
     * Only "login" leads to LoginActivity; any other value, including a missing extra (null),
     * leads to MainActivity.
     */
    String launchMode = null;

    /**
     * Parallel to bannerTitles and bannerSubtitles: entry i of each belongs to page i.
     */
    int bannerImages[] = {
            R.mipmap.imgj12x,
            R.mipmap.imgj22x,
            R.mipmap.imgj42x
    };

    String bannerTitles[] = {
            "智 在 车 生 活",
            "全 新 界 面",
            "智 能 贴 心 服 务"
    };

    String bannerSubtitles[] = {
            "带 给 您 无 微 不 至 的 关 怀",
            "个  性  推  送 + 极  简  设  计",
            "A  R  助  手 + 一  键  救  援"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcom);
        activity = this;
        launchMode = getIntent().getStringExtra("data");
        // Adding at indexes 0, 1 and 2 in turn builds the list [0, 1, 2].
        bannerPageIndexes.add(0, 0);
        bannerPageIndexes.add(1, 1);
        bannerPageIndexes.add(2, 2);

        banner = (ConvenientBanner) findViewById(R.id.convent);

        banner.setPageIndicator(new int[]{R.mipmap.dot2x, R.mipmap.currentlr2x});
        // The banner asks this creator for one holder per page, then calls createView and UpdateUI
        // with that page's Integer.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerItemHolder createHolder() {
                return new BannerItemHolder();
            }
        }, bannerPageIndexes);

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //此方法在页面滚动时调用

                if (position == 2) { //当处于最后一页时
                    // onPageScrolled fires many times during one scroll, so a timer is created
                    // only when none is pending.
                    if (autoJumpTimer == null) {

                        //新建计时器，延时后跳转到登录页或主页面
                        autoJumpTimer = new Timer();
                        // The task runs on the Timer's own thread after 1200 ms.
                        autoJumpTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Calling equals on the literal keeps a null launchMode from
                                // throwing.
                                if ("login".equals(launchMode)) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    startActivity(intent);
                                }

                                // Finishing keeps the welcome page out of the back stack, so Back
                                // does not return to it.
                                finish();
                            }
                        }, 1200);
                    }
                } else {
                    // Leaving the last page cancels the pending jump; setting the field to null
                    // lets a later return schedule a new one.
                    if (autoJumpTimer != null) {
                        autoJumpTimer.cancel();
                        autoJumpTimer = null;
                    }
                    // Turns off banner looping, so swiping past the last page does not wrap to the
                    // first.
                    banner.setCanLoop(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //此方法在滚动状态改变时调用
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    /**
     * Inner (non-static) class, so it can use the activity's layout inflater and the page arrays;
     * createView caches the child views that UpdateUI fills.
     */
    public class BannerItemHolder implements Holder<Integer> {

        private RelativeLayout rootView;
        ImageView imageView;
        private TextView titleText;
        private TextView subtitleText;


        @Override
        public View createView(Context context) {

            rootView = (RelativeLayout) getLayoutInflater().inflate(R.layout.welcom_image_show, null);
            imageView = (ImageView) rootView.findViewById(R.id.image);
            titleText = (TextView) rootView.findViewById(R.id.text0);
            subtitleText = (TextView) rootView.findViewById(R.id.text1);
            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data comes from bannerPageIndexes, not position; for example, data 1 shows imgj22x
            // with "全 新 界 面".
            imageView.setImageResource(bannerImages[data]);
            titleText.setText(bannerTitles[data]);
            subtitleText.setText(bannerSubtitles[data]);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so the analytics agent can track the page
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
