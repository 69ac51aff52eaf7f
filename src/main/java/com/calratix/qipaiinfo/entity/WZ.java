/*
 * News item whose three strings are read-only here and filled by reflection, such as Gson's.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 文字新闻（Home2Fragment、MoreActivity）
 */
public class WZ {
    private String id;
    private String title;
    private String titlepic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlepic() {
        return titlepic;
    }
}
