/*
 * Lists the rooms of the current home, lets the user add a room through a footer row, and routes
 * back to a settings screen for one gadget. The gadget id and a speaker flag come from the intent.
 * requestRoomData fetches rooms over HTTP and, on the main thread, refills three parallel lists
 * that the adapter and the duplicate-name check read. A room addition or a broadcast event with id
 * 4 triggers a new fetch. The broadcast listener is added in onResume and removed in onPause and
 * onDestroy; if an id 2 event finds the gadget gone, a blocking dialog closes the screen and
 * signals the static back handler.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.adapter.SettingRoomManageAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.UIUtility;
import com.alratec.views.EditTextAlertDialog;

import java.util.ArrayList;

/**
 * 房间管理
 */
public class SettingRoomManageActivity extends BaseActivity implements View.OnClickListener {
    private ListView mlist;
    private View mListViewFootView;
    private SettingRoomManageAdapter mSelectRoomAdapter;
    private ImageButton mback; //返回按钮
    private EditTextAlertDialog editTextAlertDialog; //弹出对话框
    /**
     * Gadget id from the "gadGetId" extra; it stays null when the intent has no extras.
     */
    private String gadGetId;
    private String roomID;
    private Bundle mBundle;
    /**
     * True when the "is_speaker_setting" extra asks for back navigation to the speaker settings
     * screen instead of SettingManageActivity.
     */
    private boolean mIsSpeakerSetting;
    // 临时变量
    private ArrayList<String> roomList = new ArrayList<String>();
    /**
     * roomList, roomListID and roomInfoList are parallel: index i in each refers to the same
     * non-null RoomInfo, because requestRoomData fills them together.
     */
    private ArrayList<String> roomListID = new ArrayList<String>();
    private String roomname1;
    private ArrayList<RoomInfo> roomInfoList = new ArrayList<RoomInfo>();
    private GadgetInfo gadGetInfo;
    /**
     * Index of the gadget's current room in roomListID, or -1 when not found; it is handed to the
     * adapter once, at creation.
     */
    private int select = -1;
    /**
     * Room id of the gadget, set by getListId only when that id is non-empty.
     */
    private String mPositinId;


