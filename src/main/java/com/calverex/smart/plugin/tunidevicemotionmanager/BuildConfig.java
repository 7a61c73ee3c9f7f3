package com.calverex.smart.plugin.tunidevicemotionmanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tunidevicemotionmanager";

  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tunidevicemotionmanager";

  public static final String FLAVOR = "";

  public static final String PLUGIN_VERSION = "1.0.1-anonymize.1";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.1-anonymize.1";
}
