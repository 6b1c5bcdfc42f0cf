/*
 * Maps the post list reply: a code plus posts with author, time, content and counters as text, and
 * an int like flag.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 帖子列表。islaud: 1 已点赞, 0 未点赞。
 * Field names are the JSON keys.
 */
public class TuiJianGson {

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

        /**
         * Kept as text, the same type as the post id saved in UserInfo.
         */
        private String id;
        private String user;
        private String time;
        private String content;
        /**
         * Text as received; both counters stay strings here.
         */
        private String laud;
        private String reply_num;
        /**
         * A primitive int, so a reply without islaud leaves it at 0, which reads as not liked.
         */
        private int islaud;

        public String getId() {
            return id;
        }

        public String getUser() {
            return user;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getLaud() {
            return laud;
        }

        public String getReply_num() {
            return reply_num;
        }

        public int getIslaud() {
            return islaud;
        }
    }
}
