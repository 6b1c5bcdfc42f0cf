package com.valnerix.wj.qhtzpt.Gson;

/**
 * 文章详情: data 是正文 HTML。
 * Field names are the JSON keys.
 */
public class DetailGson {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
