/*
 * Maps the user's saved items list. Each item has a title, a time and a link, all as text.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 我的收藏 (App.Comment_CollectCURD.Get_list)
 * Field names are the JSON keys.
 */
public class MyCollect {

    private int code;
    /**
     * Null if the reply omits data.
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
        private String time;
        /**
         * The item's link, kept as text.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
