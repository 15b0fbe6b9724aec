/*
 * Builds the XML body for a captcha request: pack first validates the account, then places it,
 * passed through CommonUtil.addCDATA, inside an account element under root, so callers must set
 * account before packing.
 */
package com.huawei.mcs.auth.data.verfyCode;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

/**
 * 获取验证码输入数据
 * 
 */
public class VerfyCodeInput extends McsInput {
	/**
	 * Upper bound on account length in characters; a 129-character account makes pack throw
	 * IllegalInputParam.
	 */
	private static final int ACCOUNT_MAXLENGHT = 128;
	
	public String account;//用户账号
	
	@Override
	public String pack() throws McsException {
		checkInput();
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<root>");
		sb.append("<account>").append(CommonUtil.addCDATA(account))
				.append("</account>");
		sb.append("</root>");
		return sb.toString();
	}
	
	private void checkInput() throws McsException {
		// 检测登陆帐号是否为空及长度
		if (StringUtil.isNullOrEmpty(account)
				|| account.length() > ACCOUNT_MAXLENGHT) {
			throw new McsException(McsError.IllegalInputParam,
					"VerfyCode pack() account is null or error.", 0);
		}
	}
}
