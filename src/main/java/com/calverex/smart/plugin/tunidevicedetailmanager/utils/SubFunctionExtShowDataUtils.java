/*
 * Answers a request for extra display data of one device-detail sub-function.
 * getSubFunctionExtShowData resolves a DeviceBean from the request's data map through the device
 * plugin, then dispatches on the request id to the cloud-connect, location or infrared helper.
 * Each helper builds a new SubFunctionExtShowData that keeps the request id, stores a small result
 * map in it and passes it to the success callback. Failures go to the result callback with a
 * TUNIPluginError, sometimes after a failed statistic is recorded. For cloud-connect queryType 1,
 * a BLE listener is registered instead, and it later pushes status changes as an event-bus
 * message.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionExtShowData;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class SubFunctionExtShowDataUtils {

    /**
     * Chooses by the "queryType" entry, which must be stored as an Integer for the cast to unbox.
     * A value of 1 checks that the BLE plugin and its manager exist, then subscribes to
     * extension-module status changes. A value of 2 returns the current module type at once. param
     * is never null here, because the caller only gets this far after resolving a device from the
     * same map.
     */
    private static void getDeviceCloudConnectData(TUNIContext iUniContext, SubFunctionExtShowData subFunctionExtShowData, DeviceBean deviceBean, Map<String, Object> param, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success, ITUNIChannelCallback<ThingPluginResult> result) {
        if (param!=null && param.get("queryType")!=null){
            int queryType = (int) param.get("queryType");
            switch (queryType) {
                case 1:
                    IThingBlePlugin blePlugin = PluginManager.service(IThingBlePlugin.class);
                    if (blePlugin == null || blePlugin.getThingBleManager() == null) {
                        TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlePlugin is null");
                        break;
                    }
                    registerExtModuleStatusListener(iUniContext, subFunctionExtShowData, deviceBean, param, success);
                    break;
                case 2:
                    getDeviceExtModuleType(subFunctionExtShowData, deviceBean, success, result);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the module type for this device id from the BLE manager and returns it under
     * "extModuleType".
     */
    private static void getDeviceExtModuleType(SubFunctionExtShowData subFunctionExtShowData, DeviceBean deviceBean, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success, ITUNIChannelCallback<ThingPluginResult> result) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if(thingBlePlugin!=null && thingBlePlugin.getThingBleManager()!=null) {
            SubFunctionExtShowData subFunctionExtShowDataResult = new SubFunctionExtShowData();
            subFunctionExtShowDataResult.id = subFunctionExtShowData.id;
            HashMap<String, Object> map = new HashMap<>();
            map.put("extModuleType", thingBlePlugin.getThingBleManager().getExtModuleType(deviceBean.getDevId()));
            subFunctionExtShowDataResult.data = map;
            TUNIResultUtil.success(success, subFunctionExtShowDataResult);
        }
        else {
            // When the BLE service is missing, a failed "connect_cloud_activation" statistic is
            // recorded before the error callback.
            StatUtil.setSubFunctionEvent("connect_cloud_activation", deviceBean, null, false);
            TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlePlugin is null");
        }
    }

    /**
     * Looks up whether infrared sub-devices of this device are shown within a home, and returns
     * the stored setting under "isOpen".
     */
    private static void getDeviceInfraredData(TUNIContext iUniContext, SubFunctionExtShowData subFunctionExtShowData, DeviceBean deviceBean, Map<String, Object> param, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success, ITUNIChannelCallback<ThingPluginResult> result) {
        IInfraredSubDevDisplayManager infraredSubDevDisplayManager= InfraredSubDevDisplayManagerImpl.getInstance();
        if(infraredSubDevDisplayManager==null){
            StatUtil.setSubFunctionEvent("show_infrared_gateway_sub_device", deviceBean, null, false);
            TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IInfraredSubDevDisplayManager is null");
            return;
        }
        if (param!=null){
            // homeId arrives as a String. A missing or non-numeric value makes parseLong throw
            // NumberFormatException, which leaves homeId at 0. For example, "1024" gives 1024,
            // while "abc" or null gives 0.
            long homeId=0;
            try {
                homeId=Long.parseLong((String) param.get("homeId"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Zero covers both an explicit "0" and a failed parse, and it ends with
            // INCORRECT_PARAM plus a failed statistic.
            if (homeId==0){
                StatUtil.setSubFunctionEvent("show_infrared_gateway_sub_device", deviceBean, null, false);
                TUNIResultUtil.error(result, TUNIPluginError.INCORRECT_PARAM, "homeId == 0");
                return;
            }

            Boolean isOpen= infraredSubDevDisplayManager.getInfraredDevDisplaySettings(homeId, deviceBean.getDevId());
            SubFunctionExtShowData subFunctionExtShowDataResult = new SubFunctionExtShowData();
            subFunctionExtShowDataResult.id = subFunctionExtShowData.id;
            HashMap<String, Object> map = new HashMap<>();
            map.put("isOpen", isOpen);
            subFunctionExtShowDataResult.data = map;
            TUNIResultUtil.success(success, subFunctionExtShowDataResult);
        }
    }

    /**
     * Reports location support as the 0/1/2 code from isSupportDeviceLocationManage under
     * "deviceLocation". This path has no failure case, so it takes no error callback.
     */
    private static void getDeviceLocationExtData(SubFunctionExtShowData subFunctionExtShowData, DeviceBean deviceBean, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success) {
        SubFunctionExtShowData subFunctionExtShowDataResult = new SubFunctionExtShowData();
        subFunctionExtShowDataResult.id = subFunctionExtShowData.id;
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceLocation", isSupportDeviceLocationManage(deviceBean.getDevId()));
        subFunctionExtShowDataResult.data = map;
        TUNIResultUtil.success(success, subFunctionExtShowDataResult);
    }

    /**
     * Both the device plugin and its device list manager must be present, otherwise the call ends
     * with DEVICEKIT_SERVICE_NULL before the data is read.
     */
    public static void getSubFunctionExtShowData(TUNIContext iUniContext, SubFunctionExtShowData subFunctionExtShowData, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success, ITUNIChannelCallback<ThingPluginResult> result) {
        IThingDevicePlugin thingDevicePlum = PluginManager.service(IThingDevicePlugin.class);
        if(null == thingDevicePlum){
            TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        IThingDeviceListManager mThingDeviceListManager = thingDevicePlum.getThingSmartDeviceInstance();
        if (mThingDeviceListManager == null) {
            TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDeviceListManager is null");
            return;
        }
        // The data map carries "deviceId", an optional "groupId" and, depending on the feature,
        // "queryType" or "homeId". It is passed on unchanged to the helpers as their param.
        Map<String, Object> data = subFunctionExtShowData.data;
        long groupId = 0;
        DeviceBean deviceBean = null;
        if (data!=null){
            String devId = (String) data.get("deviceId");
            // An empty or missing groupId counts as 0. Otherwise it must be a decimal string,
            // because a NumberFormatException from parseLong is not caught here.
            if (TextUtils.isEmpty((String) data.get("groupId"))) {
                groupId = 0;
            } else {
                groupId = Long.parseLong((String) data.get("groupId"));
            }
            // Zero or negative ids, such as "-1", take the device path and look the device up by
            // deviceId.
            if (groupId <= 0) {
                deviceBean = mThingDeviceListManager.getDev(devId);
                if (deviceBean == null) {
                    TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
                    return;
                }
            } else {
                // A positive id is only checked for an existing group bean, and deviceBean stays
                // unset on this path.
                if (mThingDeviceListManager.getGroupBean(groupId) == null) {
                    TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL);
                    return;
                }
            }
        }
        // This check is also reached when data is null, so every helper below can rely on a
        // non-null device and data map.
        if (deviceBean == null) {
            TUNIResultUtil.error(result, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        // A switch on a String throws NullPointerException if id is null. Ids not listed fall to
        // the empty default.
        switch (subFunctionExtShowData.id) {
            case "connect_cloud_activation":
                getDeviceCloudConnectData(iUniContext, subFunctionExtShowData, deviceBean, data, success, result);
                break;
            case "location_manage":
                getDeviceLocationExtData(subFunctionExtShowData, deviceBean, success);
                break;
            case "show_infrared_gateway_sub_device":
                getDeviceInfraredData(iUniContext, subFunctionExtShowData, deviceBean, data, success, result);
                break;
            default:
        }
    }

    /**
     * Maps the stored preference string for this device to a code: "true" gives 1, "false" gives
     * 2, and a missing or any other value gives 0. TextUtils.equals accepts null, so an absent key
     * yields 0 without an exception.
     */
    public static int isSupportDeviceLocationManage(String deviceId) {
        String value = PreferencesUtil.getString("location-dimensionKey-" + deviceId);
        if (TextUtils.equals(value, "true")) {
            return 1;
        } else if (TextUtils.equals(value, "false")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * A null context means the change is not sent.
     */
    private static void onSubFunctionDataChange(TUNIContext iUniContext, SubFunctionParams subFunctionParams) {
        if(iUniContext!=null) {
            TUNIEventBus.sendEvent(iUniContext, "TUNIDeviceDetailManager.onSubFunctionDataChange", subFunctionParams);
        }
    }

    /**
     * Reports success with null data right after registration, before any status change has
     * arrived.
     */
    private static void registerExtModuleStatusListener(TUNIContext iUniContext, SubFunctionExtShowData subFunctionExtShowData, DeviceBean deviceBean, Map<String, Object> param, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if(thingBlePlugin!=null && thingBlePlugin.getThingBleManager()!=null) {
            thingBlePlugin.getThingBleManager().registerExtModuleStatus((devId, extModuleType) -> {
                // The listener is called for changes on any device, so only the device resolved
                // for this request produces an event. The received extModuleType is not forwarded:
                // the event always carries type 2 and isHide false.
                if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                    SubFunctionParams subFunctionParams = new SubFunctionParams();
                    subFunctionParams.id = subFunctionExtShowData.id;
                    HashMap<String, Object> det_data = new HashMap<>();
                    subFunctionParams.isHide = false;
                    det_data.put("type", 2);
                    subFunctionParams.data = det_data;
                    onSubFunctionDataChange(iUniContext, subFunctionParams);
                }
            });
            TUNIResultUtil.success(success, null);
        }
    }
}
