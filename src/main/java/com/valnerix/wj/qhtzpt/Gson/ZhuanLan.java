/*
 * Maps the column list. Each author entry carries a name, an intro, counts, an avatar link and a
 * latest-article link, all as text.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 专栏列表。tjzs 是推荐星数的文字 (按 int 解析), ycwzs 是文章数。
 * Field names are the JSON keys.
 */
public class ZhuanLan {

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

        private String xingming;
        private String jianjie;
        /**
         * A count kept as text.
         */
        private String ycwzs;
        private String txlj;
        /**
         * Kept as String so any value deserializes. The int parsing happens where it is used, so a
         * non-numeric value surfaces there, not here.
         */
        private String tjzs;
        /**
         * Null when the key is missing.
         */
        private String lastUrl;

        public String getXingming() {
            return xingming;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getYcwzs() {
            return ycwzs;
        }

        public String getTxlj() {
            return txlj;
        }

        public String getTjzs() {
            return tjzs;
        }

        public String getLastUrl() {
            return lastUrl;
        }
    }
}
