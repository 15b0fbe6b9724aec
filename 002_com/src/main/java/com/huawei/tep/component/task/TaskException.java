package com.huawei.tep.component.task;

/** A task that can't go on. */
public class TaskException extends Exception {
    /**
     * Only the message says why; no cause is chained.
     */
    public TaskException(String msg) {
        super(msg);
    }
}
