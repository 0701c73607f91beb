/*
 * Runs the post-chat satisfaction survey and closes the chat afterwards. getSurveySubjectContestId
 * asks the server for the survey tied to a chat id; depending on the reply it either leaves the
 * chat through onBackPressed or opens a dialog built by showManyiduDialog. The dialog's three
 * check boxes write the choice into the shared mManyiduTjDics flags, and the submit button turns
 * the chosen option into a body for submitSatisfaction_, which posts it and leaves the chat on
 * success. Leaving means reloading the web view's home page when that activity is present and
 * finishing the chat activity.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import com.capgemini.app.api.RetrofitManager;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.google.gson.Gson;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.homeActivity.bean.manyiduTjBean;
import com.bellatra.lrapp.homeActivity.bean.manyiduTjBody;
import com.bellatra.lrapp.homeActivity.bean.manyiduTjDic;
import com.bellatra.lrapp.homeActivity.bean.manyidutContestBean;
import com.bellatra.lrapp.homeActivity.bean.manyidutContestBody;
import com.bellatra.lrapp.personalCenter.RequestInterface;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.ResponseData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatNet {
    /**
     * The survey dialog, toasts and progress dialog use mChatActivity; the web view activity is
     * only used to reload its home page when leaving.
     */
    private ChatActivity mChatActivity;
    private WebViewShowActivity mWebViewShowActivity;
    /**
     * Three answer options, seeded by the constructor with the first one checked; the check-box
     * listeners keep exactly one flag true, and submit reads whichever is set.
     */
    ArrayList<manyiduTjDic> mManyiduTjDics = new ArrayList<>();
    /**
     * Questions of the current survey, replaced when a survey arrives; only the first entry is
     * shown and submitted.
     */
    List<manyidutContestBean.ObjBean.SubjectQuestionsBean> mQuestionsBeans = new ArrayList<>();

    public ChatNet(ChatActivity chatActivity, WebViewShowActivity webViewShowActivity) {
        this.mChatActivity = chatActivity;
        this.mWebViewShowActivity = webViewShowActivity;
        // Without a login the chat is left at once, before the options are even seeded.
        if (!AppUtils.isNewLogin()) {
            this.onBackPressed();
        }
        mManyiduTjDics.add(new manyiduTjDic("A001", "非常满意", true));
        mManyiduTjDics.add(new manyiduTjDic("A002", "满意", false));
        mManyiduTjDics.add(new manyiduTjDic("A003", "不满意", false));

    }

    /**
     * Does nothing unless logged in. A result code of 0 or an empty question list leaves the chat
     * right away. Otherwise the dialog opens only when the survey object and its question list are
     * both present.
     */
    public void getSurveySubjectContestId(String chatId) {
        try {
            if (!AppUtils.isNewLogin()) {
                return;
            }
            // A fresh Retrofit client with a Gson converter is built on each call, pointed at the
            // shared base URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(RetrofitManager.getBaseUrl())
                    .build();

            RequestInterface weatherService = retrofit.create(RequestInterface.class);


            manyidutContestBody body = new manyidutContestBody(AppUtils.getUserId(), chatId);
            Call<manyidutContestBean> commentSubmit_400 = weatherService.getContestByChatId(AppUtils.getLoginToken(), body);
            commentSubmit_400.enqueue(new Callback<manyidutContestBean>() {
                @Override
                public void onResponse(Call<manyidutContestBean> call, Response<manyidutContestBean> response) {
                    try {
                        // A 401 whose error body parses to code 402 logs the user out and stops;
                        // other 401 replies continue with a null body and end in the network-error
                        // toast.
                        if (response.code() == 401) {
                            String errorStr = response.errorBody().string();
                            ResponseData errorData = new Gson().fromJson(errorStr, ResponseData.class);
                            if (errorData.getCode() == 402) {
                                JLRApplication.getInstance().loginOut(errorData.getMsg());
                                return;
                            }
                        }
                        manyidutContestBean contestBean = response.body();
                        if (response.body() == null || "".equals(response.body())) {
                            ToastUtils.showShort(mChatActivity, R.string.net_error);
                        } else {
                            // Code 0 wins over any questions in the reply; a reply whose obj or
                            // question list is null matches no branch, so the chat stays open and
                            // no dialog appears.
                            if (contestBean.getCode() == 0) {
                                onBackPressed();
                            } else if (contestBean.getObj() != null && !"".equals(contestBean.getObj()) && contestBean.getObj().getSubjectQuestions() != null && !contestBean.getObj().getSubjectQuestions().isEmpty()) {
                                // Stored before the dialog opens because showManyiduDialog and its
                                // submit handler read this list.
                                mQuestionsBeans = contestBean.getObj().getSubjectQuestions();
                                showManyiduDialog(contestBean);
                            } else if (contestBean.getObj() != null && contestBean.getObj().getSubjectQuestions() != null) {
                                // An empty question list has no survey to show either.
                                onBackPressed();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<manyidutContestBean> call, Throwable t) {
                    // A failed request is only logged; the chat stays open.
                    Log.e("xxx", "response==" + t.toString());
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Shows the first question's title and text above three check boxes that act as a single
     * choice.
     */
    private void showManyiduDialog(manyidutContestBean code) {
        final Dialog dialog = new Dialog(mChatActivity);


        View inflate = View.inflate(mChatActivity, R.layout.dialog_online_400_manyidu, null);
        TextView tile_survey = inflate.findViewById(R.id.tile_survey);
        TextView tv_dir_400 = inflate.findViewById(R.id.tv_dir_400);
        TextView tv_submit_400 = inflate.findViewById(R.id.tv_submit_400);
        TextView tv_very_good_400 = inflate.findViewById(R.id.tv_very_good_400);
        TextView tv_good_400 = inflate.findViewById(R.id.tv_good_400);
        TextView tv_low_400 = inflate.findViewById(R.id.tv_low_400);

        // mQuestionsBeans is non-empty here because the caller opens the dialog only after that
        // check.
        tile_survey.setText(mQuestionsBeans.get(0).getQueTitle());
        tv_dir_400.setText(mQuestionsBeans.get(0).getQueContent());

        final CheckBox very_good = inflate.findViewById(R.id.very_good_400);
        final CheckBox good_400 = inflate.findViewById(R.id.good_400);
        final CheckBox low_400 = inflate.findViewById(R.id.low_400);


        very_good.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a box sets its flag and clears the other two, in the list and on
                // screen; setChecked(false) calls the other listeners with b false, which do
                // nothing, so there is no loop. Unchecking a box directly leaves its flag set, so
                // the last checked option is still submitted.
                if (b) {
                    try {
                        mManyiduTjDics.get(0).setCheck(true);
                        mManyiduTjDics.get(1).setCheck(false);
                        mManyiduTjDics.get(2).setCheck(false);
                        good_400.setChecked(false);
                        low_400.setChecked(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        good_400.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern for the middle option, index 1 in mManyiduTjDics.
                if (b) {
                    try {
                        mManyiduTjDics.get(1).setCheck(true);
                        mManyiduTjDics.get(0).setCheck(false);
                        mManyiduTjDics.get(2).setCheck(false);
                        very_good.setChecked(false);
                        low_400.setChecked(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        low_400.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern for the last option, index 2.
                if (b) {
                    try {
                        mManyiduTjDics.get(2).setCheck(true);
                        mManyiduTjDics.get(0).setCheck(false);
                        mManyiduTjDics.get(1).setCheck(false);
                        good_400.setChecked(false);
                        very_good.setChecked(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        tv_submit_400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Because exactly one flag is true, one body is built and one request sent;
                    // e.g. choosing the middle box sends result code A002 with its name.
                    for (int i = 0; i < mManyiduTjDics.size(); i++) {
                        if (mManyiduTjDics.get(i).isCheck()) {
                            manyiduTjBody manyduTjbody = new manyiduTjBody();
                            // The body carries the fixed app type APP02, empty tag and reply
                            // fields, the survey id from the reply, and one result whose question
                            // code is the first question's type.
                            manyduTjbody.setAppType("APP02");
                            manyduTjbody.setUserId(AppUtils.getUserId());
                            manyduTjbody.setTagList("");
                            manyduTjbody.setReplyContent("");
                            manyduTjbody.setSurveyContestId(code.getObj().getId());
                            List<manyiduTjBody.QuestionResultsBean> questionResultsBeanList = new ArrayList<>();
                            manyiduTjBody.QuestionResultsBean questionResultsBean = new manyiduTjBody.QuestionResultsBean();
                            questionResultsBean.setQuestionCode(mQuestionsBeans.get(0).getQueType());
                            questionResultsBean.setResultCode(mManyiduTjDics.get(i).getResultCode());
                            questionResultsBean.setResultName(mManyiduTjDics.get(i).getResultName());
                            questionResultsBeanList.add(questionResultsBean);
                            manyduTjbody.setQuestionResults(questionResultsBeanList);
                            submitSatisfaction_(dialog, manyduTjbody);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("shunji", " tv_submit_400.setOnClickLi" + e.getMessage());
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Posts the answer while ChatActivity's progress dialog is shown; nothing is sent without a
     * login.
     */
    private void submitSatisfaction_(final Dialog dialog, manyiduTjBody manyiduTjbody) {

        if (!AppUtils.isNewLogin()) {
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RetrofitManager.getBaseUrl())
                .build();

        RequestInterface weatherService = retrofit.create(RequestInterface.class);


        Call<manyiduTjBean> commentSubmit_400 = weatherService.getCommentSubmit_400(AppUtils.getLoginToken(), manyiduTjbody);

        mChatActivity.mProgressDialog.show();
        commentSubmit_400.enqueue(new Callback<manyiduTjBean>() {
            @Override
            public void onResponse(Call<manyiduTjBean> call, Response<manyiduTjBean> response) {
                // All reply handling sits inside this check, so with no progress dialog the reply
                // is ignored.
                if (mChatActivity.mProgressDialog != null) {
                    mChatActivity.mProgressDialog.dismiss();
                    try {
                        manyiduTjBean result = response.body();
                        if (response.code() == 401) {
                            String errorStr = response.errorBody().string();
                            ResponseData errorData = new Gson().fromJson(errorStr, ResponseData.class);
                            if (errorData.getCode() == 402) {
                                JLRApplication.getInstance().loginOut(errorData.getMsg());
                                return;
                            }
                        }
                        // Code 1 is success: thank, close the survey and leave the chat. Any other
                        // code shows a failure toast and keeps the dialog open, where submit can
                        // be pressed again; a null body does nothing beyond hiding the progress
                        // dialog.
                        if (response.body() != null && !"".equals(response.body())) {
                            if (result.getCode() == 1) {
                                ToastUtils.showShort(mChatActivity, "感谢您的评价");
                                dialog.dismiss();
                                onBackPressed();
                            } else {
                                ToastUtils.showShort(mChatActivity, "评价失败");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<manyiduTjBean> call, Throwable t) {
                // A transport failure closes the survey dialog but leaves the chat open.
                if (mChatActivity.mProgressDialog != null)
                    mChatActivity.mProgressDialog.dismiss();
                dialog.dismiss();
            }
        });
    }


    /**
     * Shared exit path used by the constructor, the survey lookup and a successful submit.
     */
    private void onBackPressed() {
        if (mWebViewShowActivity != null) {
            mWebViewShowActivity.load400home();
        }
        if (mChatActivity != null) {
            mChatActivity.finish();
        }
    }
}
