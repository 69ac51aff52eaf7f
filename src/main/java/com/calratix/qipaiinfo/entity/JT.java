/*
 * A course entry whose string fields nothing in the class sets. They come from reflection such as
 * Gson's, and absent keys stay null.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 讲堂课程
 */
public class JT {
    private String id;
    private String pic_word;
    private String title;
    private String desc;

    public String getId() {
        return id;
    }

    public String getPic_word() {
        return pic_word;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
