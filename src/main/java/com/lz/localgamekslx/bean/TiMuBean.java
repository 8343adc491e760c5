/*
 * Holds one question record as a mutable bean: a type number, the ys string, numbered fenzi and
 * fenmu slots with result_fenzi and result_fenmu, two symbol strings, a suanShiString with its
 * result, and two lists, grx of Strings and grx_fs of FenShu. Each field has only a plain getter
 * and setter, so building and checking a question is done by the code that fills and reads it.
 */
package com.lz.localgamekslx.bean;

import java.util.List;

public class TiMuBean {

    /**
     * An int, so an unset type reads as 0.
     */
    private int tmType;
    private String ys;


    /**
     * All six numbered slots are Strings. Any arithmetic on them needs parsing by the caller, and
     * slots left unset stay null.
     */
    private String fenzi1;
    private String fenzi2;
    private String fenzi3;
    private String fenmu1;
    private String fenmu2;
    private String fenmu3;
    private String result_fenzi;
    private String result_fenmu;
    private String symbol1;
    private String symbol2;
    private String suanShiString;
    private String result;


    /**
     * grx_fs and grx (declared further down) are separate lists. Nothing here keeps them the same
     * length or in step, and both getters return the stored list itself.
     */
    private List<FenShu> grx_fs;

    public List<FenShu> getGrx_fs() {
        return grx_fs;
    }

    public void setGrx_fs(List<FenShu> grx_fs) {
        this.grx_fs = grx_fs;
    }

    public String getSuanShiString() {
        return suanShiString;
    }

    public void setSuanShiString(String suanShiString) {
        this.suanShiString = suanShiString;
    }

    /**
     * result is independent of result_fenzi and result_fenmu, and setting one does not update the
     * others.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private List<String> grx;

    public List<String> getGrx() {
        return grx;
    }

    public void setGrx(List<String> grx) {
        this.grx = grx;
    }

    public int getTmType() {
        return tmType;
    }

    public void setTmType(int tmType) {
        this.tmType = tmType;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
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

    public String getResult_fenzi() {
        return result_fenzi;
    }

    public void setResult_fenzi(String result_fenzi) {
        this.result_fenzi = result_fenzi;
    }

    public String getResult_fenmu() {
        return result_fenmu;
    }

    public void setResult_fenmu(String result_fenmu) {
        this.result_fenmu = result_fenmu;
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
}
