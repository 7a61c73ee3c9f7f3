package com.alratec.communication.sdk;

import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.GadgetAttrActionParam;
import com.alratec.communication.sdk.message.GadgetValueDescription;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.SharedUsers4Gadget;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetStatus;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app knows of the cloud's state, kept current by Commander from its replies and the
 * cloud's pushes. Reads never go to the network.
 */
public class DataPool {
    private static UserInfo myUserInfo;
    private static String sessionId;
    private static String lenovoToken;
    private static String currentHomeId;

    private static final Map<String, GadgetInfo> gadgets = new LinkedHashMap<>();
    private static final Map<String, GadgetType> gadgetTypes = new LinkedHashMap<>();
    private static final Map<String, Boolean> gadgetOnline = new LinkedHashMap<>();
    private static final Map<String, GadgetAttribute[]> attributes = new LinkedHashMap<>();
    private static final Map<String, HomeInfo> homes = new LinkedHashMap<>();
    private static final Map<String, RoomInfo> rooms = new LinkedHashMap<>();
    private static final Map<String, HubInfo> hubs = new LinkedHashMap<>();
    private static final Map<String, LinkageInfo> linkages = new LinkedHashMap<>();
    private static final Map<String, ClockInfo> clocks = new LinkedHashMap<>();
    private static List<String> deviceSorts;
    private static SharedUsers4Gadget[] sharedUsers4Gadget;
    private static int initCalledCount;

    // ---- account ----

    /** The signed-in user, or null before sign-in. */
    public static synchronized UserInfo getMyUserInfo() {
        return myUserInfo;
    }

    public static synchronized void setMyUserInfo(UserInfo userInfo) {
        myUserInfo = userInfo;
    }

    public static synchronized String getUserId() {
        return myUserInfo == null ? null : myUserInfo.getUserId();
    }

    /** The account id of the sign-in service; the same account as the cloud's user here. */
    public static synchronized String getLenovoId() {
        return myUserInfo == null ? null : myUserInfo.getUserId();
    }

    public static synchronized String getSessionId() {
        return sessionId;
    }

    static synchronized void setSessionId(String sid) {
        sessionId = sid;
    }

    public static synchronized String getLenovoToken() {
        return lenovoToken;
    }

    public static synchronized void saveLenovoToken(String token) {
        lenovoToken = token;
    }

    public static synchronized String getCurrentHomeId() {
        if (currentHomeId == null && !homes.isEmpty()) {
            currentHomeId = homes.keySet().iterator().next();
        }
        return currentHomeId;
    }

    static synchronized void setCurrentHomeId(String homeId) {
        currentHomeId = homeId;
    }

    /** Forgets everything; called at sign-out. */
    static synchronized void clear() {
        myUserInfo = null;
        sessionId = null;
        lenovoToken = null;
        currentHomeId = null;
        gadgets.clear();
        gadgetOnline.clear();
        attributes.clear();
        homes.clear();
        rooms.clear();
        hubs.clear();
        linkages.clear();
        clocks.clear();
        deviceSorts = null;
        sharedUsers4Gadget = null;
    }

    /** How many times the SDK set itself up since the count was last reset. */
    public static synchronized void setmInitCalledCount(int count) {
        initCalledCount = count;
    }

    /** Forgets the gadget type catalogue, so the next gadget list fetches it again. */
    public static synchronized void initGadgetZipTS() {
        gadgetTypes.clear();
    }

    // ---- gadgets ----

    public static synchronized GadgetInfo gadgetInfoById(String id) {
        return id == null ? null : gadgets.get(id);
    }

    public static synchronized GadgetInfo gadgetInfoByMac(String mac) {
        for (GadgetInfo g : gadgets.values()) {
            if (mac != null && mac.equalsIgnoreCase(g.getMac())) {
                return g;
            }
        }
        return null;
    }

    public static synchronized GadgetInfo[] gadgetGetAll() {
        return gadgets.values().toArray(new GadgetInfo[0]);
    }

    public static synchronized ArrayList<GadgetInfo> getGadgetListByHomeId(String homeId) {
        ArrayList<GadgetInfo> list = new ArrayList<>();
        for (GadgetInfo g : gadgets.values()) {
            if (homeId != null && homeId.equals(g.getHomeId())) {
                list.add(g);
            }
        }
        return list;
    }

