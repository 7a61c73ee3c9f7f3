package com.alratec.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alratec.base.BaseActivity;
import com.lenovo.plugin.smarthome.aidl.OctopusWifiScanResult;
import com.alratec.communication.networkconfig.WifiListCallback;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.utils.printer.PrinterJsinterface;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The JS bridge of a device's H5 control page: the host screen adds it to its WebView, the page
 * calls its @JavascriptInterface methods, and answers go back to the page as
 * Octopus.web.fireEvent(id, name, data) (the event function the control page listens on).
 * The gadget shown comes from the host's "parameter_gadgetid" extra.
 */
public class JSInterfaceNew {
    protected static final String TAG = "JSInterfaceNew";

    protected final BaseActivity activity;
    protected final BaseActivity context;
    protected final WebView webView;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Gson gson = new Gson();
    /** The gadget of the page. */
    public String gadgetId = "";
    /** The id answers are sent under (the gadget's, unless the page sets another). */
    public String callbackId = "";
    /** The bridge of the page shown last (the printer bridges answer through it). */
    private static volatile JSInterfaceNew current;

    public JSInterfaceNew(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.context = activity;
        this.webView = webView;
        Bundle bundle = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        if (bundle != null) {
            byte[] ids = bundle.getByteArray("parameter_gadgetid");
            if (ids != null) {
                gadgetId = SecurityTool.decryptionIntentGetExtraData(ids);
            } else if (bundle.getString("gadgetId") != null) {
                gadgetId = bundle.getString("gadgetId");
            }
        }
        callbackId = gadgetId;
        current = this;
    }

    public static JSInterfaceNew getCurrent() {
        return current;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void load(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isUIRunning()) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    /** Sends data (a string) to the page under name. */
    public void callbackWebView(String id, String name, String data) {
        Logger.d(TAG, "callbackWebView " + name + " --- " + data);
        load("javascript:Octopus.web.fireEvent('" + escapeJs(id) + "', '" + escapeJs(name) + "', '" + escapeJs(data) + "')");
    }

    /** Sends a JSON object to the page under name (the page gets an object, not a string). */
    public void callbackWebViewJson(String id, String name, String json) {
        Logger.d(TAG, "callbackWebViewJson " + name + " --- " + json);
        String value = TextUtils.isEmpty(json) ? "{}" : json;
        load("javascript:Octopus.web.fireEvent('" + escapeJs(id) + "', '" + escapeJs(name) + "', " + value + ")");
    }

    /** Hook for bridges that hold players or device links; called when the page goes away. */
    public void releaseMedia() {
    }

    /** The host screen ends: the bridge lets go of what it holds. */
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        releaseMedia();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The host screen passes on the answer to a permission request made for the page. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionsUtils.onRequestPermissionsResult(requestCode, grantResults);
    }

    /** The page is ready. */
    @JavascriptInterface
    public void initFinish() {
        Logger.d(TAG, "initFinish");
    }

    /** Why the hub could not reach the gadget id lately (answer "getGadgetHinderInfo"). */
    @JavascriptInterface
    public void getGadgetHinderInfo(String id) {
        mainHandler.post(new GetGadgetHinderInfoTask(this, id));
    }

    /** The Zigbee data the cloud keeps for the gadget id (answer "getGadgetZigbeeInfo"). */
    @JavascriptInterface
    public void getGadgetZigbeeInfo(String id) {
        mainHandler.post(new GetGadgetZigbeeInfoTask(this, id));
    }

    /** Deletes the Zigbee data infoid of the gadget id (answer "deleteZigbeeInfo"). */
    @JavascriptInterface
    public void deleteZigbeeInfo(String id, String infoid) {
        mainHandler.post(new DeleteZigbeeInfoTask(this, id, infoid));
    }

    /** Wifi networks in reach, as [{"ssid"}] under "GetWifiList". */
    @JavascriptInterface
    public void GetWifiList() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Commander.getWifiList(context, new WifiListCallback() {
                    @Override
                    public void onScanFinish(List<OctopusWifiScanResult> list) {
                        JSONArray array = new JSONArray();
                        try {
                            for (OctopusWifiScanResult r : list) {
                                if (!TextUtils.isEmpty(r.SSID)) {
                                    array.put(new JSONObject().put("ssid", r.SSID));
                                }
                            }
                            JSONObject json = new JSONObject().put("code", "0").put("value", array);
                            callbackWebViewJson(gadgetId, "GetWifiList", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /** The host screen passes on what a picker or the printer camera gave (the printer page's). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrinterJsinterface.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    // ---- the printer page (PrinterJsinterface): answers under the names of the calls

    /** Removing handwriting: the picture goes to the file center, its name comes back. */
    @JavascriptInterface
    public void removeHandwriting(String filePath, String prompt) {
        PrinterJsinterface.INSTANCE.uploadImages(new ArrayList<>(Collections.singletonList(filePath)), 0, "removeHandwriting");
    }

    @JavascriptInterface
    public void retryRemoveHandwriting(String filePath, String prompt) {
        PrinterJsinterface.INSTANCE.uploadImages(new ArrayList<>(Collections.singletonList(filePath)), 0, "retryRemoveHandwriting");
    }

    @JavascriptInterface
    public void removeHandwritingCamera() {
        PrinterJsinterface.INSTANCE.removeHandwritingCamera();
    }

    @JavascriptInterface
    public void printerCheckStatus(String name, String uri) {
        PrinterJsinterface.INSTANCE.printerCheckStatus(name, uri);
    }

    @JavascriptInterface
    public void discoverDevice(int timeoutInSeconds, String sn) {
        PrinterJsinterface.INSTANCE.discoverDevice(timeoutInSeconds, sn);
    }

    @JavascriptInterface
    public void print(String params) {
        PrinterJsinterface.INSTANCE.print(params, gadgetId);
    }

    @JavascriptInterface
    public void printerCopy(String params) {
        PrinterJsinterface.INSTANCE.printerCopy(params);
    }

    @JavascriptInterface
    public void printerScan(String params) {
        PrinterJsinterface.INSTANCE.printerScan(params);
    }

    @JavascriptInterface
    public void discoverBlePrinters(int timeoutInSeconds) {
        PrinterJsinterface.INSTANCE.discoverBlePrinters(timeoutInSeconds);
    }

    @JavascriptInterface
    public void sendPreAuthCodeToPrinter(String preAuthCode, int timeoutInSeconds) {
        PrinterJsinterface.INSTANCE.sendPreAuthCodeToPrinter(preAuthCode, timeoutInSeconds);
    }

    @JavascriptInterface
    public void chooseImage() {
        PrinterJsinterface.INSTANCE.chooseImage();
    }

    @JavascriptInterface
    public void chooseFile() {
        PrinterJsinterface.INSTANCE.chooseFile();
    }

    @JavascriptInterface
    public void saveImage(String ossFilePath, String from) {
        PrinterJsinterface.INSTANCE.saveImage(ossFilePath, from);
    }

    @JavascriptInterface
    public void setGadgetFunction(String params) {
        PrinterJsinterface.INSTANCE.setGadgetFunction(gadgetId, params);
    }
}
