package com.calverex.smart.camera.panelimpl.cloud;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IoT platform camera cloud's AI-detection setting (no camera cloud here): kept
 * in memory per camera of the platform's device cache, off at first with the cloud's event kinds
 * (person, vehicle, pet) all off; answers on the main thread; an unknown camera gets an error.
 */
public class CameraAICloudPresenter {
    private static final Map<String, AIDetectConfigBean> CONFIGS = new HashMap<>();
    private final String devId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CameraAICloudPresenter(String devId, ICameraAICloudDetectConfigView view) {
        this.devId = devId;
    }

    private static synchronized AIDetectConfigBean config(String devId) {
        if (ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) return null;
        AIDetectConfigBean config = CONFIGS.get(devId);
        if (config == null) {
            config = new AIDetectConfigBean();
            List<AIDetectEventBean> kinds = new ArrayList<>();
            kinds.add(new AIDetectEventBean("vehicle", "车辆", 2));
            kinds.add(new AIDetectEventBean("person", "人形", 1));
            kinds.add(new AIDetectEventBean("pet", "宠物", 3));
            config.setAiItemList(kinds);
            CONFIGS.put(devId, config);
        }
        return config;
    }

    /** A copy of the camera's setting, as the cloud sends it. */
    public void queryAITagList(IThingResultCallback<AIDetectConfigBean> callback) {
        AIDetectConfigBean stored = config(devId);
        AIDetectConfigBean copy = null;
        if (stored != null) {
            copy = new AIDetectConfigBean();
            copy.setSwitchState(stored.getSwitchState());
            List<AIDetectEventBean> kinds = new ArrayList<>();
            for (AIDetectEventBean kind : stored.getAiItemList()) {
                AIDetectEventBean c = new AIDetectEventBean(kind.getAiCode(), kind.getName(), kind.getOrderValue());
                c.setConfigState(kind.getConfigState());
                kinds.add(c);
            }
            copy.setAiItemList(kinds);
        }
        answer(copy, callback);
    }

    public void updateAIDetectSwitch(boolean open, IThingResultCallback<Boolean> callback) {
        AIDetectConfigBean stored = config(devId);
        if (stored != null) stored.setSwitchState(open ? 1 : 0);
        answer(stored == null ? null : true, callback);
    }

    public void updateAIDetectEventSwitch(String aiCode, int state, IThingResultCallback<Boolean> callback) {
        AIDetectConfigBean stored = config(devId);
        Boolean done = null;
        if (stored != null) {
            for (AIDetectEventBean kind : stored.getAiItemList()) {
                if (kind.getAiCode().equals(aiCode)) {
                    kind.setConfigState(state);
                    done = true;
                }
            }
        }
        answer(done, callback);
    }

    private <T> void answer(T result, IThingResultCallback<T> callback) {
        handler.post(() -> {
            if (result != null) callback.onSuccess(result);
            else callback.onError("DEVICE_NOT_FOUND", "no such camera or AI event kind: " + devId);
        });
    }
}
