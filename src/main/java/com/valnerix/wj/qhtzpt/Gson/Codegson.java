package com.valnerix.wj.qhtzpt.Gson;

/**
 * 短信验证码的回复。
 * Field names are the JSON keys.
 */
public class Codegson {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
