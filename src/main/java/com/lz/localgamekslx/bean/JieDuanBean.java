/*
 * Holds one stage's id, display name and list of practice items. The list stays null until it is
 * set.
 */
package com.lz.localgamekslx.bean;

import java.util.List;

/**
 * One stage (阶段) with its practice items.
 */
public class JieDuanBean {
    private String id;
    private String name;
    private List<JieDuanItemBean> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JieDuanItemBean> getItems() {
        return items;
    }

    public void setItems(List<JieDuanItemBean> items) {
        this.items = items;
    }
}
