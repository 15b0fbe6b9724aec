/*
 * One flow entry: an expiry time as text and a flow amount, plus the inherited code and message.
 */
package com.obvalin.circles.model;

/**
 * 流量结构体
 */
public class Flow extends BaseFlow {
    public String expires;// 过期时间
    public long flow;
}
