/*
 * Lists the members of a chat room, identified by the "roomId" extra, and lets the user praise or
 * @-mention one of them. onCreate creates ImPersonListPresenter, registers it as a lifecycle
 * observer and requests the member list. The presenter answers through the ImPersonListView
 * callbacks, which fill the adapter or show toasts. Each row action from ImPersonListAdatper
 * builds a request from that row's dealerSaVo id, the current user id and the room id.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ImPersonBean;
import com.capgemini.app.presenter.ImPersonListPresenter;
import com.capgemini.app.ui.adatper.ImPersonListAdatper;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ImPersonListView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class ImPersonListActivity extends BaseActivity implements ImPersonListView {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title)
    TextView title;

    ImPersonListAdatper imPersonListAdatper;
    ImPersonListPresenter presenter;


    /**
     * Replaced with a new instance before every request, so parameters from an earlier call are
     * not carried into the next one.
     */
    RequestBean requestBean;

    /**
     * Set from AppUtils in initView and passed to Long.parseLong for requests, so it must be a
     * decimal number string.
     */
    String userId;

    /**
     * Clears the inherited isCanShowIm flag on every focus change, whether focus is gained or
     * lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isCanShowIm = false;
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ImPersonListPresenter(this);
        getLifecycle().addObserver(presenter);
        // getAreaList parses userId and roomId, so it depends on initView having set them; with
        // roomId still at its "" default, Long.parseLong throws NumberFormatException.
        getAreaList();
    }

    @Override
    public void initView() {
        title.setText("群成员列表");
        userId = AppUtils.getUserId();
        roomId = getIntent().getStringExtra("roomId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.line_bg), 2, 2));
        imPersonListAdatper = new ImPersonListAdatper(activity);
        imPersonListAdatper.setCallBack(new ImPersonListAdatper.CallBack() {
            @Override
            public void select(ImPersonBean areaBean) {
                requestBean = new RequestBean();
                requestBean.addParams("dealerUserId", areaBean.getDealerSaVo().getId());
                requestBean.addParams("customerId", Long.parseLong(userId));
                requestBean.addParams("roomId", Long.parseLong(roomId));
                presenter.praiseForSA(requestBean, false);
            }

            @Override
            public void at(ImPersonBean areaBean) {
                // Kept so atImUserMsgResult can name the mentioned person in its toast; a later
                // tap on another row replaces it.
                imPersonBeanCur = areaBean;
                requestBean = new RequestBean();
                requestBean.addParams("toUserId", areaBean.getDealerSaVo().getId());
                // Reads the user id from AppUtils again here instead of using the userId field.
                requestBean.addParams("fromCustomerId", Long.parseLong(AppUtils.getUserId()));
                requestBean.addParams("roomId", Long.parseLong(roomId));
                presenter.atImUserMsg(requestBean, true);
            }
        });
        rv.setAdapter(imPersonListAdatper);
    }

    /**
     * Stays empty until initView reads the extra; if the extra is absent, getStringExtra returns
     * null, and Long.parseLong(null) also throws NumberFormatException.
     */
    String roomId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_person_list;
    }


    private void getAreaList() {
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("userId", Long.parseLong(userId));
        requestBean.addParams("roomId", Long.parseLong(roomId));
        presenter.getTransparencyWorkGroup(requestBean, true);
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
    public void loadDataSuccess(List<ImPersonBean> data) {
        // A null list is ignored, and the rows already shown stay on screen.
        if (data == null) {
            return;
        }
        imPersonListAdatper.setList(data);
        imPersonListAdatper.notifyDataSetChanged();
    }

    /**
     * A successful praise shows nothing; only a failure gives feedback, through praiseForSAFail.
     */
    @Override
    public void praiseForSAResult(String bean) {
    }

    ImPersonBean imPersonBeanCur;

    @Override
    public void praiseForSAFail(String bean) {
        ToastUtil.showToast(activity, bean);
    }

    @Override
    public void atImUserMsgResult(String bean) {
        // Position and name are joined with no separator, so position "P" and name "N" give
        // "已@PN".
        String msg = "已@" + imPersonBeanCur.getDealerSaVo().getDealerSaPosition() + imPersonBeanCur.getDealerSaVo().getDealerSaName();
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public void atImUserMsgFail(String bean) {
        // Ignores the message it receives and shows a fixed text, while praiseForSAFail shows the
        // message it is given.
        ToastUtil.showToast(activity, "@失败");
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Prefixing "" turns a null errorMsg into the text "null" instead of handing null to the
        // toast.
        ToastUtil.showToast(this, "" + errorMsg);
    }


}
