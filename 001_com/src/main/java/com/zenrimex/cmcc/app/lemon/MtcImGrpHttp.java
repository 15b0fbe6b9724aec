/*
 * Exposes group HTTP operations as static methods, each forwarding its arguments unchanged to the
 * matching MtcImGrpHttpJNI method and returning that result, with no checks, conversion or state
 * of its own. Request methods take an opaque zCookie object plus string and numeric arguments and
 * return an int. The getters take an int handle and read one value each. Implementing
 * MtcImGrpHttpConstants makes the source and validity-type constants reachable through this
 * class's name.
 */
package com.zenrimex.cmcc.app.lemon;

/** 群组http 管理类 */
public class MtcImGrpHttp implements MtcImGrpHttpConstants
{
  /**
   * The participants are passed as an int list handle, iPartpLstId, not as URIs. Nothing here
   * checks null strings or the handle, so any validation and the meaning of the returned int come
   * from MtcImGrpHttpJNI.
   */
  public static int Mtc_ImGrpHttpGrpCreate(Object zCookie, String pcUserUri, String pcSubject, String pcBulletin, String pcToken, int iPartpLstId, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGrpCreate(zCookie, pcUserUri, pcSubject, pcBulletin, pcToken, iPartpLstId, pcSourceData);
  }

  public static int Mtc_ImGrpHttpGrpDelete(Object zCookie, String pcGrpUri, String pcUserUri, String pcToken, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGrpDelete(zCookie, pcGrpUri, pcUserUri, pcToken, pcSourceData);
  }

  /**
   * iGrpLstVer and iGrpType reach the native call exactly as given; no range or default is applied
   * here.
   */
  public static int Mtc_ImGrpHttpSubsGrpLst(Object zCookie, String pcUserUri, String pcToken, int iGrpLstVer, int iGrpType, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpSubsGrpLst(zCookie, pcUserUri, pcToken, iGrpLstVer, iGrpType, pcSourceData);
  }

  public static int Mtc_ImGrpHttpSubsGrpInfo(Object zCookie, String pcGrpUri, String pcUserUri, String pcToken, int iGrpVer, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpSubsGrpInfo(zCookie, pcGrpUri, pcUserUri, pcToken, iGrpVer, pcSourceData);
  }

  public static int Mtc_ImGrpHttpMdfySubject(Object zCookie, String pcGrpUri, String pcUserUri, String pcNewSubject, String pcToken, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpMdfySubject(zCookie, pcGrpUri, pcUserUri, pcNewSubject, pcToken, pcSourceData);
  }

  public static int Mtc_ImGrpHttpMdfyDispName(Object zCookie, String pcGrpUri, String pcUserUri, String pcNewDispName, String pcToken, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpMdfyDispName(zCookie, pcGrpUri, pcUserUri, pcNewDispName, pcToken, pcSourceData);
  }

  public static int Mtc_ImGrpHttpMdfyChairMan(Object zCookie, String pcGrpUri, String pcUserUri, String pcNewChairManUri, String pcToken, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpMdfyChairMan(zCookie, pcGrpUri, pcUserUri, pcNewChairManUri, pcToken, pcSourceData);
  }

  /**
   * Adds participants through an int list handle, like group creation does. Expelling one (next
   * method) takes a single pcPartpUri instead.
   */
  public static int Mtc_ImGrpHttpAddPartp(Object zCookie, String pcGrpUri, String pcUserUri, String pcToken, int iPartpLstId, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpAddPartp(zCookie, pcGrpUri, pcUserUri, pcToken, iPartpLstId, pcSourceData);
  }

