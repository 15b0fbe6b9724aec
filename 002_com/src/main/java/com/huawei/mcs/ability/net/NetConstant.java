package com.huawei.mcs.ability.net;

/** The network monitor's kinds, states and grades. */
public final class NetConstant {
    /**
     * Holds constants only and is never instantiated.
     */
    private NetConstant() {
    }

    /** How the monitor probes the network when the settings name none. */
    public static final NetModel NET_MODEL_DEFAULT = NetModel.Tcp;

    /** Waits (ms) before each retry of the sniffer when the settings give none. */
    public static final int[] NET_SNIFFER_DELAYS_DEFAULT = {1000, 2000, 5000, 10000};

    /**
     * In NetInfo, None means disconnected, and Unknow leaves the state Unknow.
     */
    public enum NetType {
        None, Unknow, WIFI, Mobile, Bluetooth, Ether, Virtual, Other
    }

    public enum NetSubType {
        Unknow, GPRS, EDGE, UMTS, HSDPA, HSUPA, HSPA, CDMA, EVDO
    }

    /** How a probe reaches the network. */
    public enum NetModel {
        Dummy, System, Icmp, Tcp, Http
    }

    /** What a ping or sniffer tells its caller. */
    public enum NetAction {
        Progress, Success, Fail, Cancel
    }

    /**
     * NetInfo sets Stable or Unstable from ping loss, and Unstable again whenever the connection
     * changes.
     */
    public enum NetState {
        Unknow, Disconnected, Unstable, Stable
    }

    /** Which changes the monitor reports: any, the default ones, or only the basic ones. */
    public enum NetReport {
        Any, Default, Basic
    }

    /** The grade of the measured delays and losses, worst first. */
    public enum NetQuality {
        /**
         * Loss decides the first three grades. Average delay decides the rest.
         */
        Unknow, Lost, Bad, Low, Busy3, Busy2, Busy1, Normal, Good, Fine
    }

    /**
     * NetInfo grades the signal against NetParam's limits for each type and subtype.
     */
    public enum NetSignal {
        Unknow, Poor, Normal, Strong
    }

    /** How much the delays spread. */
    public enum NetDither {
        Unknow, None, Some, Part, Many
    }
}
