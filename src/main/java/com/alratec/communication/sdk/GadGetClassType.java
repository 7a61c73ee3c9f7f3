package com.alratec.communication.sdk;

import com.lenovo.plugin.smarthome.aidl.GadgetType;

/**
 * Device classes. A gadget type names its class as a hex id ("0x0002"); the class number is the
 * value of that id (2 lamp, 3 socket, ...), -1 when unknown.
 */
public class GadGetClassType {

    public static short getDeviceClassByClassId(String classId) {
        if (classId == null) {
            return -1;
        }
        String first = classId.split(",")[0].trim();
        try {
            return Integer.decode(first).shortValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static short getClassByGadgetType(String gadgetTypeId) {
        GadgetType type = DataPool.gadgetTypeById(gadgetTypeId);
        return type == null ? -1 : getDeviceClassByClassId(type.getClassIds());
    }

    public static int getDeviceClassByGadgetId(String gadgetId) {
        GadgetType type = DataPool.getGadgetTypeFromGadgetId(gadgetId);
        return type == null ? -1 : getDeviceClassByClassId(type.getClassIds());
    }
}
