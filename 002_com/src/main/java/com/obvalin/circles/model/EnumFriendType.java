/*
 * Friend message kinds, each with a fixed index: add is 1, update is 2, remove is 3.
 */
package com.obvalin.circles.model;

/**
 * <p>Title:EnumFriendType </p>
 * <p>描述: 交友消息类型</p>
 */
public enum EnumFriendType {
	add(1),
	update(2),
	remove(3);
	
	public int index;
	EnumFriendType(int index){
		this.index =index;
	}

}
