/*
 * Maps the login reply: a status code and one object with the session token and user fields.
 */
package com.valnerix.wj.qhtzpt.Gson;

/**
 * 登录的回复。
 * Field names are the JSON keys.
 */
public class LoginBean {

    private int code;
    /**
     * Null when the reply has no data object, for example on an error code.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null if the key is absent.
         */
        private String token;
        /**
         * The user id stays text, not a number.
         */
        private String user_id;
        private String user_user;
        private String user_phone;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_user() {
            return user_user;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
