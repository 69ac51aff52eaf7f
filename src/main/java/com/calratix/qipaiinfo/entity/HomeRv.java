/*
 * One job list row of string fields. With no setters, they get values only by reflection, as Gson
 * fills them, and a key absent from the JSON leaves its field null.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 兼职列表项
 */
public class HomeRv {
    private String id;
    private String title;
    private String salary;
    private String date;
    private String city;
    private String area;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
