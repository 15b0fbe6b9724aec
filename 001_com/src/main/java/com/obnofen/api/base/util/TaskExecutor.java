/*
 * Starts an AsyncTask through execute, either with parameters the caller supplies or, for Void
 * tasks, with a one-element array holding null.
 */
package com.obnofen.api.base.util;

import android.os.AsyncTask;

/**
 * AsyncTask 执行工具类
 * 
 */
public class TaskExecutor {
	@SafeVarargs
	public static final <Param> void executeTask (AsyncTask<Param, ?, ?> task, Param... params) {
		task.execute(params);
	}
	
	public static final void executeTask (AsyncTask<Void, ?, ?> task) {
		task.execute(new Void[]{null});
	}
}
