package com.chinamobile;

import java.util.concurrent.ExecutorService;

/** The SMS card engine's process-wide state: its thread pool (made by the first task), and the 139 mailbox's ports. */
public class App {
    public static ExecutorService threadPool;

    private static final String MAIL139_PORT_PREFIX = "10658139";

    /** Whether the port is the 139 mailbox's notice port (10658139 and its sub-ports). */
    public static boolean isMail139Port(String port) {
        return port != null && port.startsWith(MAIL139_PORT_PREFIX);
    }
}
