/*
 * Collects a satisfaction rating for a service and submits it. HelpServicePresenter loads a survey
 * subject for the surveySubjectContestId taken from the intent. A survey with one question is
 * answered with the star bar, and one with several questions through CommentAdapter's list. When
 * tijiao is pressed, the answers are gathered into a MyCommentSubmitCode and sent with
 * submitContest, and success closes the screen. The loaded SubjectBean is kept in bean, and submit
 * refuses to run while it is null.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.presenter.HelpServicePresenter;
import com.capgemini.app.view.HelpServiceView;
import com.capgemini.app.widget.XLHRatingBar;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.CommentAdapter;
import com.bellatra.lrapp.personalCenter.personCodeEntity.MyCommentSubmitCode;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 满意度评价
 */
public class HelpServiceEvaluationActivity extends BaseActivity implements HelpServiceView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.star_id)
    XLHRatingBar star;
    @BindView(R.id.car_information)
    TextView car_information;
    @BindView(R.id.please)
    TextView please;
    //问题标题
    @BindView(R.id.titlecomment_text)
    TextView titlecomment_text;

    private String userId;
    HelpServicePresenter presenter;
    RequestBean requestBean;
    //跳过来的 suverId s
    private int surveySubjectContestId;
    String status;
    //取到数据后返回的数据
    SubjectBean bean;

    CommentAdapter mAdapter;
    /**
     * Questions of the loaded survey; their count decides between star input and list input.
     */
    List<SubjectBean.SubjectQuestionsBean> pois = new ArrayList<>();
    /**
     * Filled by the list's click listener in initData, keyed by row index.
     */
    private HashMap<Integer, String> mapname = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses recyclerView, so the views must already be bound when it runs.
        initData();
        presenter = new HelpServicePresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        // getData sends userId and surveySubjectContestId, which initView reads from the intent,
        // so initView must have run before this call.
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @OnClick({R.id.back, R.id.iv_back, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tijiao:
                if (bean == null) {
                    ToastUtils.showShort(activity, "暂无数据");
                    break;
                }
                MyCommentSubmitCode myCommentSubmitCode = new MyCommentSubmitCode();
                // A one-question survey is answered with the star bar, and the number of stars
                // picks the answer.
                if (pois.size() == 1) {
                    // Zero stars means no answer was chosen, so nothing is sent.
                    if (star.getCountSelected() < 1) {
                        ToastUtils.showShort(activity, "请选择评价");
                        break;
                    }
                    List<MyCommentSubmitCode.QuestionResultsBean> beans = new ArrayList<>();
                    MyCommentSubmitCode.QuestionResultsBean questionResultsBean = new MyCommentSubmitCode.QuestionResultsBean();
                    questionResultsBean.setQuestionCode(pois.get(0).getQueCode());
                    // Stars count from 1 and answers from 0. Example: 3 stars selects
                    // questionResult index 2. loadDataSuccess sized the bar to the number of
                    // answers, so the index stays in range.
                    questionResultsBean.setResultCode(pois.get(0).getQuestionResult().get(star.getCountSelected() - 1).getResultCode());
                    questionResultsBean.setResultName(pois.get(0).getQuestionResult().get(star.getCountSelected() - 1).getResultName());
                    beans.add(questionResultsBean);
                    myCommentSubmitCode.setQuestionResults(beans);
                } else {
                    //可以需要展示评价信息
                    myCommentSubmitCode = mAdapter.getcommentcod();

                    StringBuffer stringBuffer = new StringBuffer();
                    //点击的每个icon的名字
                    HashMap<Integer, String> mapname = mAdapter.getmapname();
                    Set<Integer> keys = mapname.keySet();
                    HashMap<Integer, String> mapidList = mAdapter.getmapid();
                    StringBuffer stringBuffer1 = new StringBuffer();
                    StringBuffer mystringBuffer2 = new StringBuffer();
                    for (Integer i : keys) {
                        String myname = mapname.get(i);
                        mystringBuffer2.append(myname + ",");

                        String myid = mapidList.get(i);
                        stringBuffer1.append(myid + ",");

                        stringBuffer.append(myid + "," + myname + ";");
                    }
                }
                // Both branches reach here with the answers in myCommentSubmitCode, taken from the
                // star bar for one question or from the adapter's getcommentcod for several.
                SaveData(myCommentSubmitCode);
                break;
        }
    }

    @Override
    public void initView() {
        title.setText("满意度评价");
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        surveySubjectContestId = intent.getIntExtra("surveySubjectContestId", 0);
        status = intent.getStringExtra("status");
        userId = AppUtils.getUserId();
        // MSG17 shows the online customer service prompt. Any other status, null included, shows
        // the roadside rescue prompt.
        if ("MSG17".equals(status)) {
            please.setText("为给您提供最佳的客户体验，请为在线客服的服务作出评价。");
        } else {
            please.setText("为给您提供最佳的客户体验，请为道路救援服务的满意度作出评价。");
        }
    }

    /**
     * Sets up the list with the still-empty pois; loadDataSuccess later swaps in the loaded
     * questions.
     */
    public void initData() {
        mAdapter = new CommentAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setdata(pois);
        mAdapter.notifyDataSetChanged();
        mAdapter.setRecyclerItemClickListener(new CommentAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int Position, List<SubjectBean.SubjectQuestionsBean> dataBeanList) {
                // A click at position 0 is ignored. For any later position, the question code of
                // the row before it is stored under that row's index. Example: a click at position
                // 3 stores row 2's code under key 2.
                if (Position > 0) {
                    mapname.put(Position - 1, mAdapter.getDataAt(Position - 1).getQueCode());
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        requestBean.addParams("userId", userId);
        requestBean.addParams("surveySubjectContestId", surveySubjectContestId + "");
        presenter.generateSubject(requestBean, true);
    }

    @Override
    public void loadDataSuccess(SubjectBean tData) {
        if (tData != null) {
            // The loaded questions replace the list, and the adapter is cleared before receiving
            // them so old rows do not remain.
            pois = tData.getSubjectQuestions();
            bean = tData;
            mAdapter.clear();
            mAdapter.setdata(pois);
            // With one question, its title and a star bar with one star per possible answer are
            // shown, and the list is hidden. Example: five answers give five stars.
            if (pois.size() == 1) {
                titlecomment_text.setVisibility(View.VISIBLE);
                titlecomment_text.setText(pois.get(0).getQueTitle());
                star.setVisibility(View.VISIBLE);
                star.setCountNum(pois.get(0).getQuestionResult().size());
                recyclerView.setVisibility(View.GONE);
            } else {
                titlecomment_text.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // A null or empty subtitle clears car_information instead of leaving old text in
            // place.
            if (tData.getSubTitle() == null || "".equals(tData.getSubTitle())) {
                car_information.setText("");
            } else {
                car_information.setText(tData.getSubTitle());
            }
        }
    }

    @Override
    public void loadDataError(String string) {
        ToastUtils.showShort(activity, "暂无数据");
    }

    /**
     * 数据提交
     */
    private void SaveData(MyCommentSubmitCode myCommentSubmitCode) {
        requestBean.addParams("userId", userId);
        // The loaded survey's id is sent as surveyContestId, while the intent's id goes out as
        // rescueId.
        requestBean.addParams("surveyContestId", bean.getId());
        requestBean.addParams("appType", "APP02");
        // tagList holds the codes of the questions the user rated in the list. This screen has no
        // text box, so replyContent is empty.
        requestBean.addParams("tagList", TextUtils.join(",", mAdapter.getmapid().values()));

        requestBean.addParams("rescueId", surveySubjectContestId);
        requestBean.addParams("replyContent", "");
        // Answers built in onViewClicked, from either the star bar or the adapter.
        requestBean.addParams("questionResults", myCommentSubmitCode.getQuestionResults());

        presenter.submitContest(requestBean, true);
    }

    @Override
    public void submitContestSuccess(SubmitConBean bean) {
        ToastUtils.showShort(activity, "提交成功");
        finish();
    }

    @Override
    public void submitContestError(String string) {
        // The screen stays open after a failed submit, so tijiao can be pressed again.
        ToastUtils.showShort(activity, "提交失败");
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }
}
