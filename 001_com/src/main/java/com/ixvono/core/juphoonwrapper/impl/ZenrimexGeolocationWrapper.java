/*
 * Wraps the static MtcGsGinfo geolocation calls behind IGeolocationWrapper, so callers use one
 * lazily created instance instead of the native layer directly. The push methods send free text,
 * coordinates or both to a single URI, a group chat or a list of participants. Some of them first
 * normalise phone numbers with NumberUtils.formatPhone and RcsUri.Rcs_UriFormatX. The getters read
 * fields of a received or sent item by its integer id, and most return the native result
 * unchanged. Participant and originator lookups copy native out-parameters into a caller-supplied
 * Bundle. The U variants build a temporary participant list, push to it, then delete it.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.util.RcsUri;

public class ZenrimexGeolocationWrapper implements IGeolocationWrapper{
    private final static String TAG = "ZenrimexGeolocationWrapper";
    /**
     * Holds the single instance that getInstance creates on its first call; the private
     * constructor means no other code can make another.
     */
    private static ZenrimexGeolocationWrapper sZenrimexLoginInterface;

    private ZenrimexGeolocationWrapper() {

    }

    public static ZenrimexGeolocationWrapper getInstance() {
        if (sZenrimexLoginInterface == null) {
            sZenrimexLoginInterface = new ZenrimexGeolocationWrapper();
        }
        return sZenrimexLoginInterface;
    }

    @Override
    public int rcsGsGInfoPushBoth(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // The URI is normalised in two steps, phone formatting and then Rcs_UriFormatX with false.
        // It is written back into pcUri, so the debug log below prints the URI as it was actually
        // sent.
        pcUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        int iRet  = MtcGsGinfo.Mtc_GsGInfoPushBoth(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
        LogF.d(TAG,"rcsGsGInfoPushBoth:  pcFreeText: "+ pcFreeText + " dLatitude:" + dLatitude + " fRadius: "+ fRadius + " pcUri:"+pcUri + " pcLabel:"+pcLabel);
        return iRet;
    }

    @Override
    public int rcsGsGInfoPushBothX(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcSubject, String pcUri, String pcGrpChatId, String pcLabel) {
        // Unlike rcsGsGInfoPushBoth, pcUri and pcGrpChatId go to the native call exactly as given,
        // with no phone formatting.
        int  iRet = MtcGsGinfo.Mtc_GsGInfoPushBothX(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, pcSubject, pcUri, pcGrpChatId, pcLabel);
        LogF.d(TAG,"rcsGsGInfoPushBothX:  pcFreeText: "+ pcFreeText + " dLatitude:" + dLatitude + " fRadius: "+ fRadius + " pcUri:"+pcUri + " pcLabel:"+pcLabel);
        return iRet;
    }

    @Override
    public int rcsGsGInfoGetType(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetType(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoGetOrigPartp(int dwGInfoId, Bundle bundle) {
        // These MtcString objects are out-parameters that the native call fills; their values are
        // read only after it returns.
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        int iMsgId =  MtcGsGinfo.Mtc_GsGInfoGetOrigPartp(dwGInfoId, ppcName, ppcUri);
        // The caller reads the results under the keys "PPCNAME" and "PPCURI", and any earlier
        // values under those keys are overwritten. The bundle must be non-null or this line
        // throws.
        bundle.putString("PPCNAME", ppcName.getValue());
        bundle.putString("PPCURI", ppcUri.getValue());
        // The native return code is passed back unchanged, and the bundle is filled whatever that
        // code is.
        return iMsgId;
    }

    @Override
    public String rcsGsGInfoGetFreeText(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetFreeText(dwGInfoId);
    }

    @Override
    public double rcsGsGInfoGetLatitude(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetLatitude(dwGInfoId);
    }

    @Override
    public double rcsGsGInfoGetLongitude(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetLongitude(dwGInfoId);
    }

    @Override
    public float rcsGsGInfoGetRadius(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetRadius(dwGInfoId);
    }

    @Override
    public long rcsGsGInfoGetDateTime(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetDateTime(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoGetTimestamp(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetTimestamp(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoGetUntilTime(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetUntilTime(dwGInfoId);
    }

    @Override
    public boolean rcsGsGInfoHasLabel(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoHasLabel(dwGInfoId);
    }

    @Override
    public String rcsGsGInfoGetLabel(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetLabel(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoPushTextU(int zCookie, String pcFreeText, int dwPartpLstId, String pcLabel) {
        return MtcGsGinfo.Mtc_GsGInfoPushTextU(zCookie, pcFreeText, dwPartpLstId, pcLabel);
    }

    @Override
    public int rcsGsGInfoPushBothU(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcPartpList, String pcLabel) {
        // Entries are separated by semicolons. For example "a;b;" splits into two entries, because
        // split drops trailing empty strings, while an empty pcPartpList gives one empty entry. A
        // null pcPartpList throws here, before any list is created.
        String[] tmps = pcPartpList.split(";");
        // A fresh native list id is created for each call and deleted after the push, so no list
        // is shared between calls.
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < tmps.length; i++) {
            tmps[i] = NumberUtils.formatPhone(tmps[i]);
            // Each participant is added with a null name and only a URI, which has been normalised
            // the same way as in rcsGsGInfoPushBoth.
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(tmps[i], false));
        }
        int   iRet = MtcGsGinfo.Mtc_GsGInfoPushBothU(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, dwPartpLstId, pcLabel);
        // Deletion follows the push whatever iRet is, so the native list is released after both
        // success and failure codes.
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        LogF.d(TAG,"rcsGsGInfoPushBothU  pcPartpList: "+ pcPartpList);
        return iRet;
    }

    @Override
    public int rcsGsGInfoPushAcpt(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoPushAcpt(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoPushDeny(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoPushDeny(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoPullViaFt(Object zCookie, String pcUri) {
        return MtcGsGinfo.Mtc_GsGInfoPullViaFt(zCookie, pcUri);
    }

    /**
     * Answers a pull request identified by dwGInfoId with the given type, text, coordinates and
     * label, all passed through unchanged.
     */
    public int rcsGsGInfoPullAcpt(int dwGInfoId, int dwGInfoType, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcLabel) {
        return MtcGsGinfo.Mtc_GsGInfoPullAcpt(dwGInfoId, dwGInfoType, pcFreeText, dLatitude, dLongitude, fRadius, pcLabel);
    }

    @Override
    public int rcsGsGInfoPullDeny(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoPullDeny(dwGInfoId);
    }

    @Override
    public Object rcsGsGInfoGetCookie(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetCookie(dwGInfoId);
    }

    @Override
    public String rcsGsGInfoGetTrsfId(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetTrsfId(dwGInfoId);
    }

    @Override
    public String rcsGsGInfoGetImdnMsgId(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoGetPartp(int dwGInfoId, Bundle bundle) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        // Works like rcsGsGInfoGetOrigPartp but calls Mtc_GsGInfoGetPartp, and writes into the
        // same two bundle keys.
        int iMsgId =  MtcGsGinfo.Mtc_GsGInfoGetPartp(dwGInfoId, ppcName, ppcUri);
        bundle.putString("PPCNAME", ppcName.getValue());
        bundle.putString("PPCURI", ppcUri.getValue());
        return iMsgId;
    }

    @Override
    public boolean rcsGsGInfoGetIsFocus(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetIsFocus(dwGInfoId);
    }

    @Override
    public String rcsGsGInfoGetSubject(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetSubject(dwGInfoId);
    }

    @Override
    public String rcsGsGInfoGetGrpChatId(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetGrpChatId(dwGInfoId);
    }

    @Override
    public int rcsGsGInfoPushBothP(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // Here pcUri is passed unformatted, unlike in rcsGsGInfoPushBoth.
        int iRet =  MtcGsGinfo.Mtc_GsGInfoPushBothP(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
        LogF.d(TAG,"rcsGsGInfoPushBothP: zCookie: "+ zCookie + " pcFreeText: "+ pcFreeText + " dLatitude:" + dLatitude + " fRadius: "+ fRadius + " pcUri:"+pcUri + " pcLabel:"+pcLabel);
        return iRet;
    }

    @Override
    public int rcsGsGInfoPushCoord(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // A pcUri of exactly "@pc" is replaced by Mtc_CliDbGetPcImpu(). Any other value, such as a
        // phone number, is formatted by formatPhone and then Rcs_UriFormatX before the push.
        int   iRet = MtcGsGinfo.Mtc_GsGInfoPushCoord(zCookie, dLatitude, dLongitude, fRadius, "@pc".equals(pcUri) ? MtcCliDb.Mtc_CliDbGetPcImpu() : RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcUri), false), pcLabel);
        return iRet;
    }

    @Override
    public int rcsGsGInfoPushCoordP(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel){
        int   iRet = MtcGsGinfo.Mtc_GsGInfoPushCoordP(zCookie, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
        return iRet;
    }

    @Override
    public int rcsGsGInfoPushCoordU(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcPartpList, String pcLabel) {
        // Builds, uses and deletes a participant list the same way as rcsGsGInfoPushBothU, but
        // pushes only coordinates with no free text.
        String[] tmps = pcPartpList.split(";");
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < tmps.length; i++) {
            tmps[i] = NumberUtils.formatPhone(tmps[i]);
            MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, null, RcsUri.Rcs_UriFormatX(tmps[i], false));
        }
        int   iRet = MtcGsGinfo.Mtc_GsGInfoPushCoordU(zCookie, dLatitude, dLongitude, fRadius, dwPartpLstId, pcLabel);
        MtcPartp.Mtc_PartpLstDelete(dwPartpLstId);
        LogF.d(TAG,"rcsGsGInfoPushBothU  pcPartpList: "+ pcPartpList);
        return iRet;
    }

    @Override
    public int rcsGsGInfoPushCoordX(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcSubject, String pcUri, String pcGrpChatId, String pcLabel) {
        // Subject, URI and group chat id are forwarded as given, without normalisation.
        int iRet = MtcGsGinfo.Mtc_GsGInfoPushCoordX(zCookie, dLatitude, dLongitude, fRadius, pcSubject, pcUri, pcGrpChatId, pcLabel);
        return iRet;
    }

    @Override
    public String rcsGsGInfoGetConvId(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetConvId(dwGInfoId);
    }

    @Override
    public String rcsGsGInfoGetContId(int dwGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoGetContId(dwGInfoId);
    }

    @Override
    public boolean rcsGsGInfoHasDirectInd(int iGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoHasDirectInd(iGInfoId);
    }

    @Override
    public boolean rcsGsGInfoHasCcInd(int iGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoHasCcInd(iGInfoId);
    }

    @Override
    public boolean rcsGsGInfoHasSilenceInd(int iGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoHasSilenceInd(iGInfoId);
    }

    @Override
    public String rcsGsGInfoSaveData(Object zCookie,int iGInfoType, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        return MtcGsGinfo.Mtc_GsGInfoSaveData(zCookie,iGInfoType,pcFreeText,dLatitude,dLongitude,fRadius,pcUri,pcLabel);
    }

    @Override
    public int rcsGsGInfoLoadData(Object zCookie, String pcUri, String data) {
        return MtcGsGinfo.Mtc_GsGInfoLoadData(zCookie,pcUri,data);
    }

    @Override
    public boolean rcsGsGInfoHasOffInd(int iGInfoId) {
        return MtcGsGinfo.Mtc_GsGInfoHasOffInd(iGInfoId);
    }
}
