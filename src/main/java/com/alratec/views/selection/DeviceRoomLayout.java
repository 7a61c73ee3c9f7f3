/*
 * Drives a home-page panel made of a horizontal strip of rooms and a two-column grid of devices,
 * switching the grid between all devices and the devices of one picked room. The constructor binds
 * the views, wires the all-devices and room-management buttons, and builds both adapters over this
 * class's roomInfoList and mDeviceList. Later refreshes change those lists in place and then post
 * notifyDataSetChanged. updateAllDevice reloads gadgets, displayable hubs and rooms from DataPool
 * and groups them by room id into two maps. It ranks devices by where their id sits in DataPool's
 * sort list and appends recommended entries. Picking a room reads from those maps, so a full
 * reload must have run first; the login flag set through isLogin decides whether the all tab
 * reloads or shows recommendations only.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.AddDeviceEntity;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.GridDecoration;
import com.alratec.activity.DeviceRoomManagerActivity;
import com.alratec.activity.HomePageActivity;
import com.alratec.adapter.DeviceRoomAdapter;
import com.alratec.adapter.DeviceRoomDataAdapterNew;
import com.alratec.bean.AddDeviceBean;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.Logger;
import com.alratec.fragment.HomePageHomeSickFragment;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.GridRecyclerView;
import com.alratec.views.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DeviceRoomLayout {
    private ImageView mIvCommon;
    private ImageView mIvRoomManger;
    private LinearLayout mllCommon;
    private LinearLayout mllRoomManger;
    private LinearLayout mllDeviceShow;
    private RelativeLayout mllShowNoPage;
    /**
     * Room snapshot read by displayByName; filled in updateAllDevice just before the grouping
     * runs.
     */
    private RoomInfo[] mAllRoomList;
    private final static String TAG = "DeviceRoomLayout";
    private HomePageActivity mActivity;
    public GridRecyclerView mRvDevice;
    /**
     * Given mDeviceList when created in initRvRoomData; every later refresh edits that list and
     * calls notifyDataSetChanged instead of passing a new list.
     */
    public  DeviceRoomDataAdapterNew mDeviceRoomDataAdapter;
    private GridLayoutManager gridLayoutManager;
    public RecyclerView mRvRoomList;
    private DeviceRoomAdapter deviceRoomAdapter;
    private static final int TAB_COMMON = 0;
    private static final int TAB_ROOMMANNA = 1;
    /**
     * "0" stands for the all-devices tab; any other value is the id of the room picked in the
     * strip, and several methods branch on comparing it with "0".
     */
    private String selectRoomId = String.valueOf(0);
    /**
     * The list instance handed to DeviceRoomAdapter; it is only cleared and refilled, never
     * reassigned.
     */
    private List<RoomInfo> roomInfoList = new ArrayList<>();
    private GadgetInfo[] mAllGadget;
    private AddDeviceBean addDeviceBean;
    /**
     * Set only through isLogin(Boolean); in setTabSelection it chooses between a full device
     * reload and the recommendation-only list.
     */
    private boolean isLogin;
    /**
     * "0" or empty means no room is selected; otherwise it holds the selected room's sort flag,
     * which updateRoomList passes to the room adapter.
     */
    private String mSortFflag;
    private GridDecoration gridDecoration;
    /**
     * Room id to the gadgets in that room, rebuilt by displayByName; rooms with no gadgets get no
     * key, so lookups return null.
     */
    private HashMap<String, ArrayList<GadgetInfo>> mGroupedGadgets = new HashMap<String, ArrayList<GadgetInfo>>();
    /**
     * Same grouping as mGroupedGadgets but for hubs that passed readDisplayHubInfo.
     */
    private HashMap<String, ArrayList<HubInfo>> mGroupedHubs = new HashMap<String, ArrayList<HubInfo>>();
    private ArrayList<GroupInfo> mGroupList = new ArrayList<GroupInfo>();
    /**
     * Mixed DeviceInfo entries: gadgets, hubs and recommended AddDeviceEntity items, ordered by
     * click_times after each reload.
     */
    private ArrayList<DeviceInfo> mDeviceList = new ArrayList<>();
    private GadgetInfo[] mAllGadgetList;
    private ArrayList<HubInfo> mAllHubList;
    public RelativeLayout mRlLoading;
    public GifImageView gifImageView;
    public LinearLayout mLlContent;
    /**
     * Device ids in ranked order from DataPool; the id at index i gives its device a click_times
     * of i + 1.
     */
    private List<String> mDeviceSortList;
    public RelativeLayout mRlSmart;
    public TextView mTvSmart;
    public ImageView mIvSmart;
    public RelativeLayout mRlDefault;
    public TextView mTvDefault;
    public ImageView mIvDefault;
    /**
     * Appended after the real devices by updateDefaultDevice; null or empty adds nothing.
     */
    public List<AddDeviceEntity> recommendDeviceList = null;

    /**
     * Indexes into the array returned by findHadAddDeviceType; the constants run from 0 to 7 of
     * its 16 slots.
     */
    private static int NO_ITEM_SPEAKER = 0;//"智能音箱"
    private static int NO_ITEM_HCC = 1;
    private static int NO_ITEM_PC = 2;
    private static int NO_ITEM_TV = 3;//"联想智能电视"
    private static int NO_ITEM_KONGQI = 4;//"联想智能空气净化器"
    private static int NO_ITEM_TIZHICHENG = 5;//"联想智能体脂秤"
    private static int NO_ITEM_CHAZUO = 6;//"联想智能插座"
    private static int NO_ITEM_MENSUO = 7;//"智能门锁"

    /**
     * The cast means any Activity other than HomePageActivity throws ClassCastException; views,
     * listeners and both lists are all set up before the constructor returns.
     */
    public DeviceRoomLayout(View view, Activity mActivity) {
        this.mActivity = (HomePageActivity) mActivity;
        initView(view);
    }

    private void initView(View view) {
        mllCommon = (LinearLayout) view.findViewById(R.id.ll_common);
        mIvCommon = (ImageView) view.findViewById(R.id.iv_common);
        mllRoomManger = (LinearLayout) view.findViewById(R.id.ll_roommanger);
        mIvRoomManger = (ImageView) view.findViewById(R.id.iv_roommanger);
        mllDeviceShow = (LinearLayout) view.findViewById(R.id.ll_show_device);
        mRvDevice = (GridRecyclerView) view.findViewById(R.id.rv_roomdata);
        mRvRoomList = (RecyclerView) view.findViewById(R.id.rv_roomList);
        mllShowNoPage = (RelativeLayout) view.findViewById(R.id.ll_show_nopage);
        mRlSmart = (RelativeLayout) view.findViewById(R.id.rl_device_sort_smart);
        mTvSmart = (TextView) view.findViewById(R.id.tv_device_sort_smart);
        mIvSmart = (ImageView) view.findViewById(R.id.iv_device_sort_smart);
        mRlDefault = (RelativeLayout) view.findViewById(R.id.rl_device_sort_default);
        mTvDefault = (TextView) view.findViewById(R.id.tv_device_sort_default);
        mIvDefault = (ImageView) view.findViewById(R.id.iv_device_sort_default);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        gifImageView = (GifImageView) view.findViewById(R.id.loading_anim);
        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        gridDecoration = new GridDecoration(mActivity);
        mRvDevice.addItemDecoration(gridDecoration.setSpace(6));
        // Both values are dips turned into pixels; the strip's last two decoration arguments each
        // get chain_margin * 2, that is 18dp.
        int chain_margin = UIUtility.dip2px(9);
        int padding = UIUtility.dip2px(2);
        mRvRoomList.addItemDecoration(new SpacesItemDecoration(padding, chain_margin * 2, chain_margin * 2));
        mllCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both tab icons before setTabSelection highlights All, then asks the room
                // strip adapter to redraw.
                clearSelection();
                setTabSelection(TAB_COMMON);
                deviceRoomAdapter.notifydata();
                AnalyticsUtils.getInstance().Analytics("HOMESICK_ALL_DEVICE");
            }
        });
        mllRoomManger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login state of 0 is treated as logged in; any other value starts the login
                // flow instead of opening room management.
                if (Commander.checkLoginState() == 0) {
                    mActivity.gotoActivity(DeviceRoomManagerActivity.class, null);
                } else {
                    UIUtility.lenovoLogin(mActivity);
                }
                AnalyticsUtils.getInstance().Analytics("HOMESICK_ROOM_MANAGE");
            }
        });
        // Must come after mRvRoomList and mRvDevice are bound, because initdata configures both.
        initdata();
    }

    private void runLayoutAnimation(final RecyclerView recyclerView, int item) {
        final Context context = recyclerView.getContext();
        // Loads the layout animation resource and schedules it for the next layout pass;
        // initRvRoomList calls this before setAdapter so the first fill of the strip animates.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, item);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    private void initdata() {
        initRvRoomList();//初始化房间
        initRvRoomData();//设备列表展示
    }

    /**
     * 房间列表
     */
    private void initRvRoomList() {
        Logger.i("initRvRoomList----------" + Thread.currentThread().getName());
        RoomInfo[] rooms = DataPool.roomGetAll();
        List<RoomInfo> roomInfos = new ArrayList<>(Arrays.asList(rooms));
        roomInfoList.clear();
        roomInfoList.addAll(roomInfos);
        Logger.i("roomInfoList:" + roomInfoList.size());
        ((SimpleItemAnimator) mRvRoomList.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceRoomAdapter = new DeviceRoomAdapter(mActivity, roomInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRoomList.setLayoutManager(linearLayoutManager);
        runLayoutAnimation(mRvRoomList, R.anim.layout_anim_rv_left_to_right);
        mRvRoomList.setAdapter(deviceRoomAdapter);
        // On a room pick, the id is recorded, the sort bars and the device-show panel are hidden,
        // and the grid is rebuilt from the grouped maps for that room.
        deviceRoomAdapter.setonItemListen(new DeviceRoomAdapter.OnItemListener() {
            @Override
            public void onItemClick(RoomInfo room, String roomid) {
                selectRoomId = roomid;
                //初始化所有按钮选中状态为false
                clearSelection();
                mRvDevice.setVisibility(View.VISIBLE);
                mllDeviceShow.setVisibility(View.GONE);
                mDeviceList.clear();
                mRlDefault.setVisibility(View.GONE);
                mRlSmart.setVisibility(View.GONE);
                // updateDeviceByRoomId clears mDeviceList first, so only the last match counts; if
                // the room is not in roomInfoList the list stays empty and showNopage shows the
                // empty panel.
                for (int i = 0; i < roomInfoList.size(); i++) {
                    String roomId = roomInfoList.get(i).getId();
                    if (roomId.equals(room.getId())) {
                        updateDeviceByRoomId(roomId);
                    }
                }
                showNopage();
                //刷新适配器
                refreshRoomData();
            }
        });
    }

    /**
     * Toggles between the empty panel and the grid by the size of mDeviceList, so it must run
     * after the list has been rebuilt.
     */
    private void showNopage() {
        if (mDeviceList.size() == 0) {
            mllShowNoPage.setVisibility(View.VISIBLE);
            mRvDevice.setVisibility(View.GONE);
        } else {
            mllShowNoPage.setVisibility(View.GONE);
            mRvDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设备列表
     */
    private void initRvRoomData() {
        mDeviceRoomDataAdapter = new DeviceRoomDataAdapterNew(mActivity, mDeviceList);
        // Stable ids require the adapter's getItemId to stay unique and unchanged per item across
        // notifyDataSetChanged calls.
        mDeviceRoomDataAdapter.setHasStableIds(true);
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        mRvDevice.setLayoutManager(gridLayoutManager);
        mRvDevice.setAdapter(mDeviceRoomDataAdapter);
        // With nested scrolling off, the grid scrolls along with its parent instead of on its own.
        mRvDevice.setNestedScrollingEnabled(false);
    }

    private void refreshRoomData() {
        notifyRecyclerViewAdapter(mDeviceRoomDataAdapter);
    }

    /**
     * 根据传入的index参数来设置控件选中的状态。
     *
     * @param index 每个tab页对应的下标。0表示全部设备。
     */

    public void setTabSelection(int index) {
        // Only index 0 is handled; any other index only hides the device-show panel.
        Logger.i("setTabSelection--------------");
        mllDeviceShow.setVisibility(View.GONE);
        switch (index) {
            case 0:
                // 当点击了全部tab时，改变控件的图片和文字颜色
                mIvCommon.setImageResource(R.drawable.home_btn_all_selected);
                // Going to the all tab clears both the selected room and its sort flag.
                selectRoomId = String.valueOf(0);
                mSortFflag = String.valueOf(0);
                Log.e(TAG, "islogin" + isLogin);
                // Logged in: full reload from DataPool. Logged out: the list holds only
                // recommended entries, and the empty panel shows when there are none.
                if (isLogin) {
                    mRvDevice.setVisibility(View.VISIBLE);
                    mllDeviceShow.setVisibility(View.GONE);
                    mllShowNoPage.setVisibility(View.GONE);
                    mRlDefault.setVisibility(View.GONE);
                    mRlSmart.setVisibility(View.GONE);
                    updateAllDevice(HomePageHomeSickFragment.sort);
                    refreshRoomData();
                } else {
                    initDeviceList();//获取全部设备
                    updateDefaultDevice();
                    mllShowNoPage.setVisibility(View.GONE);
                    mRvDevice.setVisibility(View.VISIBLE);
                    if (mDeviceList == null || mDeviceList.size() == 0) {
                        mllShowNoPage.setVisibility(View.VISIBLE);
                        mRvDevice.setVisibility(View.GONE);
                    }
                    // This passes this.roomInfoList itself; because selectRoomId was just set to
                    // "0", updateRoomList skips the sort-flag lookup and only refreshes the strip.
                    updateRoomList(roomInfoList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    public void clearSelection() {
        mIvCommon.setImageResource(R.drawable.home_btn_all_normal);
        mIvRoomManger.setImageResource(R.drawable.home_btn_room_normal);
    }


    /**
     * Keeps only hubs that have a type and whose type DataPool.gadgetDisplay maps to "1"; a null
     * hub array gives an empty list. It is static and reads no instance state.
     */
    public static ArrayList<HubInfo> readDisplayHubInfo() {
        ArrayList<HubInfo> displayHubList = new ArrayList<HubInfo>();
        HubInfo[] hubList = DataPool.hubGetAll();
        if (hubList != null) {
            for (HubInfo hub : hubList) {
                if (hub.getType() != null && "1".equals(DataPool.gadgetDisplay(hub.getType()))) {
                    displayHubList.add(hub);
                }
            }
        }

        return displayHubList;
    }

    /**
     * Rebuilds both grouping maps from mAllRoomList, mAllGadgetList and mAllHubList, keeping
     * source order within each room; a device whose room id is null, empty, or matches no room
     * lands in neither map.
     */
    private void displayByName()
    {
        String roomId = null;
        ArrayList<GadgetInfo> showGadgetList = new ArrayList<GadgetInfo>();
        ArrayList<HubInfo> showHubList = new ArrayList<HubInfo>();
        mGroupedGadgets.clear();
        mGroupedHubs.clear();
        if (mAllRoomList != null) {
            String roomIdNet = null;
            for (RoomInfo rInfo : mAllRoomList) {
                roomId = rInfo.getId();
                // A fresh list is started only when the previous one was stored in a map, so a
                // stored list is never refilled for the next room, while an empty one is reused.
                if (showGadgetList.size() > 0) {
                    showGadgetList = new ArrayList<GadgetInfo>();
                }
                if (showHubList.size() > 0) {
                    showHubList = new ArrayList<HubInfo>();
                }

                if (mAllGadgetList != null) {
                    for (GadgetInfo info : mAllGadgetList) {
                        roomIdNet = info.getRoomID();
                        if (roomIdNet != null && roomIdNet.length() > 0 && roomId.equals(roomIdNet)) {
                            showGadgetList.add(info);
                        }
                    }
                }

                if (mAllHubList != null) {
                    for (HubInfo info : mAllHubList) {
                        roomIdNet = info.getRoomId();
                        if (roomIdNet != null && roomIdNet.length() > 0 && roomId.equals(roomIdNet)) {
                            showHubList.add(info);
                        }
                    }
                }

                if (showGadgetList.size() > 0) {
                    mGroupedGadgets.put(roomId, showGadgetList);
                }
                if (showHubList.size() > 0) {
                    mGroupedHubs.put(roomId, showHubList);
                }
            }
        }
    }
    /**
     * When a room is selected, the room is looked up to read its sort flag. Example: rooms [A, B]
     * with B selected: A first sets "0", then B sets its own flag and the loop breaks. If B is
     * gone or its flag is empty or "0", the panel falls back to the all tab.
     */
    public void updateRoomList(final List<RoomInfo> roomInfoList) {
        Logger.i("updateRoomList-------------------------------");
        if (!selectRoomId.equals("0")) {
            for (int i = 0; i < roomInfoList.size(); i++) {
                String roomId = roomInfoList.get(i).getId();
                if (roomId.equals(selectRoomId)) {
                    mSortFflag = roomInfoList.get(i).getSortFflag();
                    Log.e(TAG, mSortFflag + "------==");
                    break;
                } else {
                    mSortFflag = String.valueOf(0);
                    Log.e(TAG, mSortFflag + "-------!=");
                }
            }
            if (mSortFflag.equals("") || mSortFflag.equals("0")) {
                mSortFflag=String.valueOf(0);
                setTabSelection(0);
            }
        }
        // Copies the argument before clearing because the caller may pass this.roomInfoList
        // itself, as setTabSelection does, and clearing first would empty the source.
        List<RoomInfo> rooms = new ArrayList<>(roomInfoList);
        this.roomInfoList.clear();
        this.roomInfoList.addAll(rooms);
        Logger.i("roomInfoList:" + this.roomInfoList.size());
        deviceRoomAdapter.initIsClick(roomInfoList, mSortFflag);
        notifyRecyclerViewAdapter(deviceRoomAdapter);
    }

    /**
     * Order matters: the list is cleared, DataPool is read, the maps are regrouped, gadgets then
     * hubs are added, ranked, sorted, and recommendations are appended last.
     */
    public void updateAllDevice(String type) {
        initDeviceList();//获取全部设备
        mAllGadgetList = DataPool.gadgetGetAll();
        mAllHubList = readDisplayHubInfo();
        mAllRoomList = DataPool.roomGetAll();
        displayByName();//分好组到map中
        for (int i = 0; mAllGadgetList != null && i < mAllGadgetList.length; i++) {
            mDeviceList.add(mAllGadgetList[i]);
        }
        mDeviceList.addAll(mAllHubList);
        mDeviceSortList = DataPool.getDeviceSorts();
        // Example: sort ids ["g2", "h1"] give g2 a click_times of 1 and h1 of 2; devices not in
        // the list keep whatever click_times they already had, since nothing resets it.
        for (int i = 0; mDeviceSortList != null && i < mDeviceSortList.size(); i++) {
            for (int j = 0; j < mDeviceList.size(); j++) {
                if (mDeviceList.get(j) instanceof GadgetInfo) {
                    if (TextUtils.equals(((GadgetInfo) mDeviceList.get(j)).getId(), mDeviceSortList.get(i))) {
                        mDeviceList.get(j).setClick_times(i + 1);
                    }
                } else if (mDeviceList.get(j) instanceof HubInfo) {
                    if (TextUtils.equals(((HubInfo) mDeviceList.get(j)).getId(), mDeviceSortList.get(i))) {
                        mDeviceList.get(j).setClick_times(i + 1);
                    }
                }
            }
        }
        // Ascending click_times puts rank 1 first; Collections.sort is stable, so equal values
        // keep gadgets before hubs.
        Collections.sort(mDeviceList, new CatalogueComparator());//根据点击次数排序
        updateDefaultDevice();
        //已选中某个房间时，重新加载该房间的设备
        if (!selectRoomId.equals("0")) {
            mDeviceList.clear();
            for (int i = 0; i < roomInfoList.size(); i++) {
                String roomId = roomInfoList.get(i).getId();
                if (roomId.equals(selectRoomId)) {
                    updateDeviceByRoomId(roomId);
                }
            }
            showNopage();
            //刷新适配器
            refreshRoomData();
        }
    }

    /**
     * Empties the shared list; callers refill it before any notify.
     */
    public void initDeviceList() {
        mDeviceList.clear();
    }

    /**
     * Adds recommendations after whatever is already in the list, then posts a grid refresh.
     */
    public void updateDefaultDevice() {
        //追加推荐设备
        if (recommendDeviceList != null&&recommendDeviceList.size()>0) {
            mDeviceList.addAll(recommendDeviceList);
        }
        notifyRecyclerViewAdapter(mDeviceRoomDataAdapter);
    }

    /**
     * 按房间加载设备并排序
     */
    public void updateDeviceByRoomId(String roomId) {
        mDeviceList.clear();
        if (mGroupedGadgets.size() > 0 && mGroupedGadgets.get(roomId) != null) {
            mDeviceList.addAll(mGroupedGadgets.get(roomId));
        }

        if (mGroupedHubs.size() > 0 && mGroupedHubs.get(roomId) != null) {
            mDeviceList.addAll(mGroupedHubs.get(roomId));
        }
        mDeviceSortList = DataPool.getDeviceSorts();
        for (int i = 0; mDeviceSortList != null && i < mDeviceSortList.size(); i++) {
            for (int j = 0; j < mDeviceList.size(); j++) {
                if (mDeviceList.get(j) instanceof GadgetInfo) {
                    if (TextUtils.equals(((GadgetInfo) mDeviceList.get(j)).getId(), mDeviceSortList.get(i))) {
                        mDeviceList.get(j).setClick_times(i + 1);
                    }
                } else if (mDeviceList.get(j) instanceof HubInfo) {
                    if (TextUtils.equals(((HubInfo) mDeviceList.get(j)).getId(), mDeviceSortList.get(i))) {
                        mDeviceList.get(j).setClick_times(i + 1);
                    }
                }
            }
        }

        Collections.sort(mDeviceList, new CatalogueComparator());//根据点击次数排序
        //刷新设备数据
        notifyRecyclerViewAdapter(mDeviceRoomDataAdapter);
    }

    /**
     * Pairs a group name with an int id; the one-argument constructor leaves id at 0.
     */
    private class GroupInfo {
        String name;
        int id;

        GroupInfo(String name) {
            this.name = name;
        }

        GroupInfo(String name, int id) {
            this.name = name;
            this.id = id;
        }

        String getName() {
            return name;
        }

        int getId() {
            return id;
        }
    }

    /**
     * Orders DeviceInfo by ascending click_times, and ties return 0; the raw type means a
     * non-DeviceInfo element throws ClassCastException.
     */
    public class CatalogueComparator implements Comparator {
        @Override

        public int compare(Object o1, Object o2) {
            DeviceInfo bc1 = (DeviceInfo) o1;
            DeviceInfo bc2 = (DeviceInfo) o2;
            if (bc1.getClick_times() < bc2.getClick_times()) {
                return -1;

            } else if (bc1.getClick_times() > bc2.getClick_times()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Stores the flag, and refreshes the all tab only when no room is selected, leaving a picked
     * room's view as it is.
     */
    public void isLogin(Boolean flag) {
        isLogin = flag;
        if (selectRoomId.equals("0")) {
            setTabSelection(0);
        }

    }

    /*****
     * 标记已添加过的设备类型
     *
     */
    private boolean[] findHadAddDeviceType() {
        GadgetInfo[] addAllGadget = DataPool.gadgetGetAll();
        DataPool.hubGetDisplay();
        boolean[] hasAddDeviceType = new boolean[16];
        for (int i = 0; i < 16; i++) {
            hasAddDeviceType[i] = false;
        }

        if (addAllGadget != null) {
            for (GadgetInfo addGadget : addAllGadget) {
                if ("200001".equals(addGadget.getGadgetTypeID()) || ("200007".equals(addGadget.getGadgetTypeID())) || ("200020".equals(addGadget.getGadgetTypeID()))) {
                    if (!hasAddDeviceType[NO_ITEM_SPEAKER]) {
                        hasAddDeviceType[NO_ITEM_SPEAKER] = true;
                    }
                } else if ("200003".equals(addGadget.getGadgetTypeID()) || "200004".equals(addGadget.getGadgetTypeID())) {
                    if (!hasAddDeviceType[NO_ITEM_HCC]) {
                        hasAddDeviceType[NO_ITEM_HCC] = true;
                    }
                } else if ("200030".equals(addGadget.getGadgetTypeID())) {
                    if (!hasAddDeviceType[NO_ITEM_PC]) {
                        hasAddDeviceType[NO_ITEM_PC] = true;
                    }
                } else if ("200040".equals(addGadget.getGadgetTypeID())) {
                    if (!hasAddDeviceType[NO_ITEM_TV]) {
                        hasAddDeviceType[NO_ITEM_TV] = true;
                    }
                } else if ("100".equals(addGadget.getGadgetTypeID())) {
                    if (!hasAddDeviceType[NO_ITEM_KONGQI]) {
                        hasAddDeviceType[NO_ITEM_KONGQI] = true;
                    }
                } else if ("205".equals(addGadget.getGadgetTypeID()) || "216".equals(addGadget.getGadgetTypeID())) {//智能插座
                    if (!hasAddDeviceType[NO_ITEM_CHAZUO]) {
                        hasAddDeviceType[NO_ITEM_CHAZUO] = true;
                    }
                } else if ("111".equals(addGadget.getGadgetTypeID()) || "112".equals(addGadget.getGadgetTypeID())) {
                    if (!hasAddDeviceType[NO_ITEM_TIZHICHENG]) {
                        hasAddDeviceType[NO_ITEM_TIZHICHENG] = true;
                    }
                } else if ("110".equals(addGadget.getGadgetTypeID())) {//智能门锁
                    if (!hasAddDeviceType[NO_ITEM_MENSUO]) {
                        hasAddDeviceType[NO_ITEM_MENSUO] = true;
                    }
                }
            }
        }
        return hasAddDeviceType;
    }

    /**
     * 添加某个设备时文字显示
     */
    private String getAddButtonName(String deviceType) {
        String deviceName = "";
        if (StringUtils.isBlank(deviceName)) {
            switch (deviceType) {
                case "200001":
                    deviceName = UIUtils.getString(R.string.lenovo_smart_speaker);
                    break;
                case "200007":
                    deviceName = UIUtils.getString(R.string.lenovo_smart_speaker);
                    break;
	                    case "200020":
	                        deviceName = UIUtils.getString(R.string.lenovo_smart_speaker);
	                        break;
                case "200040":
                    deviceName = UIUtils.getString(R.string.lenovo_intelligent_tv);
                    break;
                case "200030":
                    deviceName = UIUtils.getString(R.string.lenovo_computers);
                    break;
                case "200003":
                    deviceName = UIUtils.getString(R.string.homepage_hcc_add_guide_tx2);
                    break;
                case "100":
                    deviceName = UIUtils.getString(R.string.lenovo_smart_air_purifier);
                    break;
                case "111":
                    deviceName = "联想智能体脂秤";
                    break;
                case "205":
                    deviceName = "联想智能插座";
                    break;
                case "216":
                    deviceName = "Lecoo智能插座";
                    break;
                case "112":
                    deviceName = "Lecoo智能体脂秤";
                    break;
                case "110":
                    deviceName = "Lecoo智能指纹锁R1";
                    break;
            }
        }
        return deviceName;
    }
    /**
     * 根据某个Adapter 刷新数据
     */
    private void notifyRecyclerViewAdapter(final RecyclerView.Adapter adapter) {
        if (adapter != null) {
            UIUtility.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
