/*
 * Holds the startup reply, one object under data with seven text settings. Only getters exist, so
 * the fields are filled by reflection from the reply's keys.
 */
package com.valnerix.wj.qhtzpt.Gson;

/**
 * 启动配置。manage_app_state "1" 进入应用, 其它值打开 manage_app_url1 (为空时 manage_app_url2)。
 * Field names are the JSON keys.
 */
public class DataGson {

    /**
     * Null when the reply has no data key, so callers must check it before reading any setting.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as text, so the state check compares strings. A missing key leaves it null, which
         * is not "1".
         */
        private String manage_app_state;
        private String manage_app_url1;
        private String manage_app_url2;
        private String manage_app_share;
        private String manage_app_name;
        private String manage_app_id;
        /**
         * Left null when the key is absent, as every String field here is.
         */
        private String content;

        public String getManage_app_state() {
            return manage_app_state;
        }

        public String getManage_app_url1() {
            return manage_app_url1;
        }

        public String getManage_app_url2() {
            return manage_app_url2;
        }

        public String getManage_app_share() {
            return manage_app_share;
        }

        public String getManage_app_name() {
            return manage_app_name;
        }

        public String getManage_app_id() {
            return manage_app_id;
        }

        public String getContent() {
            return content;
        }
    }
}
