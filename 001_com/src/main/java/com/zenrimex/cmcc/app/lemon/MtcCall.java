/*
 * Exposes a native call and session API to Java as static methods, each of which passes its
 * arguments unchanged, in the same order, to the matching static method of MtcCallJNI and returns
 * that method's result as is. The class declares no fields, so any state lives behind MtcCallJNI.
 * Most methods take an int named iSessId as their first argument, and the others take URIs, file
 * names, stream ids or capture ids instead. Results that do not fit in one return value come back
 * through MtcNumber or MtcString holders that the caller creates and that are passed on by
 * reference. Nothing here checks ranges or nulls or catches exceptions, so all of that is left to
 * the native side.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * All members are static and no constructor is declared. Implementing MtcCallConstants lets that
 * interface's constants be used here and in subclasses without qualifying them.
 */
public class MtcCall implements MtcCallConstants {

    //-------------------------------------------------------------------------
    // 音视频通话服务

    //---------------------------
    // 发呼叫

    static public int Mtc_SessCall(String pcUri, Object zCookie, boolean bAudio, boolean bVideo) {
        // The int from the native call is returned without being interpreted, so the caller must
        // judge success or failure from it. zCookie is an arbitrary Object whose reference is
        // handed on.
        return MtcCallJNI.Mtc_SessCall(pcUri, zCookie, bAudio, bVideo);
    }

    static public int Mtc_SessCallX(String pcUri, Object zCookie, boolean bAudio, boolean bVideo, boolean bSend, boolean bRecv) {
        // Same inputs as Mtc_SessCall plus bSend and bRecv, passed after bAudio and bVideo. All
        // four are booleans, so swapping any two still compiles, and only the argument order keeps
        // them apart.
        return MtcCallJNI.Mtc_SessCallX(pcUri, zCookie, bAudio, bVideo, bSend, bRecv);
    }

    // 无线呼
    static public int Mtc_SessRadioCall(String pcUri, Object zCookie, boolean bAudio, boolean bVideo, int iServInfoType, int iTermType) {
        // iServInfoType and iTermType are plain ints with no range check here. The getters below
        // return values of the same int type.
        return MtcCallJNI.Mtc_SessRadioCall(pcUri, zCookie, bAudio, bVideo, iServInfoType, iTermType);
    }

    // 获取呼叫类型标志
    static public int Mtc_SessGetServInfoType(int iSessId) {
        // This getter and the next two take only the session id and return a raw int. Nothing is
        // cached, so each call reaches the native layer again.
        return MtcCallJNI.Mtc_SessGetServInfoType(iSessId);
    }

    // 获取呼叫子类型标志
    static public int Mtc_SessGetSubServInfoType(int iSessId) {
        return MtcCallJNI.Mtc_SessGetSubServInfoType(iSessId);
    }

    // 获取对端终端类型
    static public int Mtc_SessGetPeerType(int iSessId) {
        return MtcCallJNI.Mtc_SessGetPeerType(iSessId);
    }

    static public int Mtc_SessContinue(String pcUri, Object zCookie, boolean bAudio, boolean bVideo, String pcCallId, String pcLocalTag) {
        // pcCallId and pcLocalTag go in as plain Strings, whereas Mtc_SessGetCallId and
        // Mtc_SessGetLocalTag further down hand their values out through MtcString holders, so the
        // two sides use different carrier types.
        return MtcCallJNI.Mtc_SessContinue(pcUri, zCookie, bAudio, bVideo, pcCallId, pcLocalTag);
    }

    //---------------------------
    // 被呼叫

    static public int Mtc_SessAlert(int iSessId, Object zCookie, int iType, boolean bReliable) {
        // iType and bReliable are forwarded unchanged, and the wrapper puts no limit on iType.
        return MtcCallJNI.Mtc_SessAlert(iSessId, zCookie, iType, bReliable);
    }

    static public int Mtc_SessAnswer(int iSessId, Object zCookie, boolean bAudio, boolean bVideo) {
        // Only bAudio and bVideo carry media choices here. Unlike Mtc_SessCallX, there are no send
        // or receive flags.
        return MtcCallJNI.Mtc_SessAnswer(iSessId, zCookie, bAudio, bVideo);
    }

    //----------------------------
    // 公共接口

    // 本端发送挂断
    static public int Mtc_SessTerm(int iSessId, int iReason) {
        // iReason is passed through as is, and any meaning of the reason codes belongs to the
        // native layer.
        return MtcCallJNI.Mtc_SessTerm(iSessId, iReason);
    }

    //---------------------------
    // 会话处理

    static public int Mtc_SessHold(int iSessId) {
        // Hold and unhold take only the session id. No hold state is kept in Java, so
        // Mtc_SessHasHold and Mtc_SessHasHeld below query the native side every time.
        return MtcCallJNI.Mtc_SessHold(iSessId);
    }

