/*
 * Adapts a TaskCallback to Runnable; run simply calls excute on the callback given at
 * construction, which must be non-null.
 */
package com.ixvono.business.logic.common;

public class RcsTask implements Runnable {

    private TaskCallback mTaskCallback;

    public RcsTask(TaskCallback taskCallback) {
        mTaskCallback = taskCallback;
    }

    @Override
    public void run() {
        mTaskCallback.excute();
    }

    public interface TaskCallback {
        void excute();
    }
}
