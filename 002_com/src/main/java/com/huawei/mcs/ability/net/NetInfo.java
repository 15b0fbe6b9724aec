package com.huawei.mcs.ability.net;

import com.huawei.mcs.ability.net.NetConstant.NetDither;
import com.huawei.mcs.ability.net.NetConstant.NetQuality;
import com.huawei.mcs.ability.net.NetConstant.NetSignal;
import com.huawei.mcs.ability.net.NetConstant.NetState;
import com.huawei.mcs.ability.net.NetConstant.NetSubType;
import com.huawei.mcs.ability.net.NetConstant.NetType;

/**
 * The network as the monitor last saw it: the connection, its signal, and the quality that the
 * pings measured. A connection counts as stable once it answers pings without heavy loss.
 */
public class NetInfo {
    /**
     * Marks a missing signal reading, which always grades as NetSignal.Unknow.
     */
    private static final int NO_SIGNAL = -100000;

    public NetType netType = NetType.Unknow;
    public NetSubType netSubType = NetSubType.Unknow;
    /**
     * -1 until a connection is given.
     */
    public int netID = -1;
    public int signalDbm = NO_SIGNAL;
    public NetSignal netSignal = NetSignal.Unknow;
    public NetState netState = NetState.Unknow;
    public NetQuality netQuality = NetQuality.Unknow;
    public NetDither netDither = NetDither.Unknow;
    public int pingCount;
    /** lost pings in percent */
    public int pingLost;
    public int pingAvg;
    public int pingMax;
    public int pingMin;
    public int snifferCount;
    public int snifferWait;
    public int snifferMax;
    public int reportCount;

    /**
     * These snapshots are null before the first report, so the first isChanged check always
     * returns true.
     */
    private NetType reportedType;
    private NetState reportedState;
    private int reportedID = -1;
    private NetQuality reportedQuality;
    private NetSignal reportedSignal;

    /** A new connection (or none); returns whether it is another than before. */
    public synchronized boolean updateNetInfo(NetType type, NetSubType subType, int id, int signal) {
        // A change in signal alone does not count; only type, subtype and id do.
        boolean changed = type != netType || subType != netSubType || id != netID;
        netType = type;
        netSubType = subType;
        netID = id;
        signalDbm = signal;
        if (signal == NO_SIGNAL) {
            netSignal = NetSignal.Unknow;
        } else if (signal <= NetParam.getSignalPoor(type, subType)) {
            netSignal = NetSignal.Poor;
        } else if (signal <= NetParam.getSignalNormal(type, subType)) {
            netSignal = NetSignal.Normal;
        } else {
            netSignal = NetSignal.Strong;
        }
        if (type == NetType.None) {
            netState = NetState.Disconnected;
        } else if (type == NetType.Unknow) {
            netState = NetState.Unknow;
        } else if (changed) {
            netState = NetState.Unstable;
        }
        return changed;
    }

    /** The pings' result (count 0: none yet); returns whether the grade changed. */
    public synchronized boolean updateQuality(int count, int lostRate, int avg, int max, int min) {
        pingCount = count;
        pingLost = lostRate;
        pingAvg = avg;
        pingMax = max;
        pingMin = min;
        NetQuality old = netQuality;
        // With no pings, quality and dither are reset, but the connection state is left as it was.
        if (count == 0) {
            netQuality = NetQuality.Unknow;
            netDither = NetDither.Unknow;
            return old != netQuality;
        }
        // Loss is checked before delay. 10% loss at an average of 320 ms gives Busy1, while 20%
        // loss gives Low whatever the delay.
        if (lostRate >= 100) {
            netQuality = NetQuality.Lost;
        } else if (lostRate >= 50) {
            netQuality = NetQuality.Bad;
        } else if (lostRate >= 20) {
            netQuality = NetQuality.Low;
        } else if (avg >= 1000) {
            netQuality = NetQuality.Busy3;
        } else if (avg >= 500) {
            netQuality = NetQuality.Busy2;
        } else if (avg >= 300) {
            netQuality = NetQuality.Busy1;
        } else if (avg >= 150) {
            netQuality = NetQuality.Normal;
        } else if (avg >= 50) {
            netQuality = NetQuality.Good;
        } else {
            netQuality = NetQuality.Fine;
        }
        // The spread is max minus min: 40 ms gives None, 120 gives Some, 300 gives Part, and 500
        // or more gives Many.
        int spread = max - min;
        netDither = spread < 50 ? NetDither.None : spread < 200 ? NetDither.Some : spread < 500 ? NetDither.Part
                : NetDither.Many;
        // Only a real connection gets a state from pings. 50% loss or more makes it Unstable, and
        // less makes it Stable.
        if (netType != NetType.None && netType != NetType.Unknow) {
            netState = lostRate >= 50 ? NetState.Unstable : NetState.Stable;
        }
        return old != netQuality;
    }

    /** The sniffer's tries, its last wait and its hits. */
    public synchronized void updateSniffer(int count, int wait, int max) {
        snifferCount = count;
        snifferWait = wait;
        snifferMax = max;
    }

    /** Whether the connection or its state changed since the last report. */
    public synchronized boolean isChangedBasic() {
        return netType != reportedType || netState != reportedState || netID != reportedID;
    }

    /** Whether the connection, its state, quality or signal grade changed since the last report. */
    public synchronized boolean isChangedDefault() {
        return isChangedBasic() || netQuality != reportedQuality || netSignal != reportedSignal;
    }

    /**
     * Call this after each report, so that the isChanged checks compare against what was last
     * sent.
     */
    public synchronized void reported() {
        reportedType = netType;
        reportedState = netState;
        reportedID = netID;
        reportedQuality = netQuality;
        reportedSignal = netSignal;
        reportCount++;
    }
}