    static public int Mtc_SessUnhold(int iSessId) {
        return MtcCallJNI.Mtc_SessUnhold(iSessId);
    }

    static public int Mtc_SessUTrsf(int iSessId, String pcUri) {
        // This variant takes a target URI, while Mtc_SessATrsf below takes a second session id
        // instead. Both return the native int unchanged.
        return MtcCallJNI.Mtc_SessUTrsf(iSessId, pcUri);
    }

    static public int Mtc_SessATrsf(int iSessId, int iTrsfSess) {
        // iSessId and iTrsfSess are both ints, so the compiler cannot catch them being passed in
        // the wrong order.
        return MtcCallJNI.Mtc_SessATrsf(iSessId, iTrsfSess);
    }

    static public int Mtc_SessDiv(int iSessId, String pcUri) {
        return MtcCallJNI.Mtc_SessDiv(iSessId, pcUri);
    }

    static public int Mtc_SessUpdate(int iSessId, boolean bAudio, boolean bVideo) {
        // Mtc_SessUpdate and Mtc_SessUpdateRsp have identical signatures (session id, bAudio,
        // bVideo), so which of the two is called is the only thing that separates them.
        return MtcCallJNI.Mtc_SessUpdate(iSessId, bAudio, bVideo);
    }

    static public int Mtc_SessUpdateRsp(int iSessId, boolean bAudio, boolean bVideo) {
        return MtcCallJNI.Mtc_SessUpdateRsp(iSessId, bAudio, bVideo);
    }

    static public int Mtc_SessPickUp(String pcUri, String pcReplaceInfo, Object zCookie, boolean bAudio, boolean bVideo) {
        // pcReplaceInfo is a String, the same type that Mtc_SessGetReplaceInfo returns. zCookie is
        // handed on as in the call methods.
        return MtcCallJNI.Mtc_SessPickUp(pcUri, pcReplaceInfo, zCookie, bAudio, bVideo);
    }

    static public int Mtc_SessPickUpX(int iSessId) {
        // Unlike Mtc_SessPickUp, this takes only an existing session id and no URI, cookie or
        // media flags.
        return MtcCallJNI.Mtc_SessPickUpX(iSessId);
    }

    // 发送DTMF
    static public int Mtc_SessDtmf(int iSessId, int iDtmfType) {
        // iDtmfType is forwarded unchanged, and no set of valid values is enforced in Java.
        return MtcCallJNI.Mtc_SessDtmf(iSessId, iDtmfType);
    }

    // 发送INFO
    static public int Mtc_SessInfo(int iSessId, String pcInfo) {
        // pcInfo is passed on without a null or length check.
        return MtcCallJNI.Mtc_SessInfo(iSessId, pcInfo);
    }

    // 发送INFO
    static public int Mtc_SessInfoByType(int iSessId, String pcInfo, short ucMType, short ucMSubType) {
        // ucMType and ucMSubType are Java shorts, so any value from -32768 to 32767 gets through,
        // and the wrapper neither narrows nor range-checks them.
        return MtcCallJNI.Mtc_SessInfoByType(iSessId, pcInfo, ucMType, ucMSubType);
    }

    static public int Mtc_SessInfoX(String pcUri, String pcInfo, short ucMType, short ucMSubType) {
        // Takes the same message fields as Mtc_SessInfoByType but is addressed by URI rather than
        // by a session id.
        return MtcCallJNI.Mtc_SessInfoX(pcUri, pcInfo, ucMType, ucMSubType);
    }

    static public int Mtc_SessInfoXExt(String pcUri, String pcInfo, String pcMTypeExt, String pcMSubTypeExt) {
        // Addressed by URI like Mtc_SessInfoX, but the message type and subtype are Strings rather
        // than shorts.
        return MtcCallJNI.Mtc_SessInfoXExt(pcUri, pcInfo, pcMTypeExt, pcMSubTypeExt);
    }

    // 主动Attach摄像头
    static public int Mtc_SessCameraAttach(int iSessId, String pcName) {
        // pcName goes only to attach. Mtc_SessCameraDetach takes just the session id.
        return MtcCallJNI.Mtc_SessCameraAttach(iSessId, pcName);
    }

    // 主动Detach摄像头
    static public int Mtc_SessCameraDetach(int iSessId) {
        return MtcCallJNI.Mtc_SessCameraDetach(iSessId);
    }

    static public String Mtc_SessGetName(int iSessId) {
        // Mtc_SessGetName and Mtc_SessFromName convert in opposite directions between an int
        // session id and a String, and no mapping is cached on the Java side.
        return MtcCallJNI.Mtc_SessGetName(iSessId);
    }

    static public int Mtc_SessFromName(String pcName) {
        return MtcCallJNI.Mtc_SessFromName(pcName);
    }

    static public int Mtc_SessVideoStart(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoStart(iSessId);
    }

