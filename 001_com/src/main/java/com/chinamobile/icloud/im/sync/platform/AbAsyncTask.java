package com.chinamobile.icloud.im.sync.platform;

/**
 * The callback of a contact-cloud request (ContactSyncManager's token login and the like): told before the
 * request runs, with the business name set by setAction, and then of the server's answer text.
 */
public abstract class AbAsyncTask {

    private String action;

    /**
     * Returns this, so setAction can be chained onto construction.
     */
    public AbAsyncTask setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    /**
     * Empty by default; override it only where the request's start matters.
     */
    public void onPreAsyncTask(String bizName) {
    }

    public abstract void onAsyncTaskResult(String bizName, String result);
}
