package com.valnerix.wj.qhtzpt.Gson;

/**
 * 注册的回复。
 * Field names are the JSON keys.
 */
public class ZhuCeGson {

    private int code;

    public int getCode() {
        return code;
    }
}
