/*
 * Shows one fixed image, scaled to fit the screen, and identifies which lamp on it was tapped.
 * initView reads the image's pixel size without decoding it. It then picks the largest scale that
 * fits both the screen width and the screen height minus 95dp, and sizes the view to that. The
 * lamp rectangles are hard-coded in unscaled image coordinates. A tap is divided by the same scale
 * before the rectangles are tested, and the code of the first hit is toasted.
 */
package com.capgemini.app.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.LampLocationBean;
import com.capgemini.app.util.ScreenUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.widget.ArImageView;
import com.bellatra.lrapp.R;

import java.util.ArrayList;
import java.util.List;

public class ArDataActivity extends BaseActivity {
    int width_screen, height_screen;//屏幕的宽高
    int width_image, heigt_image;//原图的宽高

    List<LampLocationBean> list;
    @BindView(R.id.iv)
    ArImageView iv;
    /**
     * Stays 1 until initView computes it, and the tap handler divides by the same value to map
     * view coordinates back to image pixels.
     */
    float scale = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ar_data;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        width_screen = ScreenUtil.getScreenWidth(activity);
        height_screen = ScreenUtil.getScreenHeight(activity) - ScreenUtil.dip2px(activity, 95);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // allocates no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(),
                R.mipmap.ar_data, options);
        //获取原图宽高
        width_image = options.outWidth;
        heigt_image = options.outHeight;
        // Taking the smaller ratio keeps the aspect ratio and fits both dimensions: a 1080x2000
        // area with a 1200x600 image gives min(0.9, 3.33) = 0.9, so the view becomes 1080x540.
        scale = Math.min(width_screen * 1.0f / width_image, height_screen * 1.0f / heigt_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.height = (int) (heigt_image * scale);
        layoutParams.width = (int) (width_image * scale);
        iv.setLayoutParams(layoutParams);
        iv.setMyOnClickListener(new ArImageView.MyOnClickListener() {
            @Override
            public void onMyClick(float x, float y) {
                //点击事件，计算出点击点相对于原图的位置
                float x_try = x / scale;
                float y_try = y / scale;
                // The list is filled further down in initView, after this listener is set, but
                // taps can only arrive after that. The loop stops at the first match, so where
                // rectangles overlap, the earlier entry wins.
                for (LampLocationBean l :
                        list) {
                    if (LampLocationBean.isClick(x_try, y_try, l)) {
                        ToastUtil.showToast(activity, l.getCode());
                        break;
                    }
                }
            }

            @Override
            public void scroll(float xfactor, float yfactor) {
            }
        });
        // The bitmap itself is loaded by Glide. Only the bounds decode above feeds the scale.
        Glide.with(this).load(R.mipmap.ar_data).into(iv);
        list = new ArrayList<>();
        LampLocationBean l = new LampLocationBean("light05-red", 124, 204);
        list.add(l);
        l = new LampLocationBean("light01-red", 216, 128);
        list.add(l);
        l = new LampLocationBean("light07-red", 304, 204);
        list.add(l);
        l = new LampLocationBean("light19-orange", 216, 298);
        list.add(l);
        l = new LampLocationBean("light10-orange", 454, 54);
        list.add(l);
        // lamps in a row: each one starts where the previous one ends
        int x = 454 + l.getWidth();
        l = new LampLocationBean("light16-orange", x, 54);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light12-orange", x, 54);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light11-orange", x, 54);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light14-orange", x, 54);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light15-orange", x, 54);
        list.add(l);
        l = new LampLocationBean("light17-orange", 488, 356);
        list.add(l);
        // The second row restarts at x = 488. Each following lamp is placed at 488 plus the widths
        // of the lamps before it in the row.
        x = 488 + l.getWidth();
        l = new LampLocationBean("light03-red", x, 356);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light04-red", x, 356);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light09-red", x, 356);
        list.add(l);
        x += l.getWidth();
        l = new LampLocationBean("light22-yellow", x, 356);
        list.add(l);
        // The remaining lamps have fixed positions again, independent of x.
        l = new LampLocationBean("light08-red", 964, 204);
        list.add(l);
        l = new LampLocationBean("light13-orange", 1052, 128);
        list.add(l);
        l = new LampLocationBean("light02-red", 1134, 204);
        list.add(l);
        l = new LampLocationBean("light06-red", 1052, 298);
        list.add(l);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Every focus change clears isCanShowIm, and the superclass implementation is not called.
        isCanShowIm = false;
    }

}
