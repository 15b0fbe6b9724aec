package com.chinamobile.newmessage;

/** Whether the push (MQTT) connection to the message server is up. */
public class MqttConnectStateManage {

    private static final MqttConnectStateManage INSTANCE = new MqttConnectStateManage();
    /**
     * Volatile so that a state set on the connection's thread is seen by other threads; false
     * until first set.
     */
    private volatile boolean connected;

    public static MqttConnectStateManage getInstance() {
        return INSTANCE;
    }

    public void setConnectState(boolean connected) {
        this.connected = connected;
    }

    public boolean getMqttConnectState() {
        return connected;
    }
}
