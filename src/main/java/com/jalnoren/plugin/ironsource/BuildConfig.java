package com.jalnoren.plugin.ironsource;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.ironsource";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9520000;
  public static final String VERSION_NAME = "9.52.00.00";
}
