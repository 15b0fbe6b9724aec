/*
 * Serializable record of one schedule event, holding its start and end times as long values, its
 * reminder time as text and a nested LocationEntity.
 */
package com.cmcc.cmrcs.android.data.schedule;

import java.io.Serializable;

/**
 * 日程实体类
 */
public class ScheduleEntity implements Serializable {
    public long scheduleId;
    public String theme;         // 主题
    public String address;       // 地址
    public boolean isAllDay;     // 是否是全天事件
    public long startDate;       // 开始时间
    public long endDate;         // 结束时间
    public String remindTime;    // 提醒时间
    public LocationEntity location; // 位置
}
