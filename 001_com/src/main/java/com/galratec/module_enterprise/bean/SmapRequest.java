/*
 * Holds four public strings: mobile, appId, rule and iv.
 */
package com.galratec.module_enterprise.bean;

public class SmapRequest {
    public String mobile;
    public String appId;
    public String rule;
    public String iv;
}
