package com.zenrevo.smart.communities;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenrevo.smart.communities";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "V1.02_20220523";

  //-------------------------------------

  public static final String SERVER_URL = "https://restapi.getui.com/";
  public static final String APPKEY = "YOUR_GETUI_APPKEY";
  public static final String MASTERSECRET = "";
}
