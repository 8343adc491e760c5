/*
 * Holds one practice item's display data: a background colour string, scene key, name, icon
 * resource id and two example texts, plus the fenShu flag and the fenzi, fenmu and symbol strings.
 * It has only getters and setters. The view field is transient, so Java serialization leaves it
 * out and Gson skips it, and it is set only while the item is shown.
 */
package com.lz.localgamekslx.bean;

import android.view.View;

/**
 * One practice item of a stage. view is the item's inflated view on the home page; it is
 * transient so Gson skips it.
 */
public class JieDuanItemBean {
    /**
     * Kept as text, so turning it into a colour and handling a bad value fall to the caller.
     */
    private String bgColor;
    /**
     * The scene key that the preference keys and the error-book extras are built from.
     */
    private String scene;
    private String name;
    /**
     * An Android resource id, valid only for the build that produced it; it stays 0 when never
     * set.
     */
    private int iconRes;
    private String example1;
    private String example2;
    /**
     * Read through isFenShu and false when never set.
     */
    private boolean fenShu;
    /**
     * Kept as strings, not numbers, so nothing here checks or converts them.
     */
    private String fenzi1;
    private String fenzi2;
    private String fenzi3;
    private String fenmu1;
    private String fenmu2;
    private String fenmu3;
    private String symbol1;
    private String symbol2;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getExample1() {
        return example1;
    }

    public void setExample1(String example1) {
        this.example1 = example1;
    }

    public String getExample2() {
        return example2;
    }

    public void setExample2(String example2) {
        this.example2 = example2;
    }

    public boolean isFenShu() {
        return fenShu;
    }

    public void setFenShu(boolean fenShu) {
        this.fenShu = fenShu;
    }

    public String getFenzi1() {
        return fenzi1;
    }

    public void setFenzi1(String fenzi1) {
        this.fenzi1 = fenzi1;
    }

    public String getFenzi2() {
        return fenzi2;
    }

    public void setFenzi2(String fenzi2) {
        this.fenzi2 = fenzi2;
    }

    public String getFenzi3() {
        return fenzi3;
    }

    public void setFenzi3(String fenzi3) {
        this.fenzi3 = fenzi3;
    }

    public String getFenmu1() {
        return fenmu1;
    }

    public void setFenmu1(String fenmu1) {
        this.fenmu1 = fenmu1;
    }

    public String getFenmu2() {
        return fenmu2;
    }

    public void setFenmu2(String fenmu2) {
        this.fenmu2 = fenmu2;
    }

    public String getFenmu3() {
        return fenmu3;
    }

    public void setFenmu3(String fenmu3) {
        this.fenmu3 = fenmu3;
    }

    public String getSymbol1() {
        return symbol1;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public String getSymbol2() {
        return symbol2;
    }

    public void setSymbol2(String symbol2) {
        this.symbol2 = symbol2;
    }

    /**
     * Holds a View, so the bean keeps that view and its Context alive for as long as the bean
     * itself is referenced.
     */
    private transient View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
