package com.alratec.communication.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alratec.base.BaseApplication;
import com.alratec.communication.networkconfig.WifiListCallback;
import com.alratec.communication.sdk.message.BatchRemoveRequest;
import com.alratec.communication.sdk.message.CheckUpdatePlug;
import com.alratec.communication.sdk.message.CheckUpdatePlugRequest;
import com.alratec.communication.sdk.message.CommentInfo;
import com.alratec.communication.sdk.message.GadgetAttributeList;
import com.alratec.communication.sdk.message.GadgetHinderInfo;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.MessageFlagInfo;
import com.alratec.communication.sdk.message.PostCommentInfo;
import com.alratec.communication.sdk.message.ShareUserInfo;
import com.alratec.communication.sdk.message.SharedUsers4Gadget;
import com.alratec.communication.sdk.message.ShoppingBanner;
import com.alratec.communication.sdk.message.WeatherInfo;
import com.alratec.communication.sdk.message.himalaya.AlbumsListInfo;
import com.alratec.communication.sdk.message.himalaya.CategoriesListInfo;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.communication.sdk.message.speaker.AlarmDataInfo;
import com.alratec.communication.sdk.message.speaker.CollectInfo;
import com.alratec.communication.sdk.message.speaker.CollectMenuInfo;
import com.alratec.communication.sdk.message.speaker.NewsTypeInfo;
import com.alratec.communication.sdk.message.speaker.Parameters;
import com.alratec.communication.sdk.message.thirdparty.BindedThirdPartyInfo;
import com.alratec.communication.sdk.message.thirdparty.PrivildgeUserInfo;
import com.alratec.communication.sdk3.response.ShareDeviceInfo;
import com.alratec.communication.utils.Class2String;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.MiscUtils;
import com.alratec.communication.utils.SSLUtils;
import com.alratec.communication.websocket.KeepAliveConnection;
import com.alratec.communication.websocket.KeepAliveConnectionListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lenovo.plugin.smarthome.aidl.AdvertisInfo;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetStatus;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailRequest;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageSummary;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.lenovo.plugin.smarthome.aidl.HubFindResult;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.MemberUserInfo;
import com.lenovo.plugin.smarthome.aidl.OctopusWifiScanResult;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's door to the smart-home cloud. Commands whose answer comes through an
 * HttpCmdCallback are posted to the cloud's HTTP interface (MiscUtils.getServerUrl() + "/cmd/" +
 * name); those answered through a WebSocketCmdCallBack go over the websocket kept open by
 * KeepAliveConnection. Replies and the cloud's pushes keep DataPool current, and pushes reach the
 * listeners given to addListener. A call returns 0 when the command went out and a negative
 * number when it could not (not signed in, no link); its callback gets 0 for success, 20 for data
 * DataPool already held, 504 when the cloud did not answer, or the cloud's error code.
 */
public class Commander {
    private static final String TAG = "Commander";

    public static final int CODE_OK = 0;
    public static final int CODE_CACHED = 20;
    public static final int CODE_NO_ANSWER = 504;
    /** Returned by a call that could not send its command. */
    public static final int NOT_SENT = -1;
    private static final int NOT_SIGNED_IN = 1;
    private static final long WS_TIMEOUT_SECONDS = 15;

    private static final Gson gson = new Gson();
    private static final List<BroadcastListener> listeners = new CopyOnWriteArrayList<>();
    private static final List<SpeakerServiceStatusListener> speakerListeners = new CopyOnWriteArrayList<>();
    private static final Map<Integer, Pending<?>> pending = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static OkHttpClient httpClient;
    private static KeepAliveConnection connection;
    private static boolean updateSwitchFlag = true;

    /** Turns a reply's data into what the callback expects. */
    private interface Parser<T> {
        T parse(JsonElement data) throws Exception;
    }

    private static class Pending<T> {
        final Parser<T> parser;
        final WebSocketCmdCallBack<T> callback;
        ScheduledFuture<?> timeout;

        Pending(Parser<T> parser, WebSocketCmdCallBack<T> callback) {
            this.parser = parser;
            this.callback = callback;
        }
    }

    // ------------------------------------------------------------------ session

    /**
     * Brings up the link to the cloud named by server (the "server_name" setting); with restart
     * an existing link is dropped first. Call on the main thread.
     */
    public static void initServices(Context context, String server, boolean restart) {
        Logger.i2file(TAG, "initServices " + server + " restart:" + restart);
        if (restart && connection != null) {
            stopConnection();
        }
        startConnection();
    }

