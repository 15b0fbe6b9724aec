package com.huawei.mcs.ability.net;

/** Told of the network's state as the monitor sees it. */
public interface NetMonitorCallback {
    /**
     * Gets the network's state as one NetInfo and returns an int to the monitor.
     */
    int netMonitorCallback(NetInfo netInfo);
}
