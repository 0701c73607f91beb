/*
 * Shows the health check of one car, one ViewPager page per check position. The positions in the
 * intent's EvhcBean are filtered into newListData, and each page, each dot and the list below all
 * index into that filtered list, with curIndex marking the page in view. The intent values read in
 * initView must be in place before onCreate calls initData. initData then filters the positions
 * and fills the car header, initViewPage builds pages and dots, and setOvalLayout sets up the
 * list. When isUpdate is 1, the list shows matching instructions from the last valuation fetched
 * through EvhcCheckPresenter; otherwise it shows the check items of the page in view.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.EvhcBean;
import com.capgemini.app.bean.ImageListVo;
import com.capgemini.app.bean.InstructionsDTO;
import com.capgemini.app.bean.RepairDetailBean;
import com.capgemini.app.bean.ValuationDetailBean;
import com.capgemini.app.presenter.EvhcCheckPresenter;
import com.capgemini.app.ui.adatper.EvhcCheckAdapter;
import com.capgemini.app.ui.adatper.EvhcItemAdapter;
import com.capgemini.app.ui.adatper.ViewPagerAdapter;
import com.capgemini.app.view.EvhcCheckView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.EvhcPicDialog;
import com.bellatra.lrapp.dialog.ValuationDetailsDialog;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EvhcCheckActivity extends BaseActivity implements EvhcCheckView, ViewPager.OnPageChangeListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.iv_car_img)
    ImageView mIvCar;
    @BindView(R.id.tv_car_type)
    TextView carType;
    @BindView(R.id.tv_car_num)
    TextView carNum;
    @BindView(R.id.tv_car_change)
    TextView mTvCarChange;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;

    @BindView(R.id.recycler_view)
    SwipeRecyclerView mRecyclerView;

    /**
     * Holds one inflated car image per filtered position, in newListData order.
     */
    private List<View> views;
    private LayoutInflater mInflater;
    /**
     * Rows for the isUpdate 1 list. They are filled in loadDataSuccess and shared with
     * mCheckAdapter.
     */
    private List<InstructionsDTO> mList = new ArrayList<>();

    private EvhcItemAdapter mAdapter;

    private EvhcCheckAdapter mCheckAdapter;
    private ViewPagerAdapter pagerAdapter;

    /**
     * Position of the page in view within newListData, not within the raw position list.
     * onPageSelected reads it as the previous page before overwriting it.
     */
    private int curIndex = 0;
    /**
     * Index into the application's cached car list. It picks the car for the header and is passed
     * on to booking.
     */
    private int carIndex = 0;

    ValuationDetailBean mValuationDetailBean;
    CarBean.CarBeanBig cars;
    String vin;
    ArrayList<String> listRemarks;
    EvhcBean bean;
    List<EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean.ItemVoListBean> itemVoListBean;
    List<EvhcBean.EvhcPositionVoListBean> newListData;

    EvhcCheckPresenter presenter;
    private String appDisplayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        presenter = new EvhcCheckPresenter(this);
        getLifecycle().addObserver(presenter);
        // initData must run first, because initViewPage builds its pages from the newListData that
        // initData fills.
        initData();
        initViewPage();
    }

    @Override
    public void initView() {
        title.setText("车辆健康状态");
        titleRight.setText("eVHC报告");
        cars = JLRApplication.getInstance().getCars();
        // Both indexes default to 0 when the launching intent omits them.
        curIndex = getIntent().getIntExtra("position", 0);
        carIndex = getIntent().getIntExtra("carIndex", 0);
        // bean must be present, because initData dereferences it without a null check.
        bean = (EvhcBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evhc_check;
    }

    private void initData() {
        newListData = new ArrayList<>();
        List<EvhcBean.EvhcPositionVoListBean> evhcPositionVoList = bean.getEvhcPositionVoList();
        for (EvhcBean.EvhcPositionVoListBean vo : evhcPositionVoList
        ) {
            // Positions with display status 1 are dropped. A null status throws here, since equals
            // is called on it.
            if (!vo.getAppDisplayStatus().equals("1")) {
                newListData.add(vo);
            }
        }
        // appDisplayName is read once, from the starting page. loadDataSuccess matches
        // instructions against it even after the user swipes. curIndex must lie within the
        // filtered list, or get throws.
        appDisplayName = newListData.get(curIndex).getAppDisplayName();
        mTvCarChange.setVisibility(View.GONE);
        // The value returned by setTitleCarInfo is kept as vin, and every later request sends it
        // as vinNo.
        vin = AppUtils.setTitleCarInfo(cars.getData().get(carIndex), this, carType, carNum, mIvCar);
    }

    private void queryLastValuation() {
        RequestBean bean = new RequestBean();
        bean.addParams("appType", "APP02");
        // this.bean is the EvhcBean field, because the local RequestBean shadows the name bean
        // here.
        bean.addParams("estimateNo", this.bean.getValuationNo());
        bean.addParams("userId", AppUtils.getUserId());
        bean.addParams("vinNo", vin);
        presenter.queryLastValuation(bean, true);
    }

    private void initViewPage() {
        views = new ArrayList<>();
        for (EvhcBean.EvhcPositionVoListBean vo : newListData
        ) {
            if ("1".equals(vo.getAppDisplayStatus())) {
                continue;
            }
            // Status 2 picks the yellow image set; any other kept status picks the red set.
            if ("2".equals(vo.getAppDisplayStatus())) {
                views.add(setItemView(2, vo.getAppDispaly()));
            } else {
                views.add(setItemView(3, vo.getAppDispaly()));
            }

        }
        pagerAdapter = new ViewPagerAdapter(views);
        // The offscreen limit equals the page count, so every page stays alive and none is
        // re-created on swipe.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // setOvalLayout also sets up the list, so pages and dots exist before the list and before
        // any page change.
        setOvalLayout(views.size());
    }

    private void initRecylerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        // isUpdate 1 selects the valuation-based list; any other value uses the per-position item
        // list.
        if (bean.getIsUpdate() == 1) {
            mCheckAdapter = new EvhcCheckAdapter(R.layout.item_evhc_check, mList, true);
            // The clicked row's instruction id decides which photo or detail request is sent.
            mCheckAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                InstructionsDTO bean = mList.get(position);
                if (view.getId() == R.id.tv_view_picture) {
                    fetchValuationPic(bean.getInstructionId());
                } else if (view.getId() == R.id.tv_view_detail) {
                    fetchValuationDetail(bean.getInstructionId());
                }
            });
            mRecyclerView.setAdapter(mCheckAdapter);
            // The list starts empty and is filled when the valuation reaches loadDataSuccess.
            queryLastValuation();
        } else {
            mAdapter = new EvhcItemAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setGroupList(getItemData(curIndex));
            mAdapter.notifyDataSetChanged();
        }
        // Moves the pager to the starting page. With a nonzero curIndex this can trigger
        // onPageSelected, which relies on the dots and adapters built above.
        viewPager.setCurrentItem(curIndex);
    }

    private List<EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean.ItemVoListBean> getItemData(int position) {
        itemVoListBean = new ArrayList<>();
        // Flattens the item lists of every type group at that position into one list; for example,
        // groups of 3 and 2 items give 5 rows. The result also replaces the itemVoListBean field.
        List<EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean> evhcTypeVoList = newListData.get(position).getEvhcTypeVoList();
        for (EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean vo : evhcTypeVoList
        ) {
            itemVoListBean.addAll(vo.getItemVoList());
        }
        return itemVoListBean;
    }

    /**
     * Sends the instruction id as a double, together with the valuation number, the VIN, the user
     * id and the app type.
     */
    private void fetchValuationPic(double instructionId) {
        RequestBean bean = new RequestBean();
        bean.addParams("userId", AppUtils.getUserId());
        bean.addParams("estimateNo", this.bean.getValuationNo());
        bean.addParams("instructionId", instructionId);
        bean.addParams("vinNo", vin);
        bean.addParams("appType", "APP02");
        presenter.fetchValuationPic(bean, true);
    }

    private void fetchValuationDetail(double instructionId) {
        RequestBean bean = new RequestBean();
        bean.addParams("userId", AppUtils.getUserId());
        bean.addParams("estimateNo", this.bean.getValuationNo());
        bean.addParams("instructionId", instructionId);
        bean.addParams("vinNo", vin);
        bean.addParams("appType", "APP02");
        presenter.fetchValuationDetail(bean, true);
    }

    /**
     * Returns zero or one remark: the repair note of the last loaded valuation, or an empty list
     * if none has arrived yet.
     */
    private ArrayList<String> getRemarks() {
        listRemarks = new ArrayList<>();
        if (mValuationDetailBean != null) {
            listRemarks.add(mValuationDetailBean.getRepairNote());
        }
        return listRemarks;
    }

    @OnClick({R.id.back, R.id.title_right, R.id.appointment_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, NewWebViewActivity.class);
                // The report page gets the VIN and the user's token as query parameters.
                String params = "vin=" + vin + "&token=" + AppUtils.getToken();
                intent.putExtra("url", "https://reports.example/#/evhc-health-report/evhc-check-report?" + params);
                intent.putExtra("title", "车辆入厂检测报告");
                AnimationUtil.openActivity(this, intent);
                break;
            // 预约按钮
            case R.id.appointment_text:
                // Booking opens only for a logged-in user with a bound car, and it receives the
                // remarks and the car index.
                if (AppUtils.isLogin(this) && AppUtils.isBindCar(this)) {
                    intent = new Intent(this, VehicleBookingActivity.class);
                    intent.putStringArrayListExtra("listRemarks", getRemarks());
                    intent.putExtra("carIndex", carIndex);
                    AnimationUtil.openActivity(this, intent);
                }
                break;
        }
    }

    //    设置底部小圆点
    private void setOvalLayout(int num) {
        // Adds one dot per page, in page order, so dot i matches page i.
        for (int i = 0; i < num; i++) {
            View dotView = mInflater.inflate(R.layout.dot, null);
            mLlDot.addView(dotView);
        }
        //将当前页对应的小圆点设为选中状态
        setViewWith((RelativeLayout) mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot));

        initRecylerView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // curIndex still holds the previous page here. Its dot returns to the normal background
        // and takes the width of the new dot, which is still unselected, and only then is the new
        // dot widened by setViewWith.
        View oldDot = mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot);
        oldDot.setBackgroundResource(R.drawable.dots_normal);
        oldDot.getLayoutParams().width = mLlDot.getChildAt(position).findViewById(R.id.v_dot).getLayoutParams().width;
        oldDot.requestLayout();
        setViewWith((RelativeLayout) mLlDot.getChildAt(position).findViewById(R.id.v_dot));
        // Only isUpdate 0 reloads the list on each page change; the valuation list stays the same
        // across pages.
        if (bean.getIsUpdate() == 0) {
            mAdapter.setGroupList(getItemData(position));
            mAdapter.notifyDataSetChanged();
        }
        curIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private View setItemView(int star, String carPart) {
        View imageView = mInflater.inflate(R.layout.layout_image, null);
        ImageView imgStatus = imageView.findViewById(R.id.iv_img);
        switch (star) {
            // Star 1 shows the plain car image. Stars 2, 3 and any other value choose by car part:
            // yellow for 2, red otherwise. An unknown car part leaves the layout's own image in
            // place.
            case 1:
                imgStatus.setImageResource(R.mipmap.main_car);
                return imageView;
            case 2:
            case 3:
            default:
                switch (carPart) {
                    case "EVHCPOSi1":
                        imgStatus.setImageResource(star == 2 ? R.mipmap.car_evhcposi1_yellow : R.mipmap.car_evhcposi1_red);
                        break;
                    case "EVHCPOSi2i9":
                        imgStatus.setImageResource(star == 2 ? R.mipmap.car_evhcposi2i9_yellow : R.mipmap.car_evhcposi2i9_red);
                        break;
                    case "EVHCPOS3":
                        imgStatus.setImageResource(star == 2 ? R.mipmap.car_evhcpos3_yellow : R.mipmap.car_evhcpos3_red);
                        break;
                    case "EVHCPOS478":
                        imgStatus.setImageResource(star == 2 ? R.mipmap.car_evhcpos478_yellow : R.mipmap.car_evhcpos478_red);
                        break;
                    case "EVHCPOS5":
                        imgStatus.setImageResource(star == 2 ? R.mipmap.car_evhcpos5_yellow : R.mipmap.car_evhcpos5_red);
                        break;
                    case "EVHCPOS6":
                        imgStatus.setImageResource(star == 2 ? R.mipmap.car_evhcpos6_yellow : R.mipmap.car_evhcpos6_red);
                        break;
                }
        }
        return imageView;
    }

    //    设置底部小圆点选中样式
    private void setViewWith(RelativeLayout imgView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // Width 44 is in pixels, since LayoutParams widths are pixel values. The cast expects the
        // parent of v_dot to be a RelativeLayout.
        layoutParams.width = 44;
        imgView.setBackgroundResource(R.drawable.evhc_dot_selected);
        imgView.setLayoutParams(layoutParams);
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
    public void loadDataSuccess(ValuationDetailBean tData) {
        // The detail is stored even when null, so getRemarks always reflects the latest response.
        mValuationDetailBean = tData;
        if (tData != null && tData.getInstructions() != null) {
            for (InstructionsDTO instructionsDTO : mValuationDetailBean.getInstructions()) {
                // Keeps instructions whose repair status is 暂不处理 and whose item name equals the
                // starting page's display name. Matches are appended to mList, and the adapter
                // created in the isUpdate 1 branch is refreshed.
                if (instructionsDTO.getIsRepair().equals("暂不处理") && instructionsDTO.getItemName().equals(appDisplayName)) {
                    mList.add(instructionsDTO);
                }
            }
            mCheckAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void fetchValuationPicResult(ImageListVo tData) {
        // Each result opens a new dialog built from the response.
        new EvhcPicDialog(this, tData).show();
    }

    @Override
    public void fetchValuationDetailResult(RepairDetailBean tData) {
        new ValuationDetailsDialog(this, tData).show();
    }

    @Override
    public void loadDataError(String errorMsg) {
    }
}
