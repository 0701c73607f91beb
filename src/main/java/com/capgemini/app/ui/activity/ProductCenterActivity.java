/*
 * Shows every product as a swipeable pager page with a row of dots below it, plus a dropdown list
 * of product names under the title bar. onCreate registers the presenter as a lifecycle observer
 * and requests all products. loadDataSuccess then builds one page and one dot per product and
 * fills the dropdown adapter, using the views and adapters created in initView. position_cur is
 * shared state: onPageSelected keeps it in step with the pager, and the dots, the title text, the
 * page click and onActivityResult all read it. Tapping a page opens the detail screen with request
 * code 1, and an OK result carrying "index" moves the pager there.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ProductCenterBean;
import com.capgemini.app.presenter.ProductCenterPresenter;
import com.capgemini.app.ui.adatper.ProductCenterAdatper;
import com.capgemini.app.ui.adatper.ViewPagerAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ProductCenterView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.ViewUtil;
import com.tortavo.base.bean.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ProductCenterActivity extends BaseActivity implements ProductCenterView {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.lay_dot)
    LinearLayout lay_dot;
    @BindView(R.id.title)
    TextView title;
    /**
     * Pages for the pager. The list is handed to viewPagerAdapter in initView and filled in
     * loadDataSuccess before that adapter is notified.
     */
    List<View> list_view;

    /**
     * Index of the selected product, starting at 0. onPageSelected reads it as the previous page
     * before overwriting it.
     */
    int position_cur = 0;
    ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    ProductCenterAdatper productCenterAdatper;
    ProductCenterPresenter presenter;
    List<ProductCenterBean> list;
    RequestBean requestBean;

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    /**
     * Toggles the dropdown. The arrow turns to 180 degrees when the list opens and back to 0 when
     * it closes, over 100 ms. The view argument is never read, so the dropdown callback calls this
     * with null.
     */
    @OnClick(R.id.lay_title)
    public void lay_title(View view) {
        if (rv.getVisibility() == View.VISIBLE) {
            rv.setVisibility(View.GONE);
            ivOpen.animate().rotation(0).setDuration(100);
        } else {
            rv.setVisibility(View.VISIBLE);
            ivOpen.animate().rotation(180).setDuration(100);
        }
    }

    public static void toProductCenter(Activity activity) {
        Intent intent = new Intent(activity, ProductCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProductCenterPresenter(this);
        // As an observer, the presenter receives this activity's lifecycle events.
        getLifecycle().addObserver(presenter);
        initData();
        MobclickAgent.onEvent(activity, "Android_ProductCenter");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        title.setText("选择车型");
        list_view = new ArrayList<>();
        viewPagerAdapter = new ViewPagerAdapter(list_view);
        vp.setOffscreenPageLimit(list_view.size());
        vp.addOnPageChangeListener(listener);
        vp.setAdapter(viewPagerAdapter);
        vp.setCurrentItem(0);
        productCenterAdatper = new ProductCenterAdatper();
        // An item can only be tapped while the dropdown is open, so lay_title here closes it.
        // Moving the pager then lets onPageSelected update the dots, the title and the highlighted
        // index.
        productCenterAdatper.setCallBack(new ProductCenterAdatper.CallBack() {
            @Override
            public void select(int position) {
                lay_title(null);
                vp.setCurrentItem(position);
            }
        });
        initRv(rv);
        rv.setAdapter(productCenterAdatper);
    }

    private void initRv(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
    }

    /**
     * The request carries a fixed appType parameter and is sent to the presenter together with the
     * flag true.
     */
    private void initData() {
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        presenter.findAllSpuInfo(requestBean, true);
    }

    /**
     * A selected dot is 20 dp wide with the dot_selected background. Any other dot is 8 dp wide
     * with dot_normal. All dots are 8 dp high with a 5 dp left margin. The child at position must
     * already exist. Because it was added to the LinearLayout lay_dot without params, it holds
     * LinearLayout.LayoutParams, which is why the cast holds.
     */
    private void changeDotSelect(int position, boolean isSelect) {
        View view = lay_dot.getChildAt(position);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isSelect) {
            p.width = ViewUtil.dp2px(activity, 20);
            view.setBackgroundResource(R.drawable.dot_selected);
        } else {
            p.width = ViewUtil.dp2px(activity, 8);
            view.setBackgroundResource(R.drawable.dot_normal);
        }
        p.height = ViewUtil.dp2px(activity, 8);
        p.leftMargin = ViewUtil.dp2px(activity, 5);
        p.leftMargin = ViewUtil.dp2px(activity, 5);
        view.setLayoutParams(p);
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changeDotSelect(position_cur, false);
            changeDotSelect(position, true);
            productCenterAdatper.setIndex(position);
            productCenterAdatper.notifyDataSetChanged();
            tvTitle.setText(list.get(position).getProductName());
            position_cur = position;
            if (rv.getVisibility() == View.VISIBLE) {
                rv.setVisibility(View.GONE);
                ivOpen.animate().rotation(0).setDuration(100);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds one pager page for a product. The layout is inflated with no parent, and the pager
     * attaches it later.
     */
    private View getItemView(ProductCenterBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_viewpager_product_center, null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_des = view.findViewById(R.id.tv_des);
        Glide.with(this).load(bean.getProductHomeUrl()).into(iv);
        tv_title.setText(bean.getProductTitle());
        tv_des.setText(bean.getProductSubTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped so the detail screen is not opened twice.
                if (ClickUtil.isFastDoubleClick(v)) {
                    return;
                }
                if (rv.getVisibility() == View.VISIBLE) {
                    rv.setVisibility(View.GONE);
                    ivOpen.animate().rotation(0).setDuration(100);
                }
                Intent intent = new Intent(activity, CarDetailsActivity.class);
                // The id comes from list at position_cur, the page selected at tap time, not from
                // the bean this view was built for.
                intent.putExtra("id", list.get(position_cur).getId());
                // Request code 1 is the one onActivityResult checks.
                AnimationUtil.openActivity(activity, intent, 1);
            }
        });
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 is handled. If "index" is missing, the default
        // position_cur leaves the pager where it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int position = data.getIntExtra("index", position_cur);
            vp.setCurrentItem(position);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(List<ProductCenterBean> data) {
        // A null list returns early, which leaves the pager, the dots and the dropdown empty.
        if (data == null) {
            return;
        }
        list = data;
        // For 3 products with position_cur 0, this loop adds three pages and three dots. Dot 0 is
        // drawn 20 dp wide and dots 1 and 2 are drawn 8 dp wide.
        for (int i = 0; i < list.size(); i++) {
            ProductCenterBean bean = list.get(i);
            /* 制作页面，添加进viewpager中 */
            list_view.add(getItemView((bean)));
            /* 制作导航小圆点，添加进线性布局中 */
            View view = new View(this);
            // The dot is added before changeDotSelect runs, because that method looks it up by
            // index in lay_dot.
            lay_dot.addView(view);
            if (i == position_cur) {
                changeDotSelect(i, true);
            } else {
                changeDotSelect(i, false);
            }
        }
        // The initial title is set here because onPageSelected has not fired yet for the first
        // page.
        tvTitle.setText(list.get(position_cur).getProductName());
        productCenterAdatper.setList(list);
        productCenterAdatper.notifyDataSetChanged();
        /* 刷新viewpager */
        viewPagerAdapter.notifyDataSetChanged();
        // Reapplies the current page now that the adapter has its pages.
        vp.setCurrentItem(position_cur);
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Appending an empty string turns a null message into the text "null" rather than passing
        // null.
        ToastUtil.showToast(this, errorMsg + "");
    }
}
