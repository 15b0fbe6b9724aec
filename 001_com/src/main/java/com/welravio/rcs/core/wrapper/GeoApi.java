package com.welravio.rcs.core.wrapper;

import android.os.Bundle;

/**
 * The older client's location messages of the media engine.
 */
public interface GeoApi {

    /**
     * Every getter reads the location message given by the handle hGInfo.
     */
    String rcsGsGInfoGetFreeText(int hGInfo);

    double rcsGsGInfoGetLatitude(int hGInfo);

    double rcsGsGInfoGetLongitude(int hGInfo);

    float rcsGsGInfoGetRadius(int hGInfo);

    long rcsGsGInfoGetDateTime(int hGInfo);

    int rcsGsGInfoGetTimestamp(int hGInfo);

    String rcsGsGInfoGetLabel(int hGInfo);

    int rcsGsGInfoPushAcpt(int hGInfo);

    Object rcsGsGInfoGetCookie(int hGInfo);

    String rcsGsGInfoGetTrsfId(int hGInfo);

    String rcsGsGInfoGetImdnMsgId(int hGInfo);

    /**
     * bundle receives the participant's details.
     */
    int rcsGsGInfoGetPartp(int hGInfo, Bundle bundle);

    boolean rcsGsGInfoGetIsFocus(int hGInfo);

    String rcsGsGInfoGetGrpChatId(int hGInfo);

    int rcsGsGInfoPushCoord(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel);

    int rcsGsGInfoPushCoordP(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel);

    /**
     * Takes a participant list where rcsGsGInfoPushCoord takes a single URI.
     */
    int rcsGsGInfoPushCoordU(Object zCookie, double dLatitude, double dLongitude, float fRadius, String pcPartpList, String pcLabel);

    String rcsGsGInfoGetConvId(int hGInfo);

    String rcsGsGInfoGetContId(int hGInfo);

    boolean rcsGsGInfoHasCcInd(int hGInfo);

    boolean rcsGsGInfoHasSilenceInd(int hGInfo);

    String rcsGsGInfoSaveData(Object zCookie, int hGInfo, String pcFreeText, double dLatitude, double dLongitude, float fRadius, String pcUri, String pcLabel);

    int rcsGsGInfoLoadData(Object cookie, String pcIdx, String pcRaw);

    boolean rcsGsGInfoHasOffInd(int hGInfo);
}
