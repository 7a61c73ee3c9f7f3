package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the IoT platform's home SDK (not served here). It holds, in memory, the platform
 * homes of the signed-in user, their devices and scenes and a log of scene runs; answers come
 * at once on the caller's thread. The user's homes are those of the app's cloud (read through
 * Commander and DataPool, owned by the user), each under a platform id of its own, and those added
 * as made in the platform's own app.
 */
public final class ThingHomeSdk {
    private static final List<HomeBean> HOMES = new ArrayList<>();
    private static final Map<Long, List<NormalScene>> SCENES = new HashMap<>();
    private static final Map<String, DeviceBean> DEVICES = new HashMap<>();
    private static final List<ExecuteLogItem> LOG = new ArrayList<>();
    /** Cloud home id -> platform home id. */
    private static final Map<String, Long> CLOUD_IDS = new HashMap<>();

    private ThingHomeSdk() {
    }

    /** Puts a home (with its scenes) into the platform, as if made in the platform's own app. */
    public static synchronized void addHome(HomeBean home, List<NormalScene> scenes) {
        HOMES.add(home);
        SCENES.put(home.getHomeId(), new ArrayList<>(scenes));
    }

    /** Puts a device into the platform's device cache. */
    public static synchronized void addDevice(DeviceBean device) {
        DEVICES.put(device.getDevId(), device);
    }

    /** Empties the platform. */
    public static synchronized void clear() {
        HOMES.clear();
        SCENES.clear();
        DEVICES.clear();
        LOG.clear();
    }

    /** The user's homes: the cloud's ones the app holds, then those made in the platform. */
    private static synchronized List<HomeBean> homes() {
        List<HomeBean> list = new ArrayList<>();
        for (HomeInfo home : DataPool.homeGetAll()) {
            Long id = CLOUD_IDS.get(home.getId());
            if (id == null) {
                id = 1000001L + CLOUD_IDS.size();
                CLOUD_IDS.put(home.getId(), id);
            }
            list.add(new HomeBean(id, home.getName(), 2));
        }
        list.addAll(HOMES);
        return list;
    }

    public static User getUserInstance() {
        return new User();
    }

    public static Message getMessageInstance() {
        return new Message();
    }

    public static Data getDataInstance() {
        return new Data();
    }

    public static HomeManager getHomeManagerInstance() {
        return new HomeManager();
    }

    public static SceneService getSceneServiceInstance() {
        return new SceneService();
    }

    /** The platform account. */
    public static final class User {
        /** The platform's service domains: none here. */
        public void queryAllBizDomains(IThingDataCallback<Map<String, String>> callback) {
            callback.onSuccess(new HashMap<>());
        }

