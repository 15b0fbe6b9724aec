/*
 * Forwards group instant-messaging events, each tagged with a numeric code, to one registered Java
 * listener. setCallback stores the listener in a static field and calls initCallback or
 * destroyCallback as the listener is set or cleared. The private mtcImGrpCbCallback method has no
 * caller in Java; it switches on the code and calls the matching Callback method with the handle.
 * Failure codes also pass the int argument as a cause, and the info-update code passes the boolean
 * argument instead.
 */
package com.zenrimex.cmcc.app.lemon.callback;

public class MtcImGrpCb {
    /**
     * Each constant is a func code that mtcImGrpCbCallback switches on, so changing a value
     * changes which Callback method that code reaches; the codes run without gaps from 0 to 26.
     */
    private static final int CALLBACK_IM_CMCC_GRP_RECV_IVT = 0;
    private static final int CALLBACK_IM_CMCC_GRP_ACPTED = 1;
    private static final int CALLBACK_IM_CMCC_GRP_REJECTED = 2;
    private static final int CALLBACK_IM_CMCC_GRP_RELEASED = 3;
    private static final int CALLBACK_IM_CMCC_GRP_CANCELED = 4;
    private static final int CALLBACK_IM_CMCC_GRP_LEAVE_OK = 5;
    private static final int CALLBACK_IM_CMCC_GRP_LEAVE_FAILED = 6;
    private static final int CALLBACK_IM_CMCC_GRP_DISSOLVE_OK = 7;
    private static final int CALLBACK_IM_CMCC_GRP_DISSOLVE_FAILED = 8;
    private static final int CALLBACK_IM_CMCC_GRP_PARTP_ADD_OK = 9;
    private static final int CALLBACK_IM_CMCC_GRP_PARTP_ADD_FAILED = 10;
    private static final int CALLBACK_IM_CMCC_GRP_PARTP_EPL_OK = 11;
    private static final int CALLBACK_IM_CMCC_GRP_PARTP_EPL_FAILED = 12;
    private static final int CALLBACK_IM_CMCC_GRP_CHAIRMAN_MDFY_OK = 13;
    private static final int CALLBACK_IM_CMCC_GRP_CHAIRMAN_MDFY_FAILED = 14;
    private static final int CALLBACK_IM_CMCC_GRP_DISPNAME_MDFY_OK = 15;
    private static final int CALLBACK_IM_CMCC_GRP_DISPNAME_MDFY_FAILED = 16;
    private static final int CALLBACK_IM_CMCC_GRP_INFO_UPDATE = 17;
    private static final int CALLBACK_IM_CMCC_GRP_PMSG_RECV_MSG = 18;
    private static final int CALLBACK_IM_CMCC_GRP_PMSG_SEND_OK = 19;
    private static final int CALLBACK_IM_CMCC_GRP_PMSG_SEND_FAILED = 20;
    /**
     * Codes from 21 onward lead to the Gh-prefixed listener methods rather than the CmccGrp ones.
     */
    private static final int CALLBACK_IM_GRPHTTP_JOIN_ICONWALL_OK = 21;
    private static final int CALLBACK_IM_GRPHTTP_JOIN_ICONWALL_FAILED = 22;
    private static final int CALLBACK_IM_GRPHTTP_QUIT_ICONWALL_OK = 23;
    private static final int CALLBACK_IM_GRPHTTP_QUIT_ICONWALL_FAILED = 24;
    private static final int CALLBACK_IM_GRPHTTP_JOIN_GRP_OK = 25;
    private static final int CALLBACK_IM_GRPHTTP_JOIN_GRP_FAILED = 26;

    /**
     * The one listener shared by all events; mtcImGrpCbCallback reads it on every dispatch and
     * setCallback is the only place that writes it.
     */
    private static Callback sCallback;
    public static void setCallback(Callback callback) {
        // Register with the native side on the first non-null callback, unregister on null.
        if (callback != null) {
            // Swapping one non-null listener for another skips initCallback, so initialization
            // happens only when going from no listener to one.
            if (sCallback == null) {
                initCallback();
            }
        } else {
            // This runs on every null argument, even when no listener was set, so destroyCallback
            // can be called repeatedly.
            destroyCallback();
        }
        // The field changes only after initCallback or destroyCallback returns, so during those
        // calls sCallback still holds the previous listener.
        sCallback = callback;
    }

