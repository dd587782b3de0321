/*
 * Holds a category's id, name and wallpaper records with plain getters and setters.
 */
package com.quavafen.wallpaper.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper category of a page, with its wallpapers.
 */
public class WallPaperCategoryBean {
    private int id;
    private String name;
    /**
     * Starts as an empty list, so a category with no records reads as empty; setRecords(null)
     * makes the getter return null.
     */
    private List<WallPaperSourceBean.RecordsBean> records = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WallPaperSourceBean.RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<WallPaperSourceBean.RecordsBean> records) {
        this.records = records;
    }
}
