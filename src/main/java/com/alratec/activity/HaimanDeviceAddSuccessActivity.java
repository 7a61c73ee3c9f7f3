/*
 * Lets the user name a newly added gadget and place it in a room, then saves that info and moves
 * on. initView binds the views. initData loads every room from DataPool into roomList and
 * roomNameList, and reads the new gadget id stored by the scan screen to pick an icon and a
 * default name. The room icon opens a popup list of rooms; the list's footer leads to a dialog
 * that creates a room through Commander.roomAdd and addRoomCallBack. The finish button sends the
 * name and room with Commander.gadgetModifyInfo, then opens a speaker app screen or simply closes,
 * depending on the type id.
 */
package com.alratec.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.adapter.SelectRoomAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.message.BundleUtils;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.CommonDialog;
import com.alratec.views.EditTextAlertDialog;

import java.util.ArrayList;

public class HaimanDeviceAddSuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HaimanDeviceAddSuccessActivity.class.getSimpleName();

    private ImageButton mBack;
    private Button mButton;
    private ListView mListView;
    private ImageView mSelectRoom;
    private ImageView mDevicIcon;
    private TextView mAddFinished;
    private TextView mTvSelectRoom;
    private EditText mEditText;
    private String mEtGadgetName;
    private LinearLayout edit_layout;
    private TextView tv_add_title;
    /**
     * Null until the user picks a room in the popup or creates one. The finish button sends it as
     * it is.
     */
    private String mRoomId;
    private SelectRoomAdapter mSelectRoomAdapter;
    /**
     * roomList and roomNameList stay in the same order. Popup item positions index roomList, and
     * the custom-room dialog checks names against roomNameList, so addRoomCallBack appends each
     * new room to both.
     */
    private ArrayList<RoomInfo> roomList = new ArrayList<RoomInfo>();
    private ArrayList<String> roomNameList = new ArrayList<String>();
    private PopupWindow mPopupWindow;
    private EditTextAlertDialog mEditTextAlertDialog;
    private CommonDialog selectRoomProcessDialog;
    private String mRoomName;
    private String mGadgetName;
    private String mGadgetId;
    private String mHubIp;
    private String mGadgetTypeid;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_device_succssful_haiman);
        edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
        mBack = (ImageButton) findViewById(R.id.ib_add_device_succssful_back);
        mButton = (Button) findViewById(R.id.bt_add_device_succssful_finish);
        mSelectRoom = (ImageView) findViewById(R.id.iv_select_room);
        mDevicIcon = (ImageView) findViewById(R.id.iv_dev_icon);
        mAddFinished = (TextView) findViewById(R.id.tv_add_finish);
        mTvSelectRoom = (TextView) findViewById(R.id.tv_attribute_01);
        mEditText = (EditText) findViewById(R.id.et_write);
        tv_add_title = (TextView) findViewById(R.id.tv_add_title);
        mBack.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mSelectRoom.setOnClickListener(this);
        // Progress dialog shown while a new room is being created. addRoomCallBack cancels it.
        selectRoomProcessDialog = CommonDialog.getInstance(this, R.style.CommDialog, true);
    }

    @Override
    public void initData() {
        super.initData();
        // Rooms are loaded once per screen. Rooms created later come in only through
        // addRoomCallBack.
        RoomInfo[] roomListArray = DataPool.roomGetAll();
        for (RoomInfo roomInfo : roomListArray) {
            roomList.add(roomInfo);
            String roomName = roomInfo.getName();
            roomNameList.add(roomName);
        }
        Bundle bundle = getIntent().getExtras();
        mHubIp = bundle.getString("gadgetIp");
        // The gadget id is the value GadgetHaimanScanActivity stored in BundleUtils, not an intent
        // extra.
        mGadgetId = BundleUtils.getGadgetIdCurrent();
        mGadgetTypeid = bundle.getString("gadgettypeid");
        if (mGadgetId != null) {
            String mGadgetTypeid = this.mGadgetTypeid;
            int mNum;
            // The type id is first mapped to an index and then the index to a drawable. Any other
            // type id gives -1 and leaves the layout's icon in place. For example, "74" gives 2
            // and the keran image.
            switch (mGadgetTypeid) {
                case "70":
                    mNum = 0;
                    break;
                case "72":
                    mNum = 1;
                    break;
                case "74":
                    mNum = 2;
                    break;
                case "75":
                    mNum = 3;
                    break;
                case "71":
                    mNum = 4;
                    break;
                default:
                    mNum = -1;
                    break;
            }
            switch (mNum) {
                case 0://门磁
                    mDevicIcon.setImageResource(R.drawable.menchi);
                    break;
                case 1://烟感
                    mDevicIcon.setImageResource(R.drawable.yangan);
                    break;
                case 2://可燃气
                    mDevicIcon.setImageResource(R.drawable.keran);
                    break;
                case 3://插座
                    mDevicIcon.setImageResource(R.drawable.chazuo);
                    break;
                case 4://红外
                    mDevicIcon.setImageResource(R.drawable.hongwai);
                    break;
            }
            // The default name is that of the gadget's type. It is looked up through the type id
            // DataPool holds for this gadget, not through the id from the intent.
            GadgetInfo gadgetInfo = DataPool.gadgetInfoById(mGadgetId);
            String typeId = gadgetInfo.getGadgetTypeID();
            GadgetType gadgetType = DataPool.gadgetTypeById(typeId);
            mGadgetName = gadgetType.getName();
            mEditText.setText(mGadgetName);
            // Type "200002" gets different finish button text; the same type later opens the
            // speaker index screen.
            if ("200002".equals(mGadgetTypeid)) {
                mButton.setText(R.string.bind_amazon);
            }

        }

    }

    /**
     * Returns the typed name, or the type name set in initData when the field is blank.
     */
    private String gadgetNameParams() {
        mEtGadgetName = mEditText.getText().toString();
        if (StringUtils.isBlank(mEtGadgetName)) {
            return mGadgetName;
        }
        return mEtGadgetName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_add_device_succssful_back:
                finish();
                break;
            case R.id.iv_select_room:

                // A new list, adapter and popup are built on each tap. The footer row holds the
                // custom-room entry.
                final View mView = UIUtility.inflate(R.layout.popupwindow_select_room);
                final View mFooterView = UIUtility.inflate(R.layout.popupwindow_select_room_footview);
                LinearLayout mCustomSelect = (LinearLayout) mFooterView.findViewById(R.id.tv_select_room_custom);
                mListView = (ListView) mView.findViewById(R.id.lv_select_room);
                mSelectRoomAdapter = new SelectRoomAdapter(this, roomList);
                mListView.setAdapter(mSelectRoomAdapter);
                mListView.addFooterView(mFooterView);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                edit_layout.measure(w, h);
                int editLayoutWidth = edit_layout.getWidth();
                int editLayoutY = (int) edit_layout.getY();
                int editHeight = edit_layout.getHeight();

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                // From API 24 on, the popup spans the screen width and a quarter of its height;
                // for a 1080 x 1920 screen that is 1080 x 480. Older versions use MATCH_PARENT for
                // both sizes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPopupWindow = new PopupWindow(mView, screenWidth, (screenHeight / 4));

                } else {
                    mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                }
                mPopupWindow.setFocusable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(false);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                int[] location = new int[2];
                mSelectRoom.getLocationOnScreen(location);

                int x = location[0];
                int y = location[1];
                int offset = mSelectRoom.getMeasuredHeight();
                // From API 24 on, the popup sits at the left edge, 5 dp below the bottom of the
                // select-room icon, found from its on-screen y plus its measured height. Older
                // versions drop it down from the icon, shifted left by the popup width minus the
                // icon width minus 5 dp. That puts the popup's right edge 5 dp right of the icon's
                // right edge and its top 5 dp below the icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPopupWindow.showAtLocation(mSelectRoom, Gravity.NO_GRAVITY, 0, (y + offset) + UIUtility.dip2px(5));
                } else {
                    mPopupWindow.showAsDropDown(mSelectRoom, -(mView.getMeasuredWidth() - mSelectRoom.getMeasuredWidth() - UIUtility.dip2px(5)), UIUtility.dip2px(5));
                }
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mRoomId = roomList.get(position).getId();
                        mRoomName = roomList.get(position).getName();
                        mTvSelectRoom.setText(mRoomName);
                        mPopupWindow.dismiss();
                    }
                });
                // The footer's custom row reuses this onClick and is handled in the
                // tv_select_room_custom case.
                mCustomSelect.setOnClickListener(this);
                break;

            case R.id.bt_add_device_succssful_finish:
                // ispushhumananimal is true only for types "200001" and "200002". Every other
                // type, including "200003" and "200004", sends false.
                boolean ispushhumananimal = false;
                if (mGadgetTypeid.equals("200001") || mGadgetTypeid.equals("200002")) {
                    ispushhumananimal = true;
                } else if (mGadgetTypeid.equals("200003") || mGadgetTypeid.equals("200004")) {
                    ispushhumananimal = false;
                }
                // The request is sent without waiting: the navigation below runs right away, and
                // the reply only shows a toast. mRoomId is null if no room was chosen or created.
                Commander.gadgetModifyInfo(mGadgetId, gadgetNameParams(), mRoomId, null, ispushhumananimal, new HttpCmdCallback<Object>() {
                    @Override
                    public void onResponse(Object resp, int errCode) {
                        switch (errCode) {
                            case 0:
                                UIUtility.showToast(UIUtility.getString(R.string.device_add_success));
                                break;
                            case Commander.CODE_NO_ANSWER:
                                UIUtility.showToast(UIUtility.getString(R.string.device_add_fail));
                                break;
                            default:
                                break;
                        }
                    }

                });
                // Types "200001", "200007" and "200020" first try to make this gadget the default
                // player, then open the speaker voice selection screen. The gadget id and type id
                // go in as extras encrypted by SecurityTool. "200002" opens the speaker index
                // screen with the same encrypted extras. Any other type just closes.
                if ((mGadgetTypeid.equals("200001") || mGadgetTypeid.equals("200007") || mGadgetTypeid.equals("200020"))) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSettingPage", false);
                    bundle.putByteArray("speaker_gid", SecurityTool.encryptIntentPutExtraData(mGadgetId));
                    bundle.putByteArray("gadgettypeid", SecurityTool.encryptIntentPutExtraData(mGadgetTypeid));
                    setDefaultPlayDevice(mGadgetId);
                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerSelectVoiceNewActivity", bundle, true, false);
                } else if (mGadgetTypeid.equals("200002")) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("speaker_gid", SecurityTool.encryptIntentPutExtraData(mGadgetId));
                    bundle.putByteArray("gadgettypeid", SecurityTool.encryptIntentPutExtraData(mGadgetTypeid));
                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.index.activity.IndexActivity", bundle, true, false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_select_room_custom:
                mPopupWindow.dismiss();
                mEditTextAlertDialog = new EditTextAlertDialog(this);
                mEditTextAlertDialog.show();
                mEditTextAlertDialog.setOnDialogClickListener(new EditTextAlertDialog.OnEditDialogClickListener() {

                    @Override
                    public void onClick(String nameStr) {
                        if (!TextUtils.isEmpty(nameStr)) {
                            // A new room must not repeat an existing name.
                            if (roomNameList.contains(nameStr)) {
                                Toast.makeText(HaimanDeviceAddSuccessActivity.this, UIUtility.getString(R.string.room_being), Toast.LENGTH_SHORT).show();
                            } else {
                                // The room is created in the first home DataPool returns. The
                                // progress dialog stays up until addRoomCallBack cancels it.
                                HomeInfo[] home = DataPool.homeGetAll();
                                String homeId = home[0].getId();
                                Commander.roomAdd(nameStr, homeId, new addRoomCallBack());
                                if (selectRoomProcessDialog != null) {
                                    selectRoomProcessDialog.showProgressDialogMessage(UIUtility.getString(R.string.tv_dev_share_master_verification_code_hint));
                                    selectRoomProcessDialog.show();
                                }
                            }
                        }

                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Handles the roomAdd reply on the main thread, and only while the screen is running. On
     * success the new room becomes the selection and is appended to both lists. mSelectRoomAdapter
     * is already set, because this dialog can only be reached from the popup that creates it.
     * Either way the progress and name dialogs are closed.
     */
    class addRoomCallBack implements HttpCmdCallback<RoomInfo> {
        @Override
        public void onResponse(final RoomInfo object, int code) {
            if (code == 0) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            if (selectRoomProcessDialog != null) {
                                selectRoomProcessDialog.cancel();
                            }
                            mRoomId = object.getId();
                            mTvSelectRoom.setText(object.getName());
                            roomList.add(object);
                            roomNameList.add(object.getName());
                            mSelectRoomAdapter.notifyDataSetChanged();
                            UIUtility.showToast(UIUtility.getString(R.string.add_succend));
                            mEditTextAlertDialog.dismiss();
                        }
                    }
                });

            } else {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            if (selectRoomProcessDialog != null) {
                                selectRoomProcessDialog.cancel();
                            }
                            UIUtility.showToast(UIUtility.getString(R.string.add_fail));
                            mEditTextAlertDialog.dismiss();

                        }
                    }
                });

            }
        }
    }

    /**
     * Asks for the current default player and sets gadgetId as default only when that reply
     * succeeds with a null or empty id. On a successful set, it also stores gadgetId locally
     * through BundleUtils unless a local default id is already present, so an existing local
     * choice is kept. Failures are only logged.
     */
    private void setDefaultPlayDevice(String gadgetId) {
        Commander.getDefaultPalyGadget(new WebSocketCmdCallBack<String>() {
            @Override
            public void onResponse(int code, String object) {
                if (code == 0) {
                    if (object == null || object.equals("")) {
                        Commander.setDefaultPalyGadget(gadgetId, new WebSocketCmdCallBack() {
                            @Override
                            public void onResponse(int code, Object object) {
                                if (code == 0) {
                                    String defaultPlayGid = BundleUtils.getDefaultPlayGid();
                                    if (defaultPlayGid == null || "".equals(defaultPlayGid)) {
                                        BundleUtils.setDefaultPlayDeviceId(gadgetId);
                                    }
                                    Log.e(TAG, "set success");
                                } else {
                                    Log.e(TAG, "set failed");
                                }
                            }
                        });
                    }
                } else {
                    Log.e(TAG, "CODE-----" + code);
                }
            }
        });
    }
}
