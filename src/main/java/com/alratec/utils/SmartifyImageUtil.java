package com.alratec.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetType;

/**
 * Pictures of devices, chosen from the gadget type catalogue in DataPool: a hub type (one that
 * offers hub capabilities) has the hub picture, other types the picture of their device class
 * (2 lamp, 3 socket, else a plain device). A socket names the appliance it powers by an index
 * into the appliance pictures and names. Also fills the first pages of the device and hub add
 * guides.
 */
public class SmartifyImageUtil {
    /** Device class of a lamp. */
    private static final short CLASS_LAMP = 2;
    /** Device class of a socket. */
    private static final short CLASS_SOCKET = 3;
    /** What displayGadgetTypeIcon answers for a hub type. */
    private static final short TYPE_HUB = 0;
    /** Guide page type of the hub type that joins the router by cable. */
    private static final int HUB_GUIDE_CABLE = 1000001;

    private static final int[] APPLIANCE_ICONS = {R.drawable.device0, R.drawable.device1,
            R.drawable.device2, R.drawable.device3, R.drawable.device4, R.drawable.device5,
            R.drawable.device6, R.drawable.device7, R.drawable.device8, R.drawable.device9,
            R.drawable.device10, R.drawable.device11, R.drawable.device12, R.drawable.device13,
            R.drawable.device14, R.drawable.device15};
    private static final int[] APPLIANCE_NAMES = {R.string.table_lamp, R.string.floor_lamp,
            R.string.night_lamp, R.string.wall_lamp, R.string.television, R.string.air_condition,
            R.string.refrigerator, R.string.washing_machine, R.string.electric_kettle,
            R.string.water_dispenser, R.string.air_cleaner, R.string.humidifier,
            R.string.electric_cooker, R.string.microwave_oven, R.string.electric_water_heater,
            R.string.bread_maker};

    /** Whether the type offers hub capabilities, i.e. other gadgets join through it. */
    static boolean isHubType(GadgetType type) {
        return type != null && type.getHubCapability() != null && type.getHubCapability().length > 0;
    }

    /** The picture of a device class; unknown classes have the plain device picture. */
    private static int iconOfClass(short classType) {
        switch (classType) {
            case CLASS_LAMP:
                return R.drawable.device_icon_lamp;
            case CLASS_SOCKET:
                return R.drawable.device_icon_socket;
            default:
                return R.drawable.device_icon_default;
        }
    }

    /** The picture of a gadget type: the hub picture or that of its class. */
    static int iconOfType(String gadgetTypeId) {
        GadgetType type = DataPool.gadgetTypeById(gadgetTypeId);
        if (isHubType(type)) {
            return R.drawable.device_icon_hub;
        }
        return iconOfClass(type == null ? -1 : GadGetClassType.getDeviceClassByClassId(type.getClassIds()));
    }

