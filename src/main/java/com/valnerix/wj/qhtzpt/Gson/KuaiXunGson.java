/*
 * Maps the newsflash reply. Each item carries a title, a content, an add time and a link, all as
 * text.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 快讯列表。title 为空时显示 content。
 * Field names are the JSON keys.
 */
public class KuaiXunGson {

    private int code;
    /**
     * Null when data is absent from the reply.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the key is missing. An empty string and null both count as empty for the
         * title-or-content choice.
         */
        private String title;
        private String content;
        /**
         * Kept as the raw time text; nothing here parses it.
         */
        private String addTime;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
