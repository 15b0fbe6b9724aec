package com.galratec.module_message.oblenix.interfaces;

import com.bellarix.oblenix.local.LocalReportManager;

/**
 * A public account's message reported as spam from a conversation: kept by the local report store
 * ({@link LocalReportManager}), as the older client's report screen keeps it.
 */
public class PlatformInterface {

    private static final PlatformInterface INSTANCE = new PlatformInterface();

    public static PlatformInterface getInstance() {
        return INSTANCE;
    }

    /** A reported message sent by a person of the account (a file or a message forwarded by them). */
    public void rcsImFileTrsfS(String fromAddr, String paUuid, String person, String data, long date, int spamType) {
        // This is the saveReport overload that takes the sender person and no message type.
        LocalReportManager.getInstance().saveReport(fromAddr, paUuid, person, data, date, spamType);
    }

    /** A reported message of the account, with its message type. */
    public void rcsImMsgSpam(String fromAddr, String paUuid, String data, long date, int type, int spamType) {
        // This is the overload that takes the message type and no person.
        LocalReportManager.getInstance().saveReport(fromAddr, paUuid, data, date, type, spamType);
    }
}
