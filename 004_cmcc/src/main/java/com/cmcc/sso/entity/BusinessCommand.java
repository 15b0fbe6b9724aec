/*
 * Pairs a request Bundle with the callback that receives its result, either an IPCCallback or a
 * SimpleQuickHttpRequest.Callback.
 */
package com.cmcc.sso.entity;

import android.os.Bundle;

import com.cmcc.sso.service.IPCCallback;
import com.cmcc.sso.service.SimpleQuickHttpRequest;

public class BusinessCommand {
	/**
	 * 登录参数
	 */
	private Bundle values;

	/**
	 * 业务结果回调
	 */

	private IPCCallback callback;

	public Bundle getValues() {
		return values;
	}

	public void setValues(Bundle values) {
		this.values = values;
	}

	public IPCCallback getCallback() {
		return callback;
	}

	public void setCallback(IPCCallback callback) {
		this.callback = callback;
	}

	/**
	 * 业务结果回调
	 */
	private SimpleQuickHttpRequest.Callback simpleCallback;

	public SimpleQuickHttpRequest.Callback getSimpleCallback() {
		return simpleCallback;
	}

	public void setSimpleCallback(SimpleQuickHttpRequest.Callback simpleCallback) {
		this.simpleCallback = simpleCallback;
	}

	/**
	 * Each constructor sets only one callback kind. The other stays null until its setter is
	 * called, so either getter can return null.
	 */
	public BusinessCommand(Bundle values, IPCCallback callback) {
		this.values = values;
		this.callback = callback;
	}

	public BusinessCommand(Bundle values, SimpleQuickHttpRequest.Callback simpleCallback) {
		this.values = values;
		this.simpleCallback = simpleCallback;
	}
}