        /** Confirms a sign-in shown as a QR code on another device: only for a known home. */
        public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
            synchronized (ThingHomeSdk.class) {
                for (HomeBean home : homes()) {
                    if (home.getHomeId() == homeId && token != null && !token.isEmpty()) {
                        callback.onSuccess();
                        return;
                    }
                }
            }
            callback.onError("INVALID_QR", "二维码无效");
        }
    }

    /** The platform's message center: no messages here. */
    public static final class Message {
        public void requestMessageNew(IThingDataCallback<MessageHasNew> callback) {
            callback.onSuccess(new MessageHasNew());
        }
    }

    /** The platform's device cache. */
    public static final class Data {
        public DeviceBean getDeviceBean(String devId) {
            synchronized (ThingHomeSdk.class) {
                return DEVICES.get(devId);
            }
        }

        public List<DeviceBean> getDeviceList() {
            synchronized (ThingHomeSdk.class) {
                return new ArrayList<>(DEVICES.values());
            }
        }
    }

    /** The platform's homes. */
    public static final class HomeManager {
        /** At once when the app holds its cloud homes or is signed out, else on the main thread once it has them. */
        public void queryHomeList(IThingDataCallback<List<HomeBean>> callback) {
            if (DataPool.homeGetAll().length > 0 || Commander.homeRoomListAll((rooms, code) ->
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(homes())), false) != 0) {
                callback.onSuccess(homes());
            }
        }
    }

    /** The platform's scenes: lists, switching automations, running scenes, the run log. */
    public static final class SceneService {
        public Base baseService() {
            return new Base();
        }

        public Execute executeService() {
            return new Execute();
        }

        public Log logService() {
            return new Log();
        }
    }

    public static final class Base {
        /** All scenes of a home, tap-to-run and automations. */
        public void getSimpleSceneAll(long homeId, IResultCallback<List<NormalScene>> callback) {
            synchronized (ThingHomeSdk.class) {
                List<NormalScene> scenes = SCENES.get(homeId);
                callback.onSuccess(scenes == null ? new ArrayList<>() : new ArrayList<>(scenes));
            }
        }

        /** One scene of a home; null when the home has no such scene. */
        public void getSceneDetail(long homeId, String sceneId, IResultCallback<NormalScene> callback) {
            synchronized (ThingHomeSdk.class) {
                for (NormalScene scene : SCENES.getOrDefault(homeId, new ArrayList<>())) {
                    if (scene.getId().equals(sceneId)) {
                        callback.onSuccess(scene);
                        return;
                    }
                }
            }
            callback.onSuccess(null);
        }

        /** Saves a scene into a home: a new one (no id yet) gets an id, a known one is replaced. */
        public void saveScene(long homeId, NormalScene scene, IResultCallback<NormalScene> callback) {
            synchronized (ThingHomeSdk.class) {
                List<NormalScene> scenes = SCENES.computeIfAbsent(homeId, k -> new ArrayList<>());
                if (scene.getId() == null) {
                    scene.setId(UUID.randomUUID().toString());
                }
                NormalScene old = find(scene.getId());
                if (old != null && scenes.contains(old)) {
                    scenes.set(scenes.indexOf(old), scene);
                } else {
                    scenes.add(scene);
                }
            }
            callback.onSuccess(scene);
        }

        public void deleteScene(String sceneId, IResultCallback<Boolean> callback) {
            synchronized (ThingHomeSdk.class) {
                NormalScene scene = find(sceneId);
                if (scene == null) {
                    callback.onError("NOT_FOUND", "场景不存在");
                    return;
                }
                for (List<NormalScene> scenes : SCENES.values()) {
                    scenes.remove(scene);
                }
            }
            callback.onSuccess(true);
        }

        public void enableAutomation(String sceneId, IResultCallback<Boolean> callback) {
            setEnabled(sceneId, true, callback);
        }

        public void disableAutomation(String sceneId, IResultCallback<Boolean> callback) {
            setEnabled(sceneId, false, callback);
        }

        private void setEnabled(String sceneId, boolean enabled, IResultCallback<Boolean> callback) {
            NormalScene scene = find(sceneId);
            if (scene == null) {
                callback.onError("NOT_FOUND", "场景不存在");
                return;
            }
            scene.setEnabled(enabled);
            callback.onSuccess(true);
        }
    }

    public static final class Execute {
        /** Runs a scene: a run is logged. */
        public void executeScene(NormalScene scene, com.calverex.smart.sdk.api.IResultCallback callback) {
            if (find(scene.getId()) == null) {
                callback.onError("NOT_FOUND", "场景不存在");
                return;
            }
            synchronized (ThingHomeSdk.class) {
                LOG.add(0, new ExecuteLogItem(String.valueOf(LOG.size() + 1), System.currentTimeMillis(),
                        scene.getName(), 1));
            }
            callback.onSuccess();
        }
    }

    public static final class Log {
        /** Runs between startTime and endTime, newest first, at most size, after the run lastEventId. */
        public void getExecuteLogAll(long homeId, long startTime, long endTime, int size, String lastEventId,
                                     Long lastExecTime, IResultCallback<ExecuteLogList> callback) {
            List<ExecuteLogItem> page = new ArrayList<>();
            synchronized (ThingHomeSdk.class) {
                boolean afterCursor = lastEventId == null;
                for (ExecuteLogItem item : LOG) {
                    if (!afterCursor) {
                        afterCursor = lastEventId.equals(item.getEventId());
                        continue;
                    }
                    if (item.getExecTime() >= startTime && item.getExecTime() <= endTime && page.size() < size) {
                        page.add(item);
                    }
                }
            }
            callback.onSuccess(new ExecuteLogList(page));
        }
    }

    private static synchronized NormalScene find(String sceneId) {
        for (List<NormalScene> scenes : SCENES.values()) {
            for (NormalScene scene : scenes) {
                if (scene.getId().equals(sceneId)) return scene;
            }
        }
        return null;
    }
}
