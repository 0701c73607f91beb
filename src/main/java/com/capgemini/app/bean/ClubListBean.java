/*
 * Wraps a list of activity beans from another package under a single data field.
 */
package com.capgemini.app.bean;

import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import java.util.List;

public class ClubListBean {
    private List<ContextActivityBean> data;

    public List<ContextActivityBean> getData() {
        return data;
    }
}
