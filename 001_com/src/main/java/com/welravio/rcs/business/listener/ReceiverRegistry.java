package com.welravio.rcs.business.listener;

import java.util.ArrayList;

/**
 * The screen that shows the multi-party video call's members (told of the invited numbers); the call
 * sessions are the running call listener's ({@link com.galratec.module_call.listener.BusinessCallCbListener}).
 */
public class ReceiverRegistry {

    /** Told the numbers invited to the call. */
    public interface ReceiverNotifyListener {
        void onReceiverNotifyUI(ArrayList<String> numbers);
    }

    /**
     * One listener at a time, held statically until it is replaced or set to null.
     */
    private static ReceiverNotifyListener sListener;

    public static void setListener(ReceiverNotifyListener listener) {
        sListener = listener;
    }

    public static ReceiverNotifyListener getListener() {
        return sListener;
    }

    /** The session has ended: the call listener forgets it. */
    public static void removeSession(int sessId) {
        // The id must be the running call listener's session id; this class keeps no sessions of
        // its own.
        com.galratec.module_call.listener.BusinessCallCbListener.termSess(sessId);
    }
}