  public static int Mtc_ImGrpHttpEplPartp(Object zCookie, String pcGrpUri, String pcUserUri, String pcToken, String pcPartpUri, String pcSourceData)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpEplPartp(zCookie, pcGrpUri, pcUserUri, pcToken, pcPartpUri, pcSourceData);
  }

  /**
   * Longitude comes before latitude, and both are plain doubles. Swapping them compiles and goes
   * through unnoticed. Of the three location-based requests, this is the only one without a
   * pcCommandId.
   */
  public static int Mtc_ImGrpHttpJoinIconWall(Object zCookie, String pcToken, String pcSourceData, double dLongitude, double dLatitude, int iCmd)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpJoinIconWall(zCookie, pcToken, pcSourceData, dLongitude, dLatitude, iCmd);
  }

  /**
   * Same argument order as joining the icon wall, plus a trailing pcCommandId string.
   */
  public static int Mtc_ImGrpHttpQuitIconWall(Object zCookie, String pcToken, String pcSourceData, double dLongitude, double dLatitude, int iCmd, String pcCommandId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpQuitIconWall(zCookie, pcToken, pcSourceData, dLongitude, dLatitude, iCmd, pcCommandId);
  }

  public static int Mtc_ImGrpHttpJoinGrp(Object zCookie, String pcToken, String pcSourceData, double dLongitude, double dLatitude, int iCmd, String pcCommandId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpJoinGrp(zCookie, pcToken, pcSourceData, dLongitude, dLatitude, iCmd, pcCommandId);
  }

  /**
   * Needs both the cookie and the iGrpHttpId, whereas the getters below take the id alone.
   */
  public static int Mtc_ImGrpHttpCancel(Object zCookie, int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpCancel(zCookie, iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpLstGetGrpLstVer(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpLstVer(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpLstGetGrpSize(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpSize(iGrpHttpId);
  }

  /**
   * Nothing here checks iIndex against the count from Mtc_ImGrpHttpLstGetGrpSize, so an
   * out-of-range index reaches the native side as is.
   */
  public static int Mtc_ImGrpHttpLstGetGrpId(int iGrpHttpId, int iIndex)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpId(iGrpHttpId, iIndex);
  }

  /**
   * Keyed by an iGrpId rather than an iGrpHttpId, like the three list getters after it. This is
   * the kind of value Mtc_ImGrpHttpLstGetGrpId returns.
   */
  public static String Mtc_ImGrpHttpLstGetGrpUri(int iGrpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpUri(iGrpId);
  }

  public static String Mtc_ImGrpHttpLstGetGrpConvId(int iGrpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpConvId(iGrpId);
  }

  public static String Mtc_ImGrpHttpLstGetGrpSubject(int iGrpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpSubject(iGrpId);
  }

  public static int Mtc_ImGrpHttpLstGetGrpType(int iGrpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpLstGetGrpType(iGrpId);
  }

  /**
   * Returns a plain Object, so callers must cast it back to whatever type they passed as zCookie.
   */
  public static Object Mtc_ImGrpHttpGetCookie(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetCookie(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpGetGrpVersion(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetGrpVersion(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetSubject(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetSubject(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetGrpUri(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetGrpUri(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpGetMaxUsrCnt(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetMaxUsrCnt(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetBulletin(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetBulletin(iGrpHttpId);
  }

  /**
   * The returned int is not mapped or checked here. The inherited EN_MTC_GRPHTTP_VALID_ALL (0),
   * EN_MTC_GRPHTTP_VALID_NONE (1) and EN_MTC_GRPHTTP_VALID_PERMIT (2) are named for these values.
   */
  public static int Mtc_ImGrpHttpGetValidType(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetValidType(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetDispname(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetDispname(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpGetPartpLstId(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetPartpLstId(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetCreatorUri(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetCreatorUri(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetIdentifier(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetIdentifier(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpGetTimestamp(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetTimestamp(iGrpHttpId);
  }

  /**
   * The boolean is passed straight through, with no fallback when the handle is unknown.
   */
  public static boolean Mtc_ImGrpHttpGetNeedPermit(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetNeedPermit(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpGetGrpType(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetGrpType(iGrpHttpId);
  }

  public static String Mtc_ImGrpHttpGetConvId(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetConvId(iGrpHttpId);
  }

  /**
   * Reads latitude on its own. The longitude getter below is a separate call, so a caller needs
   * two calls per coordinate pair.
   */
  public static double Mtc_ImGrpHttpGetLatitude(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetLatitude(iGrpHttpId);
  }

  public static double Mtc_ImGrpHttpGetLongitude(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetLongitude(iGrpHttpId);
  }

  public static int Mtc_ImGrpHttpGetCommand(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetCommand(iGrpHttpId);
  }

  /**
   * A string counterpart to the pcCommandId passed into the quit-icon-wall and join-group
   * requests.
   */
  public static String Mtc_ImGrpHttpGetCommandId(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetCommandId(iGrpHttpId);
  }

  /**
   * Returned as a raw int; no unit or conversion is applied in this class.
   */
  public static int Mtc_ImGrpHttpGetValidTime(int iGrpHttpId)
  {
    return MtcImGrpHttpJNI.Mtc_ImGrpHttpGetValidTime(iGrpHttpId);
  }

}
