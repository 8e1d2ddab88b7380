package com.telnebex.module_retrofit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telnebex.module_retrofit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "v1.2.2";
  public static final String MD5 = "1";
  public static final String PUBLIC_KEY = "1";
  public static final String PRICE_KEY = "1";
}
