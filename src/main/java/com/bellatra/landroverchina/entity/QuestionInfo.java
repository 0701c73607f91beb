/*
 * Pairs a survey id with its question URL; both are plain strings with no checks, and either is
 * null if it was never set.
 */
package com.bellatra.landroverchina.entity;

public class QuestionInfo {
    private String questionURL;
    private String quSurveyId;

    public String getQuSurveyId() {
        return quSurveyId;
    }

    public String getQuestionURL() {
        return questionURL;
    }

    public void setQuSurveyId(String quSurveyId) {
        this.quSurveyId = quSurveyId;
    }

    public void setQuestionURL(String questionURL) {
        this.questionURL = questionURL;
    }
}
