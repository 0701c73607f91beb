/*
 * Member-benefits screen that shows the user's points, level picture and progress toward the
 * highest level. onCreate creates a MemberScorePresenter, registers it as a lifecycle observer,
 * and asks it for member data by appType, mobile number and user id. The presenter reports back
 * through the MemberScoreView callbacks: progress show and hide, loadDataSuccess to fill the
 * views, and loadDataError to show a toast. A user with no level is offered a bind-car link.
 * Coming back from BindCarActivity with RESULT_OK runs the same request again.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.MemberScoreBean;
import com.capgemini.app.presenter.MemberScorePresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.MemberScoreView;
import com.capgemini.app.widget.ResizableImageView;
import com.capgemini.app.widget.StepHorizontalView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.JsonUtils;
import com.tortavo.base.bean.RequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员积分
 */
public class MemberScoreActivity extends BaseActivity implements MemberScoreView {
    /**
     * The view fields are filled by the matching Butter Knife binding and set to null again when
     * it unbinds.
     */
    @BindView(R.id.tv_nocar2)
    TextView tv_nocar2;
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv_step)
    StepHorizontalView sv_step;
    @BindView(R.id.iv_pic)
    ResizableImageView iv_pic;
    @BindView(R.id.tv_nocar1)
    TextView tv_nocar1;
    @BindView(R.id.tv_score)
    TextView tv_score;
    /**
     * The rl_show overlay is bound under the name rlDialog; it is shown for levels other than "1"
     * and hidden when tapped.
     */
    @BindView(R.id.rl_show)
    RelativeLayout rlDialog;

    MemberScorePresenter presenter;
    RequestBean requestBean;
    /**
     * Request code for the bind-car screen; onActivityResult matches it to decide whether to
     * reload.
     */
    int REGISTERCAR = 11;

    @OnClick(R.id.back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_nocar2)
    public void tv_nocar2(){
        Intent intent = new Intent(activity, BindCarActivity.class);
        intent.putExtra("flag", "1");
        // Started for a result with REGISTERCAR, so a successful binding comes back to
        // onActivityResult and refreshes the data.
        AnimationUtil.openActivity(activity, intent, REGISTERCAR);
    }

    @OnClick(R.id.rl_show)
    public void rl_show(){
        rlDialog.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before getData runs below, because getData calls it directly.
        presenter = new MemberScorePresenter(this);
        getLifecycle().addObserver(presenter);

        getData();
    }

    @Override
    public void initView() {
        title.setText("会员权益");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_score;
    }

    private void getData() {
        // A new RequestBean is built on every call, so a reload after binding a car reads the
        // current mobile number and user id.
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("mobile", AppUtils.getMobileNo());
        requestBean.addParams("userId", AppUtils.getUserId());
        presenter.getUserMember(requestBean,true);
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
    public void loadDataSuccess(MemberScoreBean memberScoreBean) {
        Log.e("xxx", JsonUtils.parsingEntityToJsonStr(MemberScoreBean.class,memberScoreBean));
        if (memberScoreBean != null){
            // Concatenating with an empty string turns the point count into text before it is
            // passed to setText.
            tv_score.setText(""+memberScoreBean.getMaxPoint());//设置积分
            // Covers both null and empty levels: the bind-car prompts show and the step bar is
            // hidden.
            if (TextUtils.isEmpty(memberScoreBean.getCurrentLevel())){//没有等级
                tv_nocar1.setVisibility(View.VISIBLE);
                tv_nocar2.setVisibility(View.VISIBLE);
                sv_step.setVisibility(View.GONE);
            }else {//有等级
                tv_nocar1.setVisibility(View.GONE);
                tv_nocar2.setVisibility(View.GONE);
                sv_step.setVisibility(View.VISIBLE);
                // Any level other than "1" opens the overlay and loads conferPic into iv_first.
                if (!memberScoreBean.getCurrentLevel().equals("1")){
                    rlDialog.setVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(memberScoreBean.getConferPic()).into(new BitmapImageViewTarget(iv_first){
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The overlay's background colour is set only once the bitmap has
                            // arrived, and before the parent class puts the image into iv_first.
                            rlDialog.setBackgroundResource(R.color.color_guide);
                            super.onResourceReady(resource, transition);
                        }
                    });
                }

            }
            // The level picture loads whether or not a level exists; the SimpleTarget puts the
            // drawable on iv_pic itself.
            Glide.with(this).load(memberScoreBean.getLevelPic()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    iv_pic.setImageDrawable(resource);
                }
            });

        }
        // The step bar is filled only when the bean has a non-empty level list.
        if (memberScoreBean != null && memberScoreBean.getMemberLevelInfos() != null && !memberScoreBean.getMemberLevelInfos().isEmpty()){
            List<MemberScoreBean.MemberLevelInfosBean> list = new ArrayList<>();
            for (MemberScoreBean.MemberLevelInfosBean item:memberScoreBean.getMemberLevelInfos()) {
                // Entries whose start value is "-1" are left out of both the step titles and the
                // scale.
                if (!item.getLevelStartValue().equals("-1")){
                    list.add(item);
                }
            }

            sv_step.setTitles(list);
            // The last kept entry's start value is the full scale. For example, with start values
            // 0, 1000 and 5000, the scale is 5000: 2500 points gives 0.5, and 6000 points keeps
            // percent at 1.0.
            int levelStartValue = Integer.parseInt(list.get(list.size() - 1).getLevelStartValue());///获取进度总支
            float percent= 1.0f;//百分比
            if (memberScoreBean.getMaxPoint() < levelStartValue)
                percent = (float) memberScoreBean.getMaxPoint() / levelStartValue;
            // The raw point count is passed as the label, next to the fraction.
            sv_step.setProgress(percent,""+memberScoreBean.getMaxPoint());
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        ToastUtil.showToast(this,""+errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the bind-car request code, and only when that screen returned
        // RESULT_OK.
        if (requestCode == REGISTERCAR && resultCode == RESULT_OK){
            getData();
        }
    }
}
