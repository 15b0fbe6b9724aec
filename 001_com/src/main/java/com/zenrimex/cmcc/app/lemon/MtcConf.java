/*
 * Offers the conference engine as static calls, each forwarding its arguments unchanged to the
 * same-named native method in MtcConfJNI and returning that result as is. Most calls take an int
 * conference id first. The create, mic recording, file playback, available-id and account calls
 * take none. Text results come back either as a returned String or through MtcString holders
 * filled by the call. The class holds no fields, so it keeps no state between calls.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcConf implements MtcConfConstants {

    /**
     * Overloaded native methods are linked by argument signature under JNI, so each create
     * overload binds to its own native symbol and both must exist in the loaded library.
     */
    public static int Mtc_ConfCreate(int iType) {
        return MtcConfJNI.Mtc_ConfCreate(iType);
    }

    /** The older engine's form: a conference of the engine's default type. */
    public static int Mtc_ConfCreate() {
        return MtcConfJNI.Mtc_ConfCreate();
    }

    /**
     * The cookie is an arbitrary Object handed to native code; Mtc_ConfGetCookie is the reading
     * counterpart, returning an Object for a conference id.
     */
    public static int Mtc_ConfSetup(int iConfId, Object zCookie) {
        return MtcConfJNI.Mtc_ConfSetup(iConfId, zCookie);
    }

    /**
     * The three-argument overload below reaches a separate native method rather than calling this
     * one with bVideo false.
     */
    public static int Mtc_ConfJoin(int iConfId, Object zCookie, String pcUri, boolean bVideo) {
        return MtcConfJNI.Mtc_ConfJoin(iConfId, zCookie, pcUri, bVideo);
    }

    /** The older engine's form: a voice join. */
    public static int Mtc_ConfJoin(int iConfId, Object zCookie, String pcUri) {
        return MtcConfJNI.Mtc_ConfJoin(iConfId, zCookie, pcUri);
    }

    public static int Mtc_ConfAlert(int iConfId, Object zCookie) {
        return MtcConfJNI.Mtc_ConfAlert(iConfId, zCookie);
    }

    public static int Mtc_ConfAcpt(int iConfId, Object zCookie) {
        return MtcConfJNI.Mtc_ConfAcpt(iConfId, zCookie);
    }

    public static int Mtc_ConfHold(int iConfId, boolean bHold) {
        return MtcConfJNI.Mtc_ConfHold(iConfId, bHold);
    }

    public static int Mtc_ConfIvtUser(int iConfId, String pcUri) {
        return MtcConfJNI.Mtc_ConfIvtUser(iConfId, pcUri);
    }

    /**
     * Takes a participant list id instead of a URI, so the list must already exist under that id;
     * Mtc_ConfRmvUserX takes the same kind of id.
     */
    public static int Mtc_ConfIvtUserLst(int iConfId, Object zCookie, int iPartpLstId, boolean bVideo) {
        return MtcConfJNI.Mtc_ConfIvtUserLst(iConfId, zCookie, iPartpLstId, bVideo);
    }

    public static int Mtc_ConfKickUser(int iConfId, String pcUri) {
        return MtcConfJNI.Mtc_ConfKickUser(iConfId, pcUri);
    }

    public static int Mtc_ConfIvtSess(int iConfId, int iSessId) {
        return MtcConfJNI.Mtc_ConfIvtSess(iConfId, iSessId);
    }

    public static int Mtc_ConfIvtSessLst(int iConfId, Object zCookie, int iSessLstId) {
        return MtcConfJNI.Mtc_ConfIvtSessLst(iConfId, zCookie, iSessLstId);
    }

    public static int Mtc_ConfTerm(int iConfId, int iReason, boolean bTermConf) {
        return MtcConfJNI.Mtc_ConfTerm(iConfId, iReason, bTermConf);
    }

    public static int Mtc_ConfGetState(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetState(iConfId);
    }

    public static int Mtc_ConfVideoSelectUsr(int iConfId, String pcUri) {
        return MtcConfJNI.Mtc_ConfVideoSelectUsr(iConfId, pcUri);
    }

    /**
     * Removal comes in three forms: by number string here, by participant list id in
     * Mtc_ConfRmvUserX, and Mtc_ConfRmvUserClearData, which takes only the conference id.
     */
    public static int Mtc_ConfRmvUser(int iConfId, String pcNum) {
        return MtcConfJNI.Mtc_ConfRmvUser(iConfId, pcNum);
    }

    public static int Mtc_ConfRmvUserX(int iConfId, int iPartpLstId) {
        return MtcConfJNI.Mtc_ConfRmvUserX(iConfId, iPartpLstId);
    }

    public static int Mtc_ConfRmvUserClearData(int iConfId) {
        return MtcConfJNI.Mtc_ConfRmvUserClearData(iConfId);
    }

    public static Object Mtc_ConfGetCookie(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetCookie(iConfId);
    }

    /**
     * The int is only a status; the display name and URI are written into the two MtcString
     * holders, so pass two holder objects and read their values after the call. Mtc_ConfGetConfUri
     * and Mtc_ConfGetInitiatorUri follow the same pattern.
     */
    public static int Mtc_ConfGetPeerUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConfJNI.Mtc_ConfGetPeerUri(iConfId, ppcDispName, ppcUri);
    }

    public static int Mtc_ConfGetConfUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConfJNI.Mtc_ConfGetConfUri(iConfId, ppcDispName, ppcUri);
    }

    public static int Mtc_ConfGetInitiatorUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConfJNI.Mtc_ConfGetInitiatorUri(iConfId, ppcDispName, ppcUri);
    }

    public static int Mtc_ConfGetPartpSize(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetPartpSize(iConfId);
    }

    /**
     * iIndex selects one participant among the count reported by Mtc_ConfGetPartpSize;
     * Mtc_ConfGetPartpStat takes the same index.
     */
    public static int Mtc_ConfGetPartpUri(int iConfId, int iIndex, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConfJNI.Mtc_ConfGetPartpUri(iConfId, iIndex, ppcDispName, ppcUri);
    }

    public static int Mtc_ConfGetPartpStat(int iConfId, int iIndex) {
        return MtcConfJNI.Mtc_ConfGetPartpStat(iConfId, iIndex);
    }

    /**
     * The mute getters return the flag directly as a boolean, while the setters return an int
     * status.
     */
    public static boolean Mtc_ConfGetMicMute(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetMicMute(iConfId);
    }

    public static int Mtc_ConfSetMicMute(int iConfId, boolean bMute) {
        return MtcConfJNI.Mtc_ConfSetMicMute(iConfId, bMute);
    }

    public static boolean Mtc_ConfGetSpkMute(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetSpkMute(iConfId);
    }

    public static int Mtc_ConfSetSpkMute(int iConfId, boolean bMute) {
        return MtcConfJNI.Mtc_ConfSetSpkMute(iConfId, bMute);
    }

    public static int Mtc_ConfDtmf(int iConfId, int iDtmfType) {
        return MtcConfJNI.Mtc_ConfDtmf(iConfId, iDtmfType);
    }

    /**
     * Camera binding uses a stream id and a name; Mtc_ConfCameraDetach takes only the stream id,
     * so detaching uses the id passed here.
     */
    public static int Mtc_ConfCameraAttach(int iConfId, int iStrmId, String pcName) {
        return MtcConfJNI.Mtc_ConfCameraAttach(iConfId, iStrmId, pcName);
    }

    public static int Mtc_ConfCameraDetach(int iConfId, int iStrmId) {
        return MtcConfJNI.Mtc_ConfCameraDetach(iConfId, iStrmId);
    }

    public static String Mtc_ConfGetStrmName(int iConfId, int iStrmId) {
        return MtcConfJNI.Mtc_ConfGetStrmName(iConfId, iStrmId);
    }

    public static int Mtc_ConfStrmIdFromStrmName(int iConfId, String pcName) {
        return MtcConfJNI.Mtc_ConfStrmIdFromStrmName(iConfId, pcName);
    }

    public static int Mtc_ConfGetVideoStrmCount(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetVideoStrmCount(iConfId);
    }

    /**
     * Pairs with Mtc_ConfGetVideoStrmCount to walk the video streams by index and obtain ids for
     * calls such as Mtc_ConfGetVideoStat.
     */
    public static int Mtc_ConfGetVideoStrmIdByIndex(int iConfId, int iIndex) {
        return MtcConfJNI.Mtc_ConfGetVideoStrmIdByIndex(iConfId, iIndex);
    }

    public static String Mtc_ConfGetVideoStat(int iConfId, int iStrmId) {
        return MtcConfJNI.Mtc_ConfGetVideoStat(iConfId, iStrmId);
    }

    public static String Mtc_ConfGetAudioStat(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetAudioStat(iConfId);
    }

    public static int Mtc_ConfGetMaxImageNum(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetMaxImageNum(iConfId);
    }

    public static int Mtc_ConfGetVideoSwithMode(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetVideoSwithMode(iConfId);
    }

    public static int Mtc_ConfGetMultiPicMode(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetMultiPicMode(iConfId);
    }

    public static int Mtc_ConfEnableAdaptiveAspect(int iConfId, boolean bEnable, float fFixedAspect) {
        return MtcConfJNI.Mtc_ConfEnableAdaptiveAspect(iConfId, bEnable, fFixedAspect);
    }

    /**
     * Neither this nor Mtc_ConfRecMicStop takes a conference id, so the stop call cannot name
     * which recording it ends.
     */
    public static int Mtc_ConfRecMicStart(String pcFileName, short ucFileType) {
        return MtcConfJNI.Mtc_ConfRecMicStart(pcFileName, ucFileType);
    }

    public static int Mtc_ConfRecMicStop() {
        return MtcConfJNI.Mtc_ConfRecMicStop();
    }

    /**
     * Playout recording, unlike mic recording, is keyed by conference id, and
     * Mtc_ConfRecPlayoutStop takes the same id.
     */
    public static int Mtc_ConfRecPlayoutStart(int iConfId, String pcFileName, short ucFileType) {
        return MtcConfJNI.Mtc_ConfRecPlayoutStart(iConfId, pcFileName, ucFileType);
    }

    public static int Mtc_ConfRecPlayoutStop(int iConfId) {
        return MtcConfJNI.Mtc_ConfRecPlayoutStop(iConfId);
    }

    public static int Mtc_ConfSndStartSend(int iConfId, String pcFileName, short ucFileType, boolean bLoop, boolean bMix) {
        return MtcConfJNI.Mtc_ConfSndStartSend(iConfId, pcFileName, ucFileType, bLoop, bMix);
    }

    public static int Mtc_ConfSndStopSend(int iConfId) {
        return MtcConfJNI.Mtc_ConfSndStopSend(iConfId);
    }

    /**
     * Keyed by file name rather than conference; Mtc_ConfFilePlayStop is also given a file name,
     * so stopping goes by the name passed here.
     */
    public static int Mtc_ConfFilePlayAsCamera(String pcFileName, int iAudioStrmId, int iCycle) {
        return MtcConfJNI.Mtc_ConfFilePlayAsCamera(pcFileName, iAudioStrmId, iCycle);
    }

    public static int Mtc_ConfFilePlayStop(String pcFileName) {
        return MtcConfJNI.Mtc_ConfFilePlayStop(pcFileName);
    }

    public static int Mtc_ConfGetStrmId(int iConfId, short ucStrmType) {
        return MtcConfJNI.Mtc_ConfGetStrmId(iConfId, ucStrmType);
    }

    public static String Mtc_ConfGetMediaServerIpAddr(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetMediaServerIpAddr(iConfId);
    }

    public static short Mtc_ConfGetConfType(int iConfId) {
        return MtcConfJNI.Mtc_ConfGetConfType(iConfId);
    }

    public static int Mtc_ConfSetSeverConfId(int iConfId, String pcServConfId) {
        return MtcConfJNI.Mtc_ConfSetSeverConfId(iConfId, pcServConfId);
    }

    public static int Mtc_ConfGetAvailableConfId() {
        return MtcConfJNI.Mtc_ConfGetAvailableConfId();
    }

    /**
     * The account calls pass their credential strings straight to native code; nothing in this
     * class checks them for null or empty.
     */
    public static int Mtc_ConfCreateAccount(String pcAppId, String pcPwd, String pcToken, String pcPkgId) {
        return MtcConfJNI.Mtc_ConfCreateAccount(pcAppId, pcPwd, pcToken, pcPkgId);
    }

    public static int Mtc_ConfDelAccount(String pcAppId, String pcPwd, String pcToken) {
        return MtcConfJNI.Mtc_ConfDelAccount(pcAppId, pcPwd, pcToken);
    }

    /**
     * All eight arguments are forwarded in the same order; pcExireDate is a String, so its format
     * is left to the native side.
     */
    public static int Mtc_ConfChargeAccount(String pcAppId, String pcPwd, String pcToken, int iBalance, short ucType, short ucAccessType, short ucSrvType, String pcExireDate) {
        return MtcConfJNI.Mtc_ConfChargeAccount(pcAppId, pcPwd, pcToken, iBalance, ucType, ucAccessType, ucSrvType, pcExireDate);
    }

    public static int Mtc_ConfQueryAccount(String pcAppId, String pcPwd, String pcToken, int iAccType) {
        return MtcConfJNI.Mtc_ConfQueryAccount(pcAppId, pcPwd, pcToken, iAccType);
    }
}
