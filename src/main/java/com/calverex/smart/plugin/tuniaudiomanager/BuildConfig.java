package com.calverex.smart.plugin.tuniaudiomanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tuniaudiomanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.5-anonymize.1";
  public static final java.lang.String PLUGIN_VERSION = "1.1.5-anonymize.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tuniaudiomanager";
}
