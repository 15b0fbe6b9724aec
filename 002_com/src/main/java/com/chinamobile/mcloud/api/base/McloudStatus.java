package com.chinamobile.mcloud.api.base;

/** The state of a cloud operation. */
public enum McloudStatus {
    /**
     * Mapped from McsStatus by McloudBaseAdapterEnum.status; the spellings are part of the API.
     */
    waitting, running, pendding, succeed, paused, canceled, failed
}
