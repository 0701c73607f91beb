/*
 * Read-only model of a subject with an id, a subtitle and its questions; each question has a code,
 * a title and a list of selectable results.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

import java.util.List;

public class SubjectBean {

    private int id;
    private String subTitle;
    private List<SubjectQuestionsBean> subjectQuestions;

    public int getId() {
        return id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<SubjectQuestionsBean> getSubjectQuestions() {
        return subjectQuestions;
    }

    /**
     * One question: its code, its display title and the results that can be chosen for it.
     */
    public static class SubjectQuestionsBean {

        private String queCode;
        private String queTitle;
        private List<QuestionResultBean> questionResult;

        public String getQueCode() {
            return queCode;
        }

        public String getQueTitle() {
            return queTitle;
        }

        /**
         * Returns the parsed list as stored, which is null when the data had none.
         */
        public List<QuestionResultBean> getQuestionResult() {
            return questionResult;
        }

        /**
         * One selectable result, identified by a code and shown by a name.
         */
        public static class QuestionResultBean {

            private String resultCode;
            private String resultName;

            public String getResultCode() {
                return resultCode;
            }

            public String getResultName() {
                return resultName;
            }
        }
    }
}
