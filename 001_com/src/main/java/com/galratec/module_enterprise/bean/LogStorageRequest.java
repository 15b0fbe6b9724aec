/*
 * Log record request whose two LOG_TYPE constants are the strings "0" and "1". All other fields
 * are free-form strings set by the caller.
 */
package com.galratec.module_enterprise.bean;

import com.google.gson.annotations.SerializedName;

public class LogStorageRequest {
    public static final String LOG_TYPE_LOGIN = "0";
    public static final String LOG_TYPE_ACCESS_APP = "1";

    public String token;
    public String uId;
    public String applicationId;
    public String logType;
    public String operateContent;
    public String successFlag;
    public String appAlert;
    public String timeConsuming;
    public String enterpriseId;
    public String mobilePhone;
    public String firstDeptId;

    /**
     * The explicit key matches the field name, so its JSON name stays LoginOrigin.
     */
    @SerializedName("LoginOrigin")
    public String LoginOrigin;
}
