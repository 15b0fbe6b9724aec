/*
 * Gives the payment library the SDK's debug flag and a log sink while a red packet is collected,
 * tagging each log line with the constructor's string.
 */
package com.obvalin.redpaper.hebao.callback;

import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.brinofen.ipos2.interf.PayCallback;

/**
 * 领取红包时支付回调
 *
 */
public class RPPayCallback implements PayCallback{

	private static final long serialVersionUID = 1L;

	private String mTag;

	public RPPayCallback(String tag) {
		this.mTag = tag;
	}

	@Override
	public boolean getDEBUGFLAG() {
		// Read on every call, so later changes to the flag take effect.
		return UrlParamsUtils.mIposDebugFlag;
	}

	@Override
	public void setLog(String msg) {

		UIUtils.setIposLog(mTag,msg);
	}
}
