package com.lz.localgamekslx.bean;

/**
 * A fraction. Stored as JSON in table_error_mx.grx_fs, so the field names must stay.
 */
public class FenShu {
    private int fenzi;
    private int fenmu;

    public int getFenzi() {
        return fenzi;
    }

    public void setFenzi(int fenzi) {
        this.fenzi = fenzi;
    }

    public int getFenmu() {
        return fenmu;
    }

    public void setFenmu(int fenmu) {
        this.fenmu = fenmu;
    }
}
