/*
 * Declares the two conversions for adding a scheduled message, and both may throw any checked
 * Exception that callers must handle or pass on.
 */
package com.welravio.rcs.util.schedulemsg;

import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;

import java.io.InputStream;

/**
 * 解析发送定时消息结果,和序列化发送请求
 */
public interface AddShceduleMsgParser {

	public AddScheduleMsgResModel parseAddScheResult(InputStream input)
			throws Exception;

	public String serializeAddScheRequest(ScheduleMsgModel model)
			throws Exception;

}
