package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/** Reports how a device-detail sub-function query ended (function id, device, extra, success). */
public final class StatUtil {
    private StatUtil() {
    }

    public static void setSubFunctionEvent(String functionId, DeviceBean deviceBean, Map<String, Object> extra,
                                           boolean success) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("functionId", functionId);
        params.put("devId", deviceBean == null ? null : deviceBean.getDevId());
        params.put("success", success);
        ThingStatSdk.getInstance().reportEvent("device_detail_sub_function", "Event", "", params, false);
    }
}
