/*
 * Maps each IMultiVideoCallWrapper call one-to-one onto a static MtcConf call. Arguments are
 * passed through in order and the library's result is returned unchanged. No state is kept beyond
 * the lazily created singleton. Most calls take a conference id, and stream-level calls also take
 * a stream id.
 */
package com.ixvono.core.juphoonwrapper.impl;

import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.core.juphoonwrapper.IMultiVideoCallWrapper;

public class ZenrimexMultiVideoCallWrapper implements IMultiVideoCallWrapper {

    private static ZenrimexMultiVideoCallWrapper sZenrimexMultiVideoCallInterface;

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private ZenrimexMultiVideoCallWrapper() {
    }

    /**
     * Creates the instance on the first call and returns the cached one afterwards.
     */
    public static ZenrimexMultiVideoCallWrapper getInstance() {

        if (sZenrimexMultiVideoCallInterface == null) {
            sZenrimexMultiVideoCallInterface = new ZenrimexMultiVideoCallWrapper();
        }

        return sZenrimexMultiVideoCallInterface;

    }

    @Override
    public int rcsConfCreate(int type) {
        return MtcConf.Mtc_ConfCreate(type);
    }

    @Override
    public int rcsConfGetVideoStrmIdByIndex(int confId, int index) {
        return MtcConf.Mtc_ConfGetVideoStrmIdByIndex(confId, index);
    }

    @Override
    public int rcsConfCameraAttach(int confId, int strmId, String cameraId) {
        return MtcConf.Mtc_ConfCameraAttach(confId, strmId, cameraId);
    }

    @Override
    public int rcsConfCameraDetach(int confId, int strmId) {
        return MtcConf.Mtc_ConfCameraDetach(confId, strmId);
    }

    @Override
    public int rcsConfGetVideoStrmCount(int confId) {
        return MtcConf.Mtc_ConfGetVideoStrmCount(confId);
    }

    @Override
    public int rcsConfIvtUserLst(int confId, int cookie, int partpLstId, boolean isVideo) {
        return MtcConf.Mtc_ConfIvtUserLst(confId, cookie, partpLstId, isVideo);
    }

    @Override
    public int rcsConfTerm(int confId, int code, boolean quit) {
        return MtcConf.Mtc_ConfTerm(confId, code, quit);
    }

    @Override
    public int rcsConfGetPeerUri(int confId, MtcString dispName, MtcString uri) {
        return MtcConf.Mtc_ConfGetPeerUri(confId, dispName, uri);
    }

    @Override
    public int rcsConfAcpt(int confId, Object lParam) {
        return MtcConf.Mtc_ConfAcpt(confId, lParam);
    }

    @Override
    public int rcsConfEnableAdaptiveAspect(int confId, boolean bEnable, float fAspect) {
        return MtcConf.Mtc_ConfEnableAdaptiveAspect(confId, bEnable, fAspect);
    }

    @Override
    public int rcsSessSetMicMute(int sessId, boolean isMute) {
        // The sessId argument is passed as the id to Mtc_ConfSetMicMute, the same call the
        // multiparty wrapper makes with a conference id.
        return MtcConf.Mtc_ConfSetMicMute(sessId, isMute);
    }

    @Override
    public int rcsSessAddPerson(int confId, String uri) {
        // Adding a person maps to the library's user invite, Mtc_ConfIvtUser, with the given URI.
        return MtcConf.Mtc_ConfIvtUser(confId, uri);
    }

    @Override
    public int rcsSessVideoMeetingJoin(int confId, Object lParam, String confUri, boolean isVideo) {
        // Joins through Mtc_ConfJoin with the conference URI and the video flag; lParam is handed
        // through as given.
        return MtcConf.Mtc_ConfJoin(confId, lParam,confUri,isVideo);
    }

    @Override
    public int rcsGetConfType(int confId) {
        return MtcConf.Mtc_ConfGetConfType(confId);
    }

    /**
     * The only method here that returns a String: the library's name for the given conference and
     * stream ids.
     */
    @Override
    public String rcsGetStreamName(int confId , int strmId) {
        return MtcConf.Mtc_ConfGetStrmName(confId,strmId);
    }


}
