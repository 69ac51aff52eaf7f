/*
 * Read-only article list entry. No setter or constructor sets its fields, so they get values only
 * by reflection, as Gson does from JSON keys named like them.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 文章列表项
 */
public class Article {
    private String ID;
    private String post_title;
    private String post_thumbnail;
    private String post_date;

    public String getID() {
        return ID;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_thumbnail() {
        return post_thumbnail;
    }

    public String getPost_date() {
        return post_date;
    }
}
