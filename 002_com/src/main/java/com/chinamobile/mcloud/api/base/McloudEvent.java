package com.chinamobile.mcloud.api.base;

/** What a cloud operation tells its listener. */
public enum McloudEvent {
    /**
     * Spellings such as pendding are part of what listeners compare against.
     */
    success, error, progress, canceled, paused, resumed, started, pendding, retry, sub_started
}
