/*
 * Adapts the GeoApi calls onto the static MtcGsGinfo methods, and callers reach them through one
 * shared instance from getInstance. Almost every method forwards its arguments unchanged and
 * returns the native handle, status or value as is. Push variants that take a plain number or a
 * semicolon list first turn each entry into a URI with NumberUtils.formatPhone and then
 * RcsUri.Rcs_UriFormatX. The P and X variants pass their URI strings through untouched. Getters
 * take the int hGInfo handle, and the two participant getters copy a name and a URI into the
 * caller's Bundle.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.os.Bundle;

import com.welravio.rcs.core.wrapper.GeoApi;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.RcsLogF;
import com.ixvono.core.util.RcsUri;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;

public class ZenrimexGeolocationWrapper implements GeoApi {
    private static final String TAG = "ZenrimexGeolocationWrapper";
    /**
     * Stays null until the first getInstance call; the shown code assigns it nowhere else.
     */
    private static ZenrimexGeolocationWrapper sZenrimexLoginInterface;

    private ZenrimexGeolocationWrapper() {
    }

    /**
     * Creates the instance on the first call with a plain null check, then returns that same
     * object on every later call.
     */
    public static ZenrimexGeolocationWrapper getInstance() {
        if (sZenrimexLoginInterface == null) {
            sZenrimexLoginInterface = new ZenrimexGeolocationWrapper();
        }
        return sZenrimexLoginInterface;
    }

    public int rcsGsGInfoPushBoth(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // Normalizes the caller's number before the native call: formatPhone first, then
        // Rcs_UriFormatX with false. The native layer gets the URI string these two produce, so
        // callers can pass a bare phone number.
        String realUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        int handle = MtcGsGinfo.Mtc_GsGInfoPushBoth(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, realUri, pcLabel);
        // Logs after the call. It prints the formatted URI rather than the caller's pcUri, and it
        // leaves the longitude out.
        RcsLogF.d(TAG, "rcsGsGInfoPushBoth:  pcFreeText: " + pcFreeText + " dLatitude:" + dLatitude + " fRadius: " + fRadius + " pcUri:" + realUri + " pcLabel:" + pcLabel);
        return handle;
    }

    public int rcsGsGInfoPushBothX(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcPpcName, String pcPpcUri, String pcXslt, String pcLabel) {
        // Unlike rcsGsGInfoPushBoth, pcPpcUri goes to the native layer as given, with no
        // formatPhone or Rcs_UriFormatX step.
        int handle = MtcGsGinfo.Mtc_GsGInfoPushBothX(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, pcPpcName, pcPpcUri, pcXslt, pcLabel);
        RcsLogF.d(TAG, "rcsGsGInfoPushBothX:  pcFreeText: " + pcFreeText + " dLatitude:" + dLatitude + " fRadius: " + fRadius + " pcUri:" + pcPpcUri + " pcLabel:" + pcLabel);
        return handle;
    }

    public int rcsGsGInfoGetType(int hGInfo) {
        // Like the other single-handle getters in this class, passes hGInfo to MtcGsGinfo without
        // any check and returns the result unchanged.
        int value = MtcGsGinfo.Mtc_GsGInfoGetType(hGInfo);
        return value;
    }

    /**
     * Reads the originating participant's name and URI from the two MtcString out-parameters and
     * stores them in the Bundle under PPCNAME and PPCURI. The bundle is written whatever code the
     * native call returns, and a null bundle throws NullPointerException at the first putString.
     */
    public int rcsGsGInfoGetOrigPartp(int hGInfo, Bundle bundle) {
        MtcString pPcName = new MtcString();
        MtcString pPcUri = new MtcString();
        int ret = MtcGsGinfo.Mtc_GsGInfoGetOrigPartp(hGInfo, pPcName, pPcUri);
        bundle.putString("PPCNAME", pPcName.getValue());
        bundle.putString("PPCURI", pPcUri.getValue());
        return ret;
    }

    @Override
    public String rcsGsGInfoGetFreeText(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetFreeText(hGInfo);
        return value;
    }

    @Override
    public double rcsGsGInfoGetLatitude(int hGInfo) {
        double value = MtcGsGinfo.Mtc_GsGInfoGetLatitude(hGInfo);
        return value;
    }

    @Override
    public double rcsGsGInfoGetLongitude(int hGInfo) {
        double value = MtcGsGinfo.Mtc_GsGInfoGetLongitude(hGInfo);
        return value;
    }

    @Override
    public float rcsGsGInfoGetRadius(int hGInfo) {
        float value = MtcGsGinfo.Mtc_GsGInfoGetRadius(hGInfo);
        return value;
    }

    @Override
    public long rcsGsGInfoGetDateTime(int hGInfo) {
        long value = MtcGsGinfo.Mtc_GsGInfoGetDateTime(hGInfo);
        return value;
    }

    @Override
    public int rcsGsGInfoGetTimestamp(int hGInfo) {
        int value = MtcGsGinfo.Mtc_GsGInfoGetTimestamp(hGInfo);
        return value;
    }

    public int rcsGsGInfoGetUntilTime(int hGInfo) {
        int value = MtcGsGinfo.Mtc_GsGInfoGetUntilTime(hGInfo);
        return value;
    }

    public boolean rcsGsGInfoHasLabel(int hGInfo) {
        boolean value = MtcGsGinfo.Mtc_GsGInfoHasLabel(hGInfo);
        return value;
    }

    @Override
    public String rcsGsGInfoGetLabel(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetLabel(hGInfo);
        return value;
    }

    public int rcsGsGInfoPushTextU(int hGInfo, String pcXslt, int iStsc, String pcMime) {
        int value = MtcGsGinfo.Mtc_GsGInfoPushTextU(hGInfo, pcXslt, iStsc, pcMime);
        return value;
    }

    public int rcsGsGInfoPushBothU(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcPartpList, String pcLabel) {
        // Java's split drops trailing empty pieces, so "a;b;" yields two entries. An empty string
        // yields one empty entry, and a null list throws NullPointerException.
        String[] split = pcPartpList.split(";");
        // The participant list is a native handle local to this method: it is filled here, handed
        // to Mtc_GsGInfoPushBothU, and deleted right after that call returns.
        int hPartpList = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < split.length; i++) {
            // Each entry gets the same formatPhone plus Rcs_UriFormatX treatment as pcUri in
            // rcsGsGInfoPushBoth and is added with a null display name.
            split[i] = NumberUtils.formatPhone(split[i]);
            MtcPartp.Mtc_PartpLstAddPartp(hPartpList, null, RcsUri.Rcs_UriFormatX(split[i], false));
        }
        int ret = MtcGsGinfo.Mtc_GsGInfoPushBothU(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, hPartpList, pcLabel);
        MtcPartp.Mtc_PartpLstDelete(hPartpList);
        // Logs the caller's original list string, not the formatted URIs.
        RcsLogF.d(TAG, "rcsGsGInfoPushBothU  pcPartpList: " + pcPartpList);
        return ret;
    }

    @Override
    public int rcsGsGInfoPushAcpt(int hGInfo) {
        // The int result is the native status from Mtc_GsGInfoPushAcpt, returned unchanged.
        int value = MtcGsGinfo.Mtc_GsGInfoPushAcpt(hGInfo);
        return value;
    }

    public int rcsGsGInfoPushDeny(int hGInfo) {
        int value = MtcGsGinfo.Mtc_GsGInfoPushDeny(hGInfo);
        return value;
    }

    public int rcsGsGInfoPullViaFt(Object zCookie, String pcFreeText) {
        int value = MtcGsGinfo.Mtc_GsGInfoPullViaFt(zCookie, pcFreeText);
        return value;
    }

    public int rcsGsGInfoPullAcpt(int hGInfo, int iStsc, String pcContent, double dLatitude, double dLongitude, float fRadius, String pcLabel) {
        // Answers a pull with this side's content and coordinates; iStsc and every other value
        // reach the native layer unconverted.
        int value = MtcGsGinfo.Mtc_GsGInfoPullAcpt(hGInfo, iStsc, pcContent, dLatitude, dLongitude, fRadius, pcLabel);
        return value;
    }

    public int rcsGsGInfoPullDeny(int hGInfo) {
        int value = MtcGsGinfo.Mtc_GsGInfoPullDeny(hGInfo);
        return value;
    }

    @Override
    public Object rcsGsGInfoGetCookie(int hGInfo) {
        Object value = MtcGsGinfo.Mtc_GsGInfoGetCookie(hGInfo);
        return value;
    }

    @Override
    public String rcsGsGInfoGetTrsfId(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(hGInfo);
        return value;
    }

    @Override
    public String rcsGsGInfoGetImdnMsgId(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(hGInfo);
        return value;
    }

    @Override
    public int rcsGsGInfoGetPartp(int hGInfo, Bundle bundle) {
        // Uses the same Bundle keys as rcsGsGInfoGetOrigPartp, so if one bundle is reused for both
        // calls, only the later call's values remain.
        MtcString pPcName = new MtcString();
        MtcString pPcUri = new MtcString();
        int ret = MtcGsGinfo.Mtc_GsGInfoGetPartp(hGInfo, pPcName, pPcUri);
        bundle.putString("PPCNAME", pPcName.getValue());
        bundle.putString("PPCURI", pPcUri.getValue());
        return ret;
    }

    @Override
    public boolean rcsGsGInfoGetIsFocus(int hGInfo) {
        boolean value = MtcGsGinfo.Mtc_GsGInfoGetIsFocus(hGInfo);
        return value;
    }

    public String rcsGsGInfoGetSubject(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetSubject(hGInfo);
        return value;
    }

    @Override
    public String rcsGsGInfoGetGrpChatId(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetGrpChatId(hGInfo);
        return value;
    }

    public int rcsGsGInfoPushBothP(Object zCookie, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        int handle = MtcGsGinfo.Mtc_GsGInfoPushBothP(zCookie, pcFreeText, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
        // Logs through LogF rather than RcsLogF, and it includes the cookie, which the other push
        // logs leave out.
        LogF.d(TAG, "rcsGsGInfoPushBothP: zCookie: " + zCookie + " pcFreeText: " + pcFreeText + " dLatitude:" + dLatitude + " fRadius: " + fRadius + " pcUri:" + pcUri + " pcLabel:" + pcLabel);
        return handle;
    }

    @Override
    public int rcsGsGInfoPushCoord(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // Applies the same formatPhone plus Rcs_UriFormatX normalization as rcsGsGInfoPushBoth,
        // for a push that has no free-text argument.
        String realUri = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pcUri), false);
        int value = MtcGsGinfo.Mtc_GsGInfoPushCoord(zCookie, dLatitude, dLongitude, fRadius, realUri, pcLabel);
        return value;
    }

    @Override
    public int rcsGsGInfoPushCoordP(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // pcUri is forwarded as given, with none of the normalization that rcsGsGInfoPushCoord
        // applies.
        int value = MtcGsGinfo.Mtc_GsGInfoPushCoordP(zCookie, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
        return value;
    }

    @Override
    public int rcsGsGInfoPushCoordU(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcPartpList, String pcLabel) {
        // Builds, fills and deletes the participant list the same way rcsGsGInfoPushBothU does,
        // then pushes coordinates without free text.
        String[] split = pcPartpList.split(";");
        int hPartpList = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0; i < split.length; i++) {
            split[i] = NumberUtils.formatPhone(split[i]);
            MtcPartp.Mtc_PartpLstAddPartp(hPartpList, null, RcsUri.Rcs_UriFormatX(split[i], false));
        }
        int ret = MtcGsGinfo.Mtc_GsGInfoPushCoordU(zCookie, dLatitude, dLongitude, fRadius, hPartpList, pcLabel);
        MtcPartp.Mtc_PartpLstDelete(hPartpList);
        RcsLogF.d(TAG, "rcsGsGInfoPushBothU  pcPartpList: " + pcPartpList);
        return ret;
    }

    public int rcsGsGInfoPushCoordX(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcPeer, String pcLabel, String pcXslt, String pcMime) {
        // pcPeer is forwarded as given, with no formatPhone or Rcs_UriFormatX step.
        int value = MtcGsGinfo.Mtc_GsGInfoPushCoordX(zCookie, dLatitude, dLongitude, fRadius, pcPeer, pcLabel, pcXslt, pcMime);
        return value;
    }

    @Override
    public String rcsGsGInfoGetConvId(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetConvId(hGInfo);
        return value;
    }

    @Override
    public String rcsGsGInfoGetContId(int hGInfo) {
        String value = MtcGsGinfo.Mtc_GsGInfoGetContId(hGInfo);
        return value;
    }

    public boolean rcsGsGInfoHasDirectInd(int hGInfo) {
        boolean value = MtcGsGinfo.Mtc_GsGInfoHasDirectInd(hGInfo);
        return value;
    }

    @Override
    public boolean rcsGsGInfoHasCcInd(int hGInfo) {
        boolean value = MtcGsGinfo.Mtc_GsGInfoHasCcInd(hGInfo);
        return value;
    }

    @Override
    public boolean rcsGsGInfoHasSilenceInd(int hGInfo) {
        boolean value = MtcGsGinfo.Mtc_GsGInfoHasSilenceInd(hGInfo);
        return value;
    }

    @Override
    public String rcsGsGInfoSaveData(Object zCookie, int hGInfo, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel) {
        // Forwards every field unchanged and returns the native string result; unlike the plain
        // push methods, pcUri is not normalized here.
        String value = MtcGsGinfo.Mtc_GsGInfoSaveData(zCookie, hGInfo, pcFreeText, dLatitude, dLongitude, fRadius, pcUri, pcLabel);
        return value;
    }

    @Override
    public int rcsGsGInfoLoadData(Object cookie, String pcIdx, String pcRaw) {
        // Passes pcIdx and pcRaw straight to the native layer and returns its status code
        // unchanged.
        int value = MtcGsGinfo.Mtc_GsGInfoLoadData(cookie, pcIdx, pcRaw);
        return value;
    }

    @Override
    public boolean rcsGsGInfoHasOffInd(int hGInfo) {
        boolean value = MtcGsGinfo.Mtc_GsGInfoHasOffInd(hGInfo);
        return value;
    }
}
