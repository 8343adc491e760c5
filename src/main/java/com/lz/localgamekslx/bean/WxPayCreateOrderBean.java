/*
 * Maps the order-creation reply to a status, a message and an OrderDataBean. OrderDataBean carries
 * the fields of a WeChat pay request plus the order id. All order fields are strings as received,
 * so they can be copied into the pay request without conversion.
 */
package com.lz.localgamekslx.bean;

/**
 * Reply of createOrder.ashx.
 */
public class WxPayCreateOrderBean {
    private int status;
    private String msg;
    /**
     * Stays null when the reply has no orderData key, so read it only after checking status.
     */
    private OrderDataBean orderData;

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

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    /**
     * The WeChat PayReq data plus the order id.
     */
    public static class OrderDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Holds the pay request's package value; the name differs because package is a reserved
         * word in Java.
         */
        private String packagevalue;
        private String noncestr;
        /**
         * Kept as a string because the pay request takes a string timestamp.
         */
        private String timestamp;
        /**
         * Produced by the server over the other pay fields, so those fields must be passed on
         * exactly as received.
         */
        private String sign;
        /**
         * The only field that is not part of the pay request.
         */
        private String orderid;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackagevalue() {
            return packagevalue;
        }

        public void setPackagevalue(String packagevalue) {
            this.packagevalue = packagevalue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
