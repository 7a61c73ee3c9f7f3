package com.calverex.smart.device;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IoT platform's device business data (cloud and gateways, not served here):
 * the gateways of the home in memory, each with its device code; a started migration goes
 * through the device, data and system configuration steps, one every two seconds, and ends in
 * SUCCESS; a gateway the home does not have fails. Answers come on the main thread.
 */
public final class DeviceBusinessDataManager {
    private static final DeviceBusinessDataManager INSTANCE = new DeviceBusinessDataManager();
    private static final String[] STEPS = {"DEVICE_CONFIG_INIT", "DEVICE_DATA_INIT", "OS_CONFIG_INIT", "SUCCESS"};
    private static final long STEP_MS = 2000;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Gateway id -> device code, in the order the gateways were added. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    /** Source gateway id -> {transferStatus, targetGwId}. */
    private final Map<String, String[]> migrations = new HashMap<>();
    private final List<IDeviceMigrationManager.MigrationStatusListener> listeners = new CopyOnWriteArrayList<>();

    private DeviceBusinessDataManager() {
    }

    public static DeviceBusinessDataManager getInstance() {
        return INSTANCE;
    }

    /** Puts a gateway of the home in, with the code printed on it. */
    public synchronized void addGateway(DeviceBean gateway, String code) {
        ThingHomeSdk.addDevice(gateway);
        codes.put(gateway.getDevId(), code);
    }

    public IDeviceMigrationManager getMigrationManager() {
        return new Manager();
    }

    private final class Manager implements IDeviceMigrationManager {
        private final List<MigrationStatusListener> mine = new ArrayList<>();

        @Override
        public void isSupportedMigrationWithGwId(String gwId, Business.ResultListener<Boolean> listener) {
            boolean known;
            synchronized (DeviceBusinessDataManager.this) {
                known = codes.containsKey(gwId) && codes.size() > 1;
            }
            main.post(() -> listener.onSuccess(ok(), known, "migration.support"));
        }

        @Override
        public void getMigratedGwState(String gwId, Business.ResultListener<Map<String, Object>> listener) {
            if (unknown(gwId, listener)) return;
            Map<String, Object> state = new HashMap<>();
            synchronized (DeviceBusinessDataManager.this) {
                String[] m = migrations.get(gwId);
                state.put("sourceGwId", gwId);
                state.put("transferStatus", m != null ? m[0] : "NOT_START");
                state.put("targetGwId", m != null ? m[1] : null);
            }
            main.post(() -> listener.onSuccess(ok(), state, "migration.state"));
        }

        @Override
        public void getTargetGateways(String gwId, Business.ResultListener<List<DeviceBean>> listener) {
            if (unknown(gwId, listener)) return;
            List<DeviceBean> out = new ArrayList<>();
            synchronized (DeviceBusinessDataManager.this) {
                for (String id : codes.keySet()) {
                    if (!id.equals(gwId)) out.add(ThingHomeSdk.getDataInstance().getDeviceBean(id));
                }
            }
            main.post(() -> listener.onSuccess(ok(), out, "migration.gateways"));
        }

        @Override
        public String getGatewayCode(String gwId) {
            synchronized (DeviceBusinessDataManager.this) {
                return codes.get(gwId);
            }
        }

        @Override
        public void startMigration(String sourceGwId, String targetCode, Business.ResultListener<String> listener) {
            String target = null;
            synchronized (DeviceBusinessDataManager.this) {
                for (Map.Entry<String, String> e : codes.entrySet()) {
                    if (e.getValue().equals(targetCode) && !e.getKey().equals(sourceGwId)) target = e.getKey();
                }
                if (target != null) migrations.put(sourceGwId, new String[]{STEPS[0], target});
            }
            if (target == null) {
                main.post(() -> listener.onFailure(new BusinessResponse(false, "CODE_INVALID", "网关码无效"), null, "migration.start"));
                return;
            }
            String targetGwId = target;
            main.post(() -> listener.onSuccess(ok(), targetGwId, "migration.start"));
            for (int i = 1; i < STEPS.length; i++) {
                String step = STEPS[i];
                main.postDelayed(() -> {
                    synchronized (DeviceBusinessDataManager.this) {
                        migrations.put(sourceGwId, new String[]{step, targetGwId});
                    }
                    for (MigrationStatusListener l : listeners) l.onStatusChanged(sourceGwId, step);
                }, STEP_MS * i);
            }
        }

        @Override
        public void registerMigrationListener(MigrationStatusListener listener) {
            mine.add(listener);
            listeners.add(listener);
        }

        @Override
        public void unregisterMigrationListener(MigrationStatusListener listener) {
            mine.remove(listener);
            listeners.remove(listener);
        }

        @Override
        public void onDestroy() {
            listeners.removeAll(mine);
            mine.clear();
        }

        /** A gateway the home does not have fails the request. */
        private boolean unknown(String gwId, Business.ResultListener<?> listener) {
            synchronized (DeviceBusinessDataManager.this) {
                if (codes.containsKey(gwId)) return false;
            }
            main.post(() -> listener.onFailure(new BusinessResponse(false, "GW_NOT_EXIST", "网关不存在"), null, "migration.gateway"));
            return true;
        }

        private BusinessResponse ok() {
            return new BusinessResponse(true, null, null);
        }
    }
}
