/*
 * Pairs an action name with a raw, untyped Map of arguments. Unlike the page-data classes, it is
 * not Serializable.
 */
package cn.com.obnoro.personal_center;

import java.util.Map;

public class TrackItem {
    private String mActionName;
    private Map mArguments;

    public String getActionName() {
        return mActionName;
    }

    public void setActionName(String actionName) {
        this.mActionName = actionName;
    }

    public Map getArguments() {
        return mArguments;
    }

    public void setArguments(Map arguments) {
        this.mArguments = arguments;
    }
}
