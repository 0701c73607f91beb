/*
 * Holds the key-value parameters of one request. The constructor always presets appVersion,
 * addParams adds or overwrites entries, and getParam returns that same map, not a copy.
 */
package com.tortavo.base.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RequestBean implements Serializable {

    private Map<String, Object> params;

    /**
     * 获取该bean 所封装的请求参数
     */
    public Map<String, Object> getParam() {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        return params;
    }

    public RequestBean() {
        if (params == null) {
            params = new HashMap<String, Object>();
            params.put("appVersion", "4.1.13");
        }
    }

    public void addParams(String key, Object param) {
        params.put(key, param);
    }

}
