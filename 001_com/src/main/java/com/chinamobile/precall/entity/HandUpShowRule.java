/*
 * Records, per phone number, a display count and the time of the last display, so the caller can
 * decide whether to show again.
 */
package com.chinamobile.precall.entity;

import com.chinamobile.precall.common.db.annotation.Id;

/**
 * 记录来电秀上次显示的时间和次数
 */
public class HandUpShowRule {

    @Id
    private String id;//手机号
    private long lastshow_count;
    private long lastshow_time;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setLastshow_time(long time) {
        this.lastshow_time = time;
    }

    public long getLastshow_time() {
        return this.lastshow_time;
    }

    public void setLastshow_count(long cnt) {
        this.lastshow_count = cnt;
    }

    public long getLastshow_count() {
        return this.lastshow_count;
    }

}
