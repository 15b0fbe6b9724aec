/*
 * Notification counters. num and fnum are boxed Integers that start at 0. cv is a boxed Integer
 * left null until set, so unboxing it before that throws NullPointerException.
 */
package com.obvalin.circles.model;

public class MsgNotifyCountModel extends BaseModel {
    private static final long serialVersionUID = -3495706794969325618L;
    public Integer cv;

    public Integer num = 0;// 评论通知数
    public Integer fnum = 0;// 消息通知数
    public int attention = 0;// 是否被关注消息
    public int newbroadcast = 0;// 最新消息时间
    public int favecomment = 0;// 收藏评论数
    public int fanum;
    public String portyaituri;

}
