/*
 * Plain data holder for a nested response, using the same root, head and body nesting as the
 * request bean. It also defines the string codes that the body's userLevel field carries, along
 * with a key name.
 */
package com.galratec.module_aboutme.model.gotone;

/**
 "contractRoot":{
 "head":{
 "transactionId":"*****",
 "reqTime":"***",
 "sign":"***"
 },
 "body":{
 "resultCode":"******",
 "resultMsg":"*****",
 "userLevel":"*",//0-非全球通用户,1-银卡,2-金卡,3-白金卡,4-钻石卡,5-全球通终身客户
 "custType":"*****"
 }
 }
 */

public class SaleInfoResponeBean {

    public root contractRoot;

    public static final String KEY_GOTONE_LEVEL = "key_gotone_level";
    /**
     * Level codes are strings rather than ints, so compare them to userLevel with equals, not ==.
     */
    public static final String GOTONE_NULL = "0";
    public static final String GOTONE_SILVER_CARD = "1";
    public static final String GOTONE_GOLD_CARD = "2";
    public static final String GOTONE_PLATINUM_CARD = "3";
    /**钻石卡*/
    public static final String GOTONE_DIAMOND_CARD = "4";
    /**钻石卡永久*/
    public static final String GOTONE_DIAMOND_CARD_LIFELONG = "5";
    /**体验客户卡*/
    public static final String GOTONE_EXPERIENCE_CUSTOMER_CARD = "6";

    public static class root {
        public head head;
        public body body;
    }

    public static class head {
        public String transactionId;
        public String reqTime;
        public String sign;
    }

    public static class body {
        public String resultCode;
        public String resultMsg;
        /**
         * Holds one of the level codes defined above, for example "2", which matches
         * GOTONE_GOLD_CARD.
         */
        public String userLevel;
        public String custType;
    }
}
