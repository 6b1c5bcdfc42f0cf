package com.valnerix.wj.qhtzpt.Gson;

/**
 * 专栏文章详情: data.show_content 是正文 HTML。
 * Field names are the JSON keys.
 */
public class ZhuanLanDetail {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String show_content;

        public String getShow_content() {
            return show_content;
        }
    }
}
