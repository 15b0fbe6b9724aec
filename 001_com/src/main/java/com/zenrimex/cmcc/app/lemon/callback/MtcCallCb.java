package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcCall events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcCallCb {

    /**
     * An implementation must provide every event below. Most events carry dwSessId, but the
     * capture, camera and video ones carry a stream id, and MtcCallCbPartpUpdted carries dwCfrId.
     */
    public interface Callback {
        /**
         * This event and MtcCallCbPartpUpdted begin with a capital M, unlike the rest.
         */
        void MtcCallCbCaptureSize(int dwStrmId, int dwWidth, int dwHeight);
        void MtcCallCbPartpUpdted(int dwCfrId, int dwEvtType, String pcPartp);
        void mtcCallCbAddAudioCancel(int dwSessId);
        void mtcCallCbAddAudioFailed(int dwSessId);
        void mtcCallCbAddAudioOk(int dwSessId);
        void mtcCallCbAddAudioReq(int dwSessId);
        void mtcCallCbAddVideoCancel(int dwSessId);
        void mtcCallCbAddVideoFailed(int dwSessId, int dwStatCode);
        void mtcCallCbAddVideoOk(int dwSessId);
        void mtcCallCbAddVideoReq(int dwSessId);
        void mtcCallCbAlerted(int dwSessId, int dwAlertType);
        void mtcCallCbCamDisconned(int dwStrmId);
        void mtcCallCbCaptureFramerate(int dwStrmId, int dwVal);
        void mtcCallCbCryptoStaChanged(int iSessId, int iStatusType, boolean bVideo);
        void mtcCallCbHeld(int dwSessId);
        void mtcCallCbHoldFailed(int dwSessId);
        void mtcCallCbHoldOk(int dwSessId);
        void mtcCallCbIncoming(int dwSessId);
        void mtcCallCbInfo(int dwSessId, String info);
        void mtcCallCbInfoX(String pcUri, String info);
        void mtcCallCbMdfyAcpt(int dwSessId);
        void mtcCallCbMdfyReq(int dwSessId);
        void mtcCallCbMdfyed(int dwSessId);
        void mtcCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int bLevel);
        void mtcCallCbOutgoing(int dwSessId);
        void mtcCallCbPracked(int dwSessId);
        /**
         * Receives the packet bytes as an array, together with a stream id and a video flag.
         */
        void mtcCallCbRecvRtpPacket(int iStrmId, boolean bVideo, byte[] pucData);
        void mtcCallCbRedirect(int dwSessId);
        void mtcCallCbRefered(int dwSessId);
        void mtcCallCbReplaceFailed(int dwSessId);
        void mtcCallCbReplaceOk(int dwSessId);
        void mtcCallCbReplaced(int dwSessId);
        void mtcCallCbRmvAudioFailed(int dwSessId);
        void mtcCallCbRmvAudioOk(int dwSessId);
        void mtcCallCbRmvVideoFailed(int dwSessId, int dwStatCode);
        void mtcCallCbRmvVideoOk(int dwSessId);
        /**
         * Carries a transport id and a remote address string instead of a session id.
         */
        void mtcCallCbSendRtpPacket(int iTptId, String pcRmtAddr, byte[] pData);
        void mtcCallCbSetError(int dwSessId, int dwStatCode);
        void mtcCallCbSetFilePlayStoppedx(int dwSessId);
        void mtcCallCbSetRtpConnectivity(int dwSessId, boolean bConnected);
        void mtcCallCbSubsFailed(int iSubsId, int iStatCode);
        void mtcCallCbSubsInfo(int iSubsId, String info);
        void mtcCallCbSubsOk(int dwSubsId);
        void mtcCallCbTalking(int dwSessId);
        void mtcCallCbTermed(int dwSessId, int dwStatCode);
        void mtcCallCbTrsfAcpt(int dwSessId);
        void mtcCallCbTrsfFailed(int dwSessId);
        void mtcCallCbTrsfTerm(int dwSessId);
        void mtcCallCbUnHeld(int dwSessId);
        void mtcCallCbUnHoldFailed(int dwSessId);
        void mtcCallCbUnHoldOk(int dwSessId);
        void mtcCallCbVideoIncomingSta(int dwStrmId, int dwStatType, int dwVal);
        void mtcCallCbVideoOutgoingSta(int dwStrmId, int dwStatType, int dwVal);
        void mtcCallCbVideoProtectSta(int dwStrmId, int dwType, int dwVal);
        void mtcCallCbVideoSize(int dwStrmId, int dwWidth, int dwHeight, int dwRotation);
    }

    /**
     * Holds only one listener: each set or register call replaces the previous one, and passing
     * null clears it.
     */
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Does the same as setCallback and always returns 0.
     */
    public static int registerCallback(Callback callback) {
        sCallback = callback;
        return 0;
    }
}
