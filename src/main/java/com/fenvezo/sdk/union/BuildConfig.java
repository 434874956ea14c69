package com.fenvezo.sdk.union;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.fenvezo.sdk.union";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String FENVEZO_UNION_VERSION = "14.0.0.5";
}
