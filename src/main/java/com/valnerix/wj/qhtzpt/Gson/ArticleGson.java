/*
 * Gson target for the news-list response: a numeric status code plus a list of articles. Each
 * article holds its time, title, content, image URL and link as strings. Gson fills the private
 * fields directly and callers read them through the getters; ZiXunFragment checks for code 200 and
 * a non-null list before using it.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 资讯列表 (App.Mixed_Oeeee.Get_list)
 * Field names are the JSON keys.
 */
public class ArticleGson {

    private int code;
    /**
     * This is null when the JSON has no data key, which is why callers test it before use.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String title;
        private String content;
        private String img_url;
        private String url;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
