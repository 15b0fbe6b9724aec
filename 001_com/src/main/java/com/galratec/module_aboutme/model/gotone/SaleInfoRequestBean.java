/*
 * Plain data holder for a nested request: a root carrying a head of routing and signing strings
 * and a body holding a phone number.
 */
package com.galratec.module_aboutme.model.gotone;

/**
 "contractRoot":{
 "head":{
 "transactionId":"**************",
 "apiId":"**********",
 "channelCode":"*******",
 "version":"***",
 "reqTime":"*****",
 "sign":"**********"
 },"body":{
 "phoneNo":"140xxxxxxxx"
 }
 }
 */

public class SaleInfoRequestBean {

    /**
     * Root of the tree; it and every nested field stay null until assigned.
     */
    public root contractRoot;

    public static class root {
        public head head;
        public body body;
    }

    public static class head {
        public String transactionId;
        public String apiId;
        public String channelCode;
        public String version;
        public String reqTime;
        public String sign;
    }

    public static class body {
        public String phoneNo;
    }
}
