package com.evnenex.business.headset;

import android.os.Handler;
import android.os.Looper;

import com.evnenex.business.BaseBleManager;
import com.evnenex.business.headset.bean.HeadSetEqMode;
import com.evnenex.business.headset.bean.HeadSetPower;
import com.evnenex.business.scanner.EvnenexBleDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Evnenex BLE SDK's headset link. No headset is behind it: it keeps the
 * headset's settings in memory, answers reads with them, takes writes of supported values (and
 * tells the setting listener), and answers on the main thread.
 */
public class HeadSetBleManager extends BaseBleManager {
    public static final int CODE_OK = 0;
    public static final int CODE_UNSUPPORTED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HeadSetSettingChangeListener settingChangeListener;
    private HeadSetForceOtaListener headSetForceOtaListener;

    private final List<Integer> suppEqModes = Arrays.asList(0, 1, 2, 3, 4);
    private final List<Integer> suppEffects = Arrays.asList(0, 1, 2);
    private final List<Integer> suppLanguages = Arrays.asList(0, 1);
    private final List<Integer> suppKeyTypes = Arrays.asList(1, 2, 5, 6, 9, 10);
    private final List<Integer> suppActions = Arrays.asList(0, 1, 2, 3, 4);
    private int eqMode;
    private int effect;
    private int language;
    private int lowLatency;
    private int micGain;
    private int speakerGain = 5;
    private int dacGain;
    private int autoOffTime = 1800;
    private List<Integer> customEq = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
    private final Map<Integer, Integer> keyActions = new LinkedHashMap<>();
    private boolean needOta;
    private String firmware = "1.0.0";
    private int pending;

    public HeadSetBleManager(EvnenexBleDevice device) {
        super(device);
    }

    public HeadSetSettingChangeListener getSettingChangeListener() {
        return settingChangeListener;
    }

    public void setSettingChangeListener(HeadSetSettingChangeListener settingChangeListener) {
        this.settingChangeListener = settingChangeListener;
    }

    public HeadSetForceOtaListener getHeadSetForceOtaListener() {
        return headSetForceOtaListener;
    }

    public void setHeadSetForceOtaListener(HeadSetForceOtaListener headSetForceOtaListener) {
        this.headSetForceOtaListener = headSetForceOtaListener;
    }

    /** Stand-in switch: whether the headset asks for a firmware update. */
    public void setNeedOta(boolean needOta) {
        this.needOta = needOta;
    }

