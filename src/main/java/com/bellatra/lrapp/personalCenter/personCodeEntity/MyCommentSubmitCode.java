/*
 * Holder of answered questions: callers fill QuestionResultsBean entries through setters and then
 * set the list. The getter returns the same list reference that was stored.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

import java.util.List;

public class MyCommentSubmitCode {

    private List<QuestionResultsBean> questionResults;

    public List<QuestionResultsBean> getQuestionResults() {
        return questionResults;
    }

    public void setQuestionResults(List<QuestionResultsBean> questionResults) {
        this.questionResults = questionResults;
    }

    /**
     * One answer: a question code plus a result code and name, all write-only here.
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
