package com.ixvono.core.juphoonwrapper;

import android.os.Bundle;

/**
 * Geolocation push, pull and query. Coordinates are in double degrees and the radius is a float.
 * The P, U and X suffixes match the ones in the file and message wrappers.
 */
public interface IGeolocationWrapper {

  /**
   * Push a local gInfo and send<p>
   *
   * @param cookie     User cookie of the coming gInfo callback
   * @param latitude   The latitude
   * @param longitude  The longitude
   * @param radius     The radius
   * @param label      The label if exists
   * @param freeText   The free text if exists
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPushCoordP(Object cookie, double latitude, double longitude, float radius, String label, String freeText);

  /**
   * Push a local gInfo and send<p>
   *
   * @param cookie     User cookie of the coming gInfo callback
   * @param latitude   The latitude
   * @param longitude  The longitude
   * @param radius     The radius
   * @param label      The label if exists
   * @param freeText   The free text if exists
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPushCoord(Object cookie, double latitude, double longitude, float radius, String label, String freeText);

  /**
   * Same arguments as rcsGsGInfoPushCoord, sent through the U variant.
   */
  int rcsGsGInfoPushCoordU(Object cookie, double latitude, double longitude, float radius, String label, String freeText);

  /**
   * Push a local gInfo and send<p>
   *
   * @param cookie     User cookie of the coming gInfo callback
   * @param latitude   The latitude
   * @param longitude  The longitude
   * @param radius     The radius
   * @param label      The label if exists
   * @param freeText   The free text if exists
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPushCoordX(Object cookie, double latitude, double longitude, float radius, String label, String freeText, String convId, String gChat);

  /**
   * The "Both" variants add an explicit peer in front of the coordinate arguments.
   */
  int rcsGsGInfoPushBoth(Object cookie, String peer, double latitude, double longitude, float radius, String label, String freeText);

  int rcsGsGInfoPushBothP(Object cookie, String peer, double latitude, double longitude, float radius, String label, String freeText);

  /**
   * Same arguments as rcsGsGInfoPushBoth, sent through the U variant.
   */
  int rcsGsGInfoPushBothU(Object cookie, String peer, double latitude, double longitude, float radius, String label, String freeText);

  /**
   * Adds a conversation id and a group chat id for group delivery.
   */
  int rcsGsGInfoPushBothX(Object cookie, String peer, double latitude, double longitude, float radius, String label, String freeText, String convId, String gChat);

  /**
   * Pull a remote gInfo and send it back<p>
   *
   * @param cookie     User cookie of the coming gInfo callback
   * @param svrAddr    The address of rcs server
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPullViaFt(Object cookie, String svrAddr);

  /**
   * Deny the pulled gInfo<p>
   *
   * @param gInfo The pointer of gInfo
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPullDeny(int gInfo);

  /**
   * Deny the coming gInfo<p>
   *
   * @param gInfo The pointer of gInfo
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPushDeny(int gInfo);

  /**
   * Accept the coming geolocation info
   *
   * @param gInfo The geolocation info received
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoPushAcpt(int gInfo);

  /**
   * Save the received gInfo data to local file
   *
   * @param cookie    User cookie of the coming gInfo callback
   * @param gInfo     The geolocation info received
   * @return the saved data
   */
  String rcsGsGInfoSaveData(Object cookie, int gInfo, String label, double latitude, double longitude, float radius, String freeText, String path);

  /**
   * Load a remotely stored gInfo data from rcs server.<p>
   *
   * @param cookie User cookie of the coming gInfo callback
   * @param label  The label of gInfo
   * @return ERROR_NONE if succeed, else if an error occurrend
   */
  int rcsGsGInfoLoadData(Object cookie, String svrAddr, String label);

  /**
   * Check if geolocation info contained a Label field.<p>
   *
   * @param gInfo The geolocation info received
   * @return true if has label field
   */
  boolean rcsGsGInfoHasLabel(int gInfo);

  /**
   * Get label of geolocation info.<p>
   *
   * @param gInfo The geolocation info received
   * @return The label
   */
  String rcsGsGInfoGetLabel(int gInfo);

  /**
   * Get radius of geolocation info.<p>
   *
   * @param gInfo The geolocation info received
   * @return The radius
   */
  float rcsGsGInfoGetRadius(int gInfo);

  /**
   * Get FreeText of geolocation info.<p>
   *
   * @param gInfo The geolocation info received
   * @return The free text
   */
  String rcsGsGInfoGetFreeText(int gInfo);

  /**
   * Get imdnMsgId of geolocation info.<p>
   *
   * @param gInfo The geolocation info received
   * @return The imdn message id
   */
  String rcsGsGInfoGetImdnMsgId(int gInfo);

  /**
   * Check if geolocation info offtimer indicate exists.<p>
   *
   * @param gInfo The geolocation info received
   * @return true if has off indicate field
   */
  boolean rcsGsGInfoHasOffInd(int gInfo);

  /**
   * Check if geolocation info silence indicate exists.<p>
   *
   * @param gInfo The geolocation info received
   * @return true if has silence indicate field
   */
  boolean rcsGsGInfoHasSilenceInd(int gInfo);

  /**
   * Check if geolocation info CC indicate exists.<p>
   *
   * @param gInfo The geolocation info received
   * @return true if has CC indicate field
   */
  boolean rcsGsGInfoHasCcInd(int gInfo);

  /**
   * Check if geolocation info direct indicate exists.<p>
   *
   * @param gInfo The geolocation info received
   * @return true if has direct indicate field
   */
  boolean rcsGsGInfoHasDirectInd(int gInfo);

  /**
   * The getters below read fields of a received gInfo. The id comes from the engine, and is only
   * valid while the engine still holds that gInfo.
   */
  String rcsGsGInfoGetContId(int gInfo);

  String rcsGsGInfoGetTrsfId(int gInfo);

  String rcsGsGInfoGetConvId(int gInfo);

  String rcsGsGInfoGetGrpChatId(int gInfo);

  String rcsGsGInfoGetSubject(int gInfo);

  long rcsGsGInfoGetDateTime(int gInfo);

  /**
   * Returns the cookie given to the push or load call that created this gInfo.
   */
  Object rcsGsGInfoGetCookie(int gInfo);

  boolean rcsGsGInfoGetIsFocus(int gInfo);

  /**
   * Fills the given Bundle and returns an error code rather than the value.
   */
  int rcsGsGInfoGetOrigPartp(int gInfo, Bundle text);

  /**
   * Fills the given Bundle and returns an error code rather than the value.
   */
  int rcsGsGInfoGetPartp(int gInfo, Bundle text);

  double rcsGsGInfoGetLatitude(int gInfo);

  double rcsGsGInfoGetLongitude(int gInfo);

  /**
   * This is an int, whereas rcsGsGInfoGetDateTime returns a long, so the two cannot be assumed to
   * share units.
   */
  int rcsGsGInfoGetUntilTime(int gInfo);

  int rcsGsGInfoGetType(int gInfo);

  /**
   * Returned as an int, unlike the long date time getter.
   */
  int rcsGsGInfoGetTimestamp(int gInfo);

  /**
   * Note the argument order: type comes first and persp comes last, which differs from the push
   * calls above.
   */
  int rcsGsGInfoPushTextU(int type, String text, int dateTime, String persp);
}