    @SuppressWarnings("unused")
    private static void mtcImGrpCbCallback(int func, int imHdl, int params1, boolean params2) {
        // There is no default branch, so a code outside 0 to 26 is ignored and no listener method
        // runs.
        switch (func) {
            case CALLBACK_IM_CMCC_GRP_RECV_IVT:
                sCallback.mtcImCbCmccGrpRecvIvt(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_ACPTED:
                sCallback.mtcImCbCmccGrpAcpted(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_REJECTED:
                // Reject, release and each failure code pass params1 as the cause; for example,
                // code 10 calls mtcImCbCmccGrpPartpAddFailed(imHdl, params1).
                sCallback.mtcImCbCmccGrpRejected(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_RELEASED:
                sCallback.mtcImCbCmccGrpReleased(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_CANCELED:
                sCallback.mtcImCbCmccGrpCanceled(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_LEAVE_OK:
                sCallback.mtcImCbCmccGrpLeaveOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_LEAVE_FAILED:
                sCallback.mtcImCbCmccGrpLeaveFailed(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_DISSOLVE_OK:
                sCallback.mtcImCbCmccGrpDissolveOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_DISSOLVE_FAILED:
                sCallback.mtcImCbCmccGrpDissolveFailed(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_PARTP_ADD_OK:
                sCallback.mtcImCbCmccGrpPartpAddOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_PARTP_ADD_FAILED:
                sCallback.mtcImCbCmccGrpPartpAddFailed(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_PARTP_EPL_OK:
                sCallback.mtcImCbCmccGrpPartpEplOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_PARTP_EPL_FAILED:
                sCallback.mtcImCbCmccGrpPartpEplFailed(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_CHAIRMAN_MDFY_OK:
                sCallback.mtcImCbCmccGrpChairmanMdfyOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_CHAIRMAN_MDFY_FAILED:
                sCallback.mtcImCbCmccGrpChairmanMdfyFailed(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_DISPNAME_MDFY_OK:
                sCallback.mtcImCbCmccGrpDispNameMdfyOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_DISPNAME_MDFY_FAILED:
                sCallback.mtcImCbCmccGrpDispNameMdfyFailed(imHdl, params1);
                break;

            case CALLBACK_IM_CMCC_GRP_INFO_UPDATE:
                // This is the only branch that uses the boolean; code 17 with params2 true calls
                // mtcImCbCmccGrpInfoUpdate(imHdl, true).
                sCallback.mtcImCbCmccGrpInfoUpdate(imHdl, params2);
                break;

            case CALLBACK_IM_CMCC_GRP_PMSG_RECV_MSG:
                sCallback.mtcImCbCmccGrpPMsgRecvMsg(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_PMSG_SEND_OK:
                sCallback.mtcImCbCmccGrpPMsgSendOk(imHdl);
                break;

            case CALLBACK_IM_CMCC_GRP_PMSG_SEND_FAILED:
                sCallback.mtcImCbCmccGrpPMsgSendFailed(imHdl, params1);
                break;

            case CALLBACK_IM_GRPHTTP_JOIN_ICONWALL_OK:
                // Icon-wall join and quit and group join share the same pattern, where an OK code
                // passes only the handle and a FAILED code adds params1 as the cause.
                sCallback.mtcImCbGhJoinIconWallOk(imHdl);
                break;

            case CALLBACK_IM_GRPHTTP_JOIN_ICONWALL_FAILED:
                sCallback.mtcImCbGhJoinIconWallFailed(imHdl, params1);
                break;

            case CALLBACK_IM_GRPHTTP_QUIT_ICONWALL_OK:
                sCallback.mtcImCbGhQuitIconWallOk(imHdl);
                break;

            case CALLBACK_IM_GRPHTTP_QUIT_ICONWALL_FAILED:
                sCallback.mtcImCbGhQuitIconWallFailed(imHdl, params1);
                break;

            case CALLBACK_IM_GRPHTTP_JOIN_GRP_OK:
                sCallback.mtcImCbGhJoinGrpOk(imHdl);
                break;

            case CALLBACK_IM_GRPHTTP_JOIN_GRP_FAILED:
                sCallback.mtcImCbGhJoinGrpFailed(imHdl, params1);
                break;

        }
    }

    /**
     * setCallback calls this only when a non-null listener is set while none is held.
     */
    private static native void initCallback();
    /**
     * setCallback calls this whenever it is given null.
     */
    private static native void destroyCallback();

    /**
     * Every method receives the handle passed to the dispatcher, and methods with a cause
     * parameter receive params1. Methods run in order on the dispatcher's thread, so a slow
     * implementation delays each later event.
     */
    public interface Callback {
        void mtcImCbCmccGrpRecvIvt(int imHdl);
        void mtcImCbCmccGrpAcpted(int imHdl);
        void mtcImCbCmccGrpRejected(int imHdl, int cause);
        void mtcImCbCmccGrpReleased(int imHdl, int cause);
        void mtcImCbCmccGrpCanceled(int imHdl);
        void mtcImCbCmccGrpLeaveOk(int imHdl);
        void mtcImCbCmccGrpLeaveFailed(int imHdl, int cause);
        void mtcImCbCmccGrpDissolveOk(int imHdl);
        void mtcImCbCmccGrpDissolveFailed(int imHdl, int cause);
        void mtcImCbCmccGrpPartpAddOk(int imHdl);
        void mtcImCbCmccGrpPartpAddFailed(int imHdl, int cause);
        void mtcImCbCmccGrpPartpEplOk(int imHdl);
        void mtcImCbCmccGrpPartpEplFailed(int imHdl, int cause);
        void mtcImCbCmccGrpChairmanMdfyOk(int imHdl);
        void mtcImCbCmccGrpChairmanMdfyFailed(int imHdl, int cause);
        void mtcImCbCmccGrpDispNameMdfyOk(int imHdl);
        void mtcImCbCmccGrpDispNameMdfyFailed(int imHdl, int cause);
        /**
         * isEnd is taken directly from the dispatcher's boolean argument and no other listener
         * method receives it.
         */
        void mtcImCbCmccGrpInfoUpdate(int imHdl, boolean isEnd);
        void mtcImCbCmccGrpPMsgRecvMsg(int imHdl);
        void mtcImCbCmccGrpPMsgSendOk(int imHdl);
        void mtcImCbCmccGrpPMsgSendFailed(int imHdl, int cause);
        void mtcImCbGhJoinIconWallOk(int imHdl);
        void mtcImCbGhJoinIconWallFailed(int imHdl, int cause);
        void mtcImCbGhQuitIconWallOk(int imHdl);
        void mtcImCbGhQuitIconWallFailed(int imHdl, int cause);
        void mtcImCbGhJoinGrpOk(int imHdl);
        void mtcImCbGhJoinGrpFailed(int imHdl, int cause);
    }
}
