/*
 * Groups the gadgets and displayed hubs from DataPool into titled sections and rebuilds the given
 * LinearLayout with one DeviceLinearLayout per section. dataUpdate is the single entry point: it
 * clears the grouping state, reloads rooms, gadgets and hubs, lets displayByName or displayByType
 * fill mGroupList, mGroupedGadgets and mGroupedHubs, then replaces every child view. Those three
 * collections are shared only between these steps and are rebuilt from scratch on each call, so
 * nothing from an earlier layout survives. notifyChange repeats the last layout choice through
 * UIUtility.runInMainThread.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.message.GadgetAttributeList;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.utils.UIUtility;
import com.alratec.views.DeviceLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 将设备和网关按照房间或设备类型进行分组，每个分组用一个DeviceLinearLayout显示；
 * 也可以不分组，全部显示在一个DeviceLinearLayout中。
 */

public class DeviceElvAdapter {

    private static String TAG = "DeviceElvAdapter";


    public static int DISPLAY_BY_ROOM = 0;//根据房间区分
    public static int DISPLAY_BY_TYPE = 1;//根据Type区分
    public static int DISPLAY_BY_ALL = 2;//不分组，全部显示
    private GadgetAttributeList mGadgetAttributeChangeList;//发生变化的设备状态信息

    private ArrayList<GroupInfo> mGroupList = new ArrayList<GroupInfo>();
    /**
     * Gadget lists keyed by group id: in the type layout the id is the device class value, in the
     * room layout it equals the group's position in mGroupList.
     */
    private HashMap<Integer, ArrayList<GadgetInfo>> mGroupedGadgets = new HashMap<Integer, ArrayList<GadgetInfo>>();
    /**
     * Hub lists keyed by the group's position in mGroupList, not by its id, which is why
     * dataUpdate reads this map with its loop index.
     */
    private HashMap<Integer, ArrayList<HubInfo>> mGroupedHubs = new HashMap<Integer, ArrayList<HubInfo>>();


    /* local value */
    private Activity mContext;
    /**
     * The constructor overwrites this at once through dataUpdate(DISPLAY_BY_TYPE), so a new
     * adapter starts in the type layout.
     */
    private int mDisplayType = DISPLAY_BY_ROOM;
    private LinearLayout mRootView;

    private RoomInfo[] mAllRoomList;
    private GadgetInfo[] mAllGadgetList;
    private ArrayList<HubInfo> mAllHubList;

    public DeviceElvAdapter(Activity context, LinearLayout rootView) {
        mContext = context;
        mRootView = rootView;
        // Fills rootView during construction; later calls to dataUpdate() with no argument keep
        // the type layout until another type is passed.
        dataUpdate(DISPLAY_BY_TYPE);

    }

    /**
     * 刷新数据
     */
    public void notifyChange() {
        // The Runnable reads mDisplayType when it runs, not when notifyChange is called.
        UIUtility.runInMainThread(new Runnable() {
            @Override
            public void run() {
                dataUpdate();
            }
        });
    }

    public void dataUpdate() {
        dataUpdate(mDisplayType);
    }

    /**
     * A value other than the three constants skips grouping and leaves mGroupList empty, so the
     * call ends with rootView cleared and no sections.
     */
    public void dataUpdate(int displayType) {
        mGroupedGadgets.clear();
        mGroupList.clear();
        mGroupedHubs.clear();


        // 房间、设备和网关列表
        mAllRoomList = DataPool.roomGetAll();
        mAllGadgetList = DataPool.gadgetGetAll();
        // readDisplayHubInfo returns a new list, so mAllHubList is never null after this line.
        mAllHubList = readDisplayHubInfo();


        mDisplayType = displayType;
        if (displayType == DISPLAY_BY_ROOM) {
            displayByName();
        } else if (displayType == DISPLAY_BY_TYPE) {
            displayByType();
        }

        // Old sections are removed only after the new groups are computed, and every section is
        // rebuilt from a new DeviceLinearLayout.
        mRootView.removeAllViews();
        if (mDisplayType == DISPLAY_BY_ALL) {//  不分组，全部设备显示在一起
            ArrayList<GadgetInfo> gadgetInfos = new ArrayList<GadgetInfo>();
            if (mAllGadgetList != null) {
                for (GadgetInfo gadgetInfo : mAllGadgetList) {
                    gadgetInfos.add(gadgetInfo);
                }
            }

            // One untitled section holds every gadget and every displayed hub; the last argument
            // is true for every layout except by room.
            mRootView.addView(new DeviceLinearLayout(mContext, "", gadgetInfos, mAllHubList, mDisplayType != DISPLAY_BY_ROOM));
        } else {//  对已经分好组的数据进行最终赋值显示
            for (int index = 0; index < mGroupList.size(); index++) {
                // Gadgets are fetched by group id and hubs by loop index; both line up because
                // displayByType stores hubs by position and displayByName uses positions as ids.
                mRootView.addView(new DeviceLinearLayout(mContext, mGroupList.get(index).getName(), mGroupedGadgets.get(mGroupList.get(index).getId()), mGroupedHubs.get(index), mDisplayType != DISPLAY_BY_ROOM));
            }
        }

    }

