/*
 * Collects a service satisfaction rating from the questions in a SubjectBean and passes the
 * answers to OnCloseListener as a MyCommentSubmitCode when submit is tapped. With more than one
 * question, answers come from a CommentAdapter list. With exactly one, they come from a star bar
 * with one star per possible result of that question. The heading is picked by comparing content
 * with one fixed string. Submitting does not close the dialog, so the listener must do so.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.capgemini.app.widget.XLHRatingBar;
import com.google.gson.Gson;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.CommentAdapter;
import com.bellatra.lrapp.personalCenter.personCodeEntity.MyCommentSubmitCode;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoadHelpDialog extends Dialog implements View.OnClickListener {
    CommentAdapter mAdapter;
    SwipeRecyclerView recyclerView;
    XLHRatingBar oneSbv;
    RelativeLayout rlOne;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView tvContent;
    private Context mContext;
    private String content;
    private OnCloseListener listener;
    private String title;
    private String positiveName;
    SubjectBean subjectBean;

    /**
     * subjectBean must contain at least one question and content must be non-null, because
     * initView calls get(0) and initData calls content.equals without checks.
     */
    public RoadHelpDialog(Context context, int themeResId, String content, String title, SubjectBean subjectBean, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.title = title;
        this.subjectBean = subjectBean;
    }

    public RoadHelpDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_service);
        // Outside taps are ignored, so the listener decides when the rating dialog goes away.
        setCanceledOnTouchOutside(false);
        initView();
        // initData must run after initView because it writes into titleTxt, which initView looks
        // up.
        initData();
    }

    private void initData() {
        // Only an exact match of content selects the first heading. Any other content gets the
        // road-rescue heading.
        if (content.equals("在线解决")) {
            titleTxt.setText("评价本次服务");
        } else {
            titleTxt.setText("道路救援满意度评价");
        }


    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        tvContent = findViewById(R.id.content);
        oneSbv = findViewById(R.id.star_id);
        rlOne = findViewById(R.id.rl_one_item);
        recyclerView = findViewById(R.id.recycler_view);
        // More than one question uses the scrolling list and hides the single-star row. Otherwise
        // only the first question is shown, and a list with no questions throws at get(0).
        if (subjectBean.getSubjectQuestions().size() > 1) {
            recyclerView.setVisibility(View.VISIBLE);
            rlOne.setVisibility(View.GONE);
            mAdapter = new CommentAdapter(mContext);
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(mAdapter);
            // The adapter gets the full question list, and the RecyclerView is redrawn so all
            // questions appear.
            mAdapter.setdata(subjectBean.getSubjectQuestions());
            mAdapter.notifyDataSetChanged();
        } else {
            tvContent.setText(subjectBean.getSubjectQuestions().get(0).getQueTitle());
            recyclerView.setVisibility(View.GONE);
            rlOne.setVisibility(View.VISIBLE);
            // For example, a question with 5 possible results gets a bar of 5 stars, and each star
            // position later selects the result at the same rank.
            oneSbv.setCountNum(subjectBean.getSubjectQuestions().get(0).getQuestionResult().size());
        }

        submitTxt.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Taps are ignored when no listener is set, so nothing is built or reported.
        if (view.getId() == R.id.submit && listener != null) {
            MyCommentSubmitCode jsonBean = new MyCommentSubmitCode();
            // Exactly one question takes the star-bar path, matching the single-question layout
            // chosen in initView.
            if (subjectBean.getSubjectQuestions().size() == 1) {

                List<MyCommentSubmitCode.QuestionResultsBean> list = new ArrayList<>();
                MyCommentSubmitCode.QuestionResultsBean bean = new MyCommentSubmitCode.QuestionResultsBean();
                bean.setQuestionCode(subjectBean.getSubjectQuestions().get(0).getQueCode());
                // The star count is 1-based while the results list is 0-based. For example, 3
                // stars selects the result at index 2, and 0 stars submits nothing.
                if (oneSbv.getCountSelected() < 1) {
                    return;
                }
                bean.setResultCode(subjectBean.getSubjectQuestions().get(0).getQuestionResult().get(oneSbv.getCountSelected() - 1).getResultCode());
                bean.setResultName(subjectBean.getSubjectQuestions().get(0).getQuestionResult().get(oneSbv.getCountSelected() - 1).getResultName());
                list.add(bean);
                jsonBean.setQuestionResults(list);
            } else {
                // With several questions, the adapter builds the whole payload from the answers
                // entered in the list.
                jsonBean = mAdapter.getcommentcod();
            }
            // The payload is logged as JSON under the tag "xxx" before it is handed over.
            Log.i("xxx", "jsonBean====" + new Gson().toJson(jsonBean));
            // The listener receives the payload, and the dialog stays open until the listener
            // closes it.
            listener.onClick(this, jsonBean);
        }
    }

    /**
     * jsonBean holds one entry per answered question, each with the question code and the chosen
     * result's code and name.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, MyCommentSubmitCode jsonBean);
    }

}
