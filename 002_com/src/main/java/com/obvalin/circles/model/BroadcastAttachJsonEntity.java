/*
 * Serializable request body for publishing a broadcast: the text, target circles, members and
 * friend groups, attachments, and the flags used when the post also creates a new circle.
 */
package com.obvalin.circles.model;

import java.util.ArrayList;
import java.util.List;

public class BroadcastAttachJsonEntity implements java.io.Serializable {

	private static final long serialVersionUID = -8384120831068328929L;

	public String token;
	public String version;
	public String mid;
	public String num;
	/**
	 * The two id lists start empty, while attlist and friendgroups stay null until they are set.
	 */
	public List<Long> circles = new ArrayList<Long>();
	public List<Long> circlemems = new ArrayList<Long>();
	public int broadcasttype;
	public String content;
	public String msgkey;
	public Attachment[] attlist;
	public int type;// 创建新的群组的时候对应值为1
	public int range;// 创建新群组时范围对应值为3
	public int createcircle;// 创建新群组时对应值为1
	public int clienttype;// 关键标识:android为3
	public int categroy;// 微生意和圈子分类 0原圈子 1 服务类 2 商户类
	public int mode;// 默认0，服务号为1
	public int totalFlux;
	public int paperCount;

	// 对应自定义圈子个数
	public long[] friendgroups;

	// 旧圈子（固定ID）
	public long friendgroup;

	// 发微生意相关
	public String markername;
	public long key;

}
