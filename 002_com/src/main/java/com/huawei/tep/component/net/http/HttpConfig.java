/*
 * Holds process-wide HTTP settings in static fields: buffer size, log threshold, progress
 * interval, temp directory, thread counts, timeouts and an optional proxy. Several setters clamp
 * their input. The process-report timeout is kept at least 1000 ms above the state update
 * interval, so setStateUpdateInterval and setProcessReportTimeout adjust each other.
 */
package com.huawei.tep.component.net.http;

import android.os.Environment;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;

/**
 * Config of HTTP session.
 */
public final class HttpConfig {

	private HttpConfig() {

	}

	private static int bufferSize = 10 * 1024;// 10k
	private static int logLevel = 4;
	private static int stateUpdateInterval = 1000;// 1 second
	/**
	 * Computed once at class load from the external storage path plus "/tep/temp"; setTempDir
	 * replaces it.
	 */
	private static String tempDir = Environment
			.getExternalStorageDirectory().getPath() + "/tep/temp";
	private static int commonHttpThreadNum = 5;
	private static int uploadThreadNum = 1;
	private static int downloadThreadNum = 1;

	public static int getBufferSize() {
		return bufferSize;
	}

	/**
	 * When bigger buffer is set, it will use more memory.
	 * 
	 * @param bufferSize
	 */
	public static void setBufferSize(int bufferSize) {
		HttpConfig.bufferSize = bufferSize;
	}

	public static int getLogLevel() {
		return logLevel;
	}

	public static void setLogLevel(int logLevel) {
		HttpConfig.logLevel = logLevel;
	}

	public static boolean needWriteLog(int level) {
		// A message is written when its level is at least logLevel; with the default 4, levels 4
		// and above are written and level 3 is not.
		return (level >= HttpConfig.logLevel);
	}

	public static int getStateUpdateInterval() {
		return stateUpdateInterval;
	}

	/**
	 * Set state update interval
	 * 
	 * @param interval
	 */
	public static void setStateUpdateInterval(int interval) {
		// The interval is floored at 100 ms, then the report timeout is raised if needed: interval
		// 5000 keeps a 60000 timeout, while interval 70000 raises it to 71000.
		stateUpdateInterval = Math.max(100, interval);
		setProcessReportTimeout(Math.max(sProcessReportTimeout, interval + 1000));
	}

	public static String getTempDir() {
		return tempDir;
	}

	/**
	 * Set temp dir
	 * 
	 * @param tempDir
	 */
	public static void setTempDir(String tempDir) {
		HttpConfig.tempDir = tempDir;
	}

	public static int getCommonHttpThreadNum() {
		return commonHttpThreadNum;
	}

	public static void setCommonHttpThreadNum(int commonHttpThreadNum) {
		HttpConfig.commonHttpThreadNum = commonHttpThreadNum;
	}

	public static int getUploadThreadNum() {
		return uploadThreadNum;
	}

	public static void setUploadThreadNum(int uploadThreadNum) {
		HttpConfig.uploadThreadNum = uploadThreadNum;
	}

	public static int getDownloadThreadNum() {
		return downloadThreadNum;
	}

	public static void setDownloadThreadNum(int downloadThreadNum) {
		HttpConfig.downloadThreadNum = downloadThreadNum;
	}

	/**
	 * These are package-private so tasks in this package can read them directly; the setters below
	 * floor the connect and read timeouts at 2000 ms.
	 */
	static int sConnectTimeout = 60 * 1000; // 1 minute
	static int sReadTimeout = 60 * 1000; // 1 minute!
	static int sProcessReportTimeout = 60 * 1000;

	private static Proxy proxy = null;
	private static HttpHost httpHost = null;

	static Proxy getProxy() {
		return proxy;
	}

	static HttpHost getHttpHost() {
		return httpHost;
	}

	/**
	 * Set proxy
	 * 
	 * @param host
	 */
	public static void setProxy(String host, int port) {
		// A null host clears both forms. Otherwise a java.net Proxy and an Apache HttpHost are
		// built for the same host and port, one for each client library.
		if (host != null) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
			httpHost = new HttpHost(host, port, "http");
		} else {
			proxy = null;
			httpHost = null;
		}
	}

	/**
	 * Set connection timeout
	 * 
	 * @param time
	 */
	public static void setConnectTimeout(int time) {
		sConnectTimeout = Math.max(time, 2000);// 2s
	}

	/**
	 * Set read timeout
	 * 
	 * @param time
	 */
	public static void setReadTimeout(int time) {
		sReadTimeout = Math.max(time, 2000);// 2s
	}

	public static void setProcessReportTimeout(int timeout) {
		// With interval 1000, setProcessReportTimeout(1500) becomes max(1500, 2000) = 2000, then
		// max(2000, 1000 + 1000) = 2000.
		timeout = Math.max(timeout, 2000);
		timeout = Math.max(timeout, stateUpdateInterval + 1000);
		sProcessReportTimeout = timeout;
	}

}
