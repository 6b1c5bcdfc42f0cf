/*
 * Maps the ranking list. Each entry has a title and a link.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 排行列表。
 * Field names are the JSON keys.
 */
public class PaMingGson {

    private int code;
    /**
     * Null if the reply has no data key.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * Null when the key is missing.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
