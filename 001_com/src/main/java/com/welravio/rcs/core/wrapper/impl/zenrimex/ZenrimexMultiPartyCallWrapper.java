/*
 * Adapts RcsConfWrapper to the static MtcConf functions: each public method hands its arguments to
 * one MtcConf call and returns that call's result, with no checking, conversion or caching. The
 * int conf and session values are passed along unchanged. The class keeps no state other than its
 * single instance reference, so all conference state lives inside MtcConf.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.wrapper.RcsConfWrapper;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * Singleton that forwards multi-party conference calls to the Zenrimex MtcConf API.
 */
public class ZenrimexMultiPartyCallWrapper implements RcsConfWrapper {
    /**
     * Holds the one shared instance; getInstance sets it lazily and nothing in this class ever
     * resets it.
     */
    private static ZenrimexMultiPartyCallWrapper sZenrimexMultiPartyCallInterface;

    /**
     * Private, so getInstance is the only way to get an instance from outside the class.
     */
    private ZenrimexMultiPartyCallWrapper() {

    }

    public static ZenrimexMultiPartyCallWrapper getInstance() {
        // The object is built on the first call only, and every later call returns that same
        // object.
        if (null == sZenrimexMultiPartyCallInterface) {
            sZenrimexMultiPartyCallInterface = new ZenrimexMultiPartyCallWrapper();
        }
        return sZenrimexMultiPartyCallInterface;
    }

    public int rcsConfCreate() {
        return MtcConf.Mtc_ConfCreate();
    }

    /**
     * The cookie object is handed to MtcConf as is; rcsConfGetCookie can later ask MtcConf for a
     * conference's cookie.
     */
    public int rcsConfSetup(int session, Object cookie) {
        return MtcConf.Mtc_ConfSetup(session, cookie);
    }

    public int rcsConfJoin(int conf, Object cookie, String uri) {
        return MtcConf.Mtc_ConfJoin(conf, cookie, uri);
    }

    public int rcsConfAlert(int session, Object cookie) {
        return MtcConf.Mtc_ConfAlert(session, cookie);
    }

    public int rcsConfAcpt(int session, Object cookie) {
        return MtcConf.Mtc_ConfAcpt(session, cookie);
    }

    public int rcsConfHold(int session, boolean hold) {
        return MtcConf.Mtc_ConfHold(session, hold);
    }

    public int rcsConfIvtUser(int conf, String uri) {
        return MtcConf.Mtc_ConfIvtUser(conf, uri);
    }

    /**
     * groupId, scheme and includeSelf reach Mtc_ConfIvtUserLst unchanged, and this wrapper does
     * not validate them.
     */
    public int rcsConfIvtUserLst(int conf, int groupId, int scheme, boolean includeSelf) {
        return MtcConf.Mtc_ConfIvtUserLst(conf, groupId, scheme, includeSelf);
    }

    public int rcsConfKickUser(int conf, String uri) {
        return MtcConf.Mtc_ConfKickUser(conf, uri);
    }

    public int rcsConfIvtSess(int conf, int session) {
        return MtcConf.Mtc_ConfIvtSess(conf, session);
    }

    public int rcsConfIvtSessLst(int conf, int groupId, int scheme) {
        return MtcConf.Mtc_ConfIvtSessLst(conf, groupId, scheme);
    }

    /**
     * One of only two methods marked as overriding RcsConfWrapper; reason and confFocus are
     * forwarded exactly as given.
     */
    @Override
    public int rcsConfTerm(int conf, int reason, boolean confFocus) {
        return MtcConf.Mtc_ConfTerm(conf, reason, confFocus);
    }

    /**
     * Returns the object MtcConf reports for conf without casting it, so callers must cast to
     * their own cookie type.
     */
    public Object rcsConfGetCookie(int conf) {
        return MtcConf.Mtc_ConfGetCookie(conf);
    }

    @Override
    public int rcsConfGetPeerUri(int conf, MtcString uri, MtcString dispName) {
        return MtcConf.Mtc_ConfGetPeerUri(conf, uri, dispName);
    }

    public int rcsConfGetConfUri(int conf, MtcString uri, MtcString dispName) {
        return MtcConf.Mtc_ConfGetConfUri(conf, uri, dispName);
    }

    public int rcsConfGetInitiatorUri(int conf, MtcString uri, MtcString dispName) {
        return MtcConf.Mtc_ConfGetInitiatorUri(conf, uri, dispName);
    }

    public int rcsConfGetPartpSize(int conf) {
        return MtcConf.Mtc_ConfGetPartpSize(conf);
    }

    /**
     * pos is not checked here against rcsConfGetPartpSize, so any bounds handling rests with
     * MtcConf.
     */
    public int rcsConfGetPartpUri(int conf, int pos, MtcString uri, MtcString dispName) {
        return MtcConf.Mtc_ConfGetPartpUri(conf, pos, uri, dispName);
    }

    public int rcsConfGetPartpStat(int conf, int pos) {
        return MtcConf.Mtc_ConfGetPartpStat(conf, pos);
    }

    /**
     * Unlike most methods here, which return an int from MtcConf, this getter returns MtcConf's
     * boolean result directly.
     */
    public boolean rcsConfGetMicMute(int conf) {
        return MtcConf.Mtc_ConfGetMicMute(conf);
    }

    public int rcsConfSetMicMute(int conf, boolean mute) {
        return MtcConf.Mtc_ConfSetMicMute(conf, mute);
    }

    public boolean rcsConfGetSpkMute(int conf) {
        return MtcConf.Mtc_ConfGetSpkMute(conf);
    }

    public int rcsConfSetSpkMute(int conf, boolean mute) {
        return MtcConf.Mtc_ConfSetSpkMute(conf, mute);
    }

    public int rcsConfGetVideoStrmCount(int conf) {
        return MtcConf.Mtc_ConfGetVideoStrmCount(conf);
    }

    public int rcsConfGetVideoStrmIdByIndex(int conf, int index) {
        return MtcConf.Mtc_ConfGetVideoStrmIdByIndex(conf, index);
    }

    public String rcsConfGetStrmName(int conf, int streamId) {
        return MtcConf.Mtc_ConfGetStrmName(conf, streamId);
    }

    public int rcsConfCameraAttach(int conf, int vcall, String dev) {
        return MtcConf.Mtc_ConfCameraAttach(conf, vcall, dev);
    }

    public int rcsConfCameraDetach(int conf, int vcall) {
        return MtcConf.Mtc_ConfCameraDetach(conf, vcall);
    }

    public String rcsConfGetVideoStat(int conf, int vcall) {
        return MtcConf.Mtc_ConfGetVideoStat(conf, vcall);
    }

    public String rcsConfGetAudioStat(int conf, int acall) {
        return MtcConf.Mtc_ConfGetAudioStat(conf);
    }

    /**
     * uri, including a null value, goes to Mtc_ConfVideoSelectUsr exactly as the caller supplies
     * it.
     */
    public int rcsConfVideoSelectUsr(int conf, String uri) {
        return MtcConf.Mtc_ConfVideoSelectUsr(conf, uri);
    }
}
