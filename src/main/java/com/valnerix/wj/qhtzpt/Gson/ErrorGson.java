package com.valnerix.wj.qhtzpt.Gson;

/**
 * 出错时的回复 (code 400 带 msg)。
 * Field names are the JSON keys.
 */
public class ErrorGson {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