    /**
     * Signs in to the cloud with the account of the sign-in service (its user id, name and
     * token). On success the session is kept in DataPool and MMKV, the websocket is opened and
     * listeners hear LOGSTATE AVAILABLE.
     */
    public static void login(Context context, String userName, String userId, String token, String locale,
                             String sessionId, final ICallBack callBack) {
        JsonObject req = req("user_id", userId, "user_name", userName, "token", token, "locale", locale,
                "session_id", sessionId);
        http("login", req, new Parser<UserInfo>() {
            @Override
            public UserInfo parse(JsonElement data) {
                JsonObject o = data.getAsJsonObject();
                UserInfo user = new UserInfo();
                user.setUserId(o.get("user_id").getAsString());
                user.setUserName(o.get("user_name").getAsString());
                DataPool.setMyUserInfo(user);
                DataPool.setSessionId(o.get("session_id").getAsString());
                if (o.has("ws_port")) {
                    MiscUtils.setWebSocketPort(o.get("ws_port").getAsInt());
                }
                return user;
            }
        }, new HttpCmdCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, int code) {
                if (code != CODE_OK || user == null) {
                    if (callBack != null) {
                        callBack.onFailure(code, "login failed");
                    }
                    return;
                }
                DataPool.saveLenovoToken(token);
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("user_id", user.getUserId());
                mmkv.encode("session_id", DataPool.getSessionId());
                mainHandler.post(Commander::startConnection);
                notifyNetwork(ConstantDef.NETWORK_STATE.AVAILABLE, ConstantDef.NETWORK_TYPE.LOGSTATE);
                if (callBack != null) {
                    callBack.onSuccess(user);
                }
            }
        }, false);
    }

    /** Ends the session: tells the cloud, closes the link, forgets what DataPool held. */
    public static void logout() {
        if (DataPool.getSessionId() != null) {
            http("logout", new JsonObject(), null, null, true);
        }
        mainHandler.post(Commander::stopConnection);
        DataPool.clear();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.removeValueForKey("user_id");
        mmkv.removeValueForKey("session_id");
        notifyNetwork(ConstantDef.NETWORK_STATE.UNAVAILABLE, ConstantDef.NETWORK_TYPE.LOGSTATE);
    }

    /** Closes the link when the app leaves; the session stays for the next start. */
    public static void appExit(Context context) {
        stopConnection();
    }

    /** 0 when signed in to the cloud. */
    public static int checkLoginState() {
        return DataPool.getSessionId() != null ? 0 : NOT_SIGNED_IN;
    }

    /** Data of the session: "0" the sign-in token, "1" the user id. */
    public static String getInternalData(String key) {
        if ("0".equals(key)) {
            return DataPool.getLenovoToken();
        } else if ("1".equals(key)) {
            return DataPool.getUserId();
        }
        return null;
    }

    public static ConstantDef.NETWORK_STATE networkStateGet(ConstantDef.NETWORK_TYPE type) {
        boolean up;
        switch (type) {
            case CLOUD:
                up = connection != null && connection.isConnected();
                break;
            case LOGSTATE:
                up = checkLoginState() == 0;
                break;
            default:
                ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                int wanted = type == ConstantDef.NETWORK_TYPE.WIFI ? ConnectivityManager.TYPE_WIFI
                        : ConnectivityManager.TYPE_MOBILE;
                up = info != null && info.isConnected() && info.getType() == wanted;
        }
        return up ? ConstantDef.NETWORK_STATE.AVAILABLE : ConstantDef.NETWORK_STATE.UNAVAILABLE;
    }

    public static void addListener(BroadcastListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(BroadcastListener listener) {
        listeners.remove(listener);
    }

    public static void addSpeakerListener(SpeakerServiceStatusListener listener) {
        if (listener != null && !speakerListeners.contains(listener)) {
            speakerListeners.add(listener);
        }
    }

    public static void removeSpeakerListener(SpeakerServiceStatusListener listener) {
        speakerListeners.remove(listener);
    }

    // ------------------------------------------------------------------ gadgets

    /**
     * The user's gadgets (and the types they use). Without force, gadgets DataPool already holds
     * are answered at once with code 20.
     */
    public static int gadgetListAll(HttpCmdCallback<GadgetInfo[]> callback, boolean force) {
        if (!force && DataPool.gadgetGetAll().length > 0) {
            return cached(callback, DataPool.gadgetGetAll());
        }
        return http("gadget_list_all", new JsonObject(), data -> {
            JsonObject o = data.getAsJsonObject();
            if (o.has("gadget_types")) {
                for (JsonElement t : o.getAsJsonArray("gadget_types")) {
                    GadgetType type = new GadgetType();
                    type.fromString(new JSONObject(t.toString()), "GadgetType");
                    DataPool.putGadgetType(type);
                }
            }
            GadgetInfo[] list = gson.fromJson(o.get("gadgets"), GadgetInfo[].class);
            DataPool.setGadgets(Arrays.asList(list));
            if (o.has("device_sorts")) {
                DataPool.setDeviceSorts(gson.fromJson(o.get("device_sorts"), new TypeToken<List<String>>() { }.getType()));
            }
            return list;
        }, callback, true);
    }

    /** Which gadgets are online. */
    public static int gadgetListOnlineStatus(HttpCmdCallback<GadgetStatus[]> callback, boolean force) {
        if (!force && DataPool.gadgetGetStatus().length > 0) {
            return cached(callback, DataPool.gadgetGetStatus());
        }
        return http("gadget_list_online_status", new JsonObject(), data -> {
            GadgetStatus[] list = gson.fromJson(data, GadgetStatus[].class);
            for (GadgetStatus s : list) {
                DataPool.setGadgetOnline(s.getGadgetId(), s.getStatus());
            }
            return list;
        }, callback, true);
    }

    /** The current attribute values of all gadgets; answers how many gadgets reported. */
    public static int gadgetListAttributes(HttpCmdCallback<Integer> callback) {
        return http("gadget_list_attributes", new JsonObject(), data -> {
            GadgetAttributeList[] lists = gson.fromJson(data, GadgetAttributeList[].class);
            for (GadgetAttributeList l : lists) {
                DataPool.setAttributes(l.getGadgetId(), l.getAttributes());
            }
            return lists.length;
        }, callback, true);
    }

    /**
     * Changes a gadget: its name, room, the data the app keeps with it and whether it pushes
     * messages; a null name, room or data leaves that part as it is.
     */
    public static int gadgetModifyInfo(String gadgetId, String name, String roomId, String clientData,
                                       boolean pushMsgFlag, HttpCmdCallback<Object> callback) {
        JsonObject req = req("gadget_id", gadgetId, "name", name, "room_id", roomId, "client_data", clientData,
                "push_msg_flag", pushMsgFlag);
        return http("gadget_modify_info", req, data -> {
            GadgetInfo g = gson.fromJson(data, GadgetInfo.class);
            DataPool.putGadget(g);
            return g;
        }, callback, true);
    }

    /** Sends an action with its parameters to a gadget; the gadget's new values come as pushes. */
    public static int gadgetControl(String gadgetId, String actionId, String... params) {
        JsonObject req = req("gadget_id", gadgetId, "action_id", actionId, "param", params);
        return ws("gadget_control", req, null, null);
    }

    /** The same action for several gadgets of one class, with named parameters. */
    public static int executeGadgetsAction(String[] gadgetIds, String classId, String actionId, List<String> params,
                                           final ICallBack callBack) {
        JsonObject req = req("gadget_ids", gadgetIds, "class_id", classId, "action_id", actionId,
                "param", params == null ? null : params.toArray(new String[0]));
        return ws("execute_gadgets_action", req, data -> data, new WebSocketCmdCallBack<JsonElement>() {
            @Override
            public void onResponse(int code, JsonElement object) {
                if (callBack == null) {
                    return;
                }
                if (code == CODE_OK) {
                    callBack.onSuccess(object == null ? null : object.toString());
                } else {
                    callBack.onFailure(code, "execute failed");
                }
            }
        });
    }

    /** The same action for several gadgets of one class, the gadgets given as a list. */
    public static int executeGadgetsAction(List<String> gadgetIds, String classId, String actionId, List<String> params,
                                           final ICallBack callBack) {
        return executeGadgetsAction(gadgetIds.toArray(new String[0]), classId, actionId, params, callBack);
    }

    /** Removes many gadgets and hubs at once. */
    public static int deleteGadgetBatch(List<BatchRemoveRequest> requests, HttpCmdCallback<Object> callback) {
        JsonObject req = req("items", gson.toJsonTree(requests));
        return http("delete_gadget_batch", req, data -> {
            for (BatchRemoveRequest r : requests) {
                DataPool.removeGadget(r.getId());
                DataPool.removeHub(r.getId());
            }
            return data;
        }, callback, true);
    }

    /** Saves the order of the user's devices (gadget and hub ids). */
    public static int deviceSort(String[] ids, HttpCmdCallback<Integer> callback) {
        return http("device_sort", req("ids", ids), data -> {
            DataPool.setDeviceSorts(new ArrayList<>(Arrays.asList(ids)));
            return ids.length;
        }, callback, true);
    }

    /**
     * Sets how the user's devices are ordered: "0" as the user arranged them, "1" most used first.
     * The answer is the order of the mode, kept in DataPool.
     */
    public static int modifyUserClicksort(String sort, HttpCmdCallback<Integer> callback) {
        return http("modify_user_click_sort", req("sort", sort), data -> {
            List<String> ids = gson.fromJson(data, new TypeToken<List<String>>() { }.getType());
            DataPool.setDeviceSorts(ids);
            return ids.size();
        }, callback, true);
    }

    /** Reports a click on an item of the home page (type "1" a gadget). */
    public static int reportClickEvents(String type, String itemId, String extra, WebSocketCmdCallBack<Object> callback) {
        return ws("report_click_events", req("type", type, "item_id", itemId, "extra", extra), data -> data, callback);
    }

    /** Moves gadgets into a room. */
    public static int updateDevicesRoom(String roomId, String[] gadgetIds, WebSocketCmdCallBack<Object> callback) {
        return ws("update_devices_room", req("room_id", roomId, "gadget_ids", gadgetIds), data -> {
            for (GadgetInfo g : gson.fromJson(data, GadgetInfo[].class)) {
                DataPool.putGadget(g);
            }
            return data;
        }, callback);
    }

    /** Asks the hubs to look for new gadgets of a type; found gadgets come as METHOD_CREATE pushes. */
    public static int gadgetScan(String gadgetTypeId) {
        return ws("gadget_scan", req("gadget_type_id", gadgetTypeId), null, null);
    }

    /** The speaker that plays by default. */
    public static int getDefaultPalyGadget(WebSocketCmdCallBack<String> callback) {
        return ws("get_default_play_gadget", new JsonObject(), Commander::text, callback);
    }

    public static int setDefaultPalyGadget(String gadgetId, WebSocketCmdCallBack<Object> callback) {
        return ws("set_default_play_gadget", req("gadget_id", gadgetId), data -> data, callback);
    }

    /** The user's own gadgets that may be shared, each with the users it is shared with. */
    public static int myShareGadgets(HttpCmdCallback<List<ShareDeviceInfo>> callback) {
        return http("my_share_gadgets", new JsonObject(),
                data -> gson.fromJson(data, new TypeToken<List<ShareDeviceInfo>>() { }.getType()), callback, true);
    }

    // ------------------------------------------------------------------ hubs

    public static int hubListAll(HttpCmdCallback<HubInfo[]> callback, boolean force) {
        if (!force && DataPool.hasHub()) {
            return cached(callback, DataPool.hubGetAll());
        }
        return http("hub_list_all", new JsonObject(), data -> {
            HubInfo[] list = gson.fromJson(data, HubInfo[].class);
            DataPool.setHubs(Arrays.asList(list));
            return list;
        }, callback, true);
    }

    /** Refreshes whether each hub is online. */
    public static int hubGetStatus(HttpCmdCallback<HubInfo[]> callback, boolean force) {
        return hubListAll(callback, force);
    }

    /** Binds the hub with the given MAC to the user. */
    public static int bindHubSafe(String mac, String name, String vendor, HttpCmdCallback<HubInfo> callback) {
        return http("bind_hub", req("mac", mac, "name", name, "vendor", vendor), data -> {
            HubInfo hub = gson.fromJson(data, HubInfo.class);
            DataPool.putHub(hub);
            return hub;
        }, callback, true);
    }

    /**
     * A hub on the local network waiting to be bound, as the cloud saw it, with the status a hub
     * search reports: 1 (bindable) for a hub found, 504 (none in time) when there is none.
     */
    public static int hubFind(final HttpCmdCallback<HubFindResult> callback) {
        return http("hub_find", new JsonObject(), data -> gson.fromJson(data, HubFindResult.class),
                (hub, code) -> callback.onResponse(hub, hub != null ? 1 : CODE_NO_ANSWER), true);
    }

    /** The wifi networks the phone sees. */
    public static void getWifiList(Context context, WifiListCallback callback) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        List<OctopusWifiScanResult> list = new ArrayList<>();
        if (wm != null && wm.getScanResults() != null) {
            for (android.net.wifi.ScanResult r : wm.getScanResults()) {
                list.add(new OctopusWifiScanResult(r));
            }
        }
        callback.onScanFinish(list);
    }

    /** Code the hub setup needs to join the user's account. */
    public static int getPreAuthCode(HttpCmdCallback<String> callback) {
        return http("get_pre_auth_code", new JsonObject(), Commander::text, callback, true);
    }

    /** Whether a device (a printer) has used the pre-authorisation code to join: code 0 once it has. */
    public static int checkPreAuthCode(String preAuthCode, HttpCmdCallback<String> callback) {
        return http("check_pre_auth_code", req("pre_auth_code", preAuthCode), Commander::text, callback, true);
    }

    // ---- gadgets a BLE mini hub (the phone) reports for ----

    public static int miniHubCreateGadget(String mac, String gadgetTypeId, String vendor, WebSocketCmdCallBack<String> callback) {
        return ws("mini_hub_create_gadget", req("mac", mac, "gadget_type_id", gadgetTypeId, "vendor", vendor),
                Commander::text, callback);
    }

    public static int miniHubUpdateGadgetAttr(String mac, String gadgetTypeId, ArrayList<GadgetAttribute> attrs,
                                              WebSocketCmdCallBack<String> callback) {
        return ws("mini_hub_update_gadget_attr", req("mac", mac, "gadget_type_id", gadgetTypeId,
                "attributes", gson.toJsonTree(attrs)), Commander::text, callback);
    }

    public static int miniHubUpdateOnlineStatus(String mac, boolean online, WebSocketCmdCallBack<String> callback) {
        return ws("mini_hub_update_online_status", req("mac", mac, "online", online), Commander::text, callback);
    }

    /** The Zigbee network data of a gadget. */
    public static int getGadgetZigbeeInfo(String gadgetId, WebSocketCmdCallBack<Object> callback) {
        return ws("get_gadget_zigbee_info", req("gadget_id", gadgetId), Commander::text, callback);
    }

    public static int deleteZigbeeInfo(String gadgetId, String infoId, WebSocketCmdCallBack<Object> callback) {
        return ws("delete_zigbee_info", req("gadget_id", gadgetId, "info_id", infoId), Commander::text, callback);
    }

    /** The obstacles a gadget recorded. */
    public static int getGadgetHinderInfo(String gadgetId, WebSocketCmdCallBack<ArrayList<GadgetHinderInfo>> callback) {
        return ws("get_gadget_hinder_info", req("gadget_id", gadgetId),
                data -> gson.fromJson(data, new TypeToken<ArrayList<GadgetHinderInfo>>() { }.getType()), callback);
    }

    // ------------------------------------------------------------------ homes and rooms

    /** The user's homes and their rooms; answers how many rooms there are. */
    public static int homeRoomListAll(HttpCmdCallback<Integer> callback, boolean force) {
        if (!force && DataPool.homeGetAll().length > 0) {
            return cached(callback, DataPool.roomGetAll().length);
        }
        return http("home_room_list_all", new JsonObject(), data -> {
            JsonObject o = data.getAsJsonObject();
            DataPool.setHomes(Arrays.asList(gson.fromJson(o.get("homes"), HomeInfo[].class)));
            RoomInfo[] rooms = gson.fromJson(o.get("rooms"), RoomInfo[].class);
            DataPool.setRooms(Arrays.asList(rooms));
            return rooms.length;
        }, callback, true);
    }

    public static int homeModify(String homeId, String name, HttpCmdCallback<HomeInfo> callback) {
        return http("home_modify", req("home_id", homeId, "name", name), data -> {
            HomeInfo home = gson.fromJson(data, HomeInfo.class);
            DataPool.putHome(home);
            return home;
        }, callback, true);
    }

    public static int roomAdd(String name, String homeId, HttpCmdCallback<RoomInfo> callback) {
        return buildRoom(name, null, homeId, null, callback);
    }

    /** Adds a room to a home, with its icon. */
    public static int buildRoom(String name, String icon, String homeId, String iconData, HttpCmdCallback<RoomInfo> callback) {
        return http("room_add", req("name", name, "icon", icon, "home_id", homeId, "icon_data", iconData),
                Commander::putRoom, callback, true);
    }

    public static int modifyRoomInfoA(String homeId, String roomId, String name, String icon, String iconData,
                                      HttpCmdCallback<Object> callback) {
        return http("room_modify", req("home_id", homeId, "room_id", roomId, "name", name, "icon", icon,
                "icon_data", iconData), Commander::putRoom, callback, true);
    }

    /** Saves the order of a home's rooms; answers the rooms in that order. */
    public static int roomSort(String homeId, String[] roomIds, HttpCmdCallback<List<RoomInfo>> callback) {
        return http("room_sort", req("home_id", homeId, "room_ids", roomIds), data -> {
            List<RoomInfo> rooms = gson.fromJson(data, new TypeToken<List<RoomInfo>>() { }.getType());
            for (RoomInfo r : rooms) {
                DataPool.putRoom(r);
            }
            return rooms;
        }, callback, true);
    }

    private static RoomInfo putRoom(JsonElement data) {
        RoomInfo room = gson.fromJson(data, RoomInfo.class);
        DataPool.putRoom(room);
        return room;
    }

    /** Removes a gadget, hub, room, linkage or clock. */
    public static int removeItem(ConstantDef.ITEM_TYPE type, final String itemId, HttpCmdCallback<Object> callback) {
        return http("remove_item", req("item_type", type.name(), "item_id", itemId), data -> {
            switch (type) {
                case ITEM_TYPE_GADGET:
                    DataPool.removeGadget(itemId);
                    break;
                case ITEM_TYPE_HUB:
                    DataPool.removeHub(itemId);
                    break;
                case ITEM_TYPE_ROOM:
                    DataPool.removeRoom(itemId);
                    break;
                case ITEM_TYPE_LINKAGE:
                    DataPool.removeLinkage(itemId);
                    break;
                case ITEM_TYPE_CLOCK:
                    DataPool.removeClock(itemId);
                    break;
            }
            return itemId;
        }, callback, true);
    }

    // ------------------------------------------------------------------ linkages (scenes)

    public static int linkageListAll(HttpCmdCallback<LinkageInfo[]> callback, boolean force) {
        if (!force && DataPool.linkageGetAll().length > 0) {
            return cached(callback, DataPool.linkageGetAll());
        }
        return http("linkage_list_all", new JsonObject(), data -> {
            List<LinkageInfo> list = linkages(data);
            DataPool.setLinkages(list);
            return list.toArray(new LinkageInfo[0]);
        }, callback, true);
    }

    /** The linkages shown on the home page. */
    public static int getHomePageLinkageList(HttpCmdCallback<List<LinkageInfo>> callback) {
        return http("linkage_list_home_page", new JsonObject(), Commander::linkages, callback, true);
    }

    /** The recommended linkages (scene suggestions). */
    public static int getRecommendRuleList(HttpCmdCallback<List<LinkageInfo>> callback) {
        return http("recommend_rule_list", new JsonObject(), data -> {
            List<LinkageInfo> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray()) {
                LinkageInfo l = new LinkageInfo();
                l.fromString(new JSONObject(e.toString()), "LinkageInfo", LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND);
                list.add(l);
            }
            return list;
        }, callback, true);
    }

    /** Adds a linkage; answers its new id. */
    public static int linkageAdd(LinkageInfo linkage, HttpCmdCallback<String> callback) {
        return http("linkage_add", linkageJson(linkage), data -> putLinkage(data).getId(), callback, true);
    }

    /** Replaces a linkage by the one given (same id). */
    public static int linkageModify(LinkageInfo linkage, HttpCmdCallback<Integer> callback) {
        return http("linkage_modify", linkageJson(linkage), data -> {
            putLinkage(data);
            return 0;
        }, callback, true);
    }

    public static int linkageSetValid(String ruleId, boolean valid, HttpCmdCallback<Integer> callback) {
        return linkagePatch(req("rule_id", ruleId, "valid", valid), callback);
    }

    public static int linkageSetValid(LinkageInfo linkage, boolean valid, HttpCmdCallback<Integer> callback) {
        return linkageSetValid(linkage.getId(), valid, callback);
    }

    public static int linkageChangePushFlag(LinkageInfo linkage, boolean pushMsgFlag, HttpCmdCallback<Integer> callback) {
        return linkageChangePushFlag(linkage.getId(), pushMsgFlag, callback);
    }

    /** Whether a linkage's runs are pushed as messages. */
    public static int linkageChangePushFlag(String ruleId, boolean pushMsgFlag, HttpCmdCallback<Integer> callback) {
        return linkagePatch(req("rule_id", ruleId, "push_msg_flag", pushMsgFlag), callback);
    }

    public static int linkageSetIconAndName(String ruleId, String icon, String name, HttpCmdCallback<Integer> callback) {
        return linkagePatch(req("rule_id", ruleId, "icon", icon, "rule_name", name), callback);
    }

    private static int linkagePatch(JsonObject req, HttpCmdCallback<Integer> callback) {
        return http("linkage_patch", req, data -> {
            putLinkage(data);
            return 0;
        }, callback, true);
    }

    /** Runs a linkage's actions now. */
    public static int directExecuteRule(String ruleId, WebSocketCmdCallBack<Object> callback) {
        return ws("direct_execute_rule", req("rule_id", ruleId), data -> data, callback);
    }

    private static LinkageInfo putLinkage(JsonElement data) throws Exception {
        LinkageInfo l = linkage(data);
        DataPool.putLinkage(l);
        return l;
    }

    private static LinkageInfo linkage(JsonElement data) throws Exception {
        LinkageInfo l = new LinkageInfo();
        l.fromString(new JSONObject(data.toString()), "LinkageInfo", LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE);
        return l;
    }

    private static List<LinkageInfo> linkages(JsonElement data) throws Exception {
        List<LinkageInfo> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray()) {
            list.add(linkage(e));
        }
        return list;
    }

    /** A linkage as the cloud reads it: the shape LinkageInfo.fromString parses. */
    private static JsonObject linkageJson(LinkageInfo l) {
        JsonObject o = req("rule_id", l.getId(), "rule_name", l.getName(), "rule_desc", l.getDescription(),
                "icon", l.getIcon(), "week_type", l.getWeekType(), "recommend_id", l.getRecommendId(),
                "push_msg_flag", l.getPushMsgFlag(), "valid", l.getValid(), "condition_type", l.getConditionType());
        o.add("start_time", gson.toJsonTree(l.getStartTime()));
        o.add("end_time", gson.toJsonTree(l.getEndTime()));
        o.add("week", gson.toJsonTree(l.getWeeks()));
        JsonArray conditions = new JsonArray();
        if (l.getConditions() != null) {
            for (LinkageCondition c : l.getConditions()) {
                if (c != null) {
                    conditions.add(conditionJson(c));
                }
            }
        }
        o.add("conditions", conditions);
        JsonArray actions = new JsonArray();
        if (l.getActions() != null) {
            for (LinkageAction a : l.getActions()) {
                if (a != null) {
                    actions.add(actionJson(a));
                }
            }
        }
        o.add("actions", actions);
        return o;
    }

    private static JsonObject conditionJson(LinkageCondition c) {
        if (c.getGadgetAttrChangeInfo() != null) {
            LinkageCondition.GadgetAttrChange g = c.getGadgetAttrChangeInfo();
            return req("trigger_type", "1", "gadget_id", g.getGadget_id(), "attribute_id", g.getAttribute_id(),
                    "option", g.getOption(), "value", g.getValue(), "class_id", g.getClass_id(),
                    "gadget_type_ids", g.getGadgetTypeIds());
        } else if (c.getHandJobInfo() != null) {
            return req("trigger_type", "2", "general", "0x10001");
        } else if (c.getLocationInfo() != null) {
            return req("trigger_type", "2", "general", "0x10002", "type", c.getLocationInfo().getType());
        } else if (c.getWeatherInfo() != null) {
            return req("trigger_type", "2", "general", "0x10003", "type", c.getWeatherInfo().getWeather());
        } else if (c.getTimerInfo() != null) {
            LinkageCondition.Timer t = c.getTimerInfo();
            JsonObject timer = req("time", t.getTime());
            timer.add("week", gson.toJsonTree(t.getWeek()));
            JsonObject o = req("trigger_type", "2", "general", "0x10004", "timer_id", t.getTimerId());
            o.add("timer", timer);
            return o;
        } else if (c.getAIIntelligent() != null) {
            return req("trigger_type", "3", "type", c.getAIIntelligent().getType(), "value", c.getAIIntelligent().getValue());
        }
        // a condition filled through its setters; the old editor sets only the gadget fields, which
        // make a device-attribute trigger ("1", as GadgetAttrChange)
        String triggerType = c.getTriggerType() == null && c.getGadgetId() != null ? "1" : c.getTriggerType();
        return req("trigger_type", triggerType, "general", c.getGeneral(), "gadget_id", c.getGadgetId(),
                "attribute_id", c.getAttributeID(), "option", c.getOption(), "value", c.getGadgetConfigureAttributeValue(),
                "class_id", c.getClassId(), "type", c.getType() != null ? c.getType() : c.getWeather(),
                "timer_id", c.getTimerId());
    }

    private static JsonObject actionJson(LinkageAction a) {
        if (a.getExecuteGadgetAction() != null) {
            LinkageAction.ExecuteGadgetAction e = a.getExecuteGadgetAction();
            JsonObject o = req("cmd", "device", "gadget_id", e.getGadgetId(), "class_id", e.getClassId(),
                    "option", e.getOption(), "gadget_type_ids", e.getGadgetTypeIds());
            o.add("action", req("action_id", e.getActionId(), "param", e.getValue()));
            return o;
        } else if (a.getEnableRule() != null) {
            return req("cmd", "mfa", "action_type", "2", "id", a.getEnableRule().getRuleId(), "valid", a.getEnableRule().getValid());
        } else if (a.getEnableMessagePush() != null) {
            return req("cmd", "mfa", "action_type", "3", "id", a.getEnableMessagePush().getId(),
                    "valid", a.getEnableMessagePush().getValid());
        } else if (a.getExecuteDelay() != null) {
            JsonObject o = req("cmd", "mfa", "action_type", "4", "timer_id", a.getExecuteDelay().getTimerId());
            o.add("delay", gson.toJsonTree(a.getExecuteDelay().getDelay()));
            return o;
        } else if (a.getNotifyApp() != null) {
            return req("cmd", "mfa", "action_type", "5", "title", a.getNotifyApp().getTitle());
        } else if (a.getVoiceCommand() != null) {
            return req("cmd", "mfa", "action_type", "6", "content", a.getVoiceCommand().getContent());
        }
        return req("cmd", "device", "gadget_id", a.getGadgetId(), "class_id", a.getClassId());
    }

    // ------------------------------------------------------------------ clocks (timers)

    public static int clockListAll(HttpCmdCallback<ClockInfo[]> callback, boolean force) {
        if (!force && DataPool.clockGetAll().length > 0) {
            return cached(callback, DataPool.clockGetAll());
        }
        return http("clock_list_all", new JsonObject(), data -> {
            ClockInfo[] list = gson.fromJson(data, ClockInfo[].class);
            DataPool.setClocks(Arrays.asList(list));
            return list;
        }, callback, true);
    }

    public static int clockAdd(ClockInfo clock, HttpCmdCallback<ClockInfo> callback) {
        return http("clock_add", gson.toJsonTree(clock).getAsJsonObject(), Commander::putClock, callback, true);
    }

    public static int clockModify(ClockInfo clock, HttpCmdCallback<ClockInfo> callback) {
        return http("clock_modify", gson.toJsonTree(clock).getAsJsonObject(), Commander::putClock, callback, true);
    }

    /** Turns a clock on ("0") or off ("1"). */
    public static int clockChangeStatus(String clockId, String status, HttpCmdCallback<ClockInfo> callback) {
        return http("clock_modify", req("id", clockId, "status", status), Commander::putClock, callback, true);
    }

    private static ClockInfo putClock(JsonElement data) {
        ClockInfo clock = gson.fromJson(data, ClockInfo.class);
        DataPool.putClock(clock);
        return clock;
    }

    // ------------------------------------------------------------------ sharing

    /** The users a gadget is shared with. */
    public static int shareGetUserList(String gadgetId, HttpCmdCallback<UserInfo[]> callback) {
        return http("share_get_user_list", req("gadget_id", gadgetId), data -> gson.fromJson(data, UserInfo[].class),
                callback, true);
    }

    /** For each of the user's gadgets, the users it is shared with. */
    public static int shareUsers4AllGadgets(HttpCmdCallback<SharedUsers4Gadget[]> callback) {
        return http("share_users_all_gadgets", new JsonObject(), data -> {
            SharedUsers4Gadget[] list = gson.fromJson(data, SharedUsers4Gadget[].class);
            DataPool.setSharedUsers4Gadget(list);
            return list;
        }, callback, true);
    }

    /** Accepts a share offer (the text of its code); answers the gadgets received. */
    public static int shareAccept(String shareCode, HttpCmdCallback<GadgetInfo[]> callback) {
        return http("share_accept", req("share_code", shareCode), data -> {
            GadgetInfo[] list = gson.fromJson(data, GadgetInfo[].class);
            for (GadgetInfo g : list) {
                DataPool.putGadget(g);
            }
            return list;
        }, callback, true);
    }

    /** Gives back gadgets others shared with the user. */
    public static int shareQuit(String[] gadgetIds, HttpCmdCallback<Object> callback) {
        return http("share_quit", req("gadget_ids", gadgetIds), data -> {
            for (String id : gadgetIds) {
                DataPool.removeGadget(id);
            }
            return data;
        }, callback, true);
    }

    /** Stops sharing gadgets with one user. */
    public static int shareDeleteUser(String userId, String[] gadgetIds, HttpCmdCallback<Integer> callback) {
        return http("share_delete_user", req("user_id", userId, "gadget_ids", gadgetIds), JsonElement::getAsInt,
                callback, true);
    }

    /** The people the user may share with (the user's contacts). */
    public static int getShareUserList(WebSocketCmdCallBack<List<ShareUserInfo>> callback) {
        return ws("get_share_user_list", new JsonObject(),
                data -> gson.fromJson(data, new TypeToken<List<ShareUserInfo>>() { }.getType()), callback);
    }

    /** Adds a contact to share with. */
    public static int addShareUser(ShareUserInfo user, WebSocketCmdCallBack<ShareUserInfo> callback) {
        return ws("add_share_user", gson.toJsonTree(user).getAsJsonObject(),
                data -> gson.fromJson(data, ShareUserInfo.class), callback);
    }

    /** Shares gadgets with users. */
    public static int doShareDevice(String[] userIds, String[] gadgetIds, WebSocketCmdCallBack<Object> callback) {
        return ws("do_share_device", req("user_ids", userIds, "gadget_ids", gadgetIds), data -> data, callback);
    }

    // ------------------------------------------------------------------ messages and history

    /** The latest message of each source. */
    public static int listHistorySummaryLastLogs(HttpCmdCallback<HistoryMessageLastSummaryLogs> callback) {
        return http("history_summary_last_logs", new JsonObject(),
                data -> gson.fromJson(data, HistoryMessageLastSummaryLogs.class), callback, true);
    }

    /** The newest message of each gadget, linkage or push source. */
    public static int historySummaryList(ConstantDef.EVENT_SOURCE source, HttpCmdCallback<HistoryMessageSummary[]> callback) {
        return http("history_summary_list", req("event_source", source.name()),
                data -> gson.fromJson(data, HistoryMessageSummary[].class), callback, true);
    }

    /** Messages of all sources older than startTime, at most count of them. */
    public static int historyTotalList(String startTime, int count, HttpCmdCallback<HistoryMessageSummary[]> callback) {
        return http("history_total_list", req("start_time", startTime, "num", count),
                data -> gson.fromJson(data, HistoryMessageSummary[].class), callback, true);
    }

    /** The messages of one source, as the request narrows them. */
    public static int historyDetailList(HistoryMessageDetailRequest request, String locale, HttpCmdCallback<Object> callback) {
        return http("history_detail_list", gson.toJsonTree(request).getAsJsonObject(),
                data -> gson.fromJson(data, com.lenovo.plugin.smarthome.aidl.HistoryMessageDetail.class), callback, true);
    }

    public static int deleteEventLogs(String eventSourceType, String sourceId, HttpCmdCallback<Object> callback) {
        return http("delete_event_logs", req("event_source", eventSourceType, "source_id", sourceId), data -> data,
                callback, true);
    }

    /** Unread messages per kind. */
    public static int getUnreadNumber(HttpCmdCallback<Map<String, Object>> callback) {
        return http("get_unread_number", new JsonObject(),
                data -> gson.fromJson(data, new TypeToken<Map<String, Object>>() { }.getType()), callback, true);
    }

    public static int getMessageFlag(WebSocketCmdCallBack<MessageFlagInfo> callback) {
        return ws("get_message_flag", new JsonObject(), data -> gson.fromJson(data, MessageFlagInfo.class), callback);
    }

    public static int setMessageFlag(MessageFlagInfo flags, WebSocketCmdCallBack<Object> callback) {
        return ws("set_message_flag", gson.toJsonTree(flags).getAsJsonObject(), data -> data, callback);
    }

    // ------------------------------------------------------------------ account and profile

    /** The user as the cloud knows it, fetched again. */
    public static int getUserInfoForce(HttpCmdCallback<UserInfo> callback) {
        return http("get_user_info", new JsonObject(), data -> {
            UserInfo user = gson.fromJson(data, UserInfo.class);
            DataPool.setMyUserInfo(user);
            return user;
        }, callback, true);
    }

    /** The profile of the signed-in account (token and realm of the sign-in service). */
    public static int getUserInfo(String token, String realm, HttpCmdCallback<PrivildgeUserInfo> callback) {
        return http("get_profile", req("token", token, "realm", realm),
                data -> gson.fromJson(data, PrivildgeUserInfo.class), callback, true);
    }

    public static int changeUserInfo(String token, String realm, PrivildgeUserInfo info, HttpCmdCallback<String> callback) {
        JsonObject req = gson.toJsonTree(info).getAsJsonObject();
        req.addProperty("token", token);
        req.addProperty("realm", realm);
        return http("change_profile", req, Commander::text, callback, true);
    }

    /** The member profile (name, gender, birthday, picture) of the user. */
    public static int selectMemberInfo(HttpCmdCallback<List<MemberUserInfo>> callback) {
        return http("select_member_info", new JsonObject(),
                data -> gson.fromJson(data, new TypeToken<List<MemberUserInfo>>() { }.getType()), callback, true);
    }

    public static int modifyMemberInfo(MemberUserInfo info, HttpCmdCallback<String> callback) {
        return http("modify_member_info", gson.toJsonTree(info).getAsJsonObject(), Commander::text, callback, true);
    }

    /** The phone number bound to the account, "" when none. */
    public static int getBindInfo(String token, String realm, HttpCmdCallback<String> callback) {
        return http("get_bind_info", req("token", token, "realm", realm), Commander::text, callback, true);
    }

    /** Binds the phone account signed in with a code to this account. */
    public static int bind2Count(String token, String tokenToBind, HttpCmdCallback<String> callback) {
        return http("bind_account", req("token", token, "token_to_bind", tokenToBind), Commander::text, callback, true);
    }

    /** The picture code to show before an SMS code is sent to phone. */
    public static int lenovoIdgetSecurityImage(String phone, HttpCmdCallback<byte[]> callback) {
        return http("security_image", req("phone", phone),
                data -> android.util.Base64.decode(data.getAsString(), android.util.Base64.DEFAULT),
                accountAnswer(callback), false);
    }

    /** Sends an SMS code to phone once the picture code is right; returns 1 when the request went out. */
    public static int lenovoIdGetVerifyCode(Context context, String realm, String phone, String pictureCode,
                                            HttpCmdCallback<String> callback) {
        int rt = http("verify_code", req("realm", realm, "phone", phone, "picture_code", pictureCode),
                Commander::text, accountAnswer(callback), false);
        return rt == 0 ? 1 : rt;
    }

    /** Signs in the phone account with its SMS code; answers the account's token. */
    public static int lenovoIdLoginWithVerifyCode(Context context, String realm, String phone, String code,
                                                  HttpCmdCallback<String> callback) {
        return http("login_verify_code", req("realm", realm, "phone", phone, "code", code), Commander::text, callback, false);
    }

    /**
     * The account service answers HTTP status codes: 200 for a success (the cloud's 0), the
     * cloud's code otherwise.
     */
    private static <T> HttpCmdCallback<T> accountAnswer(final HttpCmdCallback<T> callback) {
        return (value, code) -> callback.onResponse(value, code == CODE_OK ? 200 : code);
    }

    /** Binds the account of a third-party service (vendor, e.g. "himalayan") signed in with token. */
    public static int bindThirdPartyAccount(String vendor, String token, String uid, HttpCmdCallback<String> callback) {
        return http("bind_third_party", req("vendor", vendor, "access_token", token, "uid", uid), Commander::text,
                callback, true);
    }

    /** Third-party accounts bound to the user. */
    public static int getBindingAccountList(HttpCmdCallback<BindedThirdPartyInfo> callback) {
        return http("binding_account_list", new JsonObject(), data -> gson.fromJson(data, BindedThirdPartyInfo.class),
                callback, true);
    }

    /** Whether the app may update itself. */
    public static boolean getUpdateSwitchFlag() {
        return updateSwitchFlag;
    }

    public static void setUpdateSwitchFlag(boolean flag) {
        updateSwitchFlag = flag;
    }

    // ------------------------------------------------------------------ feedback, statistics, logs

    public static int postComments(PostCommentInfo info, HttpCmdCallback<PostCommentInfo> callback) {
        return http("post_comments", gson.toJsonTree(info).getAsJsonObject(),
                data -> gson.fromJson(data, PostCommentInfo.class), callback, true);
    }

    /** A problem report: text, optional pictures, contact. */
    public static int submitUserComments(String text, String[] images, String logFile, String phone,
                                         HttpCmdCallback<PostCommentInfo> callback) {
        return http("post_comments", req("opinions", text, "images", images, "log_file", logFile, "contact", phone),
                data -> gson.fromJson(data, PostCommentInfo.class), callback, true);
    }

    /** The opinion items a user can tick in feedback, in a language. */
    public static int commentGet(HttpCmdCallback<CommentInfo[]> callback, String language) {
        return http("comment_items", req("language", language), data -> gson.fromJson(data, CommentInfo[].class),
                callback, false);
    }

    /**
     * Counts a page view or event for statistics. extra is an Object so that a call with a null
     * extra is not ambiguous (it goes to the StatisticsPair form, which sends no extra either).
     */
    public static int updateStatisticsInfo(String type, String page, String source, String target, Object extra) {
        if (checkLoginState() != 0) {
            return NOT_SENT;
        }
        return http("statistics", req("type", type, "page", page, "source", source, "target", target, "extra", extra),
                null, null, true);
    }

    /** Counts an event for statistics with its values (e.g. a survey's rating and comment). */
    public static int updateStatisticsInfo(String type, String page, String source, String target,
                                           Parameters.StatisticsPair values) {
        if (checkLoginState() != 0) {
            return NOT_SENT;
        }
        JsonObject req = req("type", type, "page", page, "source", source, "target", target);
        req.add("extra", gson.toJsonTree(values));
        return http("statistics", req, null, null, true);
    }

    /** Keeps a log line on the cloud for problem reports. */
    public static int saveExceptionLog(String log) {
        Logger.e2file(TAG, log);
        if (checkLoginState() != 0) {
            return NOT_SENT;
        }
        return http("save_exception_log", req("log", log), null, null, true);
    }

    /** Tells the ad server an ad was shown (its notice URL). */
    public static void aseNUrl(String url) {
        hit(url);
    }

    /** Tells the ad server an ad was clicked. */
    public static void aseAdUrl(String url) {
        hit(url);
    }

    private static void hit(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        try {
            client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.d(TAG, "ad notice failed " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (Exception e) {
            Logger.d(TAG, "ad notice failed " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ content (home page, speaker)

    public static int weatherInfo(String language, String location, HttpCmdCallback<WeatherInfo> callback) {
        return http("weather_info", req("language", language, "location", location),
                data -> gson.fromJson(data, WeatherInfo.class), callback, false);
    }

    public static int shoppingBanners(String position, HttpCmdCallback<List<ShoppingBanner>> callback) {
        return http("shopping_banners", req("position", position), data -> {
            return gson.fromJson(data, new TypeToken<List<ShoppingBanner>>() { }.getType());
        }, callback, false);
    }

    public static int getAdvertising(String userId, String version, HttpCmdCallback<List<AdvertisInfo>> callback) {
        return http("advertising", req("user_id", userId, "version", version),
                data -> gson.fromJson(data, new TypeToken<List<AdvertisInfo>>() { }.getType()), callback, false);
    }

    public static int getRecommendDeviceList(String userId, String version, HttpCmdCallback<Object> callback) {
        return http("recommend_device_list", req("user_id", userId, "version", version),
                data -> gson.fromJson(data, new TypeToken<List<com.lenovo.plugin.smarthome.aidl.AddDeviceEntity>>() { }.getType()),
                callback, false);
    }

    public static int getIndexData(String[] itemTypes, HttpCmdCallback<List<HimalayaIndexData>> callback) {
        return http("index_data", req("item_types", itemTypes),
                data -> gson.fromJson(data, new TypeToken<List<HimalayaIndexData>>() { }.getType()), callback, true);
    }

    public static int getHimalayaCategoriesList(HttpCmdCallback<List<CategoriesListInfo>> callback) {
        return http("categories_list", new JsonObject(),
                data -> gson.fromJson(data, new TypeToken<List<CategoriesListInfo>>() { }.getType()), callback, true);
    }

    public static int getGuessYouLikeInfo(int count, HttpCmdCallback<List<AlbumsListInfo.AlbumsInfo>> callback) {
        return http("guess_you_like", req("count", count),
                data -> gson.fromJson(data, new TypeToken<List<AlbumsListInfo.AlbumsInfo>>() { }.getType()), callback, true);
    }

    public static int getMyFavour(WebSocketCmdCallBack<List<String>> callback) {
        return ws("get_my_favour", new JsonObject(),
                data -> gson.fromJson(data, new TypeToken<List<String>>() { }.getType()), callback);
    }

    public static int setMyFavour(List<String> categoryIds, WebSocketCmdCallBack<Object> callback) {
        return ws("set_my_favour", req("category_ids", categoryIds.toArray(new String[0])), data -> data, callback);
    }

    /** The news sources the speaker's alarm can read, each with its kinds of news (an array). */
    public static int getNewsType(WebSocketCmdCallBack<NewsTypeInfo[]> callback) {
        return ws("get_news_type", new JsonObject(), data -> gson.fromJson(data, NewsTypeInfo[].class), callback);
    }

    /** The favourite menus of a speaker service (service and vendor keys). */
    public static int getMenuList(String service, String vendor, String gadgetId,
                                  WebSocketCmdCallBack<List<CollectMenuInfo>> callback) {
        return ws("get_menu_list", req("service", service, "vendor", vendor, "gadget_id", gadgetId),
                data -> gson.fromJson(data, new TypeToken<List<CollectMenuInfo>>() { }.getType()), callback);
    }

    public static int getCollectsByMenuId(String gadgetId, String service, String vendor, String menuId,
                                          WebSocketCmdCallBack<List<CollectInfo>> callback) {
        return ws("get_collects", req("gadget_id", gadgetId, "service", service, "vendor", vendor, "menu_id", menuId),
                data -> gson.fromJson(data, new TypeToken<List<CollectInfo>>() { }.getType()), callback);
    }

    /** Copies items into a favourites menu of a speaker service. */
    public static int addCollect2Menu(String service, String vendor, String menuId, String menuName,
                                      List<Parameters.AddCollect2MenuData> items, WebSocketCmdCallBack<Object> callback) {
        JsonObject req = req("service", service, "vendor", vendor, "menu_id", menuId, "menu_name", menuName);
        req.add("items", gson.toJsonTree(items));
        return ws("add_collect_to_menu", req, data -> data, callback);
    }

    public static int deleteCollectSong(String service, String vendor, String[] collectIds, WebSocketCmdCallBack<Object> callback) {
        return ws("delete_collects", req("service", service, "vendor", vendor, "collect_ids", collectIds), data -> data,
                callback);
    }

    /** The alarms of a speaker; the answer is a list of alarm states. */
    public static int serviceGetAlarmStatus(String gadgetId, String service, String vendor, Object alarmData,
                                            WebSocketCmdCallBack<List<AlarmDataInfo.AlarmStatus>> callback) {
        JsonObject req = req("gadget_id", gadgetId, "service", service, "vendor", vendor);
        req.add("data", gson.toJsonTree(alarmData));
        return ws("service_get_alarm_status", req,
                data -> gson.fromJson(data, new TypeToken<List<AlarmDataInfo.AlarmStatus>>() { }.getType()), callback);
    }

    /**
     * Adds an alarm to a speaker (alarm without "id") or changes the alarm of that id; the answer
     * is the alarm as the speaker keeps it.
     */
    public static int serviceSetAlarm(String gadgetId, String service, String vendor, Object alarm,
                                      WebSocketCmdCallBack<AlarmDataInfo.AlarmStatus> callback) {
        JsonObject req = req("gadget_id", gadgetId, "service", service, "vendor", vendor);
        req.add("data", gson.toJsonTree(alarm));
        return ws("service_set_alarm", req, data -> gson.fromJson(data, AlarmDataInfo.AlarmStatus.class), callback);
    }

    /** Deletes an alarm of a speaker. */
    public static int serviceDeleteAlarm(String gadgetId, String service, String vendor, String alarmId,
                                         WebSocketCmdCallBack<Object> callback) {
        return ws("service_delete_alarm", req("gadget_id", gadgetId, "service", service, "vendor", vendor,
                "alarm_id", alarmId), data -> data, callback);
    }

    // ------------------------------------------------------------------ plugins

    public static int checkPlugnUpdate(List<CheckUpdatePlugRequest> requests, String appVersion,
                                       HttpCmdCallback<List<CheckUpdatePlug>> callback) {
        JsonObject req = req("app_version", appVersion);
        req.add("plugins", gson.toJsonTree(requests));
        return http("check_plugin_update", req,
                data -> gson.fromJson(data, new TypeToken<List<CheckUpdatePlug>>() { }.getType()), callback, false);
    }

    /** Downloads url into the file path given; the callback gets the bytes too. */
    public static void downloadPlugin(String url, final String path, final HttpByteCmdCallback callback) {
        client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onByteResponse(path, null, CODE_NO_ANSWER, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onByteResponse(path, null, response.code(), null);
                        return;
                    }
                    // read in pieces so the caller can show the progress
                    int total = (int) response.body().contentLength();
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    java.io.InputStream in = response.body().byteStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        callback.onProcessing(path, total, out.size(), total > 0 ? out.size() * 100L / total : 0);
                    }
                    byte[] bytes = out.toByteArray();
                    java.nio.file.Files.write(new java.io.File(path).toPath(), bytes);
                    callback.onByteResponse(path, bytes, response.code(), null);
                } catch (IOException e) {
                    callback.onByteResponse(path, null, response.code(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    // ------------------------------------------------------------------ transport

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            try {
                Context ctx = BaseApplication.getAppContext();
                b.sslSocketFactory(SSLUtils.getSslContext(ctx).getSocketFactory(), SSLUtils.getTrustManager(ctx));
            } catch (Exception e) {
                Logger.e(TAG, "no cloud certificate: " + e);
            }
            httpClient = b.build();
        }
        return httpClient;
    }

    /** Answers at once from what DataPool holds. */
    private static <T> int cached(final HttpCmdCallback<T> callback, final T value) {
        if (callback != null) {
            timer.execute(() -> callback.onResponse(value, CODE_CACHED));
        }
        return 0;
    }

    /**
     * Posts a command to the cloud's HTTP interface. The reply {"code", "data"} is parsed on
     * success; any failure to reach the cloud gives the callback null and 504.
     */
    private static <T> int http(final String cmd, JsonObject req, final Parser<T> parser, final HttpCmdCallback<T> callback,
                                boolean needsSession) {
        if (needsSession && checkLoginState() != 0) {
            return NOT_SENT;
        }
        Request.Builder rb = new Request.Builder()
                .url(MiscUtils.getServerUrl() + "/cmd/" + cmd)
                .post(RequestBody.create(gson.toJson(req), MediaType.parse("application/json; charset=utf-8")));
        String sid = DataPool.getSessionId();
        if (sid != null) {
            rb.header("x-session-id", sid);
        }
        client().newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, cmd + " no answer: " + e.getMessage());
                answer(callback, null, CODE_NO_ANSWER);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T value = null;
                int code;
                try {
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    code = reply.get("code").getAsInt();
                    JsonElement data = reply.get("data");
                    if (code == CODE_OK && parser != null && data != null && !data.isJsonNull()) {
                        value = parser.parse(data);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, cmd + " bad reply: " + e);
                    code = CODE_NO_ANSWER;
                } finally {
                    response.close();
                }
                answer(callback, value, code);
            }
        });
        return 0;
    }

    private static <T> void answer(HttpCmdCallback<T> callback, T value, int code) {
        if (callback != null) {
            callback.onResponse(value, code);
        }
    }

    /**
     * Sends a command over the websocket; the reply with the same sequence_id is parsed for the
     * callback. Without a link, or without a reply in 15 s, the callback gets 504.
     */
    private static <T> int ws(String cmd, JsonObject req, Parser<T> parser, final WebSocketCmdCallBack<T> callback) {
        if (checkLoginState() != 0) {
            return NOT_SENT;
        }
        final int seq = Class2String.makeSequence();
        String json = "{" + Class2String.makeJsonString("msg_type", cmd, ",")
                + Class2String.makeJsonString("version", "v1.0.1", ",")
                + Class2String.makeJsonString("qos", 1, ",")
                + Class2String.makeJsonString("sequence_id", seq, ",")
                + Class2String.object2JsonString("request", gson.toJson(req), "") + "}";
        final Pending<T> p = new Pending<>(parser, callback);
        pending.put(seq, p);
        KeepAliveConnection c = connection;
        if (c == null || !c.isConnected() || !c.sendMessage(json)) {
            pending.remove(seq);
            if (callback != null) {
                timer.execute(() -> callback.onResponse(CODE_NO_ANSWER, null));
            }
            return NOT_SENT;
        }
        p.timeout = timer.schedule(() -> {
            if (pending.remove(seq) != null && callback != null) {
                callback.onResponse(CODE_NO_ANSWER, null);
            }
        }, WS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static void onWsMessage(String message) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (Exception e) {
            Logger.e(TAG, "unreadable message " + message);
            return;
        }
        String type = msg.has("msg_type") ? msg.get("msg_type").getAsString() : "";
        if ("message_ack".equals(type)) {
            Pending<Object> p = (Pending<Object>) pending.remove(msg.get("sequence_id").getAsInt());
            if (p == null) {
                return;
            }
            if (p.timeout != null) {
                p.timeout.cancel(false);
            }
            int code = msg.has("code") ? msg.get("code").getAsInt() : ("ok".equals(msg.get("result").getAsString()) ? 0 : 1);
            Object value = null;
            JsonElement data = msg.get("response");
            try {
                if (code == CODE_OK && p.parser != null && data != null && !data.isJsonNull()) {
                    value = p.parser.parse(data);
                }
            } catch (Exception e) {
                Logger.e(TAG, "bad reply " + e);
                code = CODE_NO_ANSWER;
            }
            if (p.callback != null) {
                p.callback.onResponse(code, value);
            }
        } else if ("data_push".equals(type)) {
            onPush(msg);
        } else if ("speaker_status".equals(type)) {
            // an alarm service change carries the alarm; other services their data as text
            String service = msg.get("service").getAsString();
            JsonElement data = msg.get("data");
            Object result = "0x00000006".equals(service) && data.isJsonObject()
                    ? gson.fromJson(data, AlarmDataInfo.AlarmStatus.class) : data.toString();
            for (SpeakerServiceStatusListener l : speakerListeners) {
                l.onReceiveSpeakerStatus(service, msg.get("vendor").getAsString(), result);
            }
        }
    }

    /** Applies a change the cloud pushed to DataPool, then tells the listeners. */
    private static void onPush(JsonObject msg) {
        short module = msg.get("module").getAsShort();
        ConstantDef.DATA_METHOD method = ConstantDef.DATA_METHOD.valueOf(msg.get("method").getAsString());
        String id = msg.has("id") ? msg.get("id").getAsString() : null;
        JsonElement data = msg.get("data");
        boolean gone = method == ConstantDef.DATA_METHOD.METHOD_RESET && (data == null || data.isJsonNull());
        Object object = null;
        try {
            switch (module) {
                case ConstantDef.MODULE_HUB:
                    if (gone) {
                        DataPool.removeHub(id);
                    } else {
                        HubInfo hub = gson.fromJson(data, HubInfo.class);
                        DataPool.putHub(hub);
                        object = hub;
                    }
                    break;
                case ConstantDef.MODULE_GADGET:
                    if (gone) {
                        DataPool.removeGadget(id);
                    } else if (method == ConstantDef.DATA_METHOD.METHOD_ATTRIBUTE) {
                        GadgetAttributeList list = gson.fromJson(data, GadgetAttributeList.class);
                        DataPool.updateAttributes(list.getGadgetId(), list.getAttributes());
                        object = list;
                    } else if (method == ConstantDef.DATA_METHOD.METHOD_STATUS) {
                        GadgetStatus status = gson.fromJson(data, GadgetStatus.class);
                        DataPool.setGadgetOnline(status.getGadgetId(), status.getStatus());
                        object = status;
                    } else {
                        GadgetInfo g = gson.fromJson(data, GadgetInfo.class);
                        DataPool.putGadget(g);
                        object = g;
                    }
                    break;
                case ConstantDef.MODULE_LINKAGE:
                    if (gone) {
                        DataPool.removeLinkage(id);
                    } else {
                        object = putLinkage(data);
                    }
                    break;
                case ConstantDef.MODULE_ROOM:
                    if (gone) {
                        DataPool.removeRoom(id);
                    } else {
                        object = putRoom(data);
                    }
                    break;
                case ConstantDef.MODULE_HOME:
                    HomeInfo home = gson.fromJson(data, HomeInfo.class);
                    DataPool.putHome(home);
                    object = home;
                    break;
                case ConstantDef.MODULE_CLOCK:
                    if (gone) {
                        DataPool.removeClock(id);
                    } else {
                        object = putClock(data);
                    }
                    break;
                case ConstantDef.MODULE_SHARE:
                    if (data != null && data.isJsonArray()) {
                        GadgetInfo[] gadgets = gson.fromJson(data, GadgetInfo[].class);
                        for (GadgetInfo g : gadgets) {
                            if (method == ConstantDef.DATA_METHOD.METHOD_QUIT_SHARE
                                    || method == ConstantDef.DATA_METHOD.METHOD_DELETED_MEMBER) {
                                if (!"1".equals(g.getMember())) {
                                    DataPool.removeGadget(g.getId());
                                }
                            } else {
                                DataPool.putGadget(g);
                            }
                        }
                        object = gadgets;
                    }
                    break;
                default:
                    object = data == null ? null : data.toString();
            }
        } catch (Exception e) {
            Logger.e(TAG, "bad push " + msg + " " + e);
            return;
        }
        for (BroadcastListener l : listeners) {
            l.onDataComing(module, method, id, object);
        }
    }

    private static void notifyNetwork(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
        for (BroadcastListener l : listeners) {
            l.onNetworkChanged(state, type);
        }
    }

    /** Opens the websocket for the signed-in user; needs the main thread (the link's Handler). */
    private static void startConnection() {
        if (checkLoginState() != 0) {
            return;
        }
        if (connection == null) {
            connection = new KeepAliveConnection(BaseApplication.getAppContext());
            connection.setListener(linkListener);
        }
        String locale = Locale.getDefault().toString();
        connection.setConnectParams(MiscUtils.getServerHost(), MiscUtils.getWebSocketPort(), "/ws",
                BaseApplication.getAndroidId(BaseApplication.getAppContext()), locale, DataPool.getUserId(),
                DataPool.getSessionId());
        connection.start();
    }

    private static void stopConnection() {
        KeepAliveConnection c = connection;
        connection = null;
        if (c != null) {
            if (KeepAliveConnection.running) {
                c.stop();
            }
            c.clearListener(linkListener);
            c.unregisterNetworkReceiver();
        }
    }

    private static final KeepAliveConnectionListener linkListener = new KeepAliveConnectionListener() {
        @Override
        public void onHeartBeatAck(long timeStamp) {
            notifyNetwork(ConstantDef.NETWORK_STATE.AVAILABLE, ConstantDef.NETWORK_TYPE.CLOUD);
        }

        @Override
        public void onError(KeepAliveConnection.KeepAliveConnectionErrorCode error, String msg) {
            Logger.e(TAG, "link error " + error + " " + msg);
        }

        @Override
        public void onDisconnect(int code, String reason, boolean remote) {
            notifyNetwork(ConstantDef.NETWORK_STATE.UNAVAILABLE, ConstantDef.NETWORK_TYPE.CLOUD);
        }

        @Override
        public void onConnect() {
            notifyNetwork(ConstantDef.NETWORK_STATE.AVAILABLE, ConstantDef.NETWORK_TYPE.CLOUD);
        }

        @Override
        public void onMessage(String msg) {
            onWsMessage(msg);
        }
    };

    // ------------------------------------------------------------------ JSON helpers

    private static String text(JsonElement data) {
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /** A request object from key, value pairs; null values are left out. */
    private static JsonObject req(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) {
                continue;
            }
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof String) {
                o.addProperty(key, (String) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.add(key, gson.toJsonTree(v));
            }
        }
        return o;
    }
}
