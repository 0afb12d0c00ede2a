package com.lanvivia.voicemodel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvivia.voicemodel";
  @Deprecated
  public static final String PACKAGE_NAME = "com.lanvivia.voicemodel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CHANNEL = "release";
  public static final String BUILD_NUMBER = "659";
}
