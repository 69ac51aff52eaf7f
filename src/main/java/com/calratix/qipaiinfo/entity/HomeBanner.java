/*
 * Single image address, settable only by reflection such as Gson's.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 首页轮播图
 */
public class HomeBanner {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
