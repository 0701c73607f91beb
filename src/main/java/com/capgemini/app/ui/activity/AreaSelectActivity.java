/*
 * Lets the user pick a city in two half-width lists, with provinces on the left and the selected
 * province's cities on the right. The province list is requested from AreaSelectPresenter, and
 * loadDataSuccess preselects the province passed in by the caller. Tapping a province stores its
 * name and code in cur_Province and proCode and refills the city list. Tapping a city copies those
 * two values into the CityBean and returns it as the "city" extra with RESULT_OK. Callers start it
 * with the static selectArea.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.presenter.AreaSelectPresenter;
import com.capgemini.app.ui.adatper.AreaSelectAdatper;
import com.capgemini.app.ui.adatper.CityAdatper;
import com.capgemini.app.util.ScreenUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.AreaSelectView;
import com.bellatra.lrapp.R;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class AreaSelectActivity extends BaseActivity implements AreaSelectView {
    @BindView(R.id.rv_p)
    RecyclerView rv_p;
    AreaSelectAdatper areaSelectAdatper_p;
    AreaSelectPresenter presenter;
    RequestBean requestBean;
    String cur_Province = "";
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.rv_c)
    RecyclerView rv_c;
    CityAdatper cityAdatper;
    @BindView(R.id.title)
    TextView title;

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    /**
     * The chosen city comes back through the caller's onActivityResult with this requestCode,
     * under the extra key "city".
     */
    public static void selectArea(Activity activity, String cur_Province, int requestCode) {
        activity.startActivityForResult(new Intent(activity
                , AreaSelectActivity.class)
                .putExtra("cur_Province", cur_Province), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AreaSelectPresenter(this);
        getLifecycle().addObserver(presenter);
        // The presenter must exist and be registered before the request is sent. The reply is
        // matched against cur_Province, which initView reads from the intent.
        getAreaList();
    }

    @Override
    public void initView() {
        title.setText("选择城市");
        // Replaces the empty default with the province passed by the caller, which loadDataSuccess
        // uses for preselection.
        cur_Province = getIntent().getStringExtra("cur_Province");
        int w_s = ScreenUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_p.getLayoutParams();
        // Each list gets half the screen width, so on a 1080 px screen both are 540 px wide.
        int w = (int) (w_s * 0.5f);
        layoutParams.width = w;
        rv_p.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams_ = (RelativeLayout.LayoutParams) rv_c.getLayoutParams();
        layoutParams_.width = w;
        rv_c.setLayoutParams(layoutParams_);
        initRv(rv_p, R.color.et_bg);
        areaSelectAdatper_p = new AreaSelectAdatper();
        areaSelectAdatper_p.setCallBack(new AreaSelectAdatper.CallBack() {
            @Override
            public void select(AreaBean areaBean) {
                selectArea(areaBean);
            }
        });
        rv_p.setAdapter(areaSelectAdatper_p);
        initRv(rv_c, R.color.et_bg);
        cityAdatper = new CityAdatper();
        cityAdatper.setCallBack(new CityAdatper.CallBack() {
            @Override
            public void select(AreaBean.CityBean cityBean) {
                // The province code and name come from the latest selectArea call, so the returned
                // city always carries the province whose cities are showing.
                cityBean.setGeoProvinceAdCode(proCode);
                cityBean.setGeoProvinceName(cur_Province);
                Intent intent = new Intent();
                intent.putExtra("city", cityBean);
                // Finishing right after setResult delivers the city to the caller at once.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rv_c.setAdapter(cityAdatper);
    }

    private void selectArea(AreaBean areaBean) {
        // cur_Province and proCode are the shared state that the city callback later copies into
        // the selected city.
        cur_Province = areaBean.getGeoProvinceName();
        proCode = areaBean.getGeoProvinceAdCode();
        cityAdatper.setList(areaBean.getCitys());
        cityAdatper.notifyDataSetChanged();
    }

    private String proCode;

    private void initRv(RecyclerView rv, int color) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        // Adds 2-pixel dividers in the given color between rows.
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(color), 2, 2));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    /**
     * An empty RequestBean is sent, so the request carries no filter parameters.
     */
    private void getAreaList() {
        requestBean = new RequestBean();
        presenter.getDealerProvinces(requestBean, true);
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
    public void loadDataSuccess(List<AreaBean> data) {
        // The loop does not break, so if several provinces share cur_Province, the last one is
        // both highlighted and loaded into the city list. When nothing matches, the adapter keeps
        // its default index and the city list stays empty.
        for (int i = 0; i < data.size(); i++) {
            if (cur_Province.equals(data.get(i).getGeoProvinceName())) {
                areaSelectAdatper_p.setIndex(i);
                selectArea(data.get(i));
            }
        }
        areaSelectAdatper_p.setList(data);
        areaSelectAdatper_p.notifyDataSetChanged();
        // Scrolls the province list to the preselected row. If province 12 matched, row 12 is
        // brought into view.
        rv_p.scrollToPosition(areaSelectAdatper_p.getIndex());
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Appending "" makes a null message display as the text null instead of passing null to
        // the toast.
        ToastUtil.showToast(this, errorMsg + "");
    }
}
