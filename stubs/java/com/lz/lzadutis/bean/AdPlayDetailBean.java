// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.bean;

/**
 * One entry of the ad play strategy, stored as Gson JSON by the app.
 */
public class AdPlayDetailBean {
    private int targetPlayCount;
    private int hasPlayCount;
    private String type;
    private int oritation;
    private String plat;

    public void setTargetPlayCount(int targetPlayCount) {
        this.targetPlayCount = targetPlayCount;
    }

    public void setHasPlayCount(int hasPlayCount) {
        this.hasPlayCount = hasPlayCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOritation(int oritation) {
        this.oritation = oritation;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }
}
