/*
 * Edits the user's benefit-sharing contact: a name, a phone number and a relationship type.
 * initView reads a MyInfoBean from the "bean" extra and pre-fills the three fields, keeping the
 * relationship code in relationType. The relationship row opens a popup built from the bean's
 * dictionary entries, which replaces both the shown description and the stored code. The save
 * action checks that name and phone are not empty, then sends them with the user id and
 * relationType to the presenter. Success returns RESULT_OK and closes the screen, and an error
 * shows a one-button dialog.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.presenter.RelationshipPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.RalstionshipView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.JsonUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;

public class RelationshipActivity extends BaseActivity implements RalstionshipView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.title_right)
    TextView titleRight;
    MyInfoBean myInfoBean;
    RelationshipPresenter relationshipPresenter;
    /**
     * Holds the relationship code sent to the server, while tvRelationship shows the description.
     * It is set from the bean or from the popup and stays null if neither happens.
     */
    String relationType;
    RequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relationshipPresenter = new RelationshipPresenter(this);
        // As an observer, the presenter receives this activity's lifecycle events.
        getLifecycle().addObserver(relationshipPresenter);
    }

    @Override
    public void initView() {
        title.setText("权益共享人信息");
        titleRight.setText("保存");
        // When there is no bean, or it has no relation record, the fields start empty and
        // relationType stays null.
        myInfoBean = (MyInfoBean) getIntent().getSerializableExtra("bean");
        Log.e("xxx", JsonUtils.parsingEntityToJsonStr(MyInfoBean.class, myInfoBean));
        if (myInfoBean != null && myInfoBean.getUserRelationVo() != null) {
            etName.setText(myInfoBean.getUserRelationVo().getRelationUserName());
            etTel.setText(myInfoBean.getUserRelationVo().getPhoneNum());
            tvRelationship.setText(myInfoBean.getUserRelationVo().getRelationType());
            relationType = myInfoBean.getUserRelationVo().getRelationCode();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relationship;
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @OnClick({R.id.back, R.id.title_right, R.id.rl_gx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                save();
                break;
            case R.id.rl_gx:
                showTypePop();
                break;
        }
    }

    /**
     * Only emptiness is checked. For example, a blank name shows a toast and returns before any
     * request is built. relationType is sent as it stands.
     */
    private void save() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast(activity, "权益共享人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(etTel.getText().toString())) {
            ToastUtil.showToast(activity, "权益共享人手机号码不能为空");
            return;
        }
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("mobileNo", etTel.getText().toString());
        requestBean.addParams("relationUserName", etName.getText().toString());
        requestBean.addParams("relationType", relationType);
        requestBean.addParams("appType", "APP02");
        relationshipPresenter.validateSaveRelationUser(requestBean, true);
    }

    /**
     * The tapped position indexes into the same getDitDicVos list the popup was built from. Its
     * description goes on screen, its code goes into relationType, and then the popup is hidden.
     */
    private void showTypePop() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpRelationType(this, myInfoBean.getDitDicVos(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                tvRelationship.setText(myInfoBean.getDitDicVos().get(adapterPosition).getDicDesc());
                relationType = myInfoBean.getDitDicVos().get(adapterPosition).getDicCode();
                poppupWindow.hidePop();
            }
        });
    }

    /**
     * The result string is not used. The caller only gets RESULT_OK with an empty intent.
     */
    @Override
    public void loadDataSuccess(String result) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void loadDataError(String errorMsg) {
        // The error text goes in a one-button dialog. Its close listener dismisses the dialog only
        // when confirm is true.
        new CommomOnebuttonDialog(activity, R.style.dialog, errorMsg, "", new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("确定").show();
    }
}
