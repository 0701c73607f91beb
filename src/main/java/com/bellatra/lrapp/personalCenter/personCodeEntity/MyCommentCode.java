/*
 * Nested holders in which a subject question exposes its title and a list of result entries; the
 * result class declares no fields.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

import java.util.List;

public class MyCommentCode {

    public static class ObjBean {

        public static class SubjectQuestionsBean {

            private String queTitle;
            private List<QuestionResultBean> questionResult;

            public String getQueTitle() {
                return queTitle;
            }

            public List<QuestionResultBean> getQuestionResult() {
                return questionResult;
            }

            public static class QuestionResultBean {
            }
        }
    }
}
