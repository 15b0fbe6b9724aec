package com.huawei.mcs.api.base;

/** What an operation tells its listener. */
public enum McsEvent {
    /**
     * Listeners branch on these, so a new constant needs handling in every listener.
     */
    success, error, progress, canceled, paused, resumed, started, pendding, retry, sub_started
}
