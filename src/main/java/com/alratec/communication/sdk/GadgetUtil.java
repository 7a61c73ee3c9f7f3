package com.alratec.communication.sdk;

import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetAttrActionParam;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.GadgetType;
import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading a gadget's attributes and actions through its type. Attribute and action ids are
 * "0xCCCCNNNN": the class id CCCC and a number; number 0000 is the class's main state (on/off for
 * lamps and sockets), which an action of the same id switches.
 */
public class GadgetUtil {

    /** The class id of the gadget's type ("0x0002"), or null. */
    public static String getClassByGadgetId(String gadgetId) {
        GadgetType type = DataPool.getGadgetTypeFromGadgetId(gadgetId);
        return type == null || type.getClassIds() == null ? null : type.getClassIds().split(",")[0].trim();
    }

    public static GadgetAttribute[] getAttributesByGadgetId(String gadgetId) {
        return DataPool.gadgetAttributesBydId(gadgetId);
    }

    /** The current value of one attribute of a gadget, or null. */
    public static GadgetAttribute attributeValueFromId(String gadgetId, String attributeId) {
        GadgetAttribute[] attrs = DataPool.gadgetAttributesBydId(gadgetId);
        if (attrs != null) {
            for (GadgetAttribute a : attrs) {
                if (a.getAttributeID() != null && a.getAttributeID().equals(attributeId)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The id of the class's main state: "0x0002" gives "0x00020000". */
    private static String switchId(String gadgetId) {
        String classId = getClassByGadgetId(gadgetId);
        if (classId == null || !classId.startsWith("0x")) {
            return null;
        }
        return String.format("0x%04x0000", Integer.decode(classId));
    }

    /** Whether the gadget has an on/off action. */
    public static boolean canSwitch(String gadgetId) {
        String id = switchId(gadgetId);
        GadgetActionDescription[] actions = getActionListByGadgetId(gadgetId, false, false);
        if (id != null && actions != null) {
            for (GadgetActionDescription a : actions) {
                if (id.equals(a.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The value of the gadget's main state (0, 1, ...), or -1 when not known; nameAndTime[0] gets
     * the words for it and nameAndTime[1] the time it was reported (seconds).
     */
    public static int getSwitchState(String gadgetId, String[] nameAndTime) {
        String id = switchId(gadgetId);
        GadgetAttribute attr = id == null ? null : attributeValueFromId(gadgetId, id);
        if (attr == null || attr.getAttributeValue() == null || attr.getAttributeValue().length == 0) {
            return -1;
        }
        String value = attr.getAttributeValue()[0];
        if (nameAndTime != null && nameAndTime.length > 1) {
            nameAndTime[0] = getAttributeNameByGadgetId(gadgetId, id, value);
            nameAndTime[1] = attr.getTime();
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Switches the gadget off (0) or on (1). */
    public static int changeSwitchState(String gadgetId, int state) {
        String id = switchId(gadgetId);
        return id == null ? Commander.NOT_SENT : Commander.gadgetControl(gadgetId, id, String.valueOf(state));
    }

    /**
     * The gadget type's actions; with ifttt only those a linkage or timer may run, with
     * described only those whose values have words. Null when none.
     */
    public static GadgetActionDescription[] getActionListByGadgetId(String gadgetId, boolean ifttt, boolean described) {
        GadgetType type = DataPool.getGadgetTypeFromGadgetId(gadgetId);
        if (type == null || type.getActions() == null) {
            return null;
        }
        List<GadgetActionDescription> list = new ArrayList<>();
        for (GadgetActionDescription a : type.getActions()) {
            if ((!ifttt || a.isIftttAction()) && (!described || a.getValueDescriptions() != null)) {
                list.add(a);
            }
        }
        return list.isEmpty() ? null : list.toArray(new GadgetActionDescription[0]);
    }

    /** The gadget's action ids, quoted and separated by commas, for a JSON array. */
    public static String getActionIdListbyGadgetId(String gadgetId) {
        GadgetActionDescription[] actions = getActionListByGadgetId(gadgetId, false, false);
        StringBuilder sb = new StringBuilder();
        if (actions != null) {
            for (GadgetActionDescription a : actions) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append('"').append(a.getId()).append('"');
            }
        }
        return sb.toString();
    }

    /** The words for a value of an attribute of a gadget type; the value itself when undescribed. */
    public static String attributeNameByGadgetType(GadgetType type, String attributeId, String value) {
        if (type == null) {
            return value;
        }
        String desc = DataPool.getValueDesc(type.getId(), false, attributeId, value);
        return desc == null ? value : desc;
    }

    public static String getAttributeNameByGadgetId(String gadgetId, String attributeId, String value) {
        return attributeNameByGadgetType(DataPool.getGadgetTypeFromGadgetId(gadgetId), attributeId, value);
    }

    /** The words for a value of an action of a gadget; the value itself when undescribed. */
    public static String actionNameByGadgetId(String gadgetId, String actionId, String value) {
        GadgetType type = DataPool.getGadgetTypeFromGadgetId(gadgetId);
        String desc = type == null ? null : DataPool.getValueDesc(type.getId(), true, actionId, value);
        return desc == null ? value : desc;
    }

    /** {name of the action, words for the value} for an action of a device class. */
    public static String[] actionNameByClassId(String classId, String actionId, String value) {
        for (com.lenovo.plugin.smarthome.aidl.GadgetType type : DataPool.gadgetTypeGetAll()) {
            if (sameClass(type, classId) && type.getActions() != null) {
                for (GadgetActionDescription a : type.getActions()) {
                    if (actionId.equals(a.getId())) {
                        return names(a.getDescription(), DataPool.getValueDesc(type.getId(), true, actionId, value), value);
                    }
                }
            }
        }
        return new String[]{"", value};
    }

    /** {name of the attribute, words for the value} for an attribute of a device class. */
    public static String[] attributeNameByClassId(String classId, String attributeId, String value) {
        for (com.lenovo.plugin.smarthome.aidl.GadgetType type : DataPool.gadgetTypeGetAll()) {
            if (sameClass(type, classId) && type.getAttributes() != null) {
                for (GadgetAttributeDescription a : type.getAttributes()) {
                    if (attributeId.equals(a.getId())) {
                        return names(a.getDescription(), DataPool.getValueDesc(type.getId(), false, attributeId, value), value);
                    }
                }
            }
        }
        return new String[]{"", value};
    }

    private static boolean sameClass(GadgetType type, String classId) {
        return type.getClassIds() != null && classId != null
                && GadGetClassType.getDeviceClassByClassId(type.getClassIds()) == GadGetClassType.getDeviceClassByClassId(classId);
    }

    private static String[] names(String name, String desc, String value) {
        return new String[]{name == null ? "" : name, desc == null ? value : desc};
    }
}
