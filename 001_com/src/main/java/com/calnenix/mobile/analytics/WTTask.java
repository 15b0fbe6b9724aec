/*
 * Base for tasks that run as either a Runnable or a Callable; both paths go through execute, which
 * calls runTask only when the ENABLED setting is true or canBeDisabled returns false.
 */
package com.calnenix.mobile.analytics;

import java.util.concurrent.Callable;

abstract class WTTask<T> implements Callable<T>, Runnable {
	private boolean isCancelled = false;

	@Override
	public void run() {

		execute();
	}

	@Override
	public T call() {

		return execute();
	}

	public T execute() {

		T result = null;

		try {
			if ((Boolean) WTCoreConfigSetting.ENABLED.getParsedValue() || !canBeDisabled()) {
				result = runTask();

				// A cancelled task, or one with no event type, still returns its result but
				// reports nothing to the debug hook.
				if (getTaskType() != null && !isCancelled) {
					WTDebugHook.getInstance().debugEvent(getTaskType(), result);
				}
			}
		}
		catch (Throwable th) {
			WTCoreLog.e("Unable to run debug task", th);
		}

		return result;
	}

	protected abstract T runTask() throws Exception;

	protected void cancelTask() {
		isCancelled = true;
	}

	protected WTDebugHook.WTDebugEventType getTaskType() {
		return null;
	}

	protected boolean canBeDisabled() {
		return false;
	}
}
