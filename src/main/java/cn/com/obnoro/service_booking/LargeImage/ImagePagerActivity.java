/*
 * Full-screen image browser: it reads the url list and start index from the Intent, pages through
 * the urls with ImageViewPagerAdapter and keeps a one-based position/total indicator in step with
 * the selected page. The back view finishes the screen.
 */
package cn.com.obnoro.service_booking.LargeImage;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellatra.lrapp.R;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.ui.adatper.ImageViewPagerAdapter;

import java.util.ArrayList;

/**
 * 大图浏览：extra "image_urls" 图片地址，"image_index" 起始位置
 */
public class ImagePagerActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvIndicator;
    private ArrayList<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void initView() {
        // May be null if the extra is absent; the indicator then shows a total of 0.
        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        viewPager = findViewById(R.id.view_pager);
        tvIndicator = findViewById(R.id.tv_indicator);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(new ImageViewPagerAdapter(this, urls));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        // setCurrentItem fires no onPageSelected when the index is already current, e.g. 0 on a
        // new pager, so the indicator is also set directly.
        viewPager.setCurrentItem(index);
        setIndicator(index);
    }

    private void setIndicator(int position) {
        // One-based position over the total, e.g. position 2 of five urls shows 3/5.
        tvIndicator.setText((position + 1) + "/" + (urls == null ? 0 : urls.size()));
    }
}
