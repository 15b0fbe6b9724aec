/*
 * Groups the cumulative flow summary with the per-delivery detail record.
 */
package com.obvalin.circles.model;

public class MyFlowData {
    public SumFlow sum;// 累计下发流量明细
    public DetailFlow detail;// 每次下发详细记录明细
}
