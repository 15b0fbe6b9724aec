/*
 * One row of a red packet's distribution, as held in RedBagDetail.outDetails.
 */
package com.obvalin.circles.model;

public class ReceiverDetail extends BaseModel {
    public String receiver;// 用户名字
    public int flow;// 领取数量
}
