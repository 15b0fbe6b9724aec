/*
 * Subclasses supply the request key, body string and parser that ProcessManager sends.
 */
package com.brinofen.ipos2.sys;

import java.io.Serializable;

/**
 * 请求信息类
 */
public abstract class RequestBean implements Serializable

{
	public abstract String getRequestKey();

	public abstract String getRequestStr();

	public abstract TextMessageParser getMessageParser();
}
