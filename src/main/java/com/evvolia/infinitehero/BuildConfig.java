package com.evvolia.infinitehero;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvolia.infinitehero";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 218;
  public static final String VERSION_NAME = "1.1.9";
}
