/*
 * Exposes capability queries as static methods that pass their arguments straight to MtcCapJNI and
 * return its int result unchanged, with no checks or state of their own. Implementing
 * MtcCapConstants gives callers the MTC_CAP_* bit flags and EN_MTC_CAP_* codes by name.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCap implements MtcCapConstants {

    public static int Mtc_CapQryOpt(String pcUri, Object zCookie) {
        return MtcCapJNI.Mtc_CapQryOpt(pcUri, zCookie);
    }

    public static int Mtc_CapQryOneImd(String pcUri, Object zCookie, boolean bOnce) {
        return MtcCapJNI.Mtc_CapQryOneImd(pcUri, zCookie, bOnce);
    }

    /** The older engine's form, with the capability options to ask for. */
    public static int Mtc_CapQryOneImd(String pcUri, Object zCookie, int iCapOpt, boolean bOnce) {
        return MtcCapJNI.Mtc_CapQryOneImd(pcUri, zCookie, iCapOpt, bOnce);
    }

    public static int Mtc_CapQryOne(String pcUri, Object zCookie, boolean bOnce) {
        return MtcCapJNI.Mtc_CapQryOne(pcUri, zCookie, bOnce);
    }

    /**
     * Queries by a participant list id rather than a single URI.
     */
    public static int Mtc_CapQryLst(int iPartpLstId, Object zCookie, boolean bOnce) {
        return MtcCapJNI.Mtc_CapQryLst(iPartpLstId, zCookie, bOnce);
    }

    public static int Mtc_CapQryPause() {
        return MtcCapJNI.Mtc_CapQryPause();
    }

    public static int Mtc_CapQryResume() {
        return MtcCapJNI.Mtc_CapQryResume();
    }

}
