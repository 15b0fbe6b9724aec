/*
 * Static counterparts of the three optional id getters of ISearchParam; each returns an empty
 * string for any instance passed in.
 */
package com.galratec.module_contact.interfaces;

public abstract class ISearchParam$$CC {
  public static String getAttachedEnterpriseId(ISearchParam _this) {
    return "";
  }

  public static String getDepartmentId(ISearchParam _this) {
    return "";
  }

  public static String getGroupId(ISearchParam _this) {
    return "";
  }
}
