/*
 * Response of getContestByChatId: a result code plus obj, which holds an id and a list of
 * questions.
 */
package com.bellatra.lrapp.homeActivity.bean;

import java.util.List;

public class manyidutContestBean {

    private int code;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /**
         * Plain int, so it reads 0 when the response omits it.
         */
        private int id;
        private List<SubjectQuestionsBean> subjectQuestions;

        public int getId() {
            return id;
        }

        public List<SubjectQuestionsBean> getSubjectQuestions() {
            return subjectQuestions;
        }

        /**
         * One question, with its title, content and type, all given as strings.
         */
        public static class SubjectQuestionsBean {

            private String queTitle;
            private String queContent;
            /**
             * The type is a String, so callers compare it as text rather than as an enum or
             * number.
             */
            private String queType;

            public String getQueTitle() {
                return queTitle;
            }

            public String getQueContent() {
                return queContent;
            }

            public String getQueType() {
                return queType;
            }
        }
    }
}
