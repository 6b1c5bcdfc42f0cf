/*
 * Maps the video reply, which has two levels: data holds groups, and each group's list holds the
 * videos. Showing every video means iterating both levels.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 视频列表: data 是分组, 每组的 list 是视频。
 * Field names are the JSON keys.
 */
public class VedioGson {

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

        /**
         * Null when a group has no list key, so check it before iterating each group.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String mp4;
            /**
             * The cover image link, kept as text like mp4.
             */
            private String img;

            public String getTitle() {
                return title;
            }

            public String getMp4() {
                return mp4;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