    static public int Mtc_SessVideoStop(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoStop(iSessId);
    }

    static public int Mtc_SessVideoSetSend(int iSessId, int iState) {
        // iState is a plain int. Mtc_SessVideoGetSend returns an int of the same type.
        return MtcCallJNI.Mtc_SessVideoSetSend(iSessId, iState);
    }

    static public int Mtc_SessVideoGetSend(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoGetSend(iSessId);
    }

    static public boolean Mtc_SessVideoGetSendAdvice(int iSessId) {
        // Returns a boolean directly, unlike the int-returning send and receive getters next to
        // it.
        return MtcCallJNI.Mtc_SessVideoGetSendAdvice(iSessId);
    }

    static public int Mtc_SessVideoGetRecv(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoGetRecv(iSessId);
    }

    static public int Mtc_SessGetVideoSize(int iSessId, MtcNumber piWidth, MtcNumber piHeight) {
        // piWidth and piHeight are caller-created holders passed by reference, so whatever the
        // native method stores in them is visible to the caller afterwards. The int return is
        // separate from those two values.
        return MtcCallJNI.Mtc_SessGetVideoSize(iSessId, piWidth, piHeight);
    }

    static public int Mtc_SessGetVideoRemoteSize(int iSessId, MtcNumber piWidth, MtcNumber piHeight) {
        // Same shape as Mtc_SessGetVideoSize: the same holder references go on, so the caller
        // reads the values from its own objects.
        return MtcCallJNI.Mtc_SessGetVideoRemoteSize(iSessId, piWidth, piHeight);
    }

    static public int Mtc_SessGetVideoLocalSize(int iSessId, MtcNumber piWidth, MtcNumber piHeight) {
        return MtcCallJNI.Mtc_SessGetVideoLocalSize(iSessId, piWidth, piHeight);
    }

    static public int Mtc_SessGetVideoNetSta(int iSessId) {
        // Each network-status getter returns a raw int from a separate native call.
        return MtcCallJNI.Mtc_SessGetVideoNetSta(iSessId);
    }

    static public int Mtc_SessGetAudioNetSta(int iSessId) {
        return MtcCallJNI.Mtc_SessGetAudioNetSta(iSessId);
    }

    static public int Mtc_SessGetState(int iSessId) {
        // Returns the native int state without mapping it to any Java type.
        return MtcCallJNI.Mtc_SessGetState(iSessId);
    }

    static public boolean Mtc_SessHasVideo(int iSessId) {
        return MtcCallJNI.Mtc_SessHasVideo(iSessId);
    }

    static public boolean Mtc_SessHasAudio(int iSessId) {
        return MtcCallJNI.Mtc_SessHasAudio(iSessId);
    }

    static public boolean Mtc_SessHasTalk(int iSessId) {
        return MtcCallJNI.Mtc_SessHasTalk(iSessId);
    }

    static public int Mtc_SessGetCryptoState(int iSessId, boolean bVideo) {
        // bVideo is the only input beside the session id, and the int result is returned as is.
        return MtcCallJNI.Mtc_SessGetCryptoState(iSessId, bVideo);
    }

    static public boolean Mtc_SessHasHold(int iSessId) {
        return MtcCallJNI.Mtc_SessHasHold(iSessId);
    }

    static public boolean Mtc_SessHasHeld(int iSessId) {
        return MtcCallJNI.Mtc_SessHasHeld(iSessId);
    }

    static public int Mtc_SessAudioLostRatio(int iSessId) {
        // This and the following loss, round-trip and jitter getters each make their own native
        // call, so values read in sequence may come from different moments.
        return MtcCallJNI.Mtc_SessAudioLostRatio(iSessId);
    }

    static public int Mtc_SessVideoLostRatio(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoLostRatio(iSessId);
    }

    static public int Mtc_SessAudioLostCount(int iSessId) {
        return MtcCallJNI.Mtc_SessAudioLostCount(iSessId);
    }

    static public int Mtc_SessVideoLostCount(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoLostCount(iSessId);
    }

    static public int Mtc_SessAudioRtt(int iSessId) {
        return MtcCallJNI.Mtc_SessAudioRtt(iSessId);
    }

    static public int Mtc_SessVideoRtt(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoRtt(iSessId);
    }

    static public int Mtc_SessAudioJitter(int iSessId) {
        return MtcCallJNI.Mtc_SessAudioJitter(iSessId);
    }

    static public int Mtc_SessVideoJitter(int iSessId) {
        return MtcCallJNI.Mtc_SessVideoJitter(iSessId);
    }

    static public int Mtc_SessAudioTrafficData(int iSessId, MtcNumber piSentBps, MtcNumber piRecvBps, MtcNumber piSentBytes, MtcNumber piRecvBytes) {
        // The four holders are handed on in exactly the given order, so passing two of them
        // swapped puts each result into the other object.
        return MtcCallJNI.Mtc_SessAudioTrafficData(iSessId, piSentBps, piRecvBps, piSentBytes, piRecvBytes);
    }

