package com.calnorel.mymusicfpeapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calnorel.mymusicfpeapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6042;
  public static final String VERSION_NAME = "6042.020725";
}
