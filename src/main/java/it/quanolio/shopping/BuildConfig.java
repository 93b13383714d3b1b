package it.quanolio.shopping;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.quanolio.herningcentret";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hc";
  public static final int VERSION_CODE = 293;
  public static final String VERSION_NAME = "2025.19";
}
