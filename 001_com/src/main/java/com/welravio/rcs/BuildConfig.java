package com.welravio.rcs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welravio.rcs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gwad01900121";
  public static final int VERSION_CODE = 2018061606;
  public static final String VERSION_NAME = "7.1.3.0307";
  public static final boolean LOG_DEBUG = false;
  public static final boolean LOG_SHOW_HIGH_PRIORITY = false;
}
