/*
 * Maps the VIP product list reply to a status, a message and a list of ItemsBean products. Every
 * price and canbuy stay strings, so parsing and comparison fall to the caller.
 */
package com.lz.localgamekslx.bean;

import java.util.List;

/**
 * Reply of getVipWares.
 */
public class VipWaresBean {
    private int status;
    private String msg;
    /**
     * Stays null when the reply has no items key, and it is not replaced by an empty list.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One VIP product. Texts are URL-encoded; canbuy "0" means it cannot be bought.
     */
    public static class ItemsBean {
        /**
         * The product id string, passed through as received.
         */
        private String waresid;
        private String waresname;
        /**
         * nprice, oprice and day_price stay raw reply strings; no numeric check or formatting
         * happens here.
         */
        private String nprice;
        private String oprice;
        private String day_price;
        /**
         * Compared as a string, so "0" and a missing value (null) are different cases.
         */
        private String canbuy;
        /**
         * Also URL-encoded; decode it before it is shown beside a product that cannot be bought.
         */
        private String buymsg;

        public String getWaresid() {
            return waresid;
        }

        public void setWaresid(String waresid) {
            this.waresid = waresid;
        }

        public String getWaresname() {
            return waresname;
        }

        public void setWaresname(String waresname) {
            this.waresname = waresname;
        }

        public String getNprice() {
            return nprice;
        }

        public void setNprice(String nprice) {
            this.nprice = nprice;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getDay_price() {
            return day_price;
        }

        public void setDay_price(String day_price) {
            this.day_price = day_price;
        }

        public String getCanbuy() {
            return canbuy;
        }

        public void setCanbuy(String canbuy) {
            this.canbuy = canbuy;
        }

        public String getBuymsg() {
            return buymsg;
        }

        public void setBuymsg(String buymsg) {
            this.buymsg = buymsg;
        }
    }
}
