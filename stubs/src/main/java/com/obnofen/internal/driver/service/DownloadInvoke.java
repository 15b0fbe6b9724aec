// Stand-in for the obnofen map SDK's DownloadInvoke (not in the source): runs one DownloadTask for each request
// that HttpService is given, on the SDK's worker pool, one at a time for the same request; closing a request
// stops its task.
package com.obnofen.internal.driver.service;

import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.mapcore.KHttpData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInvoke {
	private static final Map<KHttpData, DownloadTask> running = new ConcurrentHashMap<KHttpData, DownloadTask>();

	public void invoke(KHttpData data) {
		if (data == null) {
			return;
		}
		DownloadTask task = new DownloadTask(data);
		if (running.putIfAbsent(data, task) == null) {
			GlobalSettings.getInstance().getWorkThreadPool().execute(task);
		}
	}

	public void colseTask(KHttpData data) {
		DownloadTask task = data == null ? null : running.remove(data);
		if (task != null) {
			task.shutDownClient();
		}
	}

	static void removeTask(KHttpData data) {
		running.remove(data);
	}
}
