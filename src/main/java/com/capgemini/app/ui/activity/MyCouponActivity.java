/*
 * Shows the user's coupons for one car on a two-page pager, under a header that describes that
 * car. initView sets the title, then setCarTitle reads the car list from the application object,
 * shows the first car and stores its vin. It then installs the adapter and selects page 1 through
 * the same method the second tab uses. Tab clicks change the page and both tab backgrounds
 * together. The change-car popup rewrites the header and vin, and getVin exposes the current vin
 * to other code.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.ui.fragment.CouponFragment;
import com.capgemini.app.widget.NoScrollViewPager;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.weight.CustomRoundAngleImageView;
import com.yanzhenjie.recyclerview.OnItemClickListener;

/*
 * 我的卡券
 * */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_car_img)
    CustomRoundAngleImageView ivCarImg;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_change)
    TextView tvCarChange;
    @BindView(R.id.my_viewpage)
    NoScrollViewPager myViewpage;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.rl_cs)
    RelativeLayout mRlCs;

    /**
     * vin of the car shown in the header, taken from what AppUtils.setTitleCarInfo returns; it
     * stays null when no car list is available.
     */
    private String vin;
    /**
     * Both fragments are created in the FragmentAdapter constructor, so they are null until
     * intViewPagerFragment has run.
     */
    CouponFragment csFragment, couponFragment;
    CarBean.CarBeanBig cars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView() {

        title.setText("我的卡券");

        setCarTitle();
        intViewPagerFragment();

    }

    /**
     * 设置默认车辆信息
     */
    private void setCarTitle() {
        cars = JLRApplication.getInstance().getCars();
        if (cars == null) return;

        // The change button appears only when there is a choice of cars. With one car it is GONE,
        // and with three it is VISIBLE.
        if (cars.getData() != null && cars.getData().size() > 1) {
            tvCarChange.setVisibility(View.VISIBLE);
        } else {
            tvCarChange.setVisibility(View.GONE);
        }

        // The header defaults to the first car in the list.
        vin = AppUtils.setTitleCarInfo(cars.getData().get(0), this, tvCarType, tvCarNum, ivCarImg);
    }

    public String getVin() {
        return vin;
    }

    /**
     * One handler serves all four clickable views and dispatches on the view id.
     */
    @OnClick({R.id.back, R.id.tv_car_change, R.id.rl_coupon, R.id.rl_cs})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_car_change) {
            showUpPop();
        } else if (id == R.id.rl_coupon) {
            onClickCouponBtn();
        } else if (id == R.id.rl_cs) {
            onClickCsBtn();
        }
    }

    private void onClickCsBtn() {
        // Page 1 is csFragment in the adapter. Both backgrounds are replaced as a pair so the two
        // halves of the tab bar always match the selected page.
        myViewpage.setCurrentItem(1);
        mRlCoupon.setBackgroundResource(R.mipmap.bg_cs_choice_left);
        mRlCs.setBackgroundResource(R.mipmap.bg_cs_choice_right);
    }

    /**
     * 切换到卡券
     */
    private void onClickCouponBtn() {
        // Page 0 is couponFragment; this mirrors onClickCsBtn with the coupon-side background
        // pair.
        myViewpage.setCurrentItem(0);
        mRlCoupon.setBackgroundResource(R.mipmap.bg_copon_choice_left);
        mRlCs.setBackgroundResource(R.mipmap.bg_copon_choice_right);
    }


    /**
     * 切换车辆
     */
    private void showUpPop() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
       // The popup is given the same cars.getData() list that the row callback indexes, so
       // adapterPosition picks the car the user tapped.
       poppupWindow.showUpPop(activity, cars.getData(), new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int adapterPosition) {
                        poppupWindow.hidePop();
                        // 标题车信息改变
                        vin = AppUtils.setTitleCarInfo(cars.getData().get(adapterPosition), activity, tvCarType, tvCarNum, ivCarImg);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second listener opens BindCarActivity to add a car, then closes the
                        // popup.
                        AnimationUtil.openActivity(activity, BindCarActivity.class);
                        poppupWindow.hidePop();
                    }
                });
    }

    private void intViewPagerFragment() {
        myViewpage.setNoScroll(true);
        // setNoScroll(true) is applied before the adapter is set. Pages are switched through
        // setCurrentItem in the tab handlers.
        myViewpage.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // The screen opens on page 1 with the cs-side backgrounds, not on page 0.
        onClickCsBtn();
    }

    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            // The same two instances are stored in activity fields and returned on every getItem
            // call, rather than built per position.
            csFragment = new CouponFragment("cs");
            couponFragment = new CouponFragment("coupon");
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any position other than 0 or 1 would return null, but getCount of 2 keeps the pager
            // within those two.
            switch (position) {
                case 0:
                    fragment = couponFragment;
                    break;
                case 1:
                    fragment = csFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
