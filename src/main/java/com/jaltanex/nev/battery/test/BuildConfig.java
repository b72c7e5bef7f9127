package com.jaltanex.nev.battery.test;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.toptekk.nev.battery.test";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "toptekk";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.2.1_20251210";
}