    /**
     * The picture of one gadget: a socket whose client data names an appliance (its index) shows
     * that appliance, every other gadget the picture of its type (gadgetTypeId).
     */
    static int iconOfGadget(GadgetInfo gadget, String gadgetTypeId) {
        if (gadget != null && GadGetClassType.getClassByGadgetType(gadgetTypeId) == CLASS_SOCKET) {
            String clientData = gadget.getClientData() == null ? "" : gadget.getClientData().trim();
            try {
                int index = Integer.parseInt(clientData);
                if (index >= 0 && index < APPLIANCE_ICONS.length) {
                    return APPLIANCE_ICONS[index];
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return iconOfType(gadgetTypeId);
    }

    /**
     * Shows the picture of a gadget type; answers 0 for a hub type, -1 for a type DataPool does
     * not know, else the type's device class.
     */
    public static short displayGadgetTypeIcon(ImageView imageView, String gadgetTypeId) {
        imageView.setImageResource(iconOfType(gadgetTypeId));
        GadgetType type = DataPool.gadgetTypeById(gadgetTypeId);
        if (type == null) {
            return -1;
        }
        return isHubType(type) ? TYPE_HUB : GadGetClassType.getDeviceClassByClassId(type.getClassIds());
    }

    /** Shows the picture of the type of a gadget. */
    public static void displayClassTypeIcon(ImageView imageView, String gadgetId) {
        GadgetInfo gadget = DataPool.gadgetInfoById(gadgetId);
        imageView.setImageResource(iconOfType(gadget == null ? null : gadget.getGadgetTypeID()));
    }

    /** Shows the picture of a device class ("0x0002") where a scene model has no gadget yet. */
    public static void displayModelNoGadgetIcon(ImageView imageView, String classId) {
        imageView.setImageResource(iconOfClass(GadGetClassType.getDeviceClassByClassId(classId)));
    }

    /** The picture of a gadget type if one is given, else of the device class. */
    public static int getImageResource(short classType, String gadgetTypeId) {
        return gadgetTypeId == null ? iconOfClass(classType) : iconOfType(gadgetTypeId);
    }

    /** Shows getImageResource(classType, gadgetTypeId). */
    public static void showDeviceImageResource(ImageView imageView, short classType, String gadgetTypeId) {
        imageView.setImageResource(getImageResource(classType, gadgetTypeId));
    }

    /** The pictures of the appliances a socket can power, by index. */
    public static int[] getIconArray() {
        return APPLIANCE_ICONS.clone();
    }

    /** The names of the appliances a socket can power, by the same index as getIconArray. */
    public static String[] getIconNameArray() {
        String[] names = new String[APPLIANCE_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = UIUtility.getString(APPLIANCE_NAMES[i]);
        }
        return names;
    }

    /** The names of the appliances a socket can power (as getIconNameArray). */
    public static String[] getIconName() {
        return getIconNameArray();
    }

    /**
     * First page of the guide to add a device of a class ("0x0002"): its picture and what to do.
     * A lamp only needs power before the search starts; other devices go on to the pairing
     * page. Answers the device class.
     */
    public static short displayGadgetAddIcon(ImageView icon, TextView desc, Button next, String classId) {
        short classType = GadGetClassType.getDeviceClassByClassId(classId);
        icon.setImageResource(iconOfClass(classType));
        if (classType == CLASS_LAMP) {
            desc.setText(R.string.utils3_add_guide_power_lamp);
            next.setText(R.string.utils3_add_guide_search);
        } else {
            desc.setText(R.string.utils3_add_guide_power);
            next.setText(R.string.utils3_add_guide_next);
        }
        return classType;
    }

    /** Second page of the device add guide: put the device of the class into pairing. */
    public static void displayGadgetAddIconSencondGuidePage(ImageView icon, TextView desc, Button next, String classId) {
        icon.setImageResource(iconOfClass(GadGetClassType.getDeviceClassByClassId(classId)));
        desc.setText(R.string.utils3_add_guide_pair);
        next.setText(R.string.utils3_add_guide_search);
    }

    /**
     * First page of the guide to bind a hub of a type: its picture, title and steps. The page
     * type answered is the type id as a number (-1 when it is none): 1000001, the hub that joins
     * the router by cable, has the cable steps; other hubs join by Wi-Fi. The speaker steps are
     * not shown for hubs.
     */
    public static int getbindHubGuide(ImageView icon, TextView title, TextView desc1, TextView desc2,
                                      TextView speakerDesc1, TextView speakerDesc2, Button next,
                                      String gadgetTypeId, ImageButton back) {
        int pageType;
        try {
            pageType = Integer.parseInt(gadgetTypeId == null ? "" : gadgetTypeId.trim());
        } catch (NumberFormatException e) {
            pageType = -1;
        }
        GadgetType type = DataPool.gadgetTypeById(gadgetTypeId);
        icon.setImageResource(R.drawable.device_icon_hub);
        title.setText(UIUtility.getContext().getString(R.string.utils3_hub_guide_title,
                type == null ? "" : type.getName()));
        if (pageType == HUB_GUIDE_CABLE) {
            desc1.setText(R.string.utils3_hub_guide_cable);
            desc2.setText(R.string.utils3_hub_guide_cable_power);
        } else {
            desc1.setText(R.string.utils3_hub_guide_power);
            desc2.setText(R.string.utils3_hub_guide_wifi);
        }
        speakerDesc1.setVisibility(View.GONE);
        speakerDesc2.setVisibility(View.GONE);
        next.setText(R.string.utils3_add_guide_next);
        return pageType;
    }
}
