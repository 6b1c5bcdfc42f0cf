/*
 * Maps the reply list of one post: a status code and a list of replies.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 帖子回复 (App.Comment_CURD.Get_reply)
 * Field names are the JSON keys.
 */
public class HuiFuGson {

    private int code;
    /**
     * Null if the data key is absent. Callers iterate it only after checking.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user;
        private String time;
        /**
         * Kept as the raw text of the reply, and null when the key is missing.
         */
        private String content;

        public String getUser() {
            return user;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
