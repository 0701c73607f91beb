/*
 * Wraps commentBean, a URL and sort pair set once by its constructor and exposing no getters.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class commentSubmitBody {

    public static class commentBean {

        private String url;
        private String sort;

        public commentBean(String url, String sort) {
            this.url = url;
            this.sort = sort;
        }
    }
}
