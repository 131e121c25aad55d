package com.dravirel.lzzq.lzzq.bilibili;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shyw.yzy.guopan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pack";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
