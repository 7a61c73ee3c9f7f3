/*
 * Hosts a device's HTML5 control page in a shared WebView and keeps the page in step with the
 * device's data. initView decrypts the gadget id and the page's base URI from the intent, builds a
 * query string from the current attributes, action ids and language, loads the page and registers
 * three JavaScript bridges. Native state reaches the page only through updateWebView, which posts
 * a javascript: fireEvent call to the main-thread handler. updateALLDate pushes the full snapshot
 * on every page load and resume, and the broadcast listener pushes attribute and connection
 * changes while the activity is resumed. The page calls back through the two inner bridge classes,
 * whose methods post their work to the same handler before they touch fields or start activities.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.format.Time;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;
import com.lenovo.plugin.smarthome.aidl.GadgetControlRequest;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetail;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEvent;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEventParameter;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailRequest;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.SDKUtil;
import com.alratec.communication.sdk.TimerUtil;
import com.alratec.communication.sdk.message.GadgetAttributeList;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DebugLog;
import com.alratec.utils.JSInterfaceNew;
import com.alratec.utils.jsInterface.AiInterface;
import com.alratec.utils.jsInterface.BNHeadsetInterface;
import com.alratec.utils.jsInterface.DolphinInterface;
import com.alratec.utils.toothbrush.CommonJsInterface;
import com.alratec.communication.sdk.binddevicepackage.UIControlBindDeviceManager;
import com.alratec.utils.MyConstance;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.OctopusWebViewManager;

import java.util.ArrayList;

public class GadgetControlActivity extends BaseActivity {

    /**
     * Parent view that the shared WebView is attached to through setParentView.
     */
    RelativeLayout gadgetWebViewLayout;
    /**
     * Shared instance from OctopusWebViewManager.GetInstance; it stays null when no instance
     * exists, in which case initView finishes the activity and onDestroy returns early.
     */
    private OctopusWebViewManager webView = null;
    private GadgetControlJSInterface gadgetControlJSInterface = new GadgetControlJSInterface();
    private ActivityManagerJSInterface activityManagerJSInterface = new ActivityManagerJSInterface();
    /**
     * Current attributes of the gadget, read in initView and again in getInfos; they feed both the
     * page URL query and the attribute events in updateALLDate.
     */
    private GadgetAttribute[] attrList;
    /**
     * Key for every DataPool, GadgetUtil and Commander lookup here; decrypted from the
     * "parameter_gadgetid" extra.
     */
    private String gadgetId;
    private GadgetInfo mGadgetInfo;
    private String octopusName;
    private String gadgetTypeId;
    private volatile boolean deviceStatus;
    private String roomName = "";
    private String mAction = "";
    /**
     * This gadget's timers. requestData only appends to this list, so onResume clears it first to
     * avoid duplicates.
     */
    private ArrayList<ClockInfo> clockInfos = new ArrayList<ClockInfo>();
    private ClockInfo clockInfo;
    /**
     * Set once the page calls getClocks; until then updateALLDate sends no "octopusTimings" event.
     */
    private boolean clock2H5_flag = false;
    /**
     * Cloud availability as last reported by onNetworkChanged; it starts as true.
     */
    private boolean connect_flag = true;
    private GadgetInfo gadgetExist;
    String action_list;
    /**
     * Timer summary built by getFirstTime: "" when there are no timers, "noaction" when no timer
     * has status "0", otherwise "day time action".
     */
    private String clock2H5;
    /**
     * Created during activity construction, so it runs on the main thread; bridge calls and
     * updateWebView post here so that the WebView and the fields are touched only there. A message
     * with what 0 finishes the activity, and gotoSettingPage hands this handler to
     * SettingManageActivity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    finish();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Base URI of the page, decrypted from "parameter_uri". It also limits which links
     * shouldOverrideUrlLoading loads and is passed on to the share master screen.
     */
    private String data2;
    /**
     * Bridge registered as "myobj", chosen by newBridge; it also receives lifecycle,
     * activity-result and permission callbacks.
     */
    private JSInterfaceNew jsInterface = null;

    /**
     * Sets up the layout, the extras, the timer summary and the shared WebView, then loads the
     * page and registers the bridges.
     */
    @Override
    public void initView(Bundle savedInstanceSate) {
        setContentView(R.layout.activity_gadget_control);
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional encrypted byte arrays; a missing one leaves its field null.
        byte[]parameter_gadgetids = bundle.getByteArray("parameter_gadgetid");
        if(parameter_gadgetids!=null){
            gadgetId = SecurityTool.decryptionIntentGetExtraData(parameter_gadgetids);
        }
        byte[]parameter_uris = bundle.getByteArray("parameter_uri");
        if(parameter_uris!=null){
            data2 = SecurityTool.decryptionIntentGetExtraData(parameter_uris);
        }

        gadgetWebViewLayout = (RelativeLayout) findViewById(R.id.layout_gadget_web_view);

        // requestData must run before getFirstTime, because getFirstTime summarizes the clockInfos
        // list that requestData fills.
        requestData();
        getFirstTime();
        // Without a shared WebView instance the activity closes before any bridge is registered.
        if (OctopusWebViewManager.GetInstance(this) != null) {
            webView = OctopusWebViewManager.GetInstance(this);
            // setWebContentsDebuggingEnabled exists only from API 19 (KitKat), hence the version
            // guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            webView.setParentView(gadgetWebViewLayout);

            attrList = GadgetUtil.getAttributesByGadgetId(gadgetId);

            // The action ids are wrapped in brackets so that the page receives a list, e.g. "[" +
            // ids + "]".
            action_list = "[" + GadgetUtil.getActionIdListbyGadgetId(gadgetId) + "]";
            // The query starts with "?", then adds one makeJsonStringForUrl fragment plus "&" for
            // each attribute whose id and value are both non-null. With no attributes and an
            // English locale it becomes "?action_list=[ids]&language=en".
            String location = "?";
            if (attrList != null && attrList.length != 0) {
                for (int i = 0; i < attrList.length; i++) {
                    String[] attributeValue;
                    if (attrList[i].getAttributeID() != null && attrList[i].getAttributeValue() != null) {
                        attributeValue = attrList[i].getAttributeValue();
                        location += SDKUtil.makeJsonStringForUrl(attrList[i].getAttributeID(), attributeValue, "");
                        location += "&";
                    }
                }
            }
            location += "action_list=" + action_list + "&language=" + (getResources().getConfiguration().locale).getLanguage();
            // When no base URI was passed, no page is loaded, although the bridges are still
            // registered.
            if (data2 != null) {
                // A base URI containing this marker gets only the gadget id in its query instead
                // of the attribute query.
                if (data2.contains("0x0009_100")) {
                    webView.setUrl(data2 + "/index.html?gadget_id=" + gadgetId);
                } else {
                    webView.setUrl(data2 + "/index.html" + location);
                }
            }
            webView.getWebView().setWebViewClient(mWebClient);
            // Replaces the page's alert() with a native dialog. Returning true marks the alert as
            // handled, and the dialog cannot be cancelled, so its ok button, which confirms the
            // JsResult, is the only way to close it.
            webView.getWebView().setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         final JsResult result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            GadgetControlActivity.this).setTitle("Alert").setMessage(message)
                            .setPositiveButton("ok", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                    builder.setCancelable(false);
                    builder.create();
                    if (!isFinishing()) {
                        builder.show();
                    }

                    return true;
                }

            });
        } else {
            finish();
            return;
        }

        // The bridge depends on the gadget type, so it is created before registration. The three
        // names are the objects the page script calls.
        jsInterface = newBridge(webView.getWebView());
        webView.getWebView().addJavascriptInterface(gadgetControlJSInterface, "nativeGadgetControlProxy");
        webView.getWebView().addJavascriptInterface(activityManagerJSInterface, "nativeActivityManager");
        webView.getWebView().addJavascriptInterface(jsInterface, "myobj");
        webView.webViewIsShown(2);
    }


    /**
     * The "myobj" bridge of the page, of the device's kind (its type's tag): the Whale printer's
     * (with the AI assistant), the Dolphin and Elephant printers', the headset's, the BLE toothbrush
     * and scooter pages'; any other page, the generic printer's included, gets the plain one.
     */
    private JSInterfaceNew newBridge(WebView view) {
        GadgetType type = DataPool.getGadgetTypeFromGadgetId(gadgetId);
        // A missing type or tag becomes "", because a switch on a null String throws
        // NullPointerException.
        String tag = type == null || type.getTag() == null ? "" : type.getTag();
        switch (tag) {
            case "whale":
                return new AiInterface(this, view);
            case "dolphin":
            case "elephant":
                return new DolphinInterface(this, view);
            case "headset":
                return new BNHeadsetInterface(this, view);
            case "toothbrush":
            case "scooter":
                // The toothbrush and scooter bridge gets a bind-device manager keyed by the
                // gadget's MAC from DataPool.
                return new CommonJsInterface(this, view, new UIControlBindDeviceManager(getApplication(), DataPool.gadgetInfoById(gadgetId).getMac()));
            default:
                return new JSInterfaceNew(this, view);
        }
    }

    /** What a picker or the printer camera gave the page's bridge. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jsInterface.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pushes the full native snapshot to the page as separate fireEvent calls in this order:
     * location, name, owner, connection, each attribute, then timings if requested. It runs on
     * every resume and every finished page load.
     */
    private void updateALLDate() {
        if (mGadgetInfo != null) {
            if (roomName != null && !"".equals(roomName)) {
                updateWebView(gadgetId, "octopusLocationName", roomName);
            } else {
                updateWebView(gadgetId, "octopusLocationName", "");
            }


            // Name fallback: the gadget's own name, then the type name that getInfos stored in
            // octopusName, else "".
            if (mGadgetInfo.getName() != null && !"".equals(mGadgetInfo.getName())) {
                updateWebView(gadgetId, "octopusName", mGadgetInfo.getName());
            } else if (octopusName == null) {
                updateWebView(gadgetId, "octopusName", "");
            } else {
                updateWebView(gadgetId, "octopusName", octopusName);
            }

            if (mGadgetInfo.getClientData() != null && !"".equals(mGadgetInfo.getClientData())) {
                updateWebView(gadgetId, "octopusOwner", mGadgetInfo.getClientData());
            } else {
                updateWebView(gadgetId, "octopusOwner", "");
            }
            // The first check sends "true" only when the gadget is online and the cloud is
            // available; the second then resends "true" whenever the gadget is online. So with the
            // gadget online and the cloud down, the page gets "false" followed by "true".
            if (DataPool.gadgetStatusById(gadgetId) && connect_flag) {
                updateWebView(gadgetId, "octopusConnect", "true");
            } else {
                updateWebView(gadgetId, "octopusConnect", "false");
            }
            if (DataPool.gadgetStatusById(gadgetId)) {
                updateWebView(gadgetId, "octopusConnect", "true");
            }
        }

        if (attrList != null && attrList.length != 0) {
            for (int i = 0; i < attrList.length; i++) {
                String[] attributeValue;
                if (attrList[i].getAttributeID() != null && attrList[i].getAttributeValue() != null) {
                    attributeValue = attrList[i].getAttributeValue();
                    String attr_name = attrList[i].getDisplayName();
                    // Each attribute is sent under its attribute id as makeJsonString(null,
                    // values, displayName).
                    String cmd = SDKUtil.makeJsonString(null, attributeValue, attr_name);
                    DebugLog.d("hanyu = cmd " + attrList[i].getAttributeID() + "  " + cmd);
                    updateWebView(gadgetId, attrList[i].getAttributeID(), cmd);
                }
            }
        }

        // Timings are pushed only after the page has called getClocks, and as "" when no summary
        // was built.
        if (clock2H5_flag) {
            if (clock2H5 != null) {
                updateWebView(gadgetId, "octopusTimings", clock2H5);
            } else {
                updateWebView(gadgetId, "octopusTimings", "");
            }
        }

    }

    @Override
    public void initData() {
        DebugLog.d("hanyu = start");
    }

    /**
     * Order matters: tell the page it is resumed, re-register the listener that onPause removed,
     * reload gadget info, rebuild the timer list from scratch, recompute the summary, then push
     * everything. If the page is still loading, onPageFinished pushes the snapshot again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (jsInterface != null) {
            jsInterface.callbackWebView(gadgetId, "applicationResume", "");
        }
        DebugLog.d("hanyu = resume");
        Commander.addListener(mEventListener);
        getInfos();
        clockInfos.clear();

        requestData();
        getFirstTime();
        updateALLDate();

    }

    /**
     * Refreshes the gadget, its attributes, its type's class ids and name, and its room name from
     * DataPool. It finishes the activity when the gadget is no longer in DataPool.
     */
    private void getInfos() {

        mGadgetInfo = DataPool.gadgetInfoById(gadgetId);
        attrList = GadgetUtil.getAttributesByGadgetId(gadgetId);
        DebugLog.d("hanyu = " + attrList);

        if (mGadgetInfo != null) {
            GadgetType type = DataPool.gadgetTypeById(mGadgetInfo.getGadgetTypeID());
            gadgetTypeId = type.getClassIds();
            octopusName = type.getName();
            ClockInfo clocks[] = DataPool.clockGetAll();
            if (null == clocks || clocks.length == 0) {

            } else {

            }

            // roomName becomes "" when the gadget has no room id or the room is unknown, and
            // updateALLDate then sends "".
            String roomID = mGadgetInfo.getRoomID();
            if (roomID != null) {
                RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                if (roomInfo != null) {
                    roomName = roomInfo.getName();
                } else {
                    roomName = "";
                }
            } else {
                roomName = "";
            }

        } else {
            finish();
        }

    }


    /**
     * Keeps navigation inside the page's base URI and resyncs the page after each load.
     */
    WebViewClient mWebClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs under data2 + "/" are loaded in place. Because true is returned for every
            // URL, any other link is dropped; for example, base/b.html loads and an outside link
            // does nothing.
            if (data2 != null && url != null && url.startsWith(data2 + "/")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load, including in-page navigation under the base URI, receives the
            // full snapshot again.
            updateALLDate();
            super.onPageFinished(view, url);
        }

    };

    /**
     * Registered in onResume and removed in onPause and onDestroy, so device pushes reach the page
     * only while this screen is resumed.
     */
    BroadcastListener mEventListener = new BroadcastListener() {

        @Override
        public void onDataComing(short dataType, ConstantDef.DATA_METHOD changeType, String id,
                                 Object object) {

            if (dataType == 2) {
                // The attributes are re-read from GadgetUtil rather than from the broadcast
                // object, and they are forwarded only when the broadcast id is this gadget's id.
                if (changeType == ConstantDef.DATA_METHOD.METHOD_ATTRIBUTE) {
                    GadgetAttributeList list = (GadgetAttributeList) object;
                    GadgetAttribute gadgetListAttrs[] = GadgetUtil.getAttributesByGadgetId(list
                            .getGadgetId());
                    if (gadgetId.equals(id)) {
                        for (int i = 0; i < gadgetListAttrs.length; i++) {
                            String[] attributeValue;

                            if (gadgetListAttrs[i].getAttributeID() != null && gadgetListAttrs[i].getAttributeValue() != null) {
                                attributeValue = gadgetListAttrs[i].getAttributeValue();
                                String attr_name = gadgetListAttrs[i].getDisplayName();
                                String cmd = SDKUtil.makeJsonString(null, attributeValue, attr_name);
                                DebugLog.d("hanyu = time cmd " + cmd + "  " + gadgetListAttrs[i].getAttributeID());
                                updateWebView(gadgetId, gadgetListAttrs[i].getAttributeID(), cmd);
                            }
                        }
                    }
                }

                // After a reset or update, a gadget missing from DataPool means it was removed.
                // The page is told it is disconnected, and a non-cancelable dialog is shown whose
                // only visible button closes both the dialog and this activity.
                if (changeType == ConstantDef.DATA_METHOD.METHOD_RESET
                        || changeType == ConstantDef.DATA_METHOD.METHOD_UPDATE) {
                    gadgetExist = DataPool.gadgetInfoById(gadgetId);
                    if (gadgetExist == null) {
                        DebugLog.d("gadgetExist wifi = " + gadgetId);
                        updateWebView(gadgetId, "octopusConnect", "false");
                        // Dialog work is moved to the main thread, and the dialog is shown only
                        // while the UI is running and the activity is not finishing.
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isUIRunning()) {
                                    final AlertDialog successDialog = UIUtility
                                            .getDialog(GadgetControlActivity.this);
                                    final View deleteView = UIUtility
                                            .inflate(R.layout.dialog_delete);
                                    TextView describe = (TextView) deleteView
                                            .findViewById(R.id.tv_describe);
                                    describe.setText(UIUtility
                                            .getString(R.string.device_delete));
                                    final TextView success = (TextView) deleteView
                                            .findViewById(R.id.deleted);
                                    success.setVisibility(View.VISIBLE);
                                    final TextView delete = (TextView) deleteView
                                            .findViewById(R.id.delete);
                                    delete.setVisibility(View.GONE);
                                    final TextView cancel = (TextView) deleteView
                                            .findViewById(R.id.cancel);
                                    cancel.setVisibility(View.GONE);
                                    success.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            successDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    successDialog.setCancelable(false);
                                    successDialog.setView(deleteView, 0, 0, 0, 0);
                                    if (!isFinishing()) {
                                        successDialog.show();
                                    }

                                }
                            }
                        });
                    } else {
                        updateWebView(gadgetId, "octopusConnect", "true");
                    }

                }

                if (changeType == ConstantDef.DATA_METHOD.METHOD_STATUS) {
                    deviceStatus = DataPool.gadgetStatusById(gadgetId);
                }

            }

        }

        // Only cloud-type changes update connect_flag, but every change pushes the gadget's own
        // online status as "true" or "false", without combining it with connect_flag.
        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {

            if (type == ConstantDef.NETWORK_TYPE.CLOUD) {
                if (state == ConstantDef.NETWORK_STATE.AVAILABLE) {
                    connect_flag = true;
                } else {
                    connect_flag = false;
                }
            }
            String cmdParam = "" + DataPool.gadgetStatusById(gadgetId);
            updateWebView(gadgetId, "octopusConnect", cmdParam);
        }

        @Override
        public void onHubFound(String macAddress, int hubVersion) {
        }

    };

    // escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added for quotes and newlines are
        // not doubled; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Any thread may call this; the post moves the WebView call to the main thread and keeps
     * events in posting order. For example, ("id", "octopusConnect", "true") loads
     * javascript:Octopus.web.fireEvent('id', 'octopusConnect', 'true'), and a null argument is
     * concatenated as the text null.
     */
    protected void updateWebView(final String device, final String attribute,
                                 final String attributeValue) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                String cmd = "javascript:Octopus.web.fireEvent('" + escapeJs(device) + "', '" + escapeJs(attribute) + "'" + ", " + "'" + escapeJs(attributeValue) + "')";
                webView.setUrl(cmd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mEventListener);
        // When initView finished early, no bridges were registered and there is nothing more to
        // undo.
        if (webView == null) {
            return;
        }
        // The WebView is a shared instance, so bridges left attached to it would outlive this
        // activity.
        webView.getWebView().removeJavascriptInterface("nativeGadgetControlProxy");
        webView.getWebView().removeJavascriptInterface("nativeActivityManager");
        webView.getWebView().removeJavascriptInterface("myobj");
        jsInterface.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tells the page it is paused and stops listening; onResume re-registers the listener and
        // resyncs everything.
        if (jsInterface != null) {
            jsInterface.callbackWebView(gadgetId, "applicationPause", "");
        }
        Commander.removeListener(mEventListener);
    }

    /**
     * Number of history entries the page asked for in getHistoryData; changeHistoryDateToH5 stops
     * after collecting that many.
     */
    private int history_num_h5 = 0;

    /**
     * Turns the history response into a JSON array of {time, event} objects for the page's
     * "octopusHistory" event. Events of unknown type, and change events without parameters, are
     * skipped.
     */
    private void changeHistoryDateToH5(Object object) {
        HistoryMessageDetail data = (HistoryMessageDetail) object;
        HistoryMessageDetailEvent[] actions = data.getEvent_params();
        if (actions != null && actions.length > 0) {
            String result = "[";
            int num = 0;
            for (int i = 0; i < actions.length; i++) {
                String str = "{";
                String time = actions[i].getTime();
                String type = actions[i].getEventType();
                String type_content = null;
                if ("0x01".equals(type))  //created
                {
                    type_content = getResources().getString(R.string.create_device);
                } else if ("0x02".equals(type)) { //on
                    type_content = getResources().getString(R.string.on_device);
                } else if ("0x03".equals(type)) { //off
                    type_content = getResources().getString(R.string.off_device);
                } else if ("0x04".equals(type)) { //change
                    HistoryMessageDetailEventParameter[] key_value = actions[i].getEvent_params();
                    if (key_value == null || key_value.length == 0)   //error
                    {
                        type_content = null;
                    } else {
                        // A change event is named from its first parameter's key and that key's
                        // first value.
                        type_content = GadgetUtil.getAttributeNameByGadgetId(gadgetId, key_value[0].getKey(), key_value[0].getValue()[0]);
                    }
                } else {  //error
                    type_content = null;
                }

                if (type_content != null) {
                    num++;
                    str += SDKUtil.makeJsonString("time", time, ",");
                    str += SDKUtil.makeJsonString("event", type_content, "");
                    str += "}";
                    // A comma goes before every kept entry after the first.
                    if (num > 1) {
                        result += ",";
                    }
                    result += str;
                }
                // With a limit of 2 and events on, unknown, off, on, the kept entries are on (num
                // 1) and off (num 2), and the loop stops there.
                if (num == history_num_h5) {
                    Logger.d("hanyu result = " + "" + num + " " + history_num_h5 + " " + actions.length);
                    break;
                }
            }

            result += "]";
            DebugLog.d("hanyu result = " + result);
            updateWebView(gadgetId, "octopusHistory", result);
        } else {
            // A response without events clears the page's history with "".
            updateWebView(gadgetId, "octopusHistory", "");
        }

    }

    /**
     * Appends each DataPool timer whose gadget id matches to clockInfos. It does not clear the
     * list, which is the caller's job.
     */
    private void requestData() {
        ClockInfo[] clocks = DataPool.clockGetAll();

        if (clocks != null) {
            try {
                if (clocks.length != 0) {

                    for (int i = 0; i < clocks.length; i++) {
                        if (gadgetId.equals(clocks[i].getGadgetId())) {
                            clockInfos.add(clocks[i]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Builds clock2H5 from clockInfos. An exception thrown partway, for example from parsing, is
     * caught and leaves clock2H5 with its previous value.
     */
    private void getFirstTime() {
        String[] weekName = new String[]{
                UIUtility.getString(R.string.monday),
                UIUtility.getString(R.string.tuesday),
                UIUtility.getString(R.string.wednesday),
                UIUtility.getString(R.string.thursday),
                UIUtility.getString(R.string.friday),
                UIUtility.getString(R.string.saturday),
                UIUtility.getString(R.string.sunday)};


        ArrayList<String> clockStatus = new ArrayList<>();

        try {
            if (clockInfos != null && clockInfos.size() != 0) {

                for (ClockInfo clockInfo1 : clockInfos) {
                    String clockInfo1Status = clockInfo1.getStatus();
                    clockStatus.add(clockInfo1Status);
                }
                int status = 0;
                // The next timer is summarized only when at least one timer has status "0".
                if (clockStatus.contains("" + status)) {
                    clockInfo = TimerUtil.getFirstComeTimer(gadgetId);
                    String week = TimerUtil.getFirstComeWeek(clockInfo);
                    String time = clockInfo.getTime();
                    // A blank week means the next run is decided by time of day. For time "07:30"
                    // the target is 450 minutes; at 08:00 (480) it is tomorrow, while at 07:30
                    // exactly it is today.
                    if (StringUtils.isBlank(week)) {
                        String split[] = time.split(":");
                        int timePassed = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                        Time curTime = new Time();
                        curTime.setToNow();
                        int minPassedToday = curTime.hour * 60 + curTime.minute;
                        if (minPassedToday > timePassed) {
                            week = UIUtility.getString(R.string.tomorrow);
                        } else {
                            week = UIUtility.getString(R.string.today);
                        }
                    } else {
                        // Week numbers 1 to 7 index weekName, so "1" selects Monday.
                        week = weekName[Integer.parseInt(week) - 1];
                    }

                    GadgetControlRequest action = clockInfo.getAction();
                    if (action != null) {
                        String actionId = action.getActionId();
                        String attributeNameByGadgetId = GadgetUtil.getAttributeNameByGadgetId(gadgetId, actionId, action.getParam()[0]);
                        // A blank action name keeps the mAction from an earlier call, since the
                        // field is never reset.
                        if (!StringUtils.isBlank(attributeNameByGadgetId)) {
                            mAction = attributeNameByGadgetId;
                        }

                    }
                    clock2H5 = week + " " + time + " " + mAction;
                } else {
                    clock2H5 = "noaction";
                }
            } else {
                clock2H5 = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        jsInterface.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Methods called by page script on a WebView thread. Each one posts to mHandler so that
     * fields, Commander calls and activity starts run on the main thread.
     */
    final class GadgetControlJSInterface {

        @JavascriptInterface
        public void executeAction(final String deviceAction, final String actionParameters) {
            if (deviceAction == null || deviceAction.length() == 0) {
                return;
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    // The parameters are expected as a bracketed list of quoted items. For
                    // example, ["1","2"] has its brackets stripped to "1","2", is split on commas,
                    // and each item of two or more characters loses its first and last character,
                    // giving 1 and 2.
                    if (actionParameters == null || actionParameters.length() < 2) {
                        return;
                    }
                    String str2_a = actionParameters.substring(1, actionParameters.length() - 1);
                    String str_array[] = str2_a.split(",");
                    for (int i = 0; i < str_array.length; i++) {
                        if (str_array[i].length() < 2) {
                            continue;
                        }
                        String test = str_array[i].substring(1, str_array[i].length() - 1);
                        str_array[i] = test;
                    }

                    // Nothing is sent without loaded gadget info. An offline gadget shows a notice
                    // instead, and otherwise the result code of the control call is shown.
                    if (mGadgetInfo != null) {
                        if (!DataPool.gadgetStatusById(gadgetId)) {
                            UIUtility.showNotify(getResources().getString(R.string.offline_detail));
                        } else {
                            int gadgetAction = Commander.gadgetControl(gadgetId, deviceAction, str_array);
                            MyConstance.showResultByResultCode(gadgetAction);
                        }

                    }
                }
            });


        }

        @JavascriptInterface
        public void getHistoryData(final String[] attributeIds, final String startTime, final String endTime, final String num) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // num must be a decimal integer string, because parseInt throws otherwise.
                    history_num_h5 = Integer.parseInt(num);
                    DebugLog.d("hanyu fff = " + attributeIds + " " + startTime + " " + endTime + " " + num);
                    HistoryMessageDetailRequest history = new HistoryMessageDetailRequest();
                    history.setEventSourceType("gadget");
                    history.setSourceId(gadgetId);
                    history.setAttributeId(attributeIds);
                    history.setStartTime(startTime);
                    history.setEndTime(endTime);
                    // Twice the page's count is requested; changeHistoryDateToH5 drops
                    // unrecognized events and stops at the page's count.
                    history.setNum("" + (Integer.parseInt(num) * 2));
                    HttpCmdCallback<Object> historycallback = new HttpCmdCallback<Object>() {

                        @Override
                        public void onResponse(Object object, int requestId) {
                            if (object != null) {
                                changeHistoryDateToH5(object);
                            }
                        }

                    };

                    Commander.historyDetailList(history, "", historycallback);
                }
            });


        }

        @JavascriptInterface
        public void historyActivity() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle mbundle = new Bundle();
                    BundleUtils.setGadgetIdCurrent(gadgetId);
                    mbundle.putString("eventSourceType", "gadget");
                    gotoActivity(DeviceHistoryDetailActivity.class, mbundle);
                }
            });

        }

        @JavascriptInterface
        public void iftttActivity() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens ModelActivity with model_detail false and ruleid "0".
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("model_detail", false);
                    bundle.putString("ruleid", "0");
                    gotoActivity(ModelActivity.class, bundle);
                }
            });

        }

        @JavascriptInterface
        public void getClocks() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only sets the flag; the timings reach the page on the next updateALLDate, at
                    // the next resume or page load.
                    clock2H5_flag = true;
                }
            });
        }

        @JavascriptInterface
        public void gotoTimingPage() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a gadget whose member value is "1" may edit timers. With existing
                    // timers the timer list opens; otherwise the timer setup screen opens with its
                    // extra keys.
                    if (mGadgetInfo != null && "1".equals(mGadgetInfo.getMember())) {

                        if (clockInfos.size() > 0) {
                            Bundle mbundle = new Bundle();
                            mbundle.putString("gadGetId", gadgetId);
                            gotoActivity(TimingActivity.class, mbundle);
                        } else {
                            Bundle mbundle = new Bundle();
                            mbundle.putString("gadGetId", gadgetId);
                            mbundle.putString("TimingActivity", "Timing");
                            mbundle.putString("TA", "NoSelect");
                            mbundle.putString("TIM", "TIMITEM");
                            gotoActivity(SettingTimingActivity.class, mbundle);
                        }
                    } else {
                        UIUtility.showNotify(getResources().getString(R.string.not_part_of_you));
                    }
                }
            });
        }

        @JavascriptInterface
        public void gotoSettingPage() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle mbundle = new Bundle();
                    mbundle.putString("gadgetid", gadgetId);
                    gotoActivity(SettingManageActivity.class, mbundle);
                    // Passing the handler lets a what-0 message sent to it finish this activity.
                    SettingManageActivity.setBackHandler(mHandler);
                }
            });

        }

        @JavascriptInterface
        public void gotoSharingPage() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle mbundle = new Bundle();
                    mbundle.putString("gadgetid", gadgetId);
                    // A gadget with member "1" and a known base URI opens the master share screen,
                    // which receives the URI; every other case opens the slave share screen.
                    if (data2 != null && mGadgetInfo != null && "1".equals(mGadgetInfo.getMember())) {
                        mbundle.putString("parameter_uri", data2);
                        gotoActivity(DeviceShareMasterActivity.class, mbundle);
                    } else {
                        gotoActivity(DeviceShareSlaveActivity.class, mbundle);

                    }
                }
            });


        }


    }

    /**
     * Registered as "nativeActivityManager"; goBack finishes the activity through the main-thread
     * handler.
     */
    final class ActivityManagerJSInterface {
        @JavascriptInterface
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

}
