package com.welravio.rcs.business.listener;

/**
 * The older client's listeners of the media engine's call events: the conference screen that follows the
 * multi-party voice call, the multi-party video screen, and the in-call panels that hear call events.
 */
public class BusinessCallCbListener {

    /** The extra of a call screen's intent that tells it the call has ended. */
    public static final String TERMED = "termed";

    /** The multi-party voice call's events, as the conference screen takes them. */
    public interface ConfDelegateListener {
        /**
         * Each event names the conference by its id; those with a uri also name the member they
         * concern.
         */
        void rcsConfDelegateOutgoing(int dwConfId);

        void rcsConfDelegateIvtAcpt(int dwConfId, String uri);

        void rcsConfDelegateIvtFail(int dwConfId, String uri);

        void rcsConfDelegateKickAcpt(int dwConfId, String uri);

        void rcsConfDelegateKickFail(int dwConfId, String uri);

        void rcsConfDelegateConned(int dwConfId);

        void rcsConfDelegateAlerted(int dwConfId);

        void rcsConfDelegateJoinOk(int dwConfId);

        void rcsConfDelegateJoinFailed(int dwConfId);

        void rcsConfCbSetMuteAllOk(int dwConfId);

        void rcsConfCbSetUnmuteAllOk(int dwConfId);

        void rcsConfCbSetUnmuteAllFailed(int dwConfId);

        void rcsConfCbSetMuteOk(int iConfId, String uri);

        void rcsConfCbSetMuteFailed(int iConfId, String uri);

        void rcsConfCbSetUnmuteOk(int iConfId, String uri);

        void rcsConfCbSetUnmuteFailed(int iConfId, String uri);

        void rcsConfDelegatePtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy);

        void rcsConfDelegateDisced(int dwConfId, int dwStatCode);
    }

    /**
     * Held statically, one conference screen at a time. A later set replaces the earlier one, and
     * the screen stays referenced until it is replaced or set to null.
     */
    private static ConfDelegateListener sConfDelegateListener;
    /**
     * Typed Object, so a reader must cast it to the video screen's class; it is held the same way
     * as the listener above.
     */
    private static Object sDelegate;

    public static void setConfDelegateListener(ConfDelegateListener listener) {
        sConfDelegateListener = listener;
    }

    public static ConfDelegateListener getConfDelegateListener() {
        return sConfDelegateListener;
    }

    /** The screen of the multi-party video call in progress. */
    public static void setDelegate(Object delegate) {
        sDelegate = delegate;
    }

    public static Object getDelegate() {
        return sDelegate;
    }

    /** The session has ended: it no longer has a screen to tell of its events. */
    public static void removeSession(int sessId) {
        // Goes through ReceiverRegistry to the running call listener, which ends its own record of
        // the session.
        ReceiverRegistry.removeSession(sessId);
    }
}
