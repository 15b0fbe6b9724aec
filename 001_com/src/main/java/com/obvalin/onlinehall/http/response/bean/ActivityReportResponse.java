/*
 * Single-field reply holding the activity change stamp, with no behaviour of its own.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;

public class ActivityReportResponse implements Serializable {

    /**
     * 返回活动有变更时间，没有变更为空
     */
    public String activity_stamp;

}
