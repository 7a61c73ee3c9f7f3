/*
 * Lets the user rename a room, pick one of fifteen numbered room icons and choose which member
 * devices belong to it, then sends the result to the server. initData reads the room's name, icon
 * code, id and current device ids from the launching intent and builds a device checklist from
 * DataPool. A dialog edits the name and icon and posts an EventIsAlert on EventBus; this activity
 * receives that event and enables or disables the save button. Saving either modifies the room or
 * builds a new one, depending on the negated isalter extra, uploading the chosen icon as an
 * encoded bitmap string. Device changes then go out as at most two updateDevicesRoom calls, one
 * for added and one for removed devices.
 */
package com.alratec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.adapter.RoomSetingAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.bean.RoomDeviceBean;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.utils.Logger;
import com.alratec.eventbus.AddRoom;
import com.alratec.eventbus.EventIsAlert;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NameLengthFilters;
import com.alratec.utils.UIUtility;
import com.alratec.views.AlertDialogNoTitle;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room settings screen. The numeric icon code kept in pitchIcon (1 to 15, anything else meaning
 * the generic icon) is the shared key between setRoomIcon(String, ImageView), setRoomIcon(int) and
 * switchIcon, so all three tables must stay in the same order.
 */
public class DeviceRoomSetingActivity extends BaseActivity {

    private static final String TAG = "DeviceRoomSetingActivit";
    private TextView mTv_roomname;
    private ImageView mIvRoomIcon;
    private TextView mTvDevicenum;
    private RecyclerView mRvRoomseting;
    /**
     * Room name and icon code as received from the intent; micon is a numeric string parsed into
     * pitchIcon.
     */
    private String mname;
    private String micon;
    /**
     * Device count shown in the header text; it is not recomputed when the checklist selection
     * changes.
     */
    private int mDeviceCount;
    private ImageView mIvBack;
    private TextView mBtCancel;
    private TextView mTitle;
    private TextView mTvSave;
    /**
     * Names of the other rooms, checked by the dialog's save button to reject a duplicate name.
     */
    private ArrayList<String> roomNameList;//房间名集合
    private RelativeLayout mRlRoomName;
    private RelativeLayout mRlRoomIcon;
    private LinearLayoutManager mLinearLayoutManager;
    private List<GadgetInfo> mGadgetLists = new ArrayList<GadgetInfo>();//当前房间设备
    /**
     * Checklist rows handed to RoomSetingAdapter; each row remembers its original selection so
     * setRoomDevice can send only the differences.
     */
    private List<RoomDeviceBean> RoomDeviceBeans = new ArrayList<RoomDeviceBean>();
    private AlertDialog mSaveRoomDialog;
    private EditText mEtSceneName;
    private ImageButton mOfficeRoom;
    private ImageButton mBedroom;
    private ImageButton mKitchen;
    private ImageButton mLivingRoom;
    private ImageButton mShowerRoom;
    private ImageButton mStudyRoom;
    private ImageButton mRestaurantRoom;
    private ImageButton mCloakRoom;
    private ImageButton mBalconyRoom;
    private ImageButton mBabyRoom;
    private ImageButton mMediaRoom;
    private ImageButton mGameRoom;
    private ImageButton mChildrenRoom;
    private ImageButton mStudioRoom;
    private ImageButton mMengTingRoom;
    /**
     * pitchIcon is the icon code currently picked in the dialog and used on save;
     * originalPitchIcon is the value that Cancel restores. Both start from micon, or pitchIcon
     * falls back to 0 when micon does not parse.
     */
    private int pitchIcon;
    private int originalPitchIcon;
    private TextView mTvCancel;
    private TextView mTvSureSave;
    private RoomSetingAdapter mRoomSetingAdapter;
    /**
     * Event object created afresh each time the dialog opens and posted back to this activity's
     * own subscriber to report whether the name or icon was accepted.
     */
    private EventIsAlert alert;
    /**
     * isalter tracks whether name or icon edits are pending and drives the save button and
     * back-key prompt; isAlertRoom is its initial negation and chooses between alertRoom and
     * saveRoom.
     */
    private boolean isalter;
    /**
     * Length filter applied to the dialog's name field, capping input at 30 as NameLengthFilters
     * defines it.
     */
    private InputFilter[] filters;
    private TextView mTvEditRemind;
    private String roomname;
    /**
     * Snapshot of all gadgets from DataPool, filtered into RoomDeviceBeans.
     */
    private GadgetInfo[] mGadgetInfos;
    private boolean isAlertRoom;
    /**
     * Server id of the room; it comes from the intent, or from the buildRoom response when a new
     * room is created, and is the target for devices added in setRoomDevice.
     */
    private String mRoomid;

