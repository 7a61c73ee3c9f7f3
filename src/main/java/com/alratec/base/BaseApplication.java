package com.alratec.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseIntArray;

import com.alratec.communication.sdk3.HttpCallBack;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kongzue.dialogx.DialogX;
import com.liulishuo.filedownloader.FileDownloader;
import com.alratec.communication.sdk3.proxy.PrivacyProxy;
import com.alratec.communication.utils.Logger;
import com.alratec.ui3.activity.BetterAuthStep;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The application. It keeps itself reachable from static code and prepares the key-value store
 * that the screens read before any of them starts.
 */
@HiltAndroidApp
public class BaseApplication extends Hilt_BaseApplication {
    private static BaseApplication instance;
    /** The data-collection switches of this run, by index (0 = the first recommended scene); 0 = off. */
    private final SparseIntArray dataCollectionFlags = new SparseIntArray();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        Fresco.initialize(this);
        XLog.init(LogLevel.ALL); // the notes screens log with xLog
        DialogX.init(this);
        FileDownloader.setup(this);
        loadPrivacyVersion();
        // the platform's pairing and scan screens are kept, so the QR sign-in page can close them
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BetterAuthStep.INSTANCE.trackActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Keeps the version of the privacy terms that the cloud asks for, which a consent is
     * recorded under; without it no consent is uploaded.
     */
    public void loadPrivacyVersion() {
        PrivacyProxy.INSTANCE.getPrivacyVersion(new HttpCallBack<String>() {
            @Override
            public void onResponse(String data, int code) {
                Logger.d("privacy", "version code: " + code + ", data: " + data);
                if (code == 0 && data != null) {
                    MMKV.defaultMMKV().encode("privacy_version", data);
                }
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getApplication() {
        return instance;
    }

    public static BaseApplication getBaseApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The device's ANDROID_ID, used as the phone id of uploads; empty when the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's advertising id (OAID); empty where the system has none. */
    public static String getOaid(Context context) {
        String oaid = com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(context);
        return oaid == null ? "" : oaid;
    }

    /** The data-collection switch at index: 1 on, 0 off (the default). */
    public int getDataCollectionFlag(int index) {
        return dataCollectionFlags.get(index, 0);
    }

    public void setDataCollectionFlag(int index, int value) {
        dataCollectionFlags.put(index, value);
    }
}
