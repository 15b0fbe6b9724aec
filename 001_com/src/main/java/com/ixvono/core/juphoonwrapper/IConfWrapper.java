package com.ixvono.core.juphoonwrapper;

/**
 * Access to conference lists for group chat. Most getters take a list id, and the result is only
 * meaningful for ids the engine currently knows.
 */
public interface IConfWrapper {

  /**
   * Subscribe conf for conversation chat.<p>
   */
  void rcsImConfMSubsConf(String confUri, boolean sub);

  /**
   * Subscribe conf list for conversation chat.<p>
   */
  int rcsImConfMSubsConfLst(int msgId);


  /**
   * Get number of chat list.<p>
   */
  int rcsImConfMGetConfGrpSize();

  /**
   * Get version of conf.<p>
   *
   * @param list The list id.
   * @return The version
   */
  int rcsImConfGetVersion(int list);

  /**
   * Get user count of conf.<p>
   *
   * @param list The list id.
   * @return The user count
   */
  int rcsImConfGetUsrCnt(int list);

  /**
   * Get max user count of conf.<p>
   *
   * @param list The list id.
   * @return the max user count
   */
  int rcsImConfGetMaxUsrCnt(int list);

  /**
   * If subscribe this conf
   *
   * @param list List Id
   * @return true if subscribe this conf
   */
  boolean rcsImConfGetActive(int list);

  /**
   * Get department id of conf.<p>
   *
   * @param list The list id.
   * @return department id
   */
  String rcsImConfGetDepartmentId(int list);

  /**
   * Get enterprise id of conf.<p>
   *
   * @param list The list id.
   * @return enterprise id
   */
  String rcsImConfGetEnterpriseId(int list);

  /**
   * Get conf group type.<p>
   *
   * @param list The list id.
   * @return group type
   */
  int rcsImConfGetGroupType(int list);

  /**
   * If conf is locked.<p>
   *
   * @param list The list id.
   * @return true if conf is locked
   */
  boolean rcsImConfGetLocked(int list);

  /**
   * Get partpLst Id.<p>
   *
   * @param list The list id.
   * @return partpLst Id
   */
  int rcsImConfGetPartpLstId(int list);

  /**
   * Get group sess.<p>
   *
   * @param list Conf Id.
   * @return group sess
   */
  String rcsImConfGetGrpSessId(int list);


  /**
   * get group chat name.<p>
   *
   * @param list List Id
   * @return group chat name.
   */
  String rcsImConfMGetConfName(int list);

  /**
   * get group id.<p>
   *
   * @param list List Id
   * @return group id
   */
  int rcsImConfMGetConfGrpId(int list);

  /**
   * Get conf subject
   *
   * @param list List Id
   * @return current conf subject
   */
  String rcsImConfGetSubject(int list);

  /**
   * Get conf disp name
   *
   * @param list List Id
   * @return current conf disp name
   */
  String rcsImConfGetDispName(int list);

  /**
   * Get offline sm
   *
   * @param list List Id
   * @return offline sm
   */
  int rcsImConfGetOfflineSm(int list);

  /**
   * Get conf group sess id
   * @return conf group sess id
   */
  String rcsImConfMGetConfGrpSessId(int list);
  /**
   * Get conf conv id
   * @return conf conv id
   */
  String rcsImConfMGetConfConvId(int list);

}
