package com.chinamobile.callview.common;

import com.chinamobile.precall.entity.CallInfoEntity;

/**
 * 来电，被叫显示回调
 */
public interface OnCallShowListener  {
	/**
	 * 成功返回数据
	 */
	public void onSuccess(CallInfoEntity result);

	/**
	 * 失败或未获取到数据 */
	public void onFail(String msg);
}
