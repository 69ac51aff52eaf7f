/*
 * Immutable grid cell holding an int image value, a display name and a type code, all fixed by the
 * constructor and exposed through getters.
 */
package com.calratix.qipaiinfo.entity;

/**
 * 首页分类宫格：图标、名称、分类代码
 */
public class HomeGrid {
    private int img;
    private String name;
    private String type;

    public HomeGrid(int img, String name, String type) {
        this.img = img;
        this.name = name;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
