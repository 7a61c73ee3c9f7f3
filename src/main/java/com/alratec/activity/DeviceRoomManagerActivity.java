/*
 * Manages the rooms of a home. It loads the room list from the server into DataPool and shows it
 * in a RecyclerView. In an edit mode the user can drag rows to reorder them, and a dialog lets the
 * user name a new room and pick its icon. requestRoomData and GetGadgetInfoCallback refresh
 * DataPool, and then initRoomDevices groups gadgets and hubs by room id into maps that item clicks
 * and countDeviceByRoomId read. The title button flips the static itemCanClick flag that gates
 * dragging, and leaving edit mode or confirming the exit prompt uploads the current order with
 * Commander.roomSort. Room details and new names go to DeviceRoomSetingActivity, and an AddRoom
 * event on EventBus triggers a reload; the subscription lives from initView to onDestroy.
 */
package com.alratec.activity;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.adapter.RoommanagerAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.eventbus.AddRoom;
import com.alratec.scenepackage.helper.RecycleItemTouchHelper;
import com.alratec.utils.NameLengthFilters;
import com.alratec.utils.UIUtility;
import com.alratec.views.AlertDialogNoTitle;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房间管理
 */

public class DeviceRoomManagerActivity extends BaseActivity {

    private static final String TAG = "DeviceRoomManagerActivi";
    private ConstraintLayout mEmptyConstraintLayout;
    private TextView mTvTips;
    private RecyclerView mRvRoommanager;
    /**
     * This is the same list instance handed to RoommanagerAdapter in initRvRoommanager, so it is
     * cleared and refilled in place rather than replaced. Its order at save time is the order that
     * roomSort sends.
     */
    private ArrayList<RoomInfo> roomInfosList = new ArrayList<>();
    /**
     * Names of the rooms in roomInfosList, rebuilt together with it. The list is passed to
     * DeviceRoomSetingActivity, and saveRoom checks it to refuse a duplicate name.
     */
    private ArrayList<String> roomNameList = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private LinearLayoutManager mLinearManger;
    private RoommanagerAdapter mRoommanagerAdapter;
    private TextView mTvAdd;
    private ImageView mIvAdd;
    private ImageView mIvBack;
    private ImageView mImAddRoom;
    private TextView mTitle;
    /**
     * True outside edit mode. Being static, it outlives this activity and can be read through
     * isItemCanClick without an instance. onDestroy sets it back to true so the next instance does
     * not start with dragging enabled.
     */
    private static boolean itemCanClick = true;
    private TextView mTvSave;
    /**
     * Hubs kept by readDisplayHubInfo, refreshed on each initRoomDevices call.
     */
    private ArrayList<HubInfo> mAllHubList;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Registered here so that an AddRoom event posted while this activity exists reaches
        // onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_device_room_manager);
        mEmptyConstraintLayout = findViewById(R.id.common_empty_layout);
        mTvTips = findViewById(R.id.tv_tips);
        mRvRoommanager = findViewById(R.id.rv_roommanager);
        mImAddRoom = findViewById(R.id.im_add_room);
        mIvAdd = findViewById(R.id.iv_add);
        mTvAdd = findViewById(R.id.tv_add);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText(UIUtility.getString(R.string.room_manage));
        mTvSave = findViewById(R.id.tv_title_right);
        mTvSave.setText(UIUtility.getString(R.string.edits));
        // The right title button toggles edit mode. The current mode is read back from the
        // button's text and compared with a literal, so that literal and the text of
        // R.string.edits must match for the toggle to enter edit mode.
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTvSave.getText().toString().trim().equals("编辑")) {
                    mTvSave.setText(UIUtility.getString(R.string.add_device_finish));
                    // Entering edit mode blocks item clicks and lets a long press start a drag
                    // (see the long-click listener), while the add-room controls are hidden.
                    // notifyDataSetChanged rebinds every visible row after the flag change.
                    setItemCanClick(false);
                    mImAddRoom.setVisibility(View.GONE);
                    mIvAdd.setVisibility(View.GONE);
                    mTvAdd.setVisibility(View.GONE);
                    mRoommanagerAdapter.notifyDataSetChanged();
                } else {
                    // Leaving edit mode restores the controls, then uploads the row order.
                    mTvSave.setText(UIUtility.getString(R.string.edits));
                    setItemCanClick(true);
                    mImAddRoom.setVisibility(View.VISIBLE);
                    mIvAdd.setVisibility(View.VISIBLE);
                    mTvAdd.setVisibility(View.VISIBLE);
                    mRoommanagerAdapter.notifyDataSetChanged();
                    Log.e(TAG, roomInfosList.toString() + "------");
                    // Room ids are copied in current list order, e.g. rows [kitchen (id k),
                    // bedroom (id b)] after a drag give roomSortIds = {"k","b"}. The target is the
                    // first home returned by DataPool.
                    roomSortIds = new String[roomInfosList.size()];

                    HomeInfo[] home = DataPool.homeGetAll();
                    String homeId = home[0].getId();
                    for (int i = 0; i < roomInfosList.size(); i++) {
                        roomSortIds[i] = roomInfosList.get(i).getId();
                    }
                    // The callback only logs the code; nothing in the UI waits for or reacts to
                    // the result.
                    Commander.roomSort(homeId, roomSortIds, new HttpCmdCallback<List<RoomInfo>>() {
                        @Override
                        public void onResponse(List<RoomInfo> object, int code) {
                            Log.e(TAG, code + "+++++++++++++");
                        }
                    });
                }
            }
        });
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow: in edit mode with a changed order (adapter ischange), it asks
                // whether to save; in every other case it closes at once.
                if (mTvSave.getText().toString().trim().equals("完成")) {
                    if (mRoommanagerAdapter.ischange) {
                        createDiagle();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        mImAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveRoomDialog();

            }
        });

        initRvRoommanager();
        filters = new InputFilter[]{new NameLengthFilters(30)};

    }

    @Override
    public void initData() {
        requestRoomData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setItemCanClick(true);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The hardware back key follows the same rule as the back arrow and returns true, so the
     * system does not also handle it. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTvSave.getText().toString().trim().equals("完成")) {
                if (mRoommanagerAdapter.ischange) {
                    createDiagle();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static boolean isItemCanClick() {
        return itemCanClick;
    }

    public static void setItemCanClick(boolean itemCanClick) {
        DeviceRoomManagerActivity.itemCanClick = itemCanClick;
    }

    /**
     * Binds the adapter to roomInfosList and attaches an ItemTouchHelper built on
     * RecycleItemTouchHelper for drag reordering. It also installs the row click and long-click
     * listeners. The callbacks in requestRoomData use the mRoommanagerAdapter created here.
     */
    private void initRvRoommanager() {
        mRoommanagerAdapter = new RoommanagerAdapter(this, roomInfosList);
        mLinearManger = new LinearLayoutManager(this);
        mRvRoommanager.setLayoutManager(mLinearManger);
        mRvRoommanager.setAdapter(mRoommanagerAdapter);
        mRvRoommanager.setNestedScrollingEnabled(false);

        ItemTouchHelper.Callback callback = new RecycleItemTouchHelper(mRoommanagerAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvRoommanager);
        mRoommanagerAdapter.setonItemListen(new RoommanagerAdapter.OnItemListener() {
            @Override
            public void onItemClick(RoomInfo roomInfo) {
                // Collects the ids of the gadgets that initRoomDevices grouped under this room. A
                // room with no entry in mGroupedGadgets gives an empty list and a count of 0. Hubs
                // are not counted here, unlike countDeviceByRoomId.
                ArrayList<String> gadgetIdList = new ArrayList<>();
                ArrayList<DeviceInfo> mDeviceList = new ArrayList<>();
                if (mGroupedGadgets.size() > 0 && mGroupedGadgets.get(roomInfo.getId()) != null) {
                    mDeviceList.addAll(mGroupedGadgets.get(roomInfo.getId()));
                }
                for (int i = 0; i < mDeviceList.size(); i++) {
                    // Entries come from mGroupedGadgets, so each one is a GadgetInfo and the cast
                    // holds.
                    gadgetIdList.add(((GadgetInfo) mDeviceList.get(i)).getId());

                }
                Bundle mBundle = new Bundle();
                mBundle.putString("name", roomInfo.getName());
                mBundle.putString("icon", roomInfo.getIcon());
                mBundle.putInt("count", gadgetIdList.size());
                mBundle.putStringArrayList("roomnamelist", roomNameList);
                mBundle.putStringArrayList("gadgetIdList", gadgetIdList);
                // isalter false marks an existing room being opened; saveRoom passes true for a
                // new name.
                mBundle.putBoolean("isalter", false);
                mBundle.putString("roomid", roomInfo.getId());
                // The icon data travels through a static field of the target activity rather than
                // the bundle, so it is assigned before the activity is started.
                DeviceRoomSetingActivity.roomIcon = roomInfo.getIcon_data();
                gotoActivity(DeviceRoomSetingActivity.class, mBundle);

            }
        });

        mRoommanagerAdapter.setOnItemLongListener(new RoommanagerAdapter.OnItemLongListener() {
            @Override
            public void onItemLongClick(RoommanagerAdapter.MyViewHolder vh) {
                // Dragging is allowed only in edit mode, when itemCanClick is false.
                if (!itemCanClick) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    /**
     * Asks the server for all rooms, then reads the result back from DataPool rather than from the
     * callback argument. Grouping by room runs on the callback thread, while the list rebuild and
     * view updates are posted to the main thread. Only codes 0 and 20 refresh the screen.
     * Commander.CODE_NO_ANSWER shows a timeout toast with the code appended, and any other code is
     * ignored.
     */
    public void requestRoomData() {
        Commander.homeRoomListAll(new HttpCmdCallback<Integer>() {
            @Override
            public void onResponse(Integer object, int code) {
                if (code == 20 || code == 0) {
                    // Final so the posted Runnable can read it.
                    final RoomInfo[] dataRoomInfo = DataPool.roomGetAll();
                    initRoomDevices(dataRoomInfo);
                    // 切换到主线程更新界面
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both lists are rebuilt together in the same loop so names stay
                            // aligned with rooms; null entries in the array are skipped.
                            roomInfosList.clear();
                            roomNameList.clear();
                            if (dataRoomInfo != null) {
                                for (RoomInfo info : dataRoomInfo) {
                                    if (info != null) {
                                        roomInfosList.add(info);
                                        roomNameList.add(info.getName());
                                    }
                                }
                            }
                            Log.e(TAG, roomInfosList.toString());
                            // The lists are refreshed even when isUIRunning() is false; only the
                            // view changes are skipped then. A null or empty room array shows the
                            // empty layout and hides the list.
                            if (isUIRunning()) {
                                if (null == dataRoomInfo || dataRoomInfo.length == 0) {
                                    mEmptyConstraintLayout.setVisibility(View.VISIBLE);
                                    mTvTips.setText(R.string.room_empty_tips);
                                    mRvRoommanager.setVisibility(View.GONE);
                                } else {
                                    mEmptyConstraintLayout.setVisibility(View.GONE);
                                    mRvRoommanager.setVisibility(View.VISIBLE);
                                }
                                mRoommanagerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else if (code == Commander.CODE_NO_ANSWER) {
                    UIUtility.showToast(UIUtility.getString(R.string.time_out) + code);
                }
            }
        }, true);


    }

    /**
     * Exit prompt for a changed order in edit mode. Cancel closes without uploading. Save sends
     * the current order with roomSort and closes right away, without waiting for the reply.
     */
    private void createDiagle() {
        AlertDialogNoTitle mAlertDialogNoTitle = new AlertDialogNoTitle(this);
        mAlertDialogNoTitle.builder().setMessage(UIUtility.getString(R.string.room_alert)).setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setPositiveButton("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order upload as in the title button handler when leaving edit mode.
                        roomSortIds = new String[roomInfosList.size()];

                        HomeInfo[] home = DataPool.homeGetAll();
                        String homeId = home[0].getId();
                        for (int i = 0; i < roomInfosList.size(); i++) {
                            roomSortIds[i] = roomInfosList.get(i).getId();
                        }
                        Commander.roomSort(homeId, roomSortIds, new HttpCmdCallback<List<RoomInfo>>() {
                            @Override
                            public void onResponse(List<RoomInfo> object, int code) {
                                Log.e(TAG, code + "+++++++++++++");
                            }
                        });
                        finish();
                    }
                })
                .show();
    }

    /**
     * The fields from here to the icon buttons refer to the most recently inflated save-room
     * dialog; showSaveRoomDialog reassigns all of them each time it builds a new one.
     */
    private AlertDialog mSaveRoomDialog;
    private EditText mEtSceneName;
    private TextView mTvEditRemind;
    private TextView mTvCancel;
    private TextView mTvSureSave;
    private ImageButton mBedroom;
    private ImageButton mKitchen;
    private ImageButton mLivingRoom;
    private ImageButton mShowerRoom;
    /**
     * Set in initView to a single NameLengthFilters(30) and applied to the name field of every
     * dialog.
     */
    private InputFilter[] filters;
    private ImageButton mOfficeRoom;
    private ImageButton mStudyRoom;
    private ImageButton mRestaurantRoom;
    private ImageButton mCloakRoom;
    private ImageButton mBalconyRoom;
    private ImageButton mBabyRoom;
    private ImageButton mMediaRoom;
    private ImageButton mGameRoom;
    private ImageButton mChildrenRoom;
    private ImageButton mStudioRoom;
    /**
     * Number of the icon selected in the dialog, from 1 to 15 as set by setRoomIcon. saveRoom
     * sends it as the icon string, e.g. kitchen gives 3, sent as "3".
     */
    private int pitchIcon;
    private ImageButton mMengTingRoom;
    /**
     * Shared by both order-upload paths and reallocated to the list size each time.
     */
    private String[] roomSortIds;

    /**
     * 保存房间UI
     */
    private void showSaveRoomDialog() {
        // A new dialog and view are built only when none is showing, so a second tap while the
        // dialog is open does nothing. Because the view is new, the save button is enabled again
        // here even if the previous dialog left it disabled.
        if (mSaveRoomDialog == null || !mSaveRoomDialog.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_room_new,
                    null, false);
            mSaveRoomDialog = DialogUtils.reminderSaveScene(this,
                    view);
            mEtSceneName = view.findViewById(R.id.et_scene_name_save_scene);
            mEtSceneName.setFilters(filters);
            mTvEditRemind = view.findViewById(R.id.tv_edit_remind);
            mTvCancel = view.findViewById(R.id.tv_cancel_save_room);
            mTvSureSave = view.findViewById(R.id.tv_sure_save_room);
            mTvSureSave.setEnabled(true);
            mBedroom = view.findViewById(R.id.ic_bedroom);
            mKitchen = view.findViewById(R.id.ic_kitchen);
            mLivingRoom = view.findViewById(R.id.ic_living_room);
            mShowerRoom = view.findViewById(R.id.ic_shower_room);
            mOfficeRoom = view.findViewById(R.id.ic_office_room);
            mStudyRoom = view.findViewById(R.id.ic_study_room);
            mRestaurantRoom = view.findViewById(R.id.ic_restaurant_room);
            mCloakRoom = view.findViewById(R.id.ic_cloak_room);
            mBalconyRoom = view.findViewById(R.id.ic_balcony_room);
            mBabyRoom = view.findViewById(R.id.ic_baby_room);
            mMediaRoom = view.findViewById(R.id.ic_meida_room);
            mGameRoom = view.findViewById(R.id.ic_game_room);
            mChildrenRoom = view.findViewById(R.id.ic_children_room);
            mStudioRoom = view.findViewById(R.id.ic_studio_room);
            mMengTingRoom = view.findViewById(R.id.ic_mengting_room);
            mBedroom.setOnClickListener(mSaveRoomIconClickListener);
            mKitchen.setOnClickListener(mSaveRoomIconClickListener);
            mLivingRoom.setOnClickListener(mSaveRoomIconClickListener);
            mShowerRoom.setOnClickListener(mSaveRoomIconClickListener);
            mTvCancel.setOnClickListener(mSaveRoomIconClickListener);
            mTvSureSave.setOnClickListener(mSaveRoomIconClickListener);
            mOfficeRoom.setOnClickListener(mSaveRoomIconClickListener);
            mStudyRoom.setOnClickListener(mSaveRoomIconClickListener);
            mRestaurantRoom.setOnClickListener(mSaveRoomIconClickListener);
            mCloakRoom.setOnClickListener(mSaveRoomIconClickListener);
            mBalconyRoom.setOnClickListener(mSaveRoomIconClickListener);
            mBabyRoom.setOnClickListener(mSaveRoomIconClickListener);
            mMediaRoom.setOnClickListener(mSaveRoomIconClickListener);
            mGameRoom.setOnClickListener(mSaveRoomIconClickListener);
            mChildrenRoom.setOnClickListener(mSaveRoomIconClickListener);
            mStudioRoom.setOnClickListener(mSaveRoomIconClickListener);
            mMengTingRoom.setOnClickListener(mSaveRoomIconClickListener);
            // Living room (1) is the preselected icon in every new dialog.
            setRoomIcon(1);
            // Each edit passes through UIUtility.stringFilter. If the filter changes the text,
            // setText replaces it, which re-enters this watcher with text the filter no longer
            // changes. afterTextChanged then places the cursor at the end of the filtered text.
            mEtSceneName.addTextChangedListener(new TextWatcher() {
                private String filteredName;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editable = mEtSceneName.getText().toString();
                    filteredName = UIUtility.stringFilter(editable.toString());
                    if (!editable.equals(filteredName)) {
                        mEtSceneName.setText(filteredName);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mEtSceneName.setSelection(filteredName.length());
                }
            });
            mSaveRoomDialog.show();
        }
    }

    private String roomname;
    /**
     * One listener serves every button in the dialog and dispatches on the view id.
     */
    private View.OnClickListener mSaveRoomIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_cancel_save_room:
                    if (null != mSaveRoomDialog) {
                        mSaveRoomDialogDismiss();
                    }
                    break;
                case R.id.tv_sure_save_room:
                    // Disabled first so that a double tap cannot submit twice; each rejection path
                    // below turns it back on.
                    mTvSureSave.setEnabled(false);
                    roomname = mEtSceneName.getText().toString().trim();
                    roomname.toString().length();
                    // Length check on the trimmed name: 2 to 30 characters are accepted, e.g. "ab"
                    // goes straight to saveRoom. A shorter name is accepted only if it is exactly
                    // one character in the range below, because matches() needs the whole string
                    // to match. "a" or "" fails, re-enables the button and shows the limit notice.
                    if (roomname.toString().length() >= 2 && roomname.toString().length() <= 30) {

                        saveRoom(roomname);

                    } else {
                        Pattern p = Pattern.compile("[\u4E00-\u9FA5]"); // 判断是否为单个汉字
                        Matcher m = p.matcher(roomname);
                        if (m.matches()) {
                            saveRoom(roomname);

                        } else {
                            mTvSureSave.setEnabled(true);
                            UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
                        }
                    }
                    break;
                case R.id.ic_living_room:
                    // Each icon case first resets every icon to its normal image, then highlights
                    // one and records its number, so exactly one icon is selected.
                    clearRoomIcon();
                    setRoomIcon(1);
                    break;
                case R.id.ic_bedroom:
                    clearRoomIcon();
                    setRoomIcon(2);
                    break;
                case R.id.ic_kitchen:
                    clearRoomIcon();
                    setRoomIcon(3);
                    break;
                case R.id.ic_shower_room:
                    clearRoomIcon();
                    setRoomIcon(4);
                    break;
                case R.id.ic_office_room:
                    clearRoomIcon();
                    setRoomIcon(5);
                    break;
                case R.id.ic_study_room:
                    clearRoomIcon();
                    setRoomIcon(6);
                    break;
                case R.id.ic_restaurant_room:
                    clearRoomIcon();
                    setRoomIcon(7);
                    break;
                case R.id.ic_cloak_room:
                    clearRoomIcon();
                    setRoomIcon(8);
                    break;
                case R.id.ic_balcony_room:
                    clearRoomIcon();
                    setRoomIcon(9);
                    break;
                case R.id.ic_baby_room:
                    clearRoomIcon();
                    setRoomIcon(10);
                    break;
                case R.id.ic_meida_room:
                    clearRoomIcon();
                    setRoomIcon(11);
                    break;
                case R.id.ic_game_room:
                    clearRoomIcon();
                    setRoomIcon(12);
                    break;
                case R.id.ic_children_room:
                    clearRoomIcon();
                    setRoomIcon(13);
                    break;
                case R.id.ic_studio_room:
                    clearRoomIcon();
                    setRoomIcon(14);
                    break;
                case R.id.ic_mengting_room:
                    clearRoomIcon();
                    setRoomIcon(15);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Receives a name that passed the length check in the click listener. When
     * UIUtility.isStringFilter returns null, it only re-enables the button. Otherwise an empty
     * name shows a notice, and an existing name closes the dialog with a notice. A new name opens
     * DeviceRoomSetingActivity with isalter true and the chosen icon number, then closes the
     * dialog; no server call is made here.
     */
    private void saveRoom(String rn) {
        String stringFilter = UIUtility.isStringFilter(rn);
        if (stringFilter != null) {
            if (TextUtils.isEmpty(rn)) {
                mTvSureSave.setEnabled(true);
                UIUtility.showNotify(UIUtility.getString(R.string.room_name_null));
            } else {

                // Exact, case-sensitive match against the names loaded by requestRoomData.
                if (roomNameList.contains(rn)) {
                    mSaveRoomDialogDismiss();
                    UIUtility.showNotify(UIUtility.getString(R.string.room_being));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", rn);
                    bundle.putString("icon", String.valueOf(pitchIcon));
                    bundle.putStringArrayList("roomnamelist", roomNameList);
                    bundle.putBoolean("isalter", true);
                    gotoActivity(DeviceRoomSetingActivity.class, bundle);
                    mSaveRoomDialogDismiss();
                }
            }
        } else {
            mTvSureSave.setEnabled(true);
        }
    }

    /**
     * 提示信息隐藏
     */
    private void mSaveRoomDialogDismiss() {
        // Does nothing when no dialog has been built; otherwise it hides the reminder text before
        // dismissing.
        if (null != mSaveRoomDialog) {
            mTvEditRemind.setVisibility(View.GONE);
            mSaveRoomDialog.dismiss();
        }
    }

    /**
     * Highlights one icon by number and stores the number in pitchIcon. It does not reset the
     * other icons, so callers run clearRoomIcon first. Numbers outside 1 to 15 change nothing.
     */
    private void setRoomIcon(int ioncType) {
        switch (ioncType) {
            case 1:
                mLivingRoom.setImageResource(R.drawable.smart_home_page_icon_click_living_room);
                pitchIcon = 1;
                break;
            case 2:

                mBedroom.setImageResource(R.drawable.smart_home_page_icon_click_bedroom);
                pitchIcon = 2;
                break;
            case 3:
                mKitchen.setImageResource(R.drawable.smart_home_page_icon_click_kitchen);
                pitchIcon = 3;
                break;
            case 4:
                mShowerRoom.setImageResource(R.drawable.smart_home_page_icon_click_shower_room);
                pitchIcon = 4;
                break;
            case 5:
                mOfficeRoom.setImageResource(R.drawable.smart_home_page_icon_click_office);
                pitchIcon = 5;
                break;
            case 6:
                mStudyRoom.setImageResource(R.drawable.smart_home_page_icon_click_book);
                pitchIcon = 6;
                break;
            case 7:
                mRestaurantRoom.setImageResource(R.drawable.smart_home_page_icon_click_restaurant);
                pitchIcon = 7;
                break;
            case 8:
                mCloakRoom.setImageResource(R.drawable.smart_home_page_icon_click_cloakroom);
                pitchIcon = 8;
                break;
            case 9:
                mBalconyRoom.setImageResource(R.drawable.smart_home_page_icon_click_balcony);
                pitchIcon = 9;
                break;
            case 10:
                mBabyRoom.setImageResource(R.drawable.smart__home_page_icon_click_baby_room);
                pitchIcon = 10;
                break;
            case 11:
                mMediaRoom.setImageResource(R.drawable.smart_home_page_icon_click_media_room);
                pitchIcon = 11;
                break;
            case 12:
                mGameRoom.setImageResource(R.drawable.smart_home_page_icon_click_game_room);
                pitchIcon = 12;
                break;
            case 13:
                mChildrenRoom.setImageResource(R.drawable.smart_home_page_icon_click_children_room);
                pitchIcon = 13;
                break;
            case 14:
                mStudioRoom.setImageResource(R.drawable.smart_home_page_icon_click_studio);
                pitchIcon = 14;
                break;
            case 15:
                mMengTingRoom.setImageResource(R.drawable.smart_homepage_icon_click_mengt);
                pitchIcon = 15;


            default:
                break;
        }
    }

    /**
     * 清除图标
     */
    private void clearRoomIcon() {
        // Puts all fifteen icon buttons back to their normal image; pitchIcon keeps its old value
        // until setRoomIcon runs.
        mBedroom.setImageResource(R.drawable.smart_home_page_icon_normal_bedroom);
        mKitchen.setImageResource(R.drawable.smart_home_page_icon_normal_kitchen);
        mLivingRoom.setImageResource(R.drawable.smart_home_page_icon_normal_living_room);
        mShowerRoom.setImageResource(R.drawable.smart_home_page_icon_normal_shower_room);
        mOfficeRoom.setImageResource(R.drawable.smart_home_page_icon_normal_office);
        mStudyRoom.setImageResource(R.drawable.smart_home_page_icon_normal_study);
        mRestaurantRoom.setImageResource(R.drawable.smart_home_page_icon_normal_restaurant);
        mCloakRoom.setImageResource(R.drawable.smart_home_page_icon_normal_cloakroom);
        mBalconyRoom.setImageResource(R.drawable.smart_home_page_icon_normal_balcony);
        mBabyRoom.setImageResource(R.drawable.smart_home_page_icon_normal_baby_room);
        mMediaRoom.setImageResource(R.drawable.smart_home_page_icon_normal_media_room);
        mGameRoom.setImageResource(R.drawable.smart_home_page_icon_normal_game_room);
        mChildrenRoom.setImageResource(R.drawable.smart_home_page_icon_normal_children_room);
        mStudioRoom.setImageResource(R.drawable.smart_home_page_icon_normal_studio);
        mMengTingRoom.setImageResource(R.drawable.smart_homepage_icon_normal_mengt);
    }

    /**
     * Handles an AddRoom event posted on EventBus; when isRequest() is true, it reloads both the
     * rooms and the gadget list. The notifyDataSetChanged here runs before either request answers,
     * and both callbacks notify the adapter again once data arrives.
     */
    @Subscribe
    public void onMessageEvent(AddRoom addRoom) {

        if (addRoom.isRequest()) {
            requestRoomData();
            Commander.gadgetListAll(new DeviceRoomManagerActivity.GetGadgetInfoCallback(), true);
            mRoommanagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Maps a room id to the gadgets in that room, filled by initRoomDevices; a room with no
     * gadgets has no key.
     */
    private HashMap<String, ArrayList<GadgetInfo>> mGroupedGadgets = new HashMap<String, ArrayList<GadgetInfo>>();
    /**
     * Maps a room id to the displayed hubs in that room, filled the same way; a room with no such
     * hubs has no key.
     */
    private HashMap<String, ArrayList<HubInfo>> mGroupedHubs = new HashMap<String, ArrayList<HubInfo>>();

    private GadgetInfo[] mAllGadgetList;

    /**
     * Returns the hubs from DataPool whose type is non-null and for which
     * DataPool.gadgetDisplay(type) is "1". A null hub array gives an empty list.
     */
    public static ArrayList<HubInfo> readDisplayHubInfo() {
        ArrayList<HubInfo> displayHubList = new ArrayList<HubInfo>();
        HubInfo[] hubList = DataPool.hubGetAll();
        if (hubList != null) {
            for (HubInfo hubInfo : hubList) {
                if (hubInfo.getType() != null) {
                    String disPlayReal = DataPool.gadgetDisplay(hubInfo.getType());
                    if ("1".equals(disPlayReal))
                        displayHubList.add(hubInfo);
                }
            }
        }
        return displayHubList;
    }

    /**
     * 列出各个房间下的所有设备
     */
    public void initRoomDevices(RoomInfo[] mAllRoomList) {
        // Rebuilds both maps from DataPool for the given rooms. Example: rooms A and B, with
        // gadgets g1 (room A, member "1"), g2 (room A, member "0") and g3 (room B, member "1"),
        // plus a displayed hub h1 in B. These give mGroupedGadgets {A:[g1], B:[g3]} and
        // mGroupedHubs {B:[h1]}. A null room array leaves both maps empty.
        this.mAllGadgetList = DataPool.gadgetGetAll();
        mAllHubList = readDisplayHubInfo();
        ArrayList<GadgetInfo> gadgetsInRoom = new ArrayList<GadgetInfo>();
        ArrayList<HubInfo> hubsInRoom = new ArrayList<HubInfo>();
        mGroupedGadgets.clear();
        mGroupedHubs.clear();
        if (null != mAllRoomList) {
            // 循环房间
            for (RoomInfo room : mAllRoomList) {
                // 一个的房间id
                String roomId = room.getId();
                // A fresh list is needed only if the previous room's list was stored; an empty
                // list was never put in a map, so it can be reused.
                if (gadgetsInRoom.size() > 0) {
                    gadgetsInRoom = new ArrayList<GadgetInfo>();
                }
                if (hubsInRoom.size() > 0) {
                    hubsInRoom = new ArrayList<HubInfo>();
                }
                //  循环所有设备
                if (null != mAllGadgetList) {
                    // Only gadgets with a non-empty room id and a member value of "1" are counted
                    // for a room.
                    for (GadgetInfo gadget : mAllGadgetList) {
                        // 房间id
                        String gadgetRoomId = gadget.getRoomID();
                        // 如果添加的设备在房间内
                        if (null != gadgetRoomId && gadgetRoomId.length() > 0 && TextUtils.equals("1", gadget.getMember())) {
                            if (roomId.equals(gadgetRoomId)) {
                                gadgetsInRoom.add(gadget);
                            }
                        }
                    }
                }
                if (null != mAllHubList) {
                    for (HubInfo hub : mAllHubList) {
                        String hubRoomId = hub.getRoomId();
                        if (null != hubRoomId && hubRoomId.length() > 0) {
                            if (roomId.equals(hubRoomId)) {
                                hubsInRoom.add(hub);
                            }
                        }
                    }
                }

                // Only non-empty lists are stored, so a lookup for a room without devices returns
                // null.
                if (gadgetsInRoom.size() > 0) {
                    mGroupedGadgets.put(roomId, gadgetsInRoom);
                }
                if (hubsInRoom.size() > 0) {
                    mGroupedHubs.put(roomId, hubsInRoom);
                }
            }
        }
    }

    /**
     * Answer to gadgetListAll. It ignores the array it receives and, on code 0 or 20, regroups
     * from DataPool's rooms on the callback thread. It then refreshes the list on the main thread
     * if the UI is running.
     */
    class GetGadgetInfoCallback implements HttpCmdCallback<GadgetInfo[]> {
        @Override
        public void onResponse(GadgetInfo[] object, int code) {
            Log.e(TAG, "GetGadgetInfoCallback--------" + ThreadLocal.class);

            if (code == 0 || code == 20) {
                final RoomInfo[] dataRoomInfo = DataPool.roomGetAll();

                initRoomDevices(dataRoomInfo);
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            mRoommanagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts the gadgets plus the displayed hubs grouped under roomId, e.g. 2 gadgets and 1 hub
     * give 3; an unknown id gives 0. The result reflects the last initRoomDevices run.
     */
    public int countDeviceByRoomId(String roomId) {

        ArrayList<DeviceInfo> mDeviceList = new ArrayList<DeviceInfo>();
        if (mGroupedGadgets.size() > 0 && mGroupedGadgets.get(roomId) != null) {
            mDeviceList.addAll(mGroupedGadgets.get(roomId));
        }

        if (mGroupedHubs.size() > 0 && mGroupedHubs.get(roomId) != null) {
            mDeviceList.addAll(mGroupedHubs.get(roomId));
        }
        return mDeviceList.size();
    }

    /**
     * Same empty-state switch that requestRoomData applies to a null or empty room array.
     */
    public void showEmptyView() {
        mEmptyConstraintLayout.setVisibility(View.VISIBLE);
        mTvTips.setText(R.string.room_empty_tips);
        mRvRoommanager.setVisibility(View.GONE);
    }
}
