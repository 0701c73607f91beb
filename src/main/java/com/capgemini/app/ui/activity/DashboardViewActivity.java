/*
 * Shows a scaled dashboard image and a horizontal strip of warning-light icons. Tapping a lamp on
 * the image or an icon in the strip opens a description popup for that light. At creation it asks
 * DashboardPresenter for the light configuration, and loadDataSuccess stores the reply in
 * listBean, which showIcon searches by light code. initDashboard sizes the image to fit the screen
 * and records each lamp's position in unscaled image coordinates, so taps are divided by scale
 * before being matched. Until the configuration arrives, neither tap path finds anything to show.
 */
package com.capgemini.app.ui.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.DashboardBean;
import com.capgemini.app.bean.DashboardListBean;
import com.capgemini.app.bean.LampLocationBean;
import com.capgemini.app.presenter.DashboardPresenter;
import com.capgemini.app.ui.adatper.DashboardItemAdapter;
import com.capgemini.app.ui.dialog.DashboardPoppupWindow;
import com.capgemini.app.util.ScreenUtil;
import com.capgemini.app.view.DashboardView;
import com.capgemini.app.widget.ArImageView;
import com.capgemini.app.widget.SpacesItemViewDecoration;
import com.bellatra.lrapp.R;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DashboardViewActivity extends BaseActivity implements DashboardView {

    @BindView(R.id.recycler_view_bottom)
    SwipeRecyclerView recyclerViewBottom;
    DashboardItemAdapter mBottomAdapter;
    /**
     * Holds seventeen fixed entries, filled in initView. Its order is the order of positions
     * reported by the strip's click listener and the index range used by the scroll buttons.
     */
    List<DashboardBean> listBottom = new ArrayList<>();

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv)
    ArImageView iv;
    View mAlertImageViewD;

    DashboardPresenter dashboardPresenter;
    RequestBean requestBean;
    /**
     * Light configuration from the presenter. It is null until loadDataSuccess runs and is
     * replaced whole on each later success.
     */
    List<DashboardListBean> listBean;
    /**
     * Available screen size and the image's decoded bounds in pixels. height_screen is the screen
     * height less 95dp.
     */
    int width_screen;
    int width_image;
    int heigt_image;
    int height_screen;
    float mCurPosX = 0, mPosX = 0;
    /**
     * Ratio from image pixels to displayed pixels, set in initDashboard. Tap coordinates are
     * divided by it before hit-testing.
     */
    float scale = 1;
    /**
     * Lamp hit areas in unscaled image coordinates, built at the end of initDashboard.
     */
    List<LampLocationBean> list;
    DashboardPoppupWindow poppupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        dashboardPresenter = new DashboardPresenter(this);
        // The presenter is registered as a lifecycle observer before getData, so it already
        // follows this activity when the first request starts.
        getLifecycle().addObserver(dashboardPresenter);
        getData();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAlertImageViewD = layoutInflater.inflate(R.layout.activity_dashboard_view, null);
        setGestureListener();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dashboard_view;
    }


    /**
     * Requests the light configuration for app type APP02. The result arrives later in
     * loadDataSuccess or loadDataError, not in this method.
     */
    private void getData() {
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        dashboardPresenter.getLightConfig(requestBean, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isCanShowIm = false;
    }

    @Override
    public void initView() {
        // initDashboard runs first, so the image is sized and the lamp list exists before the
        // strip is filled.
        initDashboard();
        listBottom.add(new DashboardBean(R.mipmap.light21_orange, "限速器（琥珀色）", "light21"));
        listBottom.add(new DashboardBean(R.mipmap.light18_orange, "一般警告和信息  （琥珀色）", "light18"));
        listBottom.add(new DashboardBean(R.mipmap.light02_orange, "制动器（红色）", "light02"));
        listBottom.add(new DashboardBean(R.mipmap.light32_blue, "远光灯（蓝色）", "light32"));
        listBottom.add(new DashboardBean(R.mipmap.light30_green, "侧灯（绿色）", "light30"));
        listBottom.add(new DashboardBean(R.mipmap.light28_green, "前雾灯（绿色）", "light28"));
        listBottom.add(new DashboardBean(R.mipmap.light26_green, "方向指示灯（绿色）", "light26"));
        listBottom.add(new DashboardBean(R.mipmap.light27_green, "前方预警（绿色）", "light27"));
        listBottom.add(new DashboardBean(R.mipmap.light29_green, "换档（绿色）", "light29"));
        listBottom.add(new DashboardBean(R.mipmap.light25_green, "定速巡航（绿色）", "light25"));
        listBottom.add(new DashboardBean(R.mipmap.light24_green, "自动停止/启动  （绿色）", "light24"));
        listBottom.add(new DashboardBean(R.mipmap.light23_green, "自动远光灯辅助 (AHBA)（绿色）", "light23"));
        listBottom.add(new DashboardBean(R.mipmap.light07_green, "车道偏离警告系统（绿色）", "light07"));
        listBottom.add(new DashboardBean(R.mipmap.light31_green, "拖车方向指示灯 （绿色）", "light31"));
        listBottom.add(new DashboardBean(R.mipmap.light35_white, "自动停止/启动关闭（白色）", "light35"));
        listBottom.add(new DashboardBean(R.mipmap.light34_white, "自动停止/启动系统禁用（白色）", "light34"));
        listBottom.add(new DashboardBean(R.mipmap.light33_white, "跟车模式关闭（白色）", "light33"));

        this.mBottomAdapter = new DashboardItemAdapter(activity);
        // The same listBottom instance goes to the adapter and to the click listener, so a clicked
        // position indexes the entry that was drawn.
        initRecyclerView(recyclerViewBottom, mBottomAdapter, listBottom, listBottom.size());

    }

    /**
     * Lays the strip out horizontally with 30-unit spacing and routes each item click to showIcon
     * with that entry's code. It then hands the list to the adapter and refreshes it.
     */
    private void initRecyclerView(SwipeRecyclerView recyclerView, DashboardItemAdapter mAdapter, List<DashboardBean> list, int num) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemViewDecoration(30));
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("xxx", "position==" + position);
                showIcon(list.get(position).getCode());
            }
        });
        recyclerView.setAdapter(mAdapter);

        mAdapter.setmDataList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every config entry whose lightCode equals the code is handled, because the loop does not
     * break. An entry with more than one colour shows a picker first, and the choice then opens
     * the description. Otherwise the first colour's description opens directly. An unknown code,
     * a lamp without colours, or a null or empty listBean, shows nothing.
     */
    private void showIcon(String code) {
        // A new popup helper is created on each call and kept in the field, and the picker
        // callback reads that field to hide the picker.
        poppupWindow = new DashboardPoppupWindow();
        if (listBean != null && listBean.size() != 0) {
            for (DashboardListBean item : listBean) {
                // getLightCode is called on every entry before comparing, so each configuration
                // entry needs a non-null code here.
                if (item.getLightCode().equals(code)) {
                    if (item.getLightColorList() != null && item.getLightColorList().size() > 1) {
                        poppupWindow.showSelectPop(activity, item.getLightColorList(), new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int adapterPosition) {
                                poppupWindow.hidePop();
                                // adapterPosition indexes the same colour list the picker was
                                // given, so the chosen colour's description opens.
                                poppupWindow.showContextPop(DashboardViewActivity.this.activity, item.getLightColorList().get(adapterPosition));
                            }
                        });
                    } else if (item.getLightColorList() != null && !item.getLightColorList().isEmpty()) {
                        poppupWindow.showContextPop(activity, item.getLightColorList().get(0));
                    }
                }
            }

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
    public void loadDataSuccess(List<DashboardListBean> tData) {
        // Stored as is, and showIcon reads it on the next tap from either the strip or the image.
        listBean = tData;
        Log.e("xxx", "DashboardViewActivity loadDataSuccess");
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Only logged, so listBean keeps its previous value, which is null if no load has
        // succeeded.
        Log.e("xxx", "DashboardViewActivity loadDataError --" + errorMsg);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                recyclerViewBottom.scrollToPosition(0);
                break;
            case R.id.iv_right:
                // With the seventeen fixed entries this scrolls to index 16.
                recyclerViewBottom.scrollToPosition(listBottom.size() - 1);
                break;
            case R.id.back:
                finish();

                break;

        }
    }


    /**
     * Fits the image inside the available area while keeping its aspect ratio, then builds the
     * lamp hit areas. For example, a 1200 by 600 image in a 1080 wide, 900 high area gives scale
     * min(0.9, 1.5) = 0.9, so the view becomes 1080 by 540.
     */
    public void initDashboard() {
        width_screen = ScreenUtil.getScreenWidth(activity);
        height_screen = ScreenUtil.getScreenHeight(activity) - ScreenUtil.dip2px(activity, 95);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated. outWidth and outHeight give the
        // size used to compute scale.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.ar_data, options);
        width_image = options.outWidth;
        heigt_image = options.outHeight;
        scale = Math.min(width_screen * 1.0f / width_image, height_screen * 1.0f / heigt_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.height = (int) (heigt_image * scale);
        layoutParams.width = (int) (width_image * scale);
        iv.setLayoutParams(layoutParams);
        iv.setMyOnClickListener(new ArImageView.MyOnClickListener() {


            @Override
            public void onMyClick(float x, float y) {


                // Converts view coordinates back to image coordinates. With scale 0.9, a tap at
                // (540, 270) becomes (600, 300), the space the lamp positions below are written
                // in.
                x = x / scale;
                y = y / scale;
                for (LampLocationBean item : list) {
                    if (LampLocationBean.isClick(x, y, item)) {
                        showIcon(item.getCode());
                        // Stops at the first lamp whose area contains the point, so overlapping
                        // areas are resolved by list order.
                        break;
                    }
                }
            }


            @Override
            public void scroll(float distanceX, float distanceY) {
                Log.e("xxx", "====distanceX" + distanceX);
                // A horizontal scroll distance below -50 in a single callback closes the screen.
                // Smaller moves are only logged.
                if (distanceX < -50) {
                    finish();
                }
            }
        });
        // Glide does the actual image loading; the view size above was set from the decoded bounds
        // alone.
        Glide.with(this).load(R.mipmap.ar_data).into(iv);
        // Nineteen lamps in image coordinates. The row at y 54 starts at x 454 and the row at y
        // 356 starts at x 488. In each row, every lamp is placed at the previous lamp's x plus
        // that lamp's width, so they sit edge to edge.
        list = new ArrayList<>();
        LampLocationBean bean = new LampLocationBean("light05", 124, 204);
        list.add(bean);
        LampLocationBean bean1 = new LampLocationBean("light01", 216, 128);
        list.add(bean1);
        LampLocationBean bean2 = new LampLocationBean("light07", 304, 204);
        list.add(bean2);
        LampLocationBean bean3 = new LampLocationBean("light19", 216, 298);
        list.add(bean3);
        LampLocationBean bean4 = new LampLocationBean("light10", 454, 54);
        list.add(bean4);
        LampLocationBean bean5 = new LampLocationBean("light16", 454 + bean4.getWidth(), 54);
        list.add(bean5);
        LampLocationBean bean6 = new LampLocationBean("light12", 454 + bean4.getWidth() + bean5.getWidth(), 54);
        list.add(bean6);
        LampLocationBean bean7 = new LampLocationBean("light11", 454 + bean4.getWidth() + bean5.getWidth() + bean6.getWidth(), 54);
        list.add(bean7);
        LampLocationBean bean8 = new LampLocationBean("light14", 454 + bean4.getWidth() + bean5.getWidth() + bean6.getWidth() + bean7.getWidth(), 54);
        list.add(bean8);
        LampLocationBean bean9 = new LampLocationBean("light15", 454 + bean4.getWidth() + bean5.getWidth() + bean6.getWidth() + bean7.getWidth() + bean8.getWidth(), 54);
        list.add(bean9);
        LampLocationBean bean10 = new LampLocationBean("light17", 488, 356);
        list.add(bean10);
        LampLocationBean bean11 = new LampLocationBean("light03", 488 + bean10.getWidth(), 356);
        list.add(bean11);
        LampLocationBean bean12 = new LampLocationBean("light04", 488 + bean10.getWidth() + bean11.getWidth(), 356);
        list.add(bean12);
        LampLocationBean bean13 = new LampLocationBean("light09", 488 + bean10.getWidth() + bean11.getWidth() + bean12.getWidth(), 356);
        list.add(bean13);
        LampLocationBean bean14 = new LampLocationBean("light22", 488 + bean10.getWidth() + bean11.getWidth() + bean12.getWidth() + bean13.getWidth(), 356);
        list.add(bean14);
        LampLocationBean bean15 = new LampLocationBean("light08", 964, 204);
        list.add(bean15);
        LampLocationBean bean16 = new LampLocationBean("light13", 1052, 128);
        list.add(bean16);
        LampLocationBean bean17 = new LampLocationBean("light02", 1134, 204);
        list.add(bean17);
        LampLocationBean bean18 = new LampLocationBean("light06", 1052, 298);
        list.add(bean18);

    }

    private void setGestureListener() {
    }
}
