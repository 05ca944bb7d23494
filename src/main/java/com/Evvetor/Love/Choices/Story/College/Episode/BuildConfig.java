package com.Evvetor.Love.Choices.Story.College.Episode;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.Evvetor.Love.Choices.Story.College.Episode";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "mainFlavor";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "2.2";
}
