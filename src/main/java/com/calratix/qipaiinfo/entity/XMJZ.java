/*
 * All fields are strings without setters, filled by reflection. Gson writes a JSON number into a
 * String field as its text, so 3 becomes "3", and counts or wages need parsing before arithmetic.
 * A key missing from the source leaves its field null.
 */
package com.calratix.qipaiinfo.entity;

/**
 * xmjz.json 中的职位
 */
public class XMJZ {
    private String id;
    private String task_title;
    private String price_wage;
    private String job_meter_unit_wage_name;
    private String checker;
    private String surplus_recruit_number;
    private String create_time;
    private String area_name;

    public String getId() {
        return id;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getPrice_wage() {
        return price_wage;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public String getChecker() {
        return checker;
    }

    public String getSurplus_recruit_number() {
        return surplus_recruit_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getArea_name() {
        return area_name;
    }
}
