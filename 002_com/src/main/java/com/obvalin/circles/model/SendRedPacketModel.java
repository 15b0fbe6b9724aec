/*
 * Request data for sending a flow red packet: flow amount, max flow, packet count and split mode.
 * assigntype defaults to FLOW_RANDOM (2), and FLOW_AVG (1) selects the even split.
 */
package com.obvalin.circles.model;

/**
 * 发流量红包数据实体
 */

public class SendRedPacketModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	public static final int FLOW_AVG = 1; // 平均
	public static final int FLOW_RANDOM = 2;// 随机

	public int flownum;
	public long maxflow;
	public int assigntype = FLOW_RANDOM;
	public int packetnum;

}