    static public int Mtc_SessVideoTrafficData(int iSessId, MtcNumber piSentBps, MtcNumber piRecvBps, MtcNumber piSentBytes, MtcNumber piRecvBytes) {
        // Same holder order and reference passing as the audio version.
        return MtcCallJNI.Mtc_SessVideoTrafficData(iSessId, piSentBps, piRecvBps, piSentBytes, piRecvBytes);
    }

    static public boolean Mtc_SessPeerOfferVideo(int iSessId) {
        return MtcCallJNI.Mtc_SessPeerOfferVideo(iSessId);
    }

    static public boolean Mtc_SessPeerOfferAudio(int iSessId) {
        return MtcCallJNI.Mtc_SessPeerOfferAudio(iSessId);
    }

    static public boolean Mtc_SessGetMicMute(int iSessId) {
        // The mute getters return booleans directly, while the setters return an int status.
        return MtcCallJNI.Mtc_SessGetMicMute(iSessId);
    }

    static public int Mtc_SessSetMicMute(int iSessId, boolean bMute) {
        return MtcCallJNI.Mtc_SessSetMicMute(iSessId, bMute);
    }

    static public int Mtc_SessSetMicMuteAll(boolean bMute) {
        // Takes no session id, unlike Mtc_SessSetMicMute just above.
        return MtcCallJNI.Mtc_SessSetMicMuteAll(bMute);
    }

    static public float Mtc_SessGetMicScale(int iSessId) {
        return MtcCallJNI.Mtc_SessGetMicScale(iSessId);
    }

    static public int Mtc_SessSetMicScale(int iSessId, float fScale) {
        // fScale is forwarded as given, so negative values, zero or NaN are not filtered here.
        return MtcCallJNI.Mtc_SessSetMicScale(iSessId, fScale);
    }

    static public boolean Mtc_SessGetSpkMute(int iSessId) {
        return MtcCallJNI.Mtc_SessGetSpkMute(iSessId);
    }

    static public int Mtc_SessSetSpkMute(int iSessId, boolean bMute) {
        return MtcCallJNI.Mtc_SessSetSpkMute(iSessId, bMute);
    }

    static public float Mtc_SessGetSpkScale(int iSessId) {
        return MtcCallJNI.Mtc_SessGetSpkScale(iSessId);
    }

    static public int Mtc_SessSetSpkScale(int iSessId, float fScale) {
        // Same as the microphone scale: the float goes through unchecked.
        return MtcCallJNI.Mtc_SessSetSpkScale(iSessId, fScale);
    }

    static public int Mtc_SessGetSpkVol(int iSessId) {
        return MtcCallJNI.Mtc_SessGetSpkVol(iSessId);
    }

    static public int Mtc_SessSetSpkVol(int iSessId, int iVol) {
        // iVol is an int without a range check on the Java side.
        return MtcCallJNI.Mtc_SessSetSpkVol(iSessId, iVol);
    }

    static public boolean Mtc_SessGetMixVoice(int iSessId) {
        return MtcCallJNI.Mtc_SessGetMixVoice(iSessId);
    }

    static public int Mtc_SessSetMixVoice(int iSessId, boolean bEnable) {
        return MtcCallJNI.Mtc_SessSetMixVoice(iSessId, bEnable);
    }

    static public Object Mtc_SessGetCookie(int iSessId) {
        // Returns whatever Object reference the native side gives back. The wrapper keeps no copy
        // of the cookie.
        return MtcCallJNI.Mtc_SessGetCookie(iSessId);
    }

    static public int Mtc_SessSetCookie(int iSessId, Object zCookie) {
        // The Object reference is passed on as is. The wrapper holds no reference of its own.
        return MtcCallJNI.Mtc_SessSetCookie(iSessId, zCookie);
    }

    static public int Mtc_SessGetLocalTag(int iSessId, MtcString ppcLocalTag) {
        // The value is written into the caller's MtcString holder, and the int return is separate
        // from it.
        return MtcCallJNI.Mtc_SessGetLocalTag(iSessId, ppcLocalTag);
    }

    static public int Mtc_SessGetCallId(int iSessId, MtcString ppcCallId) {
        return MtcCallJNI.Mtc_SessGetCallId(iSessId, ppcCallId);
    }

    static public int Mtc_SessGetPeerUri(int iSessId, MtcString ppcDispName, MtcString ppcUri) {
        // Two holders, display name first and URI second, are passed in that order, and
        // Mtc_SessGetPeerId below has the same signature.
        return MtcCallJNI.Mtc_SessGetPeerUri(iSessId, ppcDispName, ppcUri);
    }

