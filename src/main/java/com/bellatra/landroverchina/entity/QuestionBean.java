/*
 * Result holding the QuestionInfo survey entries on top of DataResultBase; the list is null until
 * set.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class QuestionBean extends DataResultBase {
    private  List<QuestionInfo> rsUserQuList;

    public List<QuestionInfo> getRsUserQuList() {
        return rsUserQuList;
    }

    public void setRsUserQuList(List<QuestionInfo> rsUserQuList) {
        this.rsUserQuList = rsUserQuList;
    }
}
