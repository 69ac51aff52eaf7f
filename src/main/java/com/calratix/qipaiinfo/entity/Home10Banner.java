/*
 * Pairs a banner image address with the id of its article. Both are set once in the constructor
 * and only read afterwards.
 */
package com.calratix.qipaiinfo.entity;

/**
 * Home10Fragment 轮播图：图片地址和文章 id
 */
public class Home10Banner {
    private String image_url;
    private String news_id;

    public Home10Banner(String image_url, String news_id) {
        this.image_url = image_url;
        this.news_id = news_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getNews_id() {
        return news_id;
    }
}
