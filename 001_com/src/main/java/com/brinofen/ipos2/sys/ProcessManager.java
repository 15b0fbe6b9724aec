/*
 * Runs request tasks on one shared thread pool. addProcess turns a RequestBean into a
 * TextMessageProcess, taking its URL from Address.getUrl for the bean's request key, and submits
 * it to the pool.
 */
package com.brinofen.ipos2.sys;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求管理类
 */
public class ProcessManager {

	public static ProcessManager getInstance() {
		if (instance == null)
			instance = new ProcessManager();
		return instance;
	}

	private static ProcessManager instance;

	public void addTask(Runnable runnable) {
		if (runnable != null)
			threadPoolExecutor.execute(runnable);
	}

	/**
	 * If building the process throws, the exception is printed and nothing is submitted, because
	 * addTask ignores null; null is then returned.
	 */
	public TextMessageProcess addProcess(Context context,
			RequestBean requestBean, ProcessListener processListener, int time) {
		TextMessageProcess messageProcess = null;
		try {
			String requestKey = requestBean.getRequestKey();
			messageProcess = new TextMessageProcess(context, requestKey,
					Address.getUrl(requestKey), requestBean.getRequestStr(),
					requestBean.getMessageParser(), processListener, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addTask(messageProcess);
		return messageProcess;
	}

	public TextMessageProcess addProcess(Context context,
			RequestBean requestBean, ProcessListener processListener) {
		// Passes a time of 1.
		return addProcess(context, requestBean, processListener, 1);
	}

	ThreadPoolExecutor threadPoolExecutor;

	private ProcessManager() {
		// Two core threads, at most 20 threads and a queue of three. Once 20 tasks are running and
		// 3 are queued, the 24th runs on the calling thread itself. Idle extra threads end after
		// one second.
		threadPoolExecutor = new ThreadPoolExecutor(2, 20, 1, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(3),
				new ThreadPoolExecutor.CallerRunsPolicy());
	}
}
