package com.huawei.mcs.api.base;

/** Hears how a request went. */
public interface McsResponse {
    /**
     * Called for each event of the request; what param's numbers mean depends on the event.
     */
    int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param);
}
