/*
 * Wraps a native processing engine loaded over JNI. Callers collect non-empty string arguments,
 * attach a shared process-state object, then call exec. exec passes the arguments to the native
 * run and maps its return code and the state fields to a run-mode number. The same state object
 * carries the cancel flag, which setJobCancel raises and exec clears, and it receives the final
 * run mode. setIPSProcessState must be called before exec or setJobCancel, because both write to
 * the state directly.
 */
package com.qualcomm.OfficeRenderer.ips;

import android.util.Log;

import com.qualcomm.OfficeRenderer.sdkapi.IPSSettings;

import java.util.ArrayList;

public final class IPS {
    public static final String STATE = "ips-state";
    public static final int IPS_SUCCESS = 0;
    public static final int IPS_SPECIAL = 1;
    public static final int IPS_EOD = 2;

    private native int runIPS(java.lang.String[] spStr);
    private native void jobCancel();

    /**
     * The flag is per instance, so each new IPS attempts the load; any failure, including a
     * missing library, is rethrown as a checked Exception carrying the cause's message.
     */
    private void loadLibrary() throws Exception {
        if( !libLoaded) {
            try {
                System.loadLibrary("IPS");
            } catch (Throwable t) {
                throw new Exception("Unable to load JNI component for IPS: "
                        + t.getMessage());
            }

            libLoaded = true;
        }
    }

    public IPS()
            throws Exception {
        loadLibrary();
        arglist = new ArrayList<String>();
    }

    public IPS(String... args)
            throws Exception {
        loadLibrary();
        arglist = new ArrayList<String>();
        for (String str : args) {
            // Empty strings are dropped so they never reach the native argument array; a null
            // entry would throw on length().
            if (str.length() > 0) {
                arglist.add(str);
            }
        }
    }

    public void addArg(String... args) {
        for (String str : args) {
            if (str.length() > 0) {
                arglist.add(str);
            }
        }
    }

    public int exec() {
        String sarray[] = new String[arglist.size()];
        for (int i = 0; i < (int) arglist.size(); i++)
            sarray[i] = arglist.get(i);
        // Run mode 5: error
        int ipsRunResult = 5;
        // With no arguments the native code is never run and the result stays 5.
        if (arglist.size() > 0) {
            // Clearing the flag here means a cancel requested before exec does not affect this
            // run.
            ipsProcessState.jobCancel = false;
            int IPSresult = runIPS(sarray);
            Log.d(TAG, "IPSresult=" + IPSresult);
            IPSProcessState epInfo = ipsProcessState;
            int lPageCount = 0;
            if (epInfo != null) {
                lPageCount = epInfo.pageCount;
            }
            // Success needs a return code of 0 or 2 and a state status still at -1; for example
            // code 2, status -1, no cancel and 3 pages gives run mode 2.
            if (((IPSresult == IPS_SUCCESS) || (IPSresult == IPS_EOD))
                    && (epInfo.returnedIPSStatus == -1)) {
                if (!epInfo.jobCancel) {
                    if (lPageCount > 0) {
                        // Run mode 2: completed with pages
                        ipsRunResult = 2;
                        Log.d(TAG, "IPS success with total page count of "
                                + lPageCount + "; ipsRunMode is "
                                + epInfo.getRunMode());
                    } else {
                        // A successful run that reports zero pages still maps to 5.
                        ipsRunResult = 5;
                        Log.i(TAG, "DirectOffice generated a single rendered file");
                    }
                } else {
                    Log.d(TAG, "IPS success (job canceled) with total page count of "
                            + lPageCount + "; ipsRunMode is "
                            + epInfo.getRunMode());
                    // Callback 8 notifies the job cancellation
                    epInfo.handleJNICallback(8,
                            0, null, null, 0, null, null, null);
                    // Run mode 4: job cancelled
                    ipsRunResult = 4;
                }
            } else {
                Log.d(TAG, "IPS failed with total page count of " + lPageCount + "; ipsRunMode is " + epInfo.getRunMode());
                ipsRunResult = 5;
            }
        } else {
            ipsRunResult = 5;
        }
        // The result is stored in the shared state as well as returned, so anything holding the
        // state sees the final mode.
        ipsProcessState.ipsRunMode.set(ipsRunResult);
        return ipsRunResult;
    }

    public void setIPSProcessState(IPSProcessState state) {
        ipsProcessState = state;
    }

    public void setInputFile(String fileName) {
        inputFile = fileName;
    }

    public void setJobCancel(boolean cancel) {
        ipsProcessState.jobCancel = cancel;
        // The Java flag is set first, and exec reads it after the native run returns to choose run
        // mode 4.
        jobCancel();
    }

    public void setSettings(IPSSettings ipsSettings) {
        settings.copy(ipsSettings);
    }

    public void setWorkingDir(String dir) {
        workingDirectory = dir;
    }

    private static final String TAG = "IPS";

    private boolean libLoaded = false;

    private ArrayList<String> arglist;

    private IPSProcessState ipsProcessState;

    private String inputFile = null;

    private String workingDirectory = null;

    private IPSSettingsInternal settings = new IPSSettingsInternal();

    public IPSProcessState getProcessState() {
        return ipsProcessState;
    }

    public IPSSettingsInternal getSettings(){
        return settings;
    }

}
