package com.lenovo.octopus.smartapp.upgradelib.bean;

/**
 * Stand-in for the app-upgrade library's description of a newer APK (never made here: the
 * stand-in UpdateUtil knows no newer version).
 */
public class ApkVersion {
    public String content;
    public int versionCode;
    public String versionName;
    public boolean forceUpgrade;
    public long apkSize;
}
