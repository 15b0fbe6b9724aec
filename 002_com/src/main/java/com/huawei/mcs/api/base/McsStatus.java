package com.huawei.mcs.api.base;

/** The state of a request or operation (McsStateManager says which calls each allows). */
public enum McsStatus {
    /**
     * Callers and McsStateManager compare by constant, so renaming one changes the public API.
     */
    waitting, sending, running, pendding, succeed, paused, canceled, failed
}
