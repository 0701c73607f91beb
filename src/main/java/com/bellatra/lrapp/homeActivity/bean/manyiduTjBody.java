/*
 * Request body posted by getCommentSubmit_400, built through setters rather than a constructor. It
 * carries the app type, the user id, the tags and reply text, a surveyContestId, and one entry per
 * answered question.
 */
package com.bellatra.lrapp.homeActivity.bean;

import java.util.List;

public class manyiduTjBody {

    private String appType;
    private String userId;
    /**
     * All tags travel in this single String rather than as a list.
     */
    private String tagList;
    private String replyContent;
    /**
     * An int, so if the setter is never called the body carries 0 rather than a missing value.
     */
    private int surveyContestId;
    private List<QuestionResultsBean> questionResults;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setSurveyContestId(int surveyContestId) {
        this.surveyContestId = surveyContestId;
    }

    /**
     * The list passed in is stored as given, so changes the caller makes to it afterwards show up
     * in this body.
     */
    public void setQuestionResults(List<QuestionResultsBean> questionResults) {
        this.questionResults = questionResults;
    }

    /**
     * One answer: the question code plus the chosen result's code and name, each set through its
     * own setter.
     */
    public static class QuestionResultsBean {

        private String questionCode;
        private String resultCode;
        private String resultName;

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultName(String resultName) {
            this.resultName = resultName;
        }
    }
}
