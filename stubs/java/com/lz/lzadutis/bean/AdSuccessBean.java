// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.bean;

/**
 * A finished ad play: the ad type ("jl", "kp", ...), the code id that was played and the click count.
 */
public class AdSuccessBean {
    private String type;
    private String codeid;
    private int clickCnt;

    public AdSuccessBean(String type, String codeid, int clickCnt) {
        this.type = type;
        this.codeid = codeid;
        this.clickCnt = clickCnt;
    }

    public String getType() {
        return type;
    }

    public String getCodeid() {
        return codeid;
    }

    public int getClickCnt() {
        return clickCnt;
    }
}
