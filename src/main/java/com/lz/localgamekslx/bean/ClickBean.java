package com.lz.localgamekslx.bean;

/**
 * An action for ClickUtil: method (e.g. "czVip", "WebView") and its config as JSON text.
 */
public class ClickBean {
    private String method;
    private String config;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