    /**
     * Classes appear in the order their first gadget is met, and each class group is titled by the
     * type tag of that first gadget only.
     */
    private void displayByType() {
        Log.d(TAG, "displayByType");
        int groupedIndex = 0;
        if (mAllGadgetList != null && mAllGadgetList.length > 0) {
            for (GadgetInfo gadgetInfo : mAllGadgetList) {
                int gadgetClass = GadGetClassType.getDeviceClassByGadgetId(gadgetInfo.getId());

                ArrayList<GadgetInfo> groupedGadgets;
                if (!mGroupedGadgets.containsKey(gadgetClass)) {
                    groupedGadgets = new ArrayList<GadgetInfo>();
                    mGroupedGadgets.put(gadgetClass, groupedGadgets);
                    String groupName = getClassName(gadgetInfo.getGadgetTypeID());
                    GroupInfo groupInfo = new GroupInfo(groupName, gadgetClass);
                    mGroupList.add(groupInfo);


                    // An empty hub list at this group's position keeps positions and hub keys
                    // aligned for dataUpdate.
                    mGroupedHubs.put(groupedIndex, new ArrayList<HubInfo>());

                    groupedIndex++;
                }
                mGroupedGadgets.get(gadgetClass).add(gadgetInfo);
            }

        }

        if ((mAllHubList != null) && (mAllHubList.size() > 0)) {
            // The gateway group's id is the first number from the group count upward that no class
            // group uses, so its empty gadget list never overwrites a class group.
            int gatewayId = groupedIndex;
            while (mGroupedGadgets.containsKey(gatewayId)) {
                gatewayId++;
            }
            // Hubs go under the position key even when gatewayId moved: with classes 0 and 2 met
            // first, groupedIndex is 2, key 2 is taken by class 2, so gatewayId becomes 3 while
            // the hubs stay at 2, the position the gateway group gets in mGroupList.
            mGroupedHubs.put(groupedIndex, mAllHubList);
            mGroupedGadgets.put(gatewayId, new ArrayList<GadgetInfo>());

            GroupInfo groupInfo = new GroupInfo(UIUtility.getString(R.string.gateway), gatewayId);
            mGroupList.add(groupInfo);
        }
    }

    /**
     * Title and lookup id of one section; the one-argument constructor leaves id at 0.
     */
    private class GroupInfo {
        GroupInfo(String name, int id) {
            this.name = name;
            this.id = id;
        }

        GroupInfo(String name) {
            this.name = name;
        }

        String getName() {
            return this.name;
        }

        int getId() {
            return this.id;
        }

        String name;
        int id;

    }

    /**
     * Falls back to the unknown-device string when DataPool has no type for the id.
     */
    private String getClassName(String gadgetTypId) {


        GadgetType gadgetType = DataPool.gadgetTypeById(gadgetTypId);

        if (null != gadgetType) {
            return gadgetType.getTag();
        } else {
            return UIUtility.getString(R.string.unknow_device);
        }
    }


