package com.dordelin.fliptrickster;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dordelin.fliptrickster";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.11.25";
  public static final int VERSION_CODE = 11125000;
}
