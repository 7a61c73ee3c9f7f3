package com.alratec.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.networkconfig.WifiListCallback;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SecurityTool;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.plugin.smarthome.aidl.OctopusWifiScanResult;

import java.util.List;

/**
 * The native side ("myobj") of a device's web page: what the page asks of the device through the
 * cloud (hub pairing data, stored Zigbee data, nearby Wi-Fi networks). Calls come on the web
 * view's thread and are handled on the main thread; answers go back to the page as events
 * Octopus.web.fireEvent(deviceId, name, value). Device families with more to offer (headsets,
 * printers) extend it.
 */
public class JSInterfaceNew {
    protected static final String TAG = "JSInterfaceNew";
    /** The request code of the location permission asked for before reading Wi-Fi networks. */
    public static final int REQUEST_WIFI_LIST = 7101;

    public BaseActivity activity;
    public Context context;
    public WebView webView;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Gson gson = new Gson();
    /** The device of the page, from the screen's extras. */
    public String gadgetId;

    public JSInterfaceNew(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.context = activity;
        this.webView = webView;
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            byte[] id = extras.getByteArray("parameter_gadgetid");
            gadgetId = id != null ? SecurityTool.decryptionIntentGetExtraData(id) : extras.getString("gadgetid");
        }
    }

    /** Sends the page event name with a text value. */
    public void callbackWebView(String id, String name, String data) {
        evaluate("javascript:Octopus.web.fireEvent('" + escapeJs(id) + "', '" + escapeJs(name) + "', '"
                + escapeJs(data) + "')");
    }

    /** Sends the page event name with a JSON value, which the page gets as an object. */
    public void callbackWebView2(String id, String name, String json) {
        evaluate("javascript:Octopus.web.fireEvent('" + escapeJs(id) + "', '" + escapeJs(name) + "', "
                + (TextUtils.isEmpty(json) ? "null" : json) + ")");
    }

    private void evaluate(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** Why the hub could not reach the gadget id lately (answer "getGadgetHinderInfo"). */
    @JavascriptInterface
    public void getGadgetHinderInfo(String id) {
        mainHandler.post(new JSInterfaceNew$71(this, id));
    }

    /** The Zigbee data the cloud keeps for the gadget id (answer "getGadgetZigbeeInfo"). */
    @JavascriptInterface
    public void getGadgetZigbeeInfo(String id) {
        mainHandler.post(new JSInterfaceNew$73(this, id));
    }

    /** Deletes the Zigbee data infoid of the gadget id (answer "deleteZigbeeInfo"). */
    @JavascriptInterface
    public void deleteZigbeeInfo(String id, String infoid) {
        mainHandler.post(new JSInterfaceNew$75(this, id, infoid));
    }

    /**
     * The Wi-Fi networks the phone sees, for a device that is to join one (answer "GetWifiList":
     * code "0" and the list of ssid). Reading them needs the location permission, asked first.
     */
    @JavascriptInterface
    public void GetWifiList() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_WIFI_LIST);
                    return;
                }
                Commander.getWifiList(context, new WifiListCallback() {
                    @Override
                    public void onScanFinish(List<OctopusWifiScanResult> list) {
                        JsonArray networks = new JsonArray();
                        for (OctopusWifiScanResult result : list) {
                            if (!TextUtils.isEmpty(result.SSID)) {
                                JsonObject network = new JsonObject();
                                network.addProperty("ssid", result.SSID);
                                networks.add(network);
                            }
                        }
                        JsonObject answer = new JsonObject();
                        answer.addProperty("code", "0");
                        answer.add("value", networks);
                        callbackWebView2(gadgetId, "GetWifiList", answer.toString());
                    }
                });
            }
        });
    }

    /** The page has loaded and set up its handlers. */
    @JavascriptInterface
    public void initFinish() {
        Logger.d(TAG, "initFinish " + gadgetId);
    }

    /** Removing handwriting from a picture is a printer's; other devices answer code "1". */
    @JavascriptInterface
    public void removeHandwriting(String filePath, String prompt) {
        unsupported("removeHandwriting");
    }

    @JavascriptInterface
    public void retryRemoveHandwriting(String filePath, String prompt) {
        unsupported("retryRemoveHandwriting");
    }

    private void unsupported(String name) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        callbackWebView2(gadgetId, name, answer.toString());
    }

    /** Stops any sound the page started; the plain bridge plays none. */
    public void releaseMedia() {
    }

    /** The answer to a permission the bridge asked for. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_WIFI_LIST) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GetWifiList();
        } else {
            unsupported("GetWifiList");
        }
    }

    /** The screen is closing: drops pending work and media. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        releaseMedia();
    }
}
