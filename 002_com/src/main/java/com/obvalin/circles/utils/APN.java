package com.obvalin.circles.utils;

/**
 * One APN row of the telephony carriers table: its name and its proxy host and port.
 */
public class APN {

    /**
     * Each field is null until set. The port stays a string and is not parsed here.
     */
    private String apn;
    private String proxy;
    private String port;

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
