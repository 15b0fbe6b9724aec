/*
 * Bundles a claimed-list reply: the packet header in rbinfo, one Bean4GetTokenListBody per claimer
 * in details, the returned XML text in rbxml, and the flow already taken. Response4GetTakenList
 * carries it as resp_msg.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Higo获取领取列表 领取列表Bean
 */
public class Bean4TokenList implements Serializable {

	/**
	 * Higo获取领取列表 返回的XML实体Bean
	 */
	public Bean4GetTokenListHeader rbinfo;
	/**
	 * Higo获取领取列表 领取的实体Bean
	 */
	 public List<Bean4GetTokenListBody> details;
	
	/**
	 *  返回的XML信息
	 */
	 public String rbxml;
	
	/**
	 * 已领取的流量
	 */
	public int flow;
	

	@Override
	public String toString() {
		return "Bean4TokenList [rbinfo=" + rbinfo + ", details=" + details
				+ ", rbxml=" + rbxml + ", flow=" + flow + "]";
	}
}