    public static synchronized GadgetInfo[] gadgetsByHubId(String hubId) {
        List<GadgetInfo> list = new ArrayList<>();
        for (GadgetInfo g : gadgets.values()) {
            if (hubId != null && hubId.equals(g.getHubID())) {
                list.add(g);
            }
        }
        return list.toArray(new GadgetInfo[0]);
    }

    /** Gadgets other users shared with this one. */
    public static synchronized ArrayList<GadgetInfo> gadgetListFromShare() {
        ArrayList<GadgetInfo> list = new ArrayList<>();
        for (GadgetInfo g : gadgets.values()) {
            if (!"1".equals(g.getMember())) {
                list.add(g);
            }
        }
        return list;
    }

    /** The user's own gadgets whose type may be shared. */
    public static synchronized ArrayList<GadgetInfo> gadgetListCanShareFromOwner() {
        ArrayList<GadgetInfo> list = new ArrayList<>();
        for (GadgetInfo g : gadgets.values()) {
            GadgetType type = gadgetTypes.get(g.getGadgetTypeID());
            if ("1".equals(g.getMember()) && (type == null || !"0".equals(type.getShare()))) {
                list.add(g);
            }
        }
        return list;
    }

    public static synchronized void setGadgets(Collection<GadgetInfo> list) {
        gadgets.clear();
        for (GadgetInfo g : list) {
            gadgets.put(g.getId(), g);
        }
    }

    static synchronized void putGadget(GadgetInfo g) {
        gadgets.put(g.getId(), g);
    }

    static synchronized void removeGadget(String id) {
        gadgets.remove(id);
        gadgetOnline.remove(id);
        attributes.remove(id);
    }

    public static synchronized boolean gadgetStatusById(String id) {
        Boolean online = gadgetOnline.get(id);
        return online != null && online;
    }

