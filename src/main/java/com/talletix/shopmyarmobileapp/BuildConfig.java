package com.talletix.shopmyarmobileapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talletix.shopmyarmobileapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "1.0.35";
  public static final String BaseUrl = System.getProperty("shop.base_url", "https://store.example");
}
