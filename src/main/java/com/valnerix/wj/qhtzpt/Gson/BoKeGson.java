/*
 * Gson target for the blog-list response: a status code and a list of posts with author nickname,
 * logo, title, link and publish time. Gson fills the fields, which are then read only through the
 * getters. BoKeActivity uses the list only when code is 200 and the list is non-null.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 博客列表 (App.Mixed_Cnfol.Bk)
 * Field names are the JSON keys.
 */
public class BoKeGson {

    private int code;
    /**
     * This is null when the key is absent from the JSON; an empty list sends loadMore down its
     * else branch.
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
         * 发布时间，单位秒
         */
        private String article_time;
        private String nickname;
        private String title;
        private String logo;
        private String url;

        public String getArticle_time() {
            return article_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }
}
