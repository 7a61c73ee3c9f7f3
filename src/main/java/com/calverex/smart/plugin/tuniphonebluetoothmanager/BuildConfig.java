package com.calverex.smart.plugin.tuniphonebluetoothmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  // This field is deprecated.
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tuniphonebluetoothmanager";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.0";
  public static final String PLUGIN_VERSION = "1.1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tuniphonebluetoothmanager";
}
