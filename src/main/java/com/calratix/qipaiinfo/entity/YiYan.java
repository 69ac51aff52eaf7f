/*
 * A quote record of strings with getters only. Values come from reflection such as Gson's and stay
 * null for absent keys.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 一言（名言）
 */
public class YiYan {
    private String date;
    private String content;
    private String source_author;
    private String source_name;

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getSource_author() {
        return source_author;
    }

    public String getSource_name() {
        return source_name;
    }
}