    static public int Mtc_SessGetPeerId(int iSessId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcCallJNI.Mtc_SessGetPeerId(iSessId, ppcDispName, ppcUri);
    }

    static public boolean Mtc_SessPeerIsFocus(int iSessId) {
        return MtcCallJNI.Mtc_SessPeerIsFocus(iSessId);
    }

    static public int Mtc_SessGetPartpSize(int iSessId) {
        // Returns a count as an int. Mtc_SessGetPartpUri and Mtc_SessGetPartpStat take an iIndex
        // that is not checked against this count on the Java side.
        return MtcCallJNI.Mtc_SessGetPartpSize(iSessId);
    }

    static public int Mtc_SessGetPartpUri(int iSessId, int iIndex, MtcString ppcDispName, MtcString ppcUri) {
        // iIndex and both holders are forwarded unchanged, and an out-of-range index is left for
        // the native method to handle.
        return MtcCallJNI.Mtc_SessGetPartpUri(iSessId, iIndex, ppcDispName, ppcUri);
    }

    static public int Mtc_SessGetPartpStat(int iSessId, int iIndex) {
        return MtcCallJNI.Mtc_SessGetPartpStat(iSessId, iIndex);
    }

    static public boolean Mtc_SessHasOfferAnswer(int iSessId) {
        return MtcCallJNI.Mtc_SessHasOfferAnswer(iSessId);
    }

    static public int Mtc_SessGetAlertInfo(int iSessId) {
        return MtcCallJNI.Mtc_SessGetAlertInfo(iSessId);
    }

    // 判断是否可以开始播放彩铃
    static public int Mtc_SessGetEarlyMediaStatus(int iSessId, boolean bVideo) {
        // bVideo is the only input beside the session id, and the int result is returned without
        // being interpreted.
        return MtcCallJNI.Mtc_SessGetEarlyMediaStatus(iSessId, bVideo);
    }

    // 会话，录音
    static public int Mtc_SessRecMicStart(String pcFileName, short ucFileType) {
        // Mtc_SessRecMicStart and its stop take no session id, while the play methods just below
        // take one. ucFileType is a short passed without a range check.
        return MtcCallJNI.Mtc_SessRecMicStart(pcFileName, ucFileType);
    }

    static public int Mtc_SessRecMicStop() {
        return MtcCallJNI.Mtc_SessRecMicStop();
    }

    // 会话，放音
    static public int Mtc_SessRecPlayStart(int iSessId, String pcFileName, short ucFileType) {
        return MtcCallJNI.Mtc_SessRecPlayStart(iSessId, pcFileName, ucFileType);
    }

    static public int Mtc_SessRecPlayStop(int iSessId) {
        return MtcCallJNI.Mtc_SessRecPlayStop(iSessId);
    }

    static public int Mtc_SessSndStartSend(int iSessId, String pcFileName, short ucFileType, boolean bLoop, boolean bMix) {
        // bLoop and bMix are forwarded unchanged. Mtc_SessSetSndSendLoopOption below sets a loop
        // flag separately per session.
        return MtcCallJNI.Mtc_SessSndStartSend(iSessId, pcFileName, ucFileType, bLoop, bMix);
    }

    static public int Mtc_SessSndStopSend(int iSessId) {
        return MtcCallJNI.Mtc_SessSndStopSend(iSessId);
    }

    static public int Mtc_SessSndStartPlay(String pcFileName, short ucFileType, boolean bOnce) {
        // Takes no session id, and bOnce is passed straight through.
        return MtcCallJNI.Mtc_SessSndStartPlay(pcFileName, ucFileType, bOnce);
    }

    static public int Mtc_SessSndStopPlay() {
        return MtcCallJNI.Mtc_SessSndStopPlay();
    }

    static public int Mtc_SessSndStartBgm(int iSessId, String pcFileName, short ucFileType) {
        // The background methods are per session, and stopping needs the same session id.
        return MtcCallJNI.Mtc_SessSndStartBgm(iSessId, pcFileName, ucFileType);
    }

    static public int Mtc_SessSndStopBgm(int iSessId) {
        return MtcCallJNI.Mtc_SessSndStopBgm(iSessId);
    }

    // 会话，通话录音
    static public int Mtc_SessRecCallStart(String pcFileName, short ucFileType) {
        // Like the microphone recording, this start and its stop take no session id.
        return MtcCallJNI.Mtc_SessRecCallStart(pcFileName, ucFileType);
    }

    static public int Mtc_SessRecCallStop() {
        return MtcCallJNI.Mtc_SessRecCallStop();
    }

    static public int Mtc_SessRecSndStart(int iSessId, String pcFileName, short ucFileType, int iRecMode) {
        // iRecMode is an int forwarded without validation.
        return MtcCallJNI.Mtc_SessRecSndStart(iSessId, pcFileName, ucFileType, iRecMode);
    }

