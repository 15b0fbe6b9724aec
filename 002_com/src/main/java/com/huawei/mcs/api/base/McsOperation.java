package com.huawei.mcs.api.base;

import java.util.Map;

/** One job of the SDK (list, delete, upload ...): made by the API, run by its caller. */
public interface McsOperation {
    void exec();

    void pause();

    void cancel();

    /**
     * The connection manager calls this when the network goes (see McsTask); it is distinct from
     * pause.
     */
    void hangup();

    void option(Map<String, String> parameters);

    McsStatus status();

    McsResult result();
}
