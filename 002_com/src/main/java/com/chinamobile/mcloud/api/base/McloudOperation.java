package com.chinamobile.mcloud.api.base;

/** A cloud operation that the facade made: its caller runs, pauses or cancels it. */
public interface McloudOperation {
    void exec();

    void pause();

    void cancel();

    McloudStatus status();

    McloudResult result();
}
