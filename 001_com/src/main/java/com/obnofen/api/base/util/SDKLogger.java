/*
 * Offers per-tag logger instances and static calls for debug, error, info, verbose and warning
 * levels, but every method body is empty, so no call produces output. getLogger builds a new
 * instance on each call instead of caching one per tag.
 */
package com.obnofen.api.base.util;

/**
 * SDK日志类（日志输出已关闭，所有方法均为空实现）
 * 
 */
public class SDKLogger {
	
	private String mLogTag = "";
	
	private SDKLogger(String logTag) {
		mLogTag = logTag;
	}
	
	public static final SDKLogger getLogger(String logTag) {
		return new SDKLogger(logTag);
	}
	
	public void d(String msg) {
	}
	
	public void e(String msg) {
	}
	
	public void i(String msg) {
	}
	
	public void v(String msg) {
	}
	
	public void w(String msg) {
	}
	
	public static void d(String logTag, String msg) {
	}
	
	public static void e(String logTag, String msg) {
	}
	
	public static void i(String logTag, String msg) {
	}
	
	public static void v(String logTag, String msg) {
	}
	
	public static void w(String logTag, String msg) {
	}
}
