/*
 * Combines one red packet record with its per-receiver distribution list.
 */
package com.obvalin.circles.model;

import java.util.List;

public class RedBagDetail {
    public List<ReceiverDetail> outDetails;// 红包具体分配信息
    public RedBagModel flowBill;
}
