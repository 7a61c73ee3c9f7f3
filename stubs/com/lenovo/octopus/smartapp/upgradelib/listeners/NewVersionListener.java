package com.lenovo.octopus.smartapp.upgradelib.listeners;

import com.lenovo.octopus.smartapp.upgradelib.bean.ApkVersion;

/** Stand-in for the app-upgrade library's listener of a version check and its download. */
public interface NewVersionListener {
    void onCheckFailed(String message, int code);

    void onDownloadError(int code);

    void onDownloadProgress(long current, long total, int percent);

    void onDownloadSuccess();

    void onNewVersion(ApkVersion apkVersion, boolean force);

    void onNewest();
}