    /**
     * Count of consecutive no-answer retries of requestRoomData, read and written from HTTP
     * callbacks; it returns to 0 on success or after the third retry.
     */
    private   volatile int mRequestRoomCount = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_room_manage);

        mback = (ImageButton) findViewById(R.id.ib_back);

        mlist = (ListView) findViewById(R.id.lv_select_room);
        // Footer row that opens the add-room dialog; requestRoomData makes it visible after a
        // successful fetch.
        mListViewFootView = UIUtility.inflate(R.layout.item_room_manage_listview_footview);
        mListViewFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextAlertDialog = new EditTextAlertDialog(SettingRoomManageActivity.this);
                editTextAlertDialog.show();
                editTextAlertDialog.setOnDialogClickListener(new EditTextAlertDialog.OnEditDialogClickListener() {
                    @Override
                    public void onClick(String roomname) {
                        roomname1 = roomname;
                        // An empty name sends no request.
                        if (TextUtils.isEmpty(roomname)) {
                            return;
                        } else {
                            // The duplicate check uses names from the last fetch and
                            // String.equals, so it is sensitive to case and spaces.
                            if (roomList.contains(roomname)) {
                                UIUtility.showNotify(getResources().getString(R.string.room_being));
                            } else {
                                // The new room is always added to the first home DataPool returns;
                                // the request result code is reported at once, while the server
                                // reply arrives later in maddroomcallback.
                                String id = DataPool.homeGetAll()[0].getId();
                                int result = Commander.roomAdd(roomname, id, maddroomcallback);
                                MyConstance.showResultByResultCode(result);
                            }
                        }


                    }
                });
            }
        });
        mback.setOnClickListener(this);

    }

    /**
     * Handles the add-room reply: code 0 refetches the room list and closes the dialog, and any
     * other code reports that code and only closes the dialog. UI work is posted to the main
     * thread and skipped once the screen is no longer running.
     */
    HttpCmdCallback<RoomInfo> maddroomcallback = new HttpCmdCallback<RoomInfo>() {

        @Override
        public void onResponse(final RoomInfo object, int code) {
            if (code == 0) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isUIRunning()){
                            requestRoomData();
                            // This redraws the current data only; the refetched rooms arrive later
                            // through requestRoomData's own callback, which notifies the adapter
                            // again.
                            mSelectRoomAdapter.notifyDataSetChanged();
                            editTextAlertDialog.dismiss();
                        }
                    }
                });
            } else {
                MyConstance.showResultByResponseCode("", code);
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isUIRunning()){
                            editTextAlertDialog.dismiss();
                        }
                    }
                });
            }
        }

    };

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        mBundle = new Bundle();
        if (bundle != null) {
            gadGetId = bundle.getString("gadGetId");
            mIsSpeakerSetting = bundle.getBoolean("is_speaker_setting", false);
        }
        gadGetInfo = DataPool.gadgetInfoById(gadGetId);
        // The fetch is asynchronous, so getListId below searches roomListID as it stands at this
        // moment.
        requestRoomData();
        getListId();
        mSelectRoomAdapter = new SettingRoomManageAdapter(mActivity, roomInfoList, mPositinId, select, gadGetId);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        mlist.addFooterView(mListViewFootView);
        mlist.setAdapter(mSelectRoomAdapter);
    }

    /**
     * Finds the position of the gadget's room id in roomListID; e.g. with ids [a, b, c] and room
     * b, select becomes 1. A null or empty room id leaves mPositinId and select unchanged.
     */
    private void getListId() {
        if (gadGetInfo != null) {
            roomID = gadGetInfo.getRoomID();
        }
        if (roomID != null && !roomID.equals("")) {
            mPositinId = roomID;
            for (int i = 0; i < roomListID.size(); i++) {
                if (mPositinId.equals(roomListID.get(i))) {
                    select = i;
                    // Setting i to the size ends the loop at the first match.
                    i = roomListID.size();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addListener in onResume, so events are handled only while the screen is in
        // the foreground.
        Commander.removeListener(mEventListener);
    }

    BroadcastListener mEventListener = new BroadcastListener() {


        @Override
        public void onDataComing(short id, ConstantDef.DATA_METHOD m, String s, Object o) {
            // An update with event id 4 refetches the rooms; the isUIRunning check skips view work
            // once the screen has stopped.
            if (id == 4 && m == ConstantDef.DATA_METHOD.METHOD_UPDATE) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            requestRoomData();
                            mSelectRoomAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // A reset or update with event id 2 rechecks the gadget, and the deletion dialog
            // appears only when DataPool no longer knows it.
            if (id == 2 && (m == ConstantDef.DATA_METHOD.METHOD_RESET || m == ConstantDef.DATA_METHOD.METHOD_UPDATE)) {
                // This local shadows the gadGetInfo field, which keeps its earlier value.
                GadgetInfo gadGetInfo = DataPool.gadgetInfoById(gadGetId);
                if (gadGetInfo == null) {
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isUIRunning()){
                                /* 删除设备提示框 */
                                AlertDialog.Builder adb = new AlertDialog.Builder(SettingRoomManageActivity.this);
                                // Only the "deleted" button is shown and the dialog cannot be
                                // cancelled, so the user can leave only through that button, which
                                // finishes this screen.
                                final AlertDialog successDialog = adb.create();
                                View mNoUseDeleteView = UIUtility.inflate(R.layout.dialog_delete);
                                TextView tv_describe = (TextView) mNoUseDeleteView.findViewById(R.id.tv_describe);
                                tv_describe.setText(UIUtility.getString(R.string.device_delete));
                                TextView mDeleteSuccess = (TextView) mNoUseDeleteView.findViewById(R.id.deleted);
                                mDeleteSuccess.setVisibility(View.VISIBLE);
                                TextView tv_delete = (TextView) mNoUseDeleteView.findViewById(R.id.delete);
                                tv_delete.setVisibility(View.GONE);
                                TextView tv_cancel = (TextView) mNoUseDeleteView.findViewById(R.id.cancel);
                                tv_cancel.setVisibility(View.GONE);
                                mDeleteSuccess.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        finish();
                                        // If setBackHandler registered a handler, it receives an
                                        // empty message with what 0.
                                        if (handler != null) {
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                                successDialog.setCancelable(false);
                                successDialog.setView(mNoUseDeleteView, 0, 0, 0, 0);
                                successDialog.show();
                            }
                        }
                    });

                }

            }
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE ns, ConstantDef.NETWORK_TYPE nt) {
        }

        @Override
        public void onHubFound(String mac, int found) {
        }
    };

    /**
     * Fetches all rooms of the home; success is code 0 or 20, and the rooms are then read from
     * DataPool.roomGetAll, not from the callback value.
     */
    public void requestRoomData() {
        Commander.homeRoomListAll(new HttpCmdCallback<Integer>() {
            @Override
            public void onResponse(Integer object, int code) {
                // Codes other than 0, 20 and CODE_NO_ANSWER are ignored.
                if (code == 20 || code == 0) {
                    mRequestRoomCount = 0;
                    final RoomInfo[] roomList = DataPool.roomGetAll();
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lists are cleared and refilled in place on the main thread,
                            // skipping null entries, so the three stay index-aligned.
                            roomInfoList.clear();
                            // The field is qualified because the local roomList array shadows it.
                            SettingRoomManageActivity.this.roomList.clear();
                            roomListID.clear();
                            for (RoomInfo info : roomList) {
                                if (info != null) {
                                    roomInfoList.add(info);
                                    SettingRoomManageActivity.this.roomList.add(info.getName());
                                    roomListID.add(info.getId());
                                }
                            }
                            // The adapter is notified whether or not the screen is running; only
                            // the footer change depends on isUIRunning.
                            mSelectRoomAdapter.notifyDataSetChanged();
                            if(isUIRunning()){
                                mListViewFootView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (code == Commander.CODE_NO_ANSWER) {
                    // 超时后最多重试3次
                    if (mRequestRoomCount < 3) {
                        // The counter goes 0→1→2→3 with a new request each time, so up to four
                        // requests are sent; a no-answer at count 3 shows the timeout toast with
                        // the code appended and resets the counter.
                        mRequestRoomCount = mRequestRoomCount + 1;
                        requestRoomData();
                    } else {
                     UIUtility.showToast(UIUtility.getString(R.string.time_out) + code);
                        mRequestRoomCount = 0;
                    }

                }

            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        // The back key writes "gadgetid" into the shared mBundle field and passes false as the
        // last remoteStartActivity flag, where the on-screen back button passes true.
        mBundle.putString("gadgetid", gadGetId);
        if (mIsSpeakerSetting) {
            MiscUtils.remoteStartActivity(this, "com.lenovo.smartspeaker.activity.SpeakerSettingActivity", mBundle, true, false);
        } else {
            gotoActivityAndFinishMe(SettingManageActivity.class, mBundle,true);
        }
    }


    @Override
    public void onClick(View v) {
        // This local Bundle shadows the mBundle field, so the back button builds a fresh one.
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.ib_back:
                mBundle = new Bundle();
                mBundle.putString("gadgetid", gadGetId);
                if (mIsSpeakerSetting) {
                    MiscUtils.remoteStartActivity(this, "com.lenovo.smartspeaker.activity.SpeakerSettingActivity", mBundle, true, true);
                } else {
                    gotoActivityAndFinishMe(SettingManageActivity.class, mBundle,true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Static, so all instances share it and it outlives this activity until another setBackHandler
     * call replaces it.
     */
    private static Handler handler;

    public static void setBackHandler(Handler handler2) {
        handler = handler2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here pairs with removal in onPause, so broadcasts are handled only while the
        // screen is in the foreground.
        Commander.addListener(mEventListener);
    }

}
