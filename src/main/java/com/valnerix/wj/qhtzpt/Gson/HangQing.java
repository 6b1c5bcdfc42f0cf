/*
 * Maps the market quote reply: a code plus a list of quote rows, each with four text fields.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

/**
 * 行情列表。range 是涨跌幅的文字, "--" 表示没有。
 * Field names are the JSON keys.
 */
public class HangQing {

    private int code;
    /**
     * Null when the reply has no data key; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private String name;
        private String openPrice;
        /**
         * Text as received, so "--" passes through unchanged.
         */
        private String range;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getOpenPrice() {
            return openPrice;
        }

        public String getRange() {
            return range;
        }
    }
}
