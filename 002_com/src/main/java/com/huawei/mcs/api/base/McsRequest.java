package com.huawei.mcs.api.base;

/** One call to the server. */
public interface McsRequest {
    /**
     * send returns nothing; outcomes reach the caller through McsResponse.mcsCallback.
     */
    void send();

    void cancel();
}
