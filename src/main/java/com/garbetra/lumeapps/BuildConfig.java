package com.garbetra.lumeapps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.geracaovida";
  public static final String BUILD_TYPE = "deploy";
  public static final String FLAVOR = "build";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.4.12.1475";
}
