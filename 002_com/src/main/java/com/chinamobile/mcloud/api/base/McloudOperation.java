package com.chinamobile.mcloud.api.base;

import java.util.Map;

/** A cloud operation that the facade made: its caller runs, pauses or cancels it. */
public interface McloudOperation {
    void exec();

    void pause();

    void cancel();

    /** Options of the operation, such as a share link's expiration. */
    void option(Map<String, String> parameters);

    /**
     * McloudBaseOperation reads status and result afresh from the SDK on each call.
     */
    McloudStatus status();

    McloudResult result();
}
