package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcCprof events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcCprofCb {

    /**
     * Profile (Pcc) and QR card events, paired Ok and Failed per item and per direction (load or
     * upload). Failed carries the status code stat_code.
     */
    public interface Callback {
        void mtcCprofCbPccAddrLoadFailed(int stat_code);
        void mtcCprofCbPccAddrLoadOk();
        void mtcCprofCbPccAddrUploadFailed(int stat_code);
        void mtcCprofCbPccAddrUploadOk();
        void mtcCprofCbPccAllLoadFailed(int stat_code);
        void mtcCprofCbPccAllLoadOk();
        void mtcCprofCbPccAllUploadFailed(int stat_code);
        void mtcCprofCbPccAllUploadOk();
        void mtcCprofCbPccBirthLoadFailed(int stat_code);
        void mtcCprofCbPccBirthLoadOk();
        void mtcCprofCbPccBirthUploadFailed(int stat_code);
        void mtcCprofCbPccBirthUploadOk();
        void mtcCprofCbPccCareerLoadFailed(int stat_code);
        void mtcCprofCbPccCareerLoadOk();
        void mtcCprofCbPccCareerUploadFailed(int stat_code);
        void mtcCprofCbPccCareerUploadOk();
        void mtcCprofCbPccCommAddrLoadFailed(int stat_code);
        void mtcCprofCbPccCommAddrLoadOk();
        void mtcCprofCbPccCommAddrUploadFailed(int stat_code);
        void mtcCprofCbPccCommAddrUploadOk();
        void mtcCprofCbPccIconLoadFailed(int stat_code);
        void mtcCprofCbPccIconLoadOk();
        void mtcCprofCbPccIconUploadFailed(int stat_code);
        void mtcCprofCbPccIconUploadOk();
        void mtcCprofCbPccNameLoadFailed(int stat_code);
        void mtcCprofCbPccNameLoadOk();
        void mtcCprofCbPccNameUploadFailed(int stat_code);
        void mtcCprofCbPccNameUploadOk();
        void mtcCprofCbQrCardAllLoadFailed(int stat_code);
        void mtcCprofCbQrCardAllLoadOk();
        void mtcCprofCbQrCardFlagLoadFailed(int stat_code);
        void mtcCprofCbQrCardFlagLoadOk();
        void mtcCprofCbQrCardFlagUploadFailed(int stat_code);
        void mtcCprofCbQrCardFlagUploadOk();
        /**
         * These QR card events name the icon or Pcc item by id, so loads of several items can be
         * told apart.
         */
        void mtcCprofCbQrCardPccIconLoadFailed(int pcc_icon_id, int stat_code);
        void mtcCprofCbQrCardPccIconLoadOk(int pcc_icon_id);
        void mtcCprofCbQrCardPccLoadFailed(int pcc_id, int stat_code);
        void mtcCprofCbQrCardPccLoadOk(int pcc_id);
    }

    /**
     * Holds one listener only: a later registration replaces the earlier one.
     */
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Does the same as setCallback and returns 0 in every case.
     */
    public static int registerCallback(Callback callback) {
        sCallback = callback;
        return 0;
    }
}
