/*
 * Plain data holder for a call's outcome: success flag, reason code, traffic counters and
 * statistics.
 */
package com.zenrimex.rcs.jrsdk;

/**
 * call result
 */
class JRCallResult {
    public long recvBytes;
    public long recvBps;
    public long sentBytes;
    public long sentBps;
    public boolean isSucceed;
    public int reason;
    public int callId;
    public String renderId;
    public String statistics;

}
