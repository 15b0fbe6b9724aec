package com.ixvono.common.utils;

/**
 * Shared text constants.
 */
public class StringConstant {

    /**
     * Top-level domains (lower case) by which a bare host name in a message is taken for a link.
     */
    public static final String[] TOP_DOMAINS = {
            "com", "net", "org", "edu", "gov", "mil", "int", "info", "biz", "name", "pro", "mobi", "asia", "tel",
            "travel", "xyz", "top", "site", "online", "shop", "club", "vip", "wang", "ltd", "link", "io", "me",
            "tv", "cc", "co", "cn", "hk", "mo", "tw", "jp", "kr", "uk", "de", "fr", "us", "ru", "in", "au", "ca"
    };
}
