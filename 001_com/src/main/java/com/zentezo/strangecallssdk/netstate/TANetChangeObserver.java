/*
 * Empty callback hooks for network connect and disconnect, meant to be overridden.
 */
package com.zentezo.strangecallssdk.netstate;

/**
 * 网络状态观察者
 * 
 * */
public class TANetChangeObserver {
	public void onConnect(TANetWorkUtil.netType type) {
	}
	public void onDisConnect() {
	}
}
