/*
 * Callback base for payment and token results: subclasses must implement onResponse. onStart and
 * onFinsh default to logging a marker line plus the stack trace of an exception that is created
 * but not thrown, which records the call site.
 */
package cn.com.prinofen.fxpay;

import cn.com.prinofen.fxpay.util.Logger;

import java.io.Serializable;

public abstract class Listener implements Serializable
{
	private static final long serialVersionUID = 1L;

	public abstract void onResponse(Response response);

	public void onFinsh()
	{
		Logger.t("== onFinsh ==");
		Logger.printStackTrace(new RuntimeException("onFinsh"));
	}
	
	public void onStart()
	{
		Logger.t("== onStart ==");
		Logger.printStackTrace(new RuntimeException("onStart"));
	}
}