    static public int Mtc_SessRecSndStop(int iSessId) {
        return MtcCallJNI.Mtc_SessRecSndStop(iSessId);
    }

    static public String Mtc_SessGetAudioStat(int iSessId) {
        // The audio and video stat getters return Strings straight from the native side, and no
        // parsing happens here.
        return MtcCallJNI.Mtc_SessGetAudioStat(iSessId);
    }

    static public String Mtc_SessGetVideoStat(int iSessId) {
        return MtcCallJNI.Mtc_SessGetVideoStat(iSessId);
    }

    static public int Mtc_SessSetRxAgcEnable(int iSessId, boolean bEnable) {
        // Each setter in this group takes a plain value, while its getter returns an int status
        // and puts the value into an MtcNumber holder. The enable getters use a numeric holder
        // too, not a boolean return.
        return MtcCallJNI.Mtc_SessSetRxAgcEnable(iSessId, bEnable);
    }

    static public int Mtc_SessGetRxAgcEnable(int iSessId, MtcNumber pbEnable) {
        return MtcCallJNI.Mtc_SessGetRxAgcEnable(iSessId, pbEnable);
    }

    static public int Mtc_SessSetRxAgcMode(int iSessId, short ucMode) {
        // ucMode is a short passed through unchecked.
        return MtcCallJNI.Mtc_SessSetRxAgcMode(iSessId, ucMode);
    }

    static public int Mtc_SessGetRxAgcMode(int iSessId, MtcNumber pucMode) {
        return MtcCallJNI.Mtc_SessGetRxAgcMode(iSessId, pucMode);
    }

    static public int Mtc_SessSetRxAgcTarget(int iSessId, int wTargetDb) {
        // wTargetDb is an int, and the Java side sets no limits on it.
        return MtcCallJNI.Mtc_SessSetRxAgcTarget(iSessId, wTargetDb);
    }

    static public int Mtc_SessGetRxAgcTarget(int iSessId, MtcNumber pwTargetDb) {
        return MtcCallJNI.Mtc_SessGetRxAgcTarget(iSessId, pwTargetDb);
    }

    static public int Mtc_SessSetRxAnrEnable(int iSessId, boolean bEnable) {
        return MtcCallJNI.Mtc_SessSetRxAnrEnable(iSessId, bEnable);
    }

    static public int Mtc_SessGetRxAnrEnable(int iSessId, MtcNumber pbEnable) {
        return MtcCallJNI.Mtc_SessGetRxAnrEnable(iSessId, pbEnable);
    }

    static public int Mtc_SessSetRxAnrMode(int iSessId, short ucMode) {
        return MtcCallJNI.Mtc_SessSetRxAnrMode(iSessId, ucMode);
    }

    static public int Mtc_SessGetRxAnrMode(int iSessId, MtcNumber pucMode) {
        return MtcCallJNI.Mtc_SessGetRxAnrMode(iSessId, pucMode);
    }

    static public int Mtc_SessSetVadEnable(int iSessId, boolean bEnable) {
        // Same setter and getter pattern as the receive AGC and ANR methods above.
        return MtcCallJNI.Mtc_SessSetVadEnable(iSessId, bEnable);
    }

    static public int Mtc_SessGetVadEnable(int iSessId, MtcNumber pbEnable) {
        return MtcCallJNI.Mtc_SessGetVadEnable(iSessId, pbEnable);
    }

    static public int Mtc_SessSetVadMode(int iSessId, short ucMode) {
        return MtcCallJNI.Mtc_SessSetVadMode(iSessId, ucMode);
    }

    static public int Mtc_SessGetVadMode(int iSessId, MtcNumber pucMode) {
        return MtcCallJNI.Mtc_SessGetVadMode(iSessId, pucMode);
    }

    static public int Mtc_SessSetSndSendLoopOption(int iSessId, boolean bLoop) {
        // The loop flag set here is read back through an MtcNumber holder by the next method.
        return MtcCallJNI.Mtc_SessSetSndSendLoopOption(iSessId, bLoop);
    }

    static public int Mtc_SessGetSndSendLoopOption(int iSessId, MtcNumber pbLoop) {
        return MtcCallJNI.Mtc_SessGetSndSendLoopOption(iSessId, pbLoop);
    }

    static public int Mtc_SessEnhanceColor(int iSessId, boolean bEnable) {
        return MtcCallJNI.Mtc_SessEnhanceColor(iSessId, bEnable);
    }

    static public int Mtc_SessArsEnableCpuCtrl(int iSessId, boolean bEnable) {
        return MtcCallJNI.Mtc_SessArsEnableCpuCtrl(iSessId, bEnable);
    }

    static public int Mtc_SessArsSetCupCtrlTgt(int iSessId, int iLoad) {
        // iLoad is forwarded unchanged.
        return MtcCallJNI.Mtc_SessArsSetCupCtrlTgt(iSessId, iLoad);
    }

