package com.calverex.smart.device.migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IoT platform's gateway-migration API: whether a gateway can hand its
 * sub-devices over, its migration state, the gateways that can take them, starting a migration
 * to the gateway with a code, and the state pushes of a running migration.
 */
public interface IDeviceMigrationManager {
    void isSupportedMigrationWithGwId(String gwId, Business.ResultListener<Boolean> listener);

    /** Answers transferStatus (NOT_START when none ran), sourceGwId and targetGwId. */
    void getMigratedGwState(String gwId, Business.ResultListener<Map<String, Object>> listener);

    /** The other gateways of the home that can take the sub-devices over. */
    void getTargetGateways(String gwId, Business.ResultListener<List<DeviceBean>> listener);

    /** The device code of a gateway. */
    String getGatewayCode(String gwId);

    /** Starts moving the sub-devices to the gateway with the code; answers the target's id. */
    void startMigration(String sourceGwId, String targetCode, Business.ResultListener<String> listener);

    void registerMigrationListener(MigrationStatusListener listener);

    void unregisterMigrationListener(MigrationStatusListener listener);

    void onDestroy();

    interface MigrationStatusListener {
        void onStatusChanged(String sourceGwId, String transferStatus);
    }
}