    public static synchronized GadgetStatus[] gadgetGetStatus() {
        List<GadgetStatus> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : gadgetOnline.entrySet()) {
            GadgetStatus s = new GadgetStatus();
            s.setGadgetId(e.getKey());
            s.setStatus(e.getValue());
            list.add(s);
        }
        return list.toArray(new GadgetStatus[0]);
    }

    static synchronized void setGadgetOnline(String id, boolean online) {
        gadgetOnline.put(id, online);
    }

    public static synchronized GadgetAttribute[] gadgetAttributesBydId(String gadgetId) {
        return attributes.get(gadgetId);
    }

    /** The values of one attribute of a gadget, or null when unknown. */
    public static synchronized String[] gadgetAttrValueBy2Id(String gadgetId, String attributeId) {
        GadgetAttribute[] attrs = attributes.get(gadgetId);
        if (attrs != null) {
            for (GadgetAttribute a : attrs) {
                if (a.getAttributeID() != null && a.getAttributeID().equals(attributeId)) {
                    return a.getAttributeValue();
                }
            }
        }
        return null;
    }

    static synchronized void setAttributes(String gadgetId, GadgetAttribute[] attrs) {
        attributes.put(gadgetId, attrs);
    }

    /** Merges reported values into the gadget's attributes, replacing those with the same id. */
    static synchronized void updateAttributes(String gadgetId, GadgetAttribute[] changed) {
        Map<String, GadgetAttribute> merged = new LinkedHashMap<>();
        GadgetAttribute[] old = attributes.get(gadgetId);
        if (old != null) {
            for (GadgetAttribute a : old) {
                merged.put(a.getAttributeID(), a);
            }
        }
        for (GadgetAttribute a : changed) {
            merged.put(a.getAttributeID(), a);
        }
        attributes.put(gadgetId, merged.values().toArray(new GadgetAttribute[0]));
    }

    public static synchronized List<String> getDeviceSorts() {
        return deviceSorts;
    }

    static synchronized void setDeviceSorts(List<String> sorts) {
        deviceSorts = sorts;
    }

    public static synchronized SharedUsers4Gadget[] getSharedUsers4Gadget() {
        return sharedUsers4Gadget;
    }

    static synchronized void setSharedUsers4Gadget(SharedUsers4Gadget[] shared) {
        sharedUsers4Gadget = shared;
    }

    // ---- gadget types ----

    public static synchronized GadgetType gadgetTypeById(String typeId) {
        return typeId == null ? null : gadgetTypes.get(typeId);
    }

    public static synchronized GadgetType[] gadgetTypeGetAll() {
        return gadgetTypes.values().toArray(new GadgetType[0]);
    }

    public static synchronized GadgetType getGadgetTypeFromGadgetId(String gadgetId) {
        GadgetInfo g = gadgets.get(gadgetId);
        return g == null ? null : gadgetTypes.get(g.getGadgetTypeID());
    }

    static synchronized void putGadgetType(GadgetType type) {
        gadgetTypes.put(type.getId(), type);
    }

    static synchronized boolean hasGadgetTypes() {
        return !gadgetTypes.isEmpty();
    }

    /** The type ids of the list that none of the user's gadgets has. */
    public static synchronized List<String> gadgetTypeMatch(List<String> typeIds) {
        List<String> missing = new ArrayList<>();
        for (String typeId : typeIds) {
            boolean found = false;
            for (GadgetInfo g : gadgets.values()) {
                if (typeId != null && typeId.equals(g.getGadgetTypeID())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                missing.add(typeId);
            }
        }
        return missing;
    }

    /** "1" when gadgets of the type are shown in lists. */
    public static synchronized String gadgetDisplay(String typeId) {
        GadgetType type = gadgetTypes.get(typeId);
        return type == null ? null : type.getIsDisplay();
    }

    /** Whether gadgets of the type talk over Bluetooth LE. */
    public static synchronized boolean hasBLE(String typeId) {
        GadgetType type = gadgetTypes.get(typeId);
        return type != null && "ble".equalsIgnoreCase(type.getConnectType());
    }

    /** The attributes of a gadget type; with onlyIfttt, only those a linkage may react to. Null when none. */
    public static synchronized GadgetAttributeDescription[] gadgetAttrsByGadgetTypeId(String typeId, boolean onlyIfttt) {
        GadgetType type = gadgetTypes.get(typeId);
        if (type == null || type.getAttributes() == null) {
            return null;
        }
        List<GadgetAttributeDescription> list = new ArrayList<>();
        for (GadgetAttributeDescription d : type.getAttributes()) {
            if (!onlyIfttt || d.isIftttAttr()) {
                list.add(d);
            }
        }
        return list.isEmpty() ? null : list.toArray(new GadgetAttributeDescription[0]);
    }

    /** The actions of a gadget type; with onlyIfttt, only those a linkage may run. Null when none. */
    public static synchronized GadgetActionDescription[] gadgetActionsByGadgetTypeId(String typeId, boolean onlyIfttt) {
        GadgetType type = gadgetTypes.get(typeId);
        if (type == null || type.getActions() == null) {
            return null;
        }
        List<GadgetActionDescription> list = new ArrayList<>();
        for (GadgetActionDescription d : type.getActions()) {
            if (!onlyIfttt || d.isIftttAction()) {
                list.add(d);
            }
        }
        return list.isEmpty() ? null : list.toArray(new GadgetActionDescription[0]);
    }

    /**
     * The words for one value of an attribute (isAction false) or action (isAction true) of a
     * gadget type, from the type's value descriptions; null when the type does not describe it.
     */
    public static synchronized String getValueDesc(String typeId, boolean isAction, String id, String value) {
        GadgetType type = gadgetTypes.get(typeId);
        if (type == null || id == null) {
            return null;
        }
        GadgetAttrActionParam param = null;
        if (isAction) {
            if (type.getActions() != null) {
                for (GadgetActionDescription d : type.getActions()) {
                    if (id.equals(d.getId())) {
                        param = d;
                    }
                }
            }
        } else if (type.getAttributes() != null) {
            for (GadgetAttributeDescription d : type.getAttributes()) {
                if (id.equals(d.getId())) {
                    param = d;
                }
            }
        }
        if (param == null || param.getValues() == null || param.getValueDescriptions() == null) {
            return null;
        }
        GadgetValueDescription[] values = param.getValues();
        GadgetValueDescription[] words = param.getValueDescriptions();
        for (int i = 0; i < values.length && i < words.length; i++) {
            if (value != null && value.equals(values[i].getValues(0))) {
                return words[i].getValues(0);
            }
        }
        return null;
    }

    // ---- homes and rooms ----

    public static synchronized HomeInfo[] homeGetAll() {
        return homes.values().toArray(new HomeInfo[0]);
    }

    static synchronized void setHomes(Collection<HomeInfo> list) {
        homes.clear();
        for (HomeInfo h : list) {
            homes.put(h.getId(), h);
        }
        if (currentHomeId != null && !homes.containsKey(currentHomeId)) {
            currentHomeId = null;
        }
    }

    static synchronized void putHome(HomeInfo home) {
        homes.put(home.getId(), home);
    }

    /** The rooms in the order the user gave them (their sort flags). */
    public static synchronized RoomInfo[] roomGetAll() {
        RoomInfo[] list = rooms.values().toArray(new RoomInfo[0]);
        Arrays.sort(list, (a, b) -> Integer.compare(sortFlag(a), sortFlag(b)));
        return list;
    }

    /** A room's place in its home; 0 when it has none. */
    private static int sortFlag(RoomInfo room) {
        try {
            return Integer.parseInt(room.getSortFflag());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static synchronized RoomInfo roomInfoById(String id) {
        return id == null ? null : rooms.get(id);
    }

    public static synchronized String getRoomNameById(String homeId, String roomId) {
        RoomInfo room = rooms.get(roomId);
        if (room == null || (homeId != null && room.getHomeId() != null && !homeId.equals(room.getHomeId()))) {
            return null;
        }
        return room.getName();
    }

    static synchronized void setRooms(Collection<RoomInfo> list) {
        rooms.clear();
        for (RoomInfo r : list) {
            rooms.put(r.getId(), r);
        }
    }

    static synchronized void putRoom(RoomInfo room) {
        rooms.put(room.getId(), room);
    }

    static synchronized void removeRoom(String id) {
        rooms.remove(id);
    }

    // ---- hubs ----

    public static synchronized HubInfo[] hubGetAll() {
        return hubs.values().toArray(new HubInfo[0]);
    }

    /** The hubs whose type is shown in lists. */
    public static synchronized HubInfo[] hubGetDisplay() {
        List<HubInfo> list = new ArrayList<>();
        for (HubInfo h : hubs.values()) {
            if ("1".equals(gadgetDisplay(h.getType()))) {
                list.add(h);
            }
        }
        return list.toArray(new HubInfo[0]);
    }

    public static synchronized boolean hasHub() {
        return !hubs.isEmpty();
    }

    public static synchronized boolean hubStatusById(String hubId) {
        HubInfo hub = hubs.get(hubId);
        return hub != null && hub.isOnline();
    }

    static synchronized void setHubs(Collection<HubInfo> list) {
        hubs.clear();
        for (HubInfo h : list) {
            hubs.put(h.getId(), h);
        }
    }

    static synchronized void putHub(HubInfo hub) {
        hubs.put(hub.getId(), hub);
    }

    static synchronized void removeHub(String id) {
        hubs.remove(id);
    }

    // ---- linkages and clocks ----

    public static synchronized LinkageInfo[] linkageGetAll() {
        return linkages.values().toArray(new LinkageInfo[0]);
    }

    public static synchronized LinkageInfo linkageInfoById(String id) {
        return id == null ? null : linkages.get(id);
    }

    static synchronized void setLinkages(Collection<LinkageInfo> list) {
        linkages.clear();
        for (LinkageInfo l : list) {
            linkages.put(l.getId(), l);
        }
    }

    static synchronized void putLinkage(LinkageInfo linkage) {
        linkages.put(linkage.getId(), linkage);
    }

    static synchronized void removeLinkage(String id) {
        linkages.remove(id);
    }

    public static synchronized ClockInfo[] clockGetAll() {
        return clocks.values().toArray(new ClockInfo[0]);
    }

    public static synchronized ClockInfo clockInfoById(String id) {
        return id == null ? null : clocks.get(id);
    }

    static synchronized void setClocks(Collection<ClockInfo> list) {
        clocks.clear();
        for (ClockInfo c : list) {
            clocks.put(c.getId(), c);
        }
    }

    static synchronized void putClock(ClockInfo clock) {
        clocks.put(clock.getId(), clock);
    }

    static synchronized void removeClock(String id) {
        clocks.remove(id);
    }
}
