package com.ixvatro.commonsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvatro.commonsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 127;
  public static final String VERSION_NAME = "1.2.7";
  public static final String DAGUAN_APP_ID = "YOUR_DAGUAN_APP_ID";
  public static final String DAGUAN_APP_NAME = "quannihua";
  public static final String PATCH_DES_SECRET = "YOUR_PATCH_DES_SECRET";
}
