package com.qualcomm.OfficeRenderer.ips;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of one IPS render job, shared between the Java side and the native library's callbacks:
 * pages rendered, the status the library returned, cancel flag and the run mode set by exec.
 */
public class IPSProcessState {
    private static final String TAG = "IPSProcessState";

    /** Callback code the library (or exec) sends when the job is cancelled. */
    public static final int CALLBACK_JOB_CANCELLED = 8;

    public volatile boolean jobCancel = false;
    public volatile int pageCount = 0;
    /** -1 while the library has reported no error status. */
    public volatile int returnedIPSStatus = -1;
    public final AtomicInteger ipsRunMode = new AtomicInteger(0);

    public int getRunMode() {
        return ipsRunMode.get();
    }

    /**
     * Called from the native library (and by exec for a cancel) with a callback code and its data.
     */
    public void handleJNICallback(int code, int value, String file, String mime, int page,
                                  String message, String extra1, String extra2) {
        Log.d(TAG, "callback " + code + " value=" + value + " page=" + page + " file=" + file);
        if (code == CALLBACK_JOB_CANCELLED) {
            jobCancel = true;
        }
    }
}