    static public int Mtc_SessArsEnableBem(int iSessId, boolean bEnable) {
        return MtcCallJNI.Mtc_SessArsEnableBem(iSessId, bEnable);
    }

    static public int Mtc_SessArsGetVideoBitrate(int iSessId, MtcNumber piBitrate) {
        // The bitrate is read through a holder but set below as a plain int.
        return MtcCallJNI.Mtc_SessArsGetVideoBitrate(iSessId, piBitrate);
    }

    static public int Mtc_SessArsSetVideoBitrate(int iSessId, int iBitrate) {
        return MtcCallJNI.Mtc_SessArsSetVideoBitrate(iSessId, iBitrate);
    }

    static public int Mtc_SessRecRecvVideoStart(int iSessId, String pcFileName, short ucFileType, int iWidth, int iHeight, boolean bWithAudio) {
        return MtcCallJNI.Mtc_SessRecRecvVideoStart(iSessId, pcFileName, ucFileType, iWidth, iHeight, bWithAudio);
    }

    static public int Mtc_SessRecRecvVideoStartX(int iSessId, String pcFileName, short ucFileType, int iWidth, int iHeight, boolean bWithAudio) {
        // Same signature as Mtc_SessRecRecvVideoStart, and only the native method called differs.
        return MtcCallJNI.Mtc_SessRecRecvVideoStartX(iSessId, pcFileName, ucFileType, iWidth, iHeight, bWithAudio);
    }

    static public int Mtc_SessRecRecvVideoStop(int iSessId) {
        return MtcCallJNI.Mtc_SessRecRecvVideoStop(iSessId);
    }

    static public int Mtc_SessRecSendVideoStart(int iSessId, String pcFileName, short ucFileType, int iWidth, int iHeight, boolean bWithAudio) {
        // Width, height and bWithAudio are forwarded as given, with no check for zero or negative
        // sizes.
        return MtcCallJNI.Mtc_SessRecSendVideoStart(iSessId, pcFileName, ucFileType, iWidth, iHeight, bWithAudio);
    }

    static public int Mtc_SessRecSendVideoStop(int iSessId) {
        return MtcCallJNI.Mtc_SessRecSendVideoStop(iSessId);
    }

    static public int Mtc_SessRenderSnapshot(int iSessId, String pcFileName) {
        // Both snapshot methods take only the session id and a target file name.
        return MtcCallJNI.Mtc_SessRenderSnapshot(iSessId, pcFileName);
    }

    static public int Mtc_SessCaptureSnapshot(int iSessId, String pcFileName) {
        return MtcCallJNI.Mtc_SessCaptureSnapshot(iSessId, pcFileName);
    }

    static public int Mtc_SessFilePlayAsCamera(String pcFileName, int iAudioStrmId, int iCycle) {
        // Keyed by file name rather than a session id. Mtc_SessFilePlayStop takes the same String.
        return MtcCallJNI.Mtc_SessFilePlayAsCamera(pcFileName, iAudioStrmId, iCycle);
    }

    static public int Mtc_SessFilePlayStop(String pcFileName) {
        return MtcCallJNI.Mtc_SessFilePlayStop(pcFileName);
    }

    static public int Mtc_SessGetStrmId(int iSessId, short ucStrmType) {
        // Turns a session id plus a short stream type into an int, which the native side returns
        // as is.
        return MtcCallJNI.Mtc_SessGetStrmId(iSessId, ucStrmType);
    }

    static public int Mtc_SessRecSetQuality(int iFps, short ucQuality, short ucFileType) {
        // Takes no session id, so it is not tied to any one session.
        return MtcCallJNI.Mtc_SessRecSetQuality(iFps, ucQuality, ucFileType);
    }

    static public String Mtc_SessGetStatDesc(int iStatCode) {
        // Takes a status code rather than a session id and returns a String.
        return MtcCallJNI.Mtc_SessGetStatDesc(iStatCode);
    }

    static public int Mtc_SessGetHisInfoSize(int iSessId) {
        // Returns a count. The accessors below take an iIndex that is not bounded by it on the
        // Java side.
        return MtcCallJNI.Mtc_SessGetHisInfoSize(iSessId);
    }

    static public int Mtc_SessGetHisInfoDivUri(int iSessId, int iIndex, MtcString ppcName, MtcString ppcUri) {
        // The name and URI go into the two holders in that order.
        return MtcCallJNI.Mtc_SessGetHisInfoDivUri(iSessId, iIndex, ppcName, ppcUri);
    }

    static public String Mtc_SessGetHisInfoGruu(int iSessId, int iIndex) {
        return MtcCallJNI.Mtc_SessGetHisInfoGruu(iSessId, iIndex);
    }

    static public String Mtc_SessGetHisInfoIndex(int iSessId, int iIndex) {
        return MtcCallJNI.Mtc_SessGetHisInfoIndex(iSessId, iIndex);
    }

