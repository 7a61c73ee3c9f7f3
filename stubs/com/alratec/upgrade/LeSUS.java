package com.alratec.upgrade;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the upgrade-service (SUS) client of the app-upgrade server. No server is behind
 * it: a callback added is told at once that there is no package for this app, nothing is ever
 * downloaded and no downloaded package waits to be installed.
 */
public class LeSUS {
    private static LeSUS instance;

    private final List<DownloadListener> downloadListeners = new ArrayList<>();
    private boolean updateEnabled;

    public static synchronized LeSUS getInstance(Context context) {
        if (instance == null) {
            instance = new LeSUS();
        }
        return instance;
    }

    /** The answer of a package query. */
    public interface SUSPkgInfoCallback {
        enum Result { SUCCESS, NO_UPDATE, FAILED }

        void onResult(Result ret, SUSPkgInfo info);

        void onFailed();
    }

    /** Progress of a package download. */
    public interface DownloadListener {
        void onStarted();

        void onFinished();

        void onError();

        void onProgress(int progress);
    }

    public void addDownloadListener(DownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    /** Queries the package for this app; the callback hears that there is none. */
    public void addCallback(SUSPkgInfoCallback callback) {
        callback.onResult(SUSPkgInfoCallback.Result.NO_UPDATE, null);
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }

    /** Installs a package downloaded before, if any: there is none. */
    public boolean tryInstallExisting(Context context) {
        return false;
    }

    /** Forgets the running update (and with clear, the listeners). */
    public void resetState(boolean clear) {
        updateEnabled = false;
        if (clear) {
            downloadListeners.clear();
        }
    }
}