    /**
     * Room groups come first in room order, numbered 0, 1, 2 by position and skipping rooms with
     * neither gadgets nor hubs, followed by one group for gadgets and hubs without a room.
     */
    private void displayByName() {
//        获取房间列表，循环将设备按照房间进行分组
        ArrayList<GadgetInfo> groupedDevices = new ArrayList<GadgetInfo>();
        ArrayList<HubInfo> groupedHubs = new ArrayList<HubInfo>();

        int groupedIndex = 0;
        int allRoomIndex = 0;

        if (mAllRoomList != null)
            for (RoomInfo roomInfo : mAllRoomList) {// 遍历所有房间
                // Every room scans all gadgets and all hubs, so the work grows with rooms times
                // items.
                String roomID = roomInfo.getId();

                // New lists are made for every room, so stored groups never share a list.
                groupedDevices = new ArrayList<GadgetInfo>();
                groupedHubs = new ArrayList<HubInfo>();

                if (mAllGadgetList != null)
                    for (GadgetInfo gadgetInfo : mAllGadgetList) {//遍历所有的设备
                        String gadgetRoomID = gadgetInfo.getRoomID();
                        if ((gadgetRoomID != null) && (gadgetRoomID.length() > 0)) {// 设置过房间信息，则同一个房间进行分组
                            if (roomID.equals(gadgetRoomID)) {
                                groupedDevices.add(gadgetInfo);
                            }
                        }
                    }

                if (mAllHubList != null)
                    for (HubInfo hubInfo : mAllHubList) {//遍历所有的网关
                        String roomInfo_s = hubInfo.getRoomId();
                        if ((roomInfo_s != null) && (roomInfo_s.length() > 0)) {// 设置过房间信息，则同一个房间进行分组
                            if (roomID.equals(roomInfo_s)) {
                                groupedHubs.add(hubInfo);
                            }
                        }
                    }


                if (groupedDevices.size() > 0 || groupedHubs.size() > 0) {//有符合条件的设备
                    mGroupedHubs.put(groupedIndex, groupedHubs);
                    mGroupedGadgets.put(groupedIndex, groupedDevices);
                    // allRoomIndex advances once per loop pass, so this reads the same room as
                    // roomInfo.
                    GroupInfo groupInfo = new GroupInfo(mAllRoomList[allRoomIndex].getName(), groupedIndex);
                    mGroupList.add(groupInfo);


                    groupedIndex++;
                }

                allRoomIndex++;
            }

        groupedDevices = new ArrayList<GadgetInfo>();
        if (mAllGadgetList != null) {
            for (GadgetInfo gadgetInfo : mAllGadgetList) {//遍历所有的设备
                String gadgetRoomID = gadgetInfo.getRoomID();

                // A gadget whose getMember() is "0" is added here even when it also matched a room
                // above, so it can appear in two groups.
                if ((gadgetRoomID == null) || (gadgetRoomID.length() == 0) || gadgetInfo.getMember().equals("0")) {// 未设置房间信息的设备归入无房间分组
                    groupedDevices.add(gadgetInfo);
                }
            }
        }

        groupedHubs = new ArrayList<HubInfo>();
        if (mAllHubList != null) {
            for (HubInfo hubInfo : mAllHubList) {//遍历所有的网关
                String roomInfo_s = hubInfo.getRoomId();


                // Hubs are checked only by room id here, with no member test.
                if ((roomInfo_s == null) || (roomInfo_s.length() == 0)) {// 未设置房间信息的网关归入无房间分组
                    groupedHubs.add(hubInfo);
                }
            }
        }


        // groupedIndex already points one past the last room group, so the no-room group is added
        // as the final section.
        if ((groupedDevices.size() > 0) || (groupedHubs.size() > 0)) {
            GroupInfo groupName = new GroupInfo(UIUtility.getString(R.string.device_no_room), groupedIndex);
            mGroupedGadgets.put(groupedIndex, groupedDevices);
            mGroupedHubs.put(groupedIndex, groupedHubs);
            mGroupList.add(groupName);
        }


    }

    /**
     * 读取需要显示的网关列表
     */
    public static ArrayList<HubInfo> readDisplayHubInfo() {
        // Keeps a hub only when its type is non-null and DataPool.gadgetDisplay for that type
        // returns "1"; an empty list, never null, comes back when DataPool has no hubs.
        ArrayList<HubInfo> displayHubArrayList = new ArrayList<HubInfo>();
        HubInfo[] hubs = DataPool.hubGetAll();
        if (hubs != null) {
            for (HubInfo hub : hubs) {
                if (hub.getType() != null)
                    if ("1".equals(DataPool.gadgetDisplay(hub.getType())))
                        displayHubArrayList.add(hub);

            }
        }
        return displayHubArrayList;
    }


    /**
     * Only stores the list; no grouping or view is rebuilt by this call.
     */
    public void updateChangedAttribute(GadgetAttributeList gadgetAttributes) {
        this.mGadgetAttributeChangeList = gadgetAttributes;
    }
}