    static public int Mtc_SessGetHisInfoCause(int iSessId, int iIndex) {
        return MtcCallJNI.Mtc_SessGetHisInfoCause(iSessId, iIndex);
    }

    // 接收外部RTP
    static public int Mtc_SessRecvRtpData(int iStrmId, boolean bVideo, byte[] pData) {
        // Takes a stream id, not a session id. The wrapper itself makes no copy of pData.
        return MtcCallJNI.Mtc_SessRecvRtpData(iStrmId, bVideo, pData);
    }

    // 发送外部RTP
    static public int Mtc_SessSendRtpData(int iTptId, String pcRmtAddr, byte[] pData) {
        // iTptId and pcRmtAddr are forwarded unchanged along with the data array.
        return MtcCallJNI.Mtc_SessSendRtpData(iTptId, pcRmtAddr, pData);
    }

    static public String Mtc_SessGetReplaceInfo(int iSessId) {
        return MtcCallJNI.Mtc_SessGetReplaceInfo(iSessId);
    }

    static public int Mtc_SessGetRxAgcGain(int iSessId, MtcNumber pwGainDb) {
        // These two methods are per session, while Mtc_SessGetAgcGain and Mtc_SessSetAgcGain below
        // take no session id.
        return MtcCallJNI.Mtc_SessGetRxAgcGain(iSessId, pwGainDb);
    }

    static public int Mtc_SessSetRxAgcGain(int iSessId, int wGainDb) {
        return MtcCallJNI.Mtc_SessSetRxAgcGain(iSessId, wGainDb);
    }

    static public int Mtc_SessGetAgcGain(MtcNumber pwGainDb) {
        return MtcCallJNI.Mtc_SessGetAgcGain(pwGainDb);
    }

    static public int Mtc_SessSetAgcGain(int wGainDb) {
        return MtcCallJNI.Mtc_SessSetAgcGain(wGainDb);
    }

    // 获取通道音量
    static public int Mtc_SessGetMicLv() {
        // Takes no session id, whereas Mtc_SessGetSpkLv below needs one.
        return MtcCallJNI.Mtc_SessGetMicLv();
    }

    // 获取通道音量
    static public int Mtc_SessGetSpkLv(int iSessId) {
        return MtcCallJNI.Mtc_SessGetSpkLv(iSessId);
    }

    static public String Mtc_SessGetZTECause(int iSessId) {
        // Returns a String from the native side without any checking.
        return MtcCallJNI.Mtc_SessGetZTECause(iSessId);
    }

    static public String Mtc_SessGetMediaServerIpAddr(int iSessId) {
        return MtcCallJNI.Mtc_SessGetMediaServerIpAddr(iSessId);
    }

    // SUBS
    static public int Mtc_SessSubs(String pcUri, String pcBody) {
        // Returns an int. Mtc_SessUnSubs takes an int subscription id rather than a session id.
        return MtcCallJNI.Mtc_SessSubs(pcUri, pcBody);
    }

    static public int Mtc_SessUnSubs(int iSubsId) {
        return MtcCallJNI.Mtc_SessUnSubs(iSubsId);
    }

    static public short Mtc_SessGetStrmDirect(int iSessId, boolean bVideo) {
        // Returns a short, unlike most getters here, which return int.
        return MtcCallJNI.Mtc_SessGetStrmDirect(iSessId, bVideo);
    }

    static public int Mtc_SessEnableAdaptiveAspect(int iSessId, boolean bEnable, float fFixedAspect) {
        // fFixedAspect is forwarded together with bEnable, whichever way the flag is set.
        return MtcCallJNI.Mtc_SessEnableAdaptiveAspect(iSessId, bEnable, fFixedAspect);
    }

    static public int Mtc_SessFileRecCaptStart(String pcCaptureId, String pcFileName, short ucFileType, int iWidth, int iHeight, short ucAudioSource) {
        // Keyed by pcCaptureId. Mtc_SessRecCaptStop takes the same String to stop.
        return MtcCallJNI.Mtc_SessFileRecCaptStart(pcCaptureId, pcFileName, ucFileType, iWidth, iHeight, ucAudioSource);
    }

    static public int Mtc_SessRecCaptStop(String pcCaptureId) {
        return MtcCallJNI.Mtc_SessRecCaptStop(pcCaptureId);
    }

    // 自定义错误码
    static public String Mtc_SessGetStatusCode(int iSessId) {
        // Returns a String code rather than an int, unlike the other status getters.
        return MtcCallJNI.Mtc_SessGetStatusCode(iSessId);
    }

    static public String Mtc_SessGetUniqueCallId(int iSessId) {
        // Returns a String straight from the native side.
        return MtcCallJNI.Mtc_SessGetUniqueCallId(iSessId);
    }
}
