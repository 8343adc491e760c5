package com.lz.localgamekslx.bean;

/**
 * One group of the error book: a scene, its name, the number of stored wrong answers and its stage.
 */
public class CtbItemBean {
    private String jieduan_scene;
    private String jieduan_name;
    private int cnt;
    private String jieduan;

    public String getJieduan_scene() {
        return jieduan_scene;
    }

    public void setJieduan_scene(String jieduan_scene) {
        this.jieduan_scene = jieduan_scene;
    }

    public String getJieduan_name() {
        return jieduan_name;
    }

    public void setJieduan_name(String jieduan_name) {
        this.jieduan_name = jieduan_name;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getJieduan() {
        return jieduan;
    }

    public void setJieduan(String jieduan) {
        this.jieduan = jieduan;
    }
}