    //保存房间设备
    private ArrayList<String> gadgetIdList;
    /**
     * Scratch lists and arrays that setRoomDevice rebuilds on every call: ids to move into the
     * room and ids to take out of it.
     */
    private ArrayList<String> mGadgetIdList = new ArrayList<String>();
    private String[] mGadgetId;
    //取消房间设备
    private ArrayList<String> mGadgetIdCancelList = new ArrayList<String>();
    private String[] mGadgetCancelId;

    //默认房间图标
    public static String roomIcon = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_room_seting);
        EventBus.getDefault().register(this);
        mTv_roomname = (TextView) findViewById(R.id.tv_roomname);
        mIvRoomIcon = (ImageView) findViewById(R.id.iv_roomicon);
        mTvDevicenum = (TextView) findViewById(R.id.tv_devicenum);
        mRvRoomseting = (RecyclerView) findViewById(R.id.rv_roomseting);
        mTv_roomname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveRoomDialog();
            }
        });
        mIvRoomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveRoomDialog();
            }
        });
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.GONE);
        mBtCancel = (TextView) findViewById(R.id.tv_left);
        mBtCancel.setVisibility(View.VISIBLE);
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With pending edits, the left button asks whether to save; otherwise it just
                // closes.
                if (isalter) {
                    createDiagle();
                } else {
                    finish();
                }
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(UIUtility.getString(R.string.room_seting));
        mTvSave = (TextView) findViewById(R.id.tv_title_right);
        mTvSave.setText(UIUtility.getString(R.string.save));
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAlertRoom) {
                    alertRoom(mTv_roomname.getText().toString().trim(), String.valueOf(pitchIcon));
                    setRoomDevice();
                } else {
                    saveRoom(mTv_roomname.getText().toString().trim(), String.valueOf(pitchIcon));
                }
                // For an existing room, device membership is sent right after the room request is
                // issued. For a new room, saveRoom's success callback stores the returned id and
                // calls setRoomDevice.
                finish();
            }
        });
        // Built once here and reused by every dialog instance so the name limit is the same each
        // time.
        filters = new InputFilter[]{new NameLengthFilters(30)};//限制房间名称长度
    }

    /**
     * Moves the given devices into roomId with one request. setRoomDevice passes an empty room id
     * for the devices being taken out of the room. The callback only logs the result code, with 0
     * meaning success, and nothing is retried or shown to the user.
     */
    private void saveRoomDevice(String roomId, final String[] mGadgetId) {
        Commander.updateDevicesRoom(roomId, mGadgetId, new WebSocketCmdCallBack() {
            @Override
            public void onResponse(int rt, Object object) {
                if (rt == 0) {
                    Log.e(TAG, "设备更改房间成功");
                } else {
                    Log.e(TAG, "设备更改房间失败");
                }
            }
        });
    }


    /**
     * Confirm dialog used by the cancel button and the back key. The negative button leaves
     * without sending anything; the positive button runs the same save path as the header save
     * button and then closes.
     */
    private void createDiagle() {
        new AlertDialogNoTitle(this).builder().setMessage(UIUtility.getString(R.string.room_alert)).setCancelable(true).setCanceledOnTouchOutside(true).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAlertRoom) {
                    alertRoom(mTv_roomname.getText().toString().trim(), String.valueOf(pitchIcon));//修改房间
                    setRoomDevice();
                } else {
                    saveRoom(mTv_roomname.getText().toString().trim(), String.valueOf(pitchIcon));
                }
                finish();
            }
        }).show();
    }

    /**
     * Sends only the selection changes. Example: rows A (was in, now off), B (was out, now on) and
     * C (was in, still on) give added = [B], sent with mRoomid, and removed = [A], sent with an
     * empty room id; C is skipped. When a list ends up empty, its request is not sent at all.
     */
    private void setRoomDevice() {
        mGadgetIdList.clear();
        mGadgetIdCancelList.clear();
        for (int i = 0; i < RoomDeviceBeans.size(); i++) {
            // Rows whose selection is back to its original value are left out, so toggling a
            // device twice sends nothing for it.
            if (RoomDeviceBeans.get(i).isSelected != RoomDeviceBeans.get(i).isOriginSelected) {
                if (RoomDeviceBeans.get(i).isSelected) {
                    mGadgetIdList.add(RoomDeviceBeans.get(i).gadgetId);
                } else {
                    mGadgetIdCancelList.add(RoomDeviceBeans.get(i).gadgetId);
                }
            }
        }
        if (mGadgetIdList.size() != 0) {
            mGadgetId = mGadgetIdList.toArray(new String[mGadgetIdList.size()]);
            saveRoomDevice(mRoomid, mGadgetId);
        }
        if (mGadgetIdCancelList.size() != 0) {
            mGadgetCancelId = mGadgetIdCancelList.toArray(new String[mGadgetIdCancelList.size()]);
            saveRoomDevice("", mGadgetCancelId);
        }

    }

    /**
     * Reads the launch extras, shows the name and icon, parses the icon code, then builds the
     * device list. isAlert runs before initRvSeting, when the adapter is still null, so a screen
     * opened with isalter false starts with save greyed out until an edit arrives.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        mname = bundle.getString("name");
        micon = bundle.getString("icon");
        mDeviceCount = bundle.getInt("count", 0);
        roomNameList = bundle.getStringArrayList("roomnamelist");
        gadgetIdList = bundle.getStringArrayList("gadgetIdList");
        isalter = bundle.getBoolean("isalter");
        // The two flags are opposites: isalter true means the save path builds a new room, and
        // false means it modifies the room given by roomid.
        isAlertRoom = !bundle.getBoolean("isalter");
        mRoomid = bundle.getString("roomid");
        mTv_roomname.setText(mname);
        //修改房间显示房间图标
        if (!TextUtils.isEmpty(roomIcon) && !TextUtils.equals(roomIcon, "null")) {
            Bitmap roomBitmap = UIUtility.stringToBitmap(roomIcon);
            if (roomBitmap != null) {
                mIvRoomIcon.setImageBitmap(roomBitmap);
            } else {
                setRoomIcon(micon, mIvRoomIcon);
            }
        } else {
            setRoomIcon(micon, mIvRoomIcon);
        }
        try {
            // When micon is not a number, pitchIcon becomes 0, which no dialog icon highlights and
            // which switchIcon maps to the generic icon; originalPitchIcon then keeps its previous
            // value.
            pitchIcon = Integer.parseInt(micon);
            originalPitchIcon = Integer.parseInt(micon);
        } catch (Exception e) {
            pitchIcon = 0;
        }
        // The string resource is a format pattern that takes the device count as its argument.
        mTvDevicenum.setText(String.format(getString(R.string.room_connecting_device), mDeviceCount));
        isAlert(isalter);
        initRvSeting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static image so it cannot leak into a later room screen; unregistering stops
        // isAlertEvent calls after this instance is destroyed.
        roomIcon="";
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirm prompt appears only after the name, icon or device choice has been edited.
        // Only the back key shows it, and that key is then consumed; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isalter || mRoomSetingAdapter.isClick())) {
            createDiagle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Save is enabled in black when b is true. Otherwise it is enabled only when the adapter
     * reports a device-selection click, and is grey and disabled when there is no adapter yet or
     * no such click.
     */
    private void isAlert(Boolean b) {
        if (b) {
            mTvSave.setTextColor(Color.BLACK);
            mTvSave.setEnabled(true);
        } else {
            if (mRoomSetingAdapter != null) {
                if (mRoomSetingAdapter.isClick()) {
                    mTvSave.setTextColor(Color.BLACK);
                    mTvSave.setEnabled(true);
                } else {
                    mTvSave.setTextColor(Color.GRAY);
                    mTvSave.setEnabled(false);
                }
            } else {
                mTvSave.setTextColor(Color.GRAY);
                mTvSave.setEnabled(false);
            }

        }
    }

    //recyclerview设置
    private void initRvSeting() {
        // getgadgetinfos replaces RoomDeviceBeans with a new list, so it has to run before the
        // adapter is constructed from that field.
        getgadgetinfos();
        mRoomSetingAdapter = new RoomSetingAdapter(RoomDeviceBeans, DeviceRoomSetingActivity.this);
        mLinearLayoutManager = new LinearLayoutManager(DeviceRoomSetingActivity.this);
        mRvRoomseting.setLayoutManager(mLinearLayoutManager);
        mRvRoomseting.setAdapter(mRoomSetingAdapter);
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout.
        mRvRoomseting.setNestedScrollingEnabled(false);
    }

    //获取所有设备

    private void getgadgetinfos() {
            // Keeps only non-null gadgets whose getMember() is exactly "1". Each kept gadget is
            // marked selected when its id appears in gadgetIdList, and isSelected and
            // isOriginSelected are set equal so nothing counts as changed yet. A null gadgetIdList
            // leaves every row unselected, and a null array yields an empty list.
            mGadgetInfos = DataPool.gadgetGetAll();
            RoomDeviceBeans = new ArrayList<RoomDeviceBean>();
            for (int i = 0; mGadgetInfos != null && i < mGadgetInfos.length; i++) {
                if (mGadgetInfos[i] != null && TextUtils.equals("1", mGadgetInfos[i].getMember())) {
                    RoomDeviceBean roomDeviceBean = new RoomDeviceBean();
                    roomDeviceBean.gadgetName = mGadgetInfos[i].getName();
                    roomDeviceBean.gadgetId = mGadgetInfos[i].getId();
                    roomDeviceBean.gadgetTypeId = mGadgetInfos[i].getGadgetTypeID();
                    boolean flag = false;
                    // Linear search per gadget; it stops at the first matching id, so duplicate
                    // ids in the intent list make no difference.
                    for (int j = 0; gadgetIdList != null && j < gadgetIdList.size(); j++) {
                        if (roomDeviceBean.gadgetId.equals(gadgetIdList.get(j))) {
                            flag = true;
                            break;
                        }
                    }
                    roomDeviceBean.isSelected = flag;
                    roomDeviceBean.isOriginSelected = flag;
                    RoomDeviceBeans.add(roomDeviceBean);
                }
            }

        }
        //保存房间
    private void saveRoom(String roomName, String icon) {
        // Creates a room in the first home returned by DataPool, or shows a server error toast
        // when there is none. The icon string is always a number here, because the callers pass
        // String.valueOf(pitchIcon).
        HomeInfo[] home = DataPool.homeGetAll();
        if(home!=null&&home.length!=0) {
            String homeID = home[0].getId();
            int num = Integer.parseInt(icon);
            // The chosen code is turned into its normal-state drawable via switchIcon and encoded
            // as a string, so the server receives the image data as well as the code.
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), switchIcon(num));
            String icon_data = UIUtility.bitmapToString(iconBitmap);
            Logger.e("saveroom icon_data:" + icon_data);
            // The immediate return code rt is reported at once through showResultByResultCode; the
            // server's reply arrives later in the callback.
            int rt = Commander.buildRoom(roomName, icon, homeID, icon_data, new HttpCmdCallback<RoomInfo>() {
                @Override
                public void onResponse(final RoomInfo object, int returnCode) {
                    if (returnCode == 0) {
                        // On success, the new room's id is stored before setRoomDevice runs so
                        // added devices go to it. The AddRoom event, with request set to true, is
                        // posted after the device requests are issued. This callback comes after
                        // the click handler has already called finish(), and it works on this
                        // instance's fields.
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mRoomid = object.getId();
                                setRoomDevice();
                                AddRoom addRoom = new AddRoom();
                                addRoom.setRequest(true);
                                EventBus.getDefault().post(addRoom);
                                if (!isUIRunning()) {
                                    return;
                                }

                            }
                        });
                    } else {
                        // On failure, the response code is turned into a user message by
                        // MyConstance, and no device changes are sent.
                        MyConstance.showResultByResponseCode("", returnCode);
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isUIRunning()) {
                                    return;
                                }

                            }
                        });
                    }
                }
            });
            MyConstance.showResultByResultCode(rt);
        }else{
            UIUtility.showToast(UIUtility.getString(R.string.server_err));
        }
    }

    //修改房间
    private void alertRoom(String roomName, String icon) {
        // Same icon encoding as saveRoom, but it updates the existing room mRoomid in the first
        // home instead of creating one. Callers run setRoomDevice right after issuing this request
        // rather than in its callback.
        String homeID = DataPool.homeGetAll()[0].getId();
        int num = Integer.parseInt(icon);
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), switchIcon(num));
        String icon_data = UIUtility.bitmapToString(iconBitmap);
        Logger.e("saveroom icon_data:" + icon_data);
        Commander.modifyRoomInfoA(homeID, mRoomid, roomName, icon, icon_data, new HttpCmdCallback<Object>() {
            @Override
            public void onResponse(Object object, int returnCode) {
                Log.e(TAG, returnCode+"-----");
                // Success only posts AddRoom with request true; failure shows the message for the
                // response code.
                if (returnCode == 0) {
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AddRoom addRoom = new AddRoom();
                            addRoom.setRequest(true);
                            EventBus.getDefault().post(addRoom);
                            if (!isUIRunning()) {
                                return;
                            }
                        }
                    });
                } else {
                    MyConstance.showResultByResponseCode("", returnCode);
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isUIRunning()) {
                                return;
                            }

                        }
                    });
                }
            }
        });
    }

    //判断图标
    private void setRoomIcon(String icon, ImageView ivRoomicon) {
        // Maps the icon code to its normal-state drawable for the header icon. Codes outside "1"
        // to "15", such as "0" from a failed parse, show the generic home icon. This must stay in
        // step with switchIcon.
        switch (icon) {
            case "1":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_living_room);
                break;
            case "2":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_bedroom);
                break;
            case "3":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_kitchen);
                break;
            case "4":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_shower_room);
                break;
            case "5":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_office);
                break;
            case "6":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_study);
                break;
            case "7":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_restaurant);
                break;
            case "8":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_cloakroom);
                break;
            case "9":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_balcony);
                break;
            case "10":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_baby_room);
                break;
            case "11":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_media_room);
                break;
            case "12":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_game_room);
                break;
            case "13":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_children_room);
                break;
            case "14":
                ivRoomicon.setImageResource(R.drawable.smart_home_page_icon_normal_studio);
                break;
            case "15":
                ivRoomicon.setImageResource(R.drawable.smart_homepage_icon_normal_mengt);
                break;
            default:
                ivRoomicon.setImageResource(R.drawable.home_btn_all_normal);
                break;
        }
    }

    //显示修改房间布局
    private void showSaveRoomDialog() {
         // A fresh event object is made on each call, even when the dialog is already showing and
         // nothing else happens.
         alert = new EventIsAlert();//新建保存干扰
        // Guards against stacking a second dialog while one is showing. Each new dialog inflates a
        // new view, so all button fields are rebound to that view's widgets.
        if (mSaveRoomDialog == null || !mSaveRoomDialog.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_room_new, null, false);
            mSaveRoomDialog = DialogUtils.reminderSaveScene(this, view);
            //弹窗view操作
            mEtSceneName = (EditText) view.findViewById(R.id.et_scene_name_save_scene);
            // Prefilled with the current name and the cursor placed at the end; the length filter
            // applies only to later input.
            mEtSceneName.setText(mTv_roomname.getText().toString().trim());
            mEtSceneName.setSelection(mEtSceneName.getText().length());
            mEtSceneName.setFilters(filters);
            mTvEditRemind = (TextView) view.findViewById(R.id.tv_edit_remind);
            mTvCancel = (TextView) view.findViewById(R.id.tv_cancel_save_room);
            mTvSureSave = (TextView) view.findViewById(R.id.tv_sure_save_room);
            mTvSureSave.setEnabled(true);
            mBedroom = (ImageButton) view.findViewById(R.id.ic_bedroom);
            mKitchen = (ImageButton) view.findViewById(R.id.ic_kitchen);
            mLivingRoom = (ImageButton) view.findViewById(R.id.ic_living_room);
            mShowerRoom = (ImageButton) view.findViewById(R.id.ic_shower_room);
            mOfficeRoom = (ImageButton) view.findViewById(R.id.ic_office_room);
            mStudyRoom = (ImageButton) view.findViewById(R.id.ic_study_room);
            mRestaurantRoom = (ImageButton) view.findViewById(R.id.ic_restaurant_room);
            mCloakRoom = (ImageButton) view.findViewById(R.id.ic_cloak_room);
            mBalconyRoom = (ImageButton) view.findViewById(R.id.ic_balcony_room);
            mBabyRoom = (ImageButton) view.findViewById(R.id.ic_baby_room);
            mMediaRoom = (ImageButton) view.findViewById(R.id.ic_meida_room);
            mGameRoom = (ImageButton) view.findViewById(R.id.ic_game_room);
            mChildrenRoom = (ImageButton) view.findViewById(R.id.ic_children_room);
            mStudioRoom = (ImageButton) view.findViewById(R.id.ic_studio_room);
            mMengTingRoom = (ImageButton) view.findViewById(R.id.ic_mengting_room);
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
            // Highlights the currently chosen icon without clearing the others; every button
            // starts in its normal state because the view is freshly inflated.
            setRoomIcon(pitchIcon);
            mEtSceneName.addTextChangedListener(new TextWatcher() {

                private String str;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Strips characters rejected by UIUtility.stringFilter. setText runs only when
                    // filtering changed the text, since it fires this watcher again.
                    String editable = mEtSceneName.getText().toString();
                    str = UIUtility.stringFilter(editable.toString());//过滤表情等特殊字符
                    if (!editable.equals(str)) {
                        mEtSceneName.setText(str);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // str is set in onTextChanged, which runs before this, so the cursor lands at
                    // the end of the filtered text.
                    mEtSceneName.setSelection(str .length());
                }
            });
            mSaveRoomDialog.show();
        }
    }

    //弹窗button点击事件
    private View.OnClickListener mSaveRoomIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel_save_room:
                    if (mSaveRoomDialog != null) {
                        mSaveRoomDialogDismiss();
                    }
                    // Throws away an icon picked in this dialog. Posting false through
                    // isAlertEvent clears isalter, so save stays enabled only if the adapter
                    // recorded a device click.
                    pitchIcon = originalPitchIcon;//取消选择 还原图标
                    alert.setAlert(false);
                    EventBus.getDefault().post(alert);
                    break;
                case R.id.tv_sure_save_room:
                    // Disabled at once to block repeated taps and re-enabled on each path that
                    // keeps the dialog open. Marking the adapter as clicked keeps save enabled
                    // later even when isalter is false.
                    mTvSureSave.setEnabled(false);
                    mRoomSetingAdapter.setIsClick(true);
                    // Once the name is accepted, the picked icon becomes the new value that a later
                    // Cancel will restore.
                    roomname = mEtSceneName.getText().toString().trim();
                    int len = roomname.toString().length();
                    String filter = UIUtility.isStringFilter(roomname);
                    // A null result from isStringFilter leaves the dialog open with nothing
                    // changed.
                    if (filter == null) //是否包含特殊字符
                    {
                        mTvSureSave.setEnabled(true);
                    } else {
                        // A length outside 2 to 30 is accepted only when the whole name is one CJK
                        // character in U+4E00 to U+9FA5. For example, a one-character Chinese name
                        // passes, while "a" or any name over 30 characters shows the over-limit
                        // notice.
                        if (len < 2 || len > 30) //不在2-30之中
                        {
                            Pattern pattern_name = Pattern.compile("[\u4E00-\u9FA5]"); // 判断是否是单个汉字
                            Matcher matcher_name = pattern_name.matcher(roomname);
                            if (matcher_name.matches()) {
                                mTv_roomname.setText(roomname);//设置输入的房间名称
                                setRoomIcon(String.valueOf(pitchIcon), mIvRoomIcon);
                                originalPitchIcon = pitchIcon;
                                alert.setAlert(true);
                                EventBus.getDefault().post(alert);
                                mSaveRoomDialogDismiss();//退出dialog
                            } else  // 不匹配
                            {
                                UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
                                mTvSureSave.setEnabled(true);
                            }
                        } else  //合法
                        {
                            if (!TextUtils.isEmpty(roomname))  //可以保存
                            {
                                // A name already in roomNameList passes only when it equals the
                                // current name, which lets the icon change on its own. A clash
                                // with another room shows the room-exists notice and closes the
                                // dialog with the name unchanged; pitchIcon keeps the picked code
                                // and originalPitchIcon stays as it was.
                                if (roomNameList.contains(roomname)) //房间名重复
                                {
                                    if (roomname.equals(mTv_roomname.getText().toString().trim())) {
                                        setRoomIcon(String.valueOf(pitchIcon), mIvRoomIcon);
                                        originalPitchIcon = pitchIcon;
                                        alert.setAlert(true);
                                        EventBus.getDefault().post(alert);
                                    } else {
                                        UIUtility.showNotify(UIUtility.getString(R.string.room_being));
                                    }
                                    mSaveRoomDialogDismiss();//退出dialog
                                } else   //房间名不重复
                                {
                                    // New, unique name: it is shown in the header, and the header
                                    // icon, originalPitchIcon and the EventIsAlert all record the
                                    // accepted choice.
                                    mTv_roomname.setText(roomname);//设置输入的房间名称
                                    setRoomIcon(String.valueOf(pitchIcon), mIvRoomIcon);
                                    originalPitchIcon = pitchIcon;
                                    alert.setAlert(true);
                                    EventBus.getDefault().post(alert);
                                    mSaveRoomDialogDismiss();//退出dialog
                                }
                            } else   //不可保存
                            {
                                mTvSureSave.setEnabled(true);
                                mTvEditRemind.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case R.id.ic_living_room:
                    // Each icon button first resets all fifteen to normal, then highlights its own
                    // and stores its code, so exactly one icon looks selected.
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

    //房间层弹窗消失
    private void mSaveRoomDialogDismiss() {

        // Hides the empty-name reminder before dismissing; mTvEditRemind is always bound when a
        // dialog exists, because showSaveRoomDialog sets both together.
        if (mSaveRoomDialog != null) {
            mTvEditRemind.setVisibility(View.GONE);
            mSaveRoomDialog.dismiss();
        }
    }

    //选中房间层图标
    private void setRoomIcon(int ic_Type) {
        switch (ic_Type) {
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
                break;
        }
    }

    //刷新房间层图标
    private void clearRoomIcon() {
        // Puts every dialog icon back to its normal-state image; it does not touch pitchIcon.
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

    //干扰
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAlertEvent(EventIsAlert alert) {
        // Runs on the main thread for each EventIsAlert on the bus, including the ones the dialog
        // posts. It stores the flag and refreshes the save button state.
        isalter = alert.getisAlert();
        isAlert(isalter);
    }

    //switch图片显示
    public int switchIcon(int first) {
        // Returns the normal-state drawable id for codes 1 to 15 and the generic home icon
        // otherwise; saveRoom and alertRoom decode this drawable for upload.
        int id = R.drawable.home_btn_all_normal;
        switch (first) {
            case 1:
                id = R.drawable.smart_home_page_icon_normal_living_room;
                break;
            case 2:
                id = R.drawable.smart_home_page_icon_normal_bedroom;
                break;
            case 3:
                id = R.drawable.smart_home_page_icon_normal_kitchen;
                break;
            case 4:
                id = R.drawable.smart_home_page_icon_normal_shower_room;
                break;
            case 5:
                id = R.drawable.smart_home_page_icon_normal_office;
                break;
            case 6:
                id = R.drawable.smart_home_page_icon_normal_study;
                break;
            case 7:
                id = R.drawable.smart_home_page_icon_normal_restaurant;
                break;
            case 8:
                id = R.drawable.smart_home_page_icon_normal_cloakroom;
                break;
            case 9:
                id = R.drawable.smart_home_page_icon_normal_balcony;
                break;
            case 10:
                id = R.drawable.smart_home_page_icon_normal_baby_room;
                break;
            case 11:
                id = R.drawable.smart_home_page_icon_normal_media_room;
                break;
            case 12:
                id = R.drawable.smart_home_page_icon_normal_game_room;
                break;
            case 13:
                id = R.drawable.smart_home_page_icon_normal_children_room;
                break;
            case 14:
                id = R.drawable.smart_home_page_icon_normal_studio;
                break;
            case 15:
                id = R.drawable.smart_homepage_icon_normal_mengt;
                break;
        }
        return id;
    }
}
