package com.alratec.utils;

import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the scene and message screens read about the user's gadgets, from DataPool: names, rooms,
 * and the attributes and actions a scene may use as condition or action.
 */
public class DataUtils {

    /** The gadget's name; a gadget without one is called by its type's name. Null when unknown. */
    public static String getGadgetNameById(String gadgetId) {
        GadgetInfo gadget = DataPool.gadgetInfoById(gadgetId);
        if (gadget == null) {
            return null;
        }
        if (!StringUtils.isBlank(gadget.getName())) {
            return gadget.getName();
        }
        GadgetType type = DataPool.gadgetTypeById(gadget.getGadgetTypeID());
        return type == null ? null : type.getName();
    }

    /** The attributes of the gadget that a scene may react to (empty when none). */
    public static List<GadgetAttributeDescription> getgadgetAttributeDescriptions(String gadgetId) {
        GadgetInfo gadget = DataPool.gadgetInfoById(gadgetId);
        GadgetAttributeDescription[] attrs = gadget == null ? null
                : DataPool.gadgetAttrsByGadgetTypeId(gadget.getGadgetTypeID(), true);
        return attrs == null ? new ArrayList<GadgetAttributeDescription>()
                : new ArrayList<>(Arrays.asList(attrs));
    }

    /** The rooms of the user's homes. */
    public static List<RoomInfo> getGadgetRoomInfo() {
        return new ArrayList<>(Arrays.asList(DataPool.roomGetAll()));
    }

    /**
     * Fills gadgets with the user's gadgets that a scene may run an action of, and actions with
     * those actions, gadget by gadget in the same order.
     */
    public static void getActionGadgetInfo(List<GadgetInfo> gadgets, List<GadgetActionDescription[]> actions) {
        gadgets.clear();
        actions.clear();
        for (GadgetInfo gadget : DataPool.gadgetGetAll()) {
            GadgetActionDescription[] list = GadgetUtil.getActionListByGadgetId(gadget.getId(), true, false);
            if (list != null) {
                gadgets.add(gadget);
                actions.add(list);
            }
        }
    }

    /** All of the user's gadgets. */
    public static List<GadgetInfo> getAllGadget() {
        return new ArrayList<>(Arrays.asList(DataPool.gadgetGetAll()));
    }

    /** The actions of the gadget that a scene may run (empty when none). */
    public static List<GadgetActionDescription> getGadgetAction(String gadgetId) {
        GadgetActionDescription[] list = GadgetUtil.getActionListByGadgetId(gadgetId, true, false);
        return list == null ? new ArrayList<GadgetActionDescription>() : new ArrayList<>(Arrays.asList(list));
    }
}
