/*
 * Job row from the city listing. Its strings have no setters, so only reflection, such as Gson's,
 * fills them, leaving null for absent keys.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 城市招聘列表项（CityActivity）
 */
public class WZlist {
    private String id;
    private String title;
    private String wage;
    private String city;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWage() {
        return wage;
    }

    public String getCity() {
        return city;
    }
}