    private <T> void answer(final HeadSetResponse<T> r, final int code, final T data) {
        pending++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                pending--;
                r.onResponse(code, data);
            }
        });
    }

    private boolean supported(List<Integer> list, int value, HeadSetResponse<Integer> r) {
        if (!list.contains(value)) {
            answer(r, CODE_UNSUPPORTED, null);
            return false;
        }
        return true;
    }

    public void getEqMode(HeadSetResponse<Integer> r) { answer(r, CODE_OK, eqMode); }

    public void setEqMode(int mode, HeadSetResponse<Integer> r) {
        if (supported(suppEqModes, mode, r)) {
            eqMode = mode;
            answer(r, CODE_OK, mode);
            if (settingChangeListener != null) settingChangeListener.currentEqModeChange(new HeadSetEqMode(mode));
        }
    }

    public void getSuppEqMode(HeadSetResponse<List<Integer>> r) { answer(r, CODE_OK, suppEqModes); }

    public void getEqInfo(int mode, HeadSetResponse<List<Integer>> r) {
        if (!suppEqModes.contains(mode)) { answer(r, CODE_UNSUPPORTED, null); return; }
        answer(r, CODE_OK, mode == 4 ? customEq : Arrays.asList(mode, mode, mode, mode, mode, mode, mode, mode, mode, mode));
    }

    public void getCustomEqMode(HeadSetResponse<List<Integer>> r) { answer(r, CODE_OK, customEq); }

    public void setCustomEqMode(List<Integer> values, HeadSetResponse<List<Integer>> r) {
        if (values == null || values.size() != customEq.size()) { answer(r, CODE_UNSUPPORTED, null); return; }
        customEq = new ArrayList<>(values);
        answer(r, CODE_OK, customEq);
    }

    public void getCurrentEffect(HeadSetResponse<Integer> r) { answer(r, CODE_OK, effect); }

    public void setEffectMode(int mode, HeadSetResponse<Integer> r) {
        if (supported(suppEffects, mode, r)) { effect = mode; answer(r, CODE_OK, mode); }
    }

    public void getSuppEffectList(HeadSetResponse<List<Integer>> r) { answer(r, CODE_OK, suppEffects); }

    public void getCurrentLanguage(HeadSetResponse<Integer> r) { answer(r, CODE_OK, language); }

    public void setCurrentLanguage(int value, HeadSetResponse<Integer> r) {
        if (supported(suppLanguages, value, r)) { language = value; answer(r, CODE_OK, value); }
    }

    public void getSuppLanguageList(HeadSetResponse<List<Integer>> r) { answer(r, CODE_OK, suppLanguages); }

    public void getLowLatency(HeadSetResponse<Integer> r) { answer(r, CODE_OK, lowLatency); }

    public void setLowLatency(int value, HeadSetResponse<Integer> r) { lowLatency = value; answer(r, CODE_OK, value); }

    public void getMicGain(HeadSetResponse<Integer> r) { answer(r, CODE_OK, micGain); }

    public void setMicGain(int value, HeadSetResponse<Integer> r) { micGain = value; answer(r, CODE_OK, value); }

    public void getDacGain(HeadSetResponse<Integer> r) { answer(r, CODE_OK, dacGain); }

    public void setDacGain(int value, HeadSetResponse<Integer> r) { dacGain = value; answer(r, CODE_OK, value); }

    public void getSpeakerGain(HeadSetResponse<Integer> r) { answer(r, CODE_OK, speakerGain); }

    public void setSpeakerGain(int value, HeadSetResponse<Integer> r) {
        if (value < 0 || value > 10) { answer(r, CODE_UNSUPPORTED, null); return; }
        speakerGain = value;
        answer(r, CODE_OK, value);
    }

    public void getAutoOffTime(HeadSetResponse<Integer> r) { answer(r, CODE_OK, autoOffTime); }

    public void setAutoOffTime(int seconds, HeadSetResponse<Integer> r) { autoOffTime = seconds; answer(r, CODE_OK, seconds); }

    public void getSuppKeyTypeList(HeadSetResponse<List<Integer>> r) { answer(r, CODE_OK, suppKeyTypes); }

    public void getSuppAction(HeadSetResponse<List<Integer>> r) { answer(r, CODE_OK, suppActions); }

    public void getCustomKeyAction(HeadSetResponse<Map<Integer, Integer>> r) { answer(r, CODE_OK, keyActions); }

    public void setCustomKeyAction(int key, int action, HeadSetResponse<Integer> r) {
        if (supported(suppKeyTypes, key, r) && supported(suppActions, action, r)) {
            keyActions.put(key, action);
            answer(r, CODE_OK, action);
        }
    }

    public void getPower(HeadSetResponse<HeadSetPower> r) { answer(r, CODE_OK, new HeadSetPower(80, 80, 60)); }

    /** Wearing state: 1 worn. */
    public void getDeviceStatus(HeadSetResponse<Integer> r) { answer(r, CODE_OK, 1); }

    /** Name, model and firmware version. */
    public void getHeadSetInfo(HeadSetResponse<Map<String, String>> r) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("model", device == null ? "" : String.valueOf(device.getDeviceModel()));
        info.put("firmware", firmware);
        answer(r, CODE_OK, info);
    }

    public void checkForceOta() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (headSetForceOtaListener == null) return;
                if (needOta) headSetForceOtaListener.deviceNeedOta();
                else headSetForceOtaListener.deviceNotNeedForceOta();
            }
        });
    }

    /** Installs a firmware file: progress 0..100, then the new version. */
    public void startOta(File file, final HeadSetResponse<Integer> progress, final HeadSetResponse<String> done) {
        if (file == null || !file.exists() || file.length() == 0) {
            answer(done, CODE_UNSUPPORTED, null);
            return;
        }
        answer(progress, CODE_OK, 50);
        answer(progress, CODE_OK, 100);
        needOta = false;
        firmware = "1.0." + file.length();
        answer(done, CODE_OK, firmware);
    }

    public void cancelAllRequests() {
        handler.removeCallbacksAndMessages(null);
        pending = 0;
    }
}
