package com.chinamobile.newmessage;

/** Whether the user's PC client is online, as the message server last said. */
public class PcSateSaveManager {

    private static final PcSateSaveManager INSTANCE = new PcSateSaveManager();
    /**
     * False until the server's first report; volatile for reads from other threads.
     */
    private volatile boolean pcOnline;

    public static PcSateSaveManager getInstance() {
        return INSTANCE;
    }

    public void setPcOnlineState(boolean online) {
        pcOnline = online;
    }

    public boolean getPcOnlineState() {
        return pcOnline;
    }
}
