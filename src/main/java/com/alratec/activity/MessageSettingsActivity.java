/*
 * Lets the user view and change message push settings: four category switches, a do-not-disturb
 * hour window, and per-scene or per-device push flags chosen in a list dialog. One MessageFlagInfo
 * in msgFlagInfo is the shared state. GET_MESSAGE_LIST loads it from the server, click handlers
 * and picker callbacks change it in place, and SET_MESSAGE_FLAG sends it back, with setBtnStatus
 * redrawing the switches after a successful reply. Server requests and dialog work go through
 * mHandler as message codes, which run in the order they are queued, so a refresh queued before a
 * show step finishes first. Every onClick path ends by queuing SET_MESSAGE_FLAG. On confirm, each
 * scene or device row is compared with its value at dialog opening, and one request is sent per
 * changed row.
 */
package com.alratec.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.adapter.MessageSettingRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.bean.SingleMessageStatusInfo;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.MessageFlagInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.utils.MyConstance;
import com.alratec.utils.ThreadManager;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;
import com.alratec.views.NumberPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息设置页面
 */
@SuppressLint("NewApi")
public class MessageSettingsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MessageSettingsActivity.class.getSimpleName();

    /**
     * Message codes for mHandler. SET_MESSAGE_FLAG and MODIFY_MESSAGE_FLAG share the values 0 and
     * 1 with SENCE_DATA and GADGET_DATA, which belong to a separate domain (mDataFrom and the
     * adapter's data source), so the two groups must not be used in place of each other.
     */
    public static final int SET_MESSAGE_FLAG = 0;
    public static final int MODIFY_MESSAGE_FLAG = 1;
    /**
     * Data-source values used by showDialog, mDataFrom and the adapter; showDialog treats
     * SENCE_DATA as linkages and any other value as gadgets.
     */
    public static final int SENCE_DATA = 0;
    public static final int GADGET_DATA = 1;
    public static final int REFRESH_SENCE_LSIT = 2;
    public static final int REFRESH_DEVICE_LIST = 3;
    public static final int SHOW_DEVICE_DIALOG = 4;
    public static final int SHOW_SENCE_DIALOG = 5;
    public static final int GET_MESSAGE_LIST = 6;
    public static final int SET_NOTIME_MODE_STATUS = 7;
    private RelativeLayout mNDNModeLayout;
    private RelativeLayout mNDNTimeLayout;
    private RelativeLayout mSceneLayout;
    private RelativeLayout mFunctionLayout;
    private RelativeLayout mActivityLayout;
    private RelativeLayout mDeviceLayout;
    private ImageView mSenceArrowIcon;
    private ImageView mDeviceArrowIcon;
    private ImageButton mBack;
    private TextView mSceneArrows;
    private TextView mDeviceArrows;
    private TextView mCancel;
    private TextView mConfirm;
    private ImageButton mNDNModeImg;
    private ImageButton mNDNModeTimeImg;
    private ImageButton mSceneImg;
    private ImageButton mFunctionImg;
    private ImageButton mActivityImg;
    private ImageButton mDeviceImg;
    private TextView mNDNTimeTv;
    /**
     * Hour labels 0 to 23 for the options picker; hours below 10 are stored as zero-padded Strings
     * and the rest as Integers, hence the Object element type.
     */
    private List<Object> timeStartList;
    /**
     * Second picker column; each of its 24 entries is the same timeStartList reference, so every
     * start hour offers the same list of end hours.
     */
    private List<List<Object>> timeEndList;
    private OptionsPickerView<Object> pvNoLinkOptions;
    private TimePickerView pvTime;

    /**
     * Filled from DataPool by REFRESH_DEVICE_LIST and replaced by GetGadgetInfoCallback with the
     * server's list before the device dialog opens.
     */
    private ArrayList<GadgetInfo> mDeviceGroupList = new ArrayList<GadgetInfo>();
    /**
     * Holds only linkages that have at least one condition, as filtered in REFRESH_SENCE_LSIT.
     */
    private ArrayList<LinkageInfo> mLinkGroupList = new ArrayList<LinkageInfo>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MessageSettingRcyAdapter mAdapter;
    /**
     * Starts as an empty MessageFlagInfo and is replaced wholesale by the object returned from
     * GET_MESSAGE_LIST; toggles made before that reply arrives are lost.
     */
    private MessageFlagInfo msgFlagInfo = new MessageFlagInfo();
    /**
     * Source type of the dialog opened last by showDialog; MODIFY_MESSAGE_FLAG reads it to choose
     * between gadgetModifyInfo and linkageChangePushFlag.
     */
    private int mDataFrom;
    private Dialog mShowDialog;
    /**
     * Rows of the open dialog, rebuilt by each showDialog and handed to the adapter; each row's
     * originStatus records its push flag at opening time.
     */
    private ArrayList<SingleMessageStatusInfo> mMessageModifyList = new ArrayList<SingleMessageStatusInfo>();

    /**
     * Created without an explicit Looper, the Handler binds to the thread that constructs the
     * activity, the main thread, so each case below may touch views directly; the server callbacks
     * inside still use runOnUiThread before touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //设置消息push模式的开关情况
                case SET_MESSAGE_FLAG:
                    // The switch images are redrawn only after the server accepts the flags. On a
                    // non-zero errCode the result is reported and the flags are fetched again from
                    // the server.
                    Commander.setMessageFlag(msgFlagInfo, new WebSocketCmdCallBack() {
                        @Override
                        public void onResponse(int errCode, Object t) {
                            // On success the flags in msgFlagInfo are the ones just sent, so they
                            // are drawn as they stand; a non-empty start and end window also
                            // clears mTimeIsNull here.
                            if (errCode == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (msgFlagInfo.getStart_time() != null && msgFlagInfo.getEnd_time() != null
                                                && msgFlagInfo.getStart_time().length > 0 && msgFlagInfo.getEnd_time().length > 0) {
                                            mTimeIsNull = false;
                                        }
                                        setBtnStatus(msgFlagInfo);
                                    }
                                });
                            } else {
                                // The refetch replaces msgFlagInfo with the server copy, so the
                                // rejected local change does not stay in the shared state.
                                MyConstance.showResultByResponseCode("", errCode);
                                mHandler.sendEmptyMessage(GET_MESSAGE_LIST);
                            }
                        }
                    });
                    break;
                case SET_NOTIME_MODE_STATUS:
                    // Redraws from the current local flags without a server request.
                    setBtnStatus(msgFlagInfo);
                    break;
                case MODIFY_MESSAGE_FLAG:
                    // One request is sent for each row whose status differs from originStatus; for
                    // example, three rows where only the second was switched off send one request
                    // with status false. Each call's return code is shown at once, and the
                    // asynchronous outcome goes to the matching callback.
                    if (mMessageModifyList != null && mMessageModifyList.size() > 0) {
                        Log.d(TAG, "mMessageModifyList=" + mMessageModifyList.toString());
                        for (int j = 0; j < mMessageModifyList.size(); j++) {
                            if (mMessageModifyList.get(j).isStatus() != mMessageModifyList.get(j).originStatus) {
                                if (mDataFrom == GADGET_DATA) {
                                    int result = Commander.gadgetModifyInfo(mMessageModifyList.get(j).getId(), null, null, null,
                                            mMessageModifyList.get(j).isStatus(), deviceModifyCallBack);
                                    MyConstance.showResultByResultCode(result);
                                } else if (mDataFrom == SENCE_DATA) {
                                    int result = Commander.linkageChangePushFlag(mMessageModifyList.get(j).getId(), mMessageModifyList.get(j).isStatus(), linkageModifyCallBack);
                                    MyConstance.showResultByResultCode(result);
                                }
                            }
                        }
                    }
                    // Redrawn even when no row changed.
                    mAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_SENCE_LSIT:
                    // Rebuilt from DataPool's cached linkages. Null entries and linkages with a
                    // null or empty conditions array are left out, so they never appear in the
                    // scene dialog.
                    mLinkGroupList.clear();
                    LinkageInfo[] linkageAll = DataPool.linkageGetAll();
                    if (linkageAll != null && linkageAll.length > 0) {
                        for (LinkageInfo linkageInfo : linkageAll) {
                            if (linkageInfo != null && linkageInfo.getConditions() != null && linkageInfo.getConditions().length != 0) {
                                mLinkGroupList.add(linkageInfo);
                            }
                        }
                        Log.d(TAG, "mLinkGroupList=" + mLinkGroupList.toString());
                    }
                    break;
                case SHOW_SENCE_DIALOG:
                    // Opens only when the rule flag is on and at least one linkage passed the
                    // filter; otherwise the click does nothing beyond the flag update queued in
                    // onClick.
                    if (msgFlagInfo.isRule_msg_flag() && mLinkGroupList != null && mLinkGroupList.size() > 0) {
                        showDialog(SENCE_DATA, mLinkGroupList);
                        setArrowShowStatus(SENCE_DATA, true);
                    }
                    break;
                case REFRESH_DEVICE_LIST:
                    // Copies every cached gadget as it is, with no filter like the one used for
                    // linkages.
                    mDeviceGroupList.clear();
                    GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
                    if (gadgetInfos != null && gadgetInfos.length > 0) {
                        for (GadgetInfo gadgetInfo : gadgetInfos) {
                            mDeviceGroupList.add(gadgetInfo);
                        }
                        Log.d(TAG, "mDeviceGroupList=" + mDeviceGroupList.toString());
                    }
                    break;
                // Queued by GetGadgetInfoCallback, so the dialog is built on the handler's thread
                // rather than inside the network callback.
                case SHOW_DEVICE_DIALOG:
                    Logger.d("Thread.currentThread()=====" + Thread.currentThread());
                    showDialog(GADGET_DATA, mDeviceGroupList);
                    setArrowShowStatus(GADGET_DATA, true);
                    break;
                case GET_MESSAGE_LIST:
                    // Asks the server for the current flags. On success the returned object
                    // replaces msgFlagInfo before the redraw, so later toggles act on the server
                    // copy; on failure the local state is kept and a toast is shown.
                    Commander.getMessageFlag(new WebSocketCmdCallBack<MessageFlagInfo>() {
                        @Override
                        public void onResponse(int errCode, MessageFlagInfo messageFlagInfo) {
                            if (errCode == 0) {
                                if (messageFlagInfo != null) {
                                    msgFlagInfo = messageFlagInfo;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // mTimeIsNull only ever goes from true to false, here
                                            // or after an accepted flag update.
                                            // Once the server has returned a do-not-disturb
                                            // window, the DND switch is drawn from the server
                                            // flag, and showNumberPop takes its existing-window
                                            // branch.
                                            if (msgFlagInfo.getStart_time() != null && msgFlagInfo.getEnd_time() != null
                                                    && msgFlagInfo.getStart_time().length > 0 && msgFlagInfo.getEnd_time().length > 0) {
                                                mTimeIsNull = false;
                                            }
                                            setBtnStatus(msgFlagInfo);
                                        }
                                    });
                                    Log.d("MessageSettingActivity", messageFlagInfo.toString() + ", code=" + errCode);
                                }
                            } else {
                                Log.d("MessageSettingActivity", "获取数据失败" + errCode);
                                Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Reports only a non-zero error code; success is silent.
     */
    HttpCmdCallback<Integer> callback = new HttpCmdCallback<Integer>() {
        @Override
        public void onResponse(Integer integer, int errorcode) {
            if (errorcode != 0) {
                MyConstance.showResultByResponseCode("", errorcode);
            }
        }
    };
    /**
     * Logs every reply code for per-gadget push changes and reports any non-zero one.
     */
    HttpCmdCallback<Object> deviceModifyCallBack = new HttpCmdCallback<Object>() {
        @Override
        public void onResponse(Object o, int errCode) {
            Log.d(TAG, "code=" + errCode);
            if (errCode != 0) {
                MyConstance.showResultByResponseCode("", errCode);
            }
        }
    };
    /**
     * Reports a failed per-linkage push change; a successful one is silent.
     */
    HttpCmdCallback<Integer> linkageModifyCallBack = new HttpCmdCallback<Integer>() {
        @Override
        public void onResponse(Integer integer, int errCode) {
            if (errCode != 0) {
                MyConstance.showResultByResponseCode("", errCode);
            }
        }
    };
    /**
     * Stays true until the server has returned or accepted a non-empty start and end time. While
     * it is true, setBtnStatus leaves the DND switch image alone and showNumberPop takes its
     * first-time branch.
     */
    private boolean mTimeIsNull = true;
    private NumberPop numberPop;
    /**
     * Hours parsed from the last NumberPop selection; they are written into msgFlagInfo only when
     * they differ.
     */
    private int options1;
    private int options2;
    private ScrollView mScrollView;

    /**
     * Opening a dialog highlights only the requested arrow, but closing resets both arrows
     * whatever whichArrow is, so the cancel and confirm paths can pass GADGET_DATA for either
     * dialog.
     */
    private void setArrowShowStatus(int whichArrow, boolean isShowDialog) {
        if (isShowDialog) {
            if (whichArrow == SENCE_DATA) {
                mSenceArrowIcon.setImageResource(R.drawable.news_icon_arrows);
            } else {
                mDeviceArrowIcon.setImageResource(R.drawable.news_icon_arrows);
            }
        } else {
            mSenceArrowIcon.setImageResource(R.drawable.news_icon_arrows_default);
            mDeviceArrowIcon.setImageResource(R.drawable.news_icon_arrows_default);
        }
    }

    /**
     * Draws the four category switches from the given flags, the DND switch only once a window is
     * known, and the window text. The parameter shadows the field of the same name. If either time
     * array is null or empty, the text is cleared.
     */
    private void setBtnStatus(MessageFlagInfo msgFlagInfo) {
        setImageBtnStatus(msgFlagInfo.isActivity_msg_flag(), mActivityImg);
        setImageBtnStatus(msgFlagInfo.isFunction_msg_flag(), mFunctionImg);
        setImageBtnStatus(msgFlagInfo.isGadget_msg_flag(), mDeviceImg);
        setImageBtnStatus(msgFlagInfo.isRule_msg_flag(), mSceneImg);
        if (!mTimeIsNull) {
            setImageBtnStatus(msgFlagInfo.isNo_disturb_mode(), mNDNModeImg);
        }
        String left = null;
        String right = null;
        if (msgFlagInfo.getEnd_time() != null && msgFlagInfo.getStart_time() != null && msgFlagInfo.getStart_time().length > 0 && msgFlagInfo.getEnd_time().length > 0) {
            // Only element 0, the hour, is shown, padded to two digits. For example, start [7] and
            // end [22] give "07:00-22:00".
            if (msgFlagInfo.getStart_time()[0] < 10) {
                left = "0" + msgFlagInfo.getStart_time()[0] + ":00";
            }
            if (msgFlagInfo.getEnd_time()[0] < 10) {
                right = "0" + msgFlagInfo.getEnd_time()[0] + ":00";
            }
            if (msgFlagInfo.getStart_time()[0] >= 10) {
                left = msgFlagInfo.getStart_time()[0] + ":00";
            }
            if (msgFlagInfo.getEnd_time()[0] >= 10) {
                right = msgFlagInfo.getEnd_time()[0] + ":00";
            }
            mNDNTimeTv.setText(left + "-" + right);
        } else {
            mNDNTimeTv.setText("");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 必须要：绑定布局到Activity中;
        setContentView(R.layout.activity_messages_settings);
        // Each row layout and its ImageButton are registered separately, but they share a case in
        // onClick, so tapping either toggles the same flag.
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mNDNModeLayout = (RelativeLayout) findViewById(R.id.setting_message_dnd_rl);
        mNDNTimeLayout = (RelativeLayout) findViewById(R.id.setting_message_dnd_time_rl);
        mSceneLayout = (RelativeLayout) findViewById(R.id.setting_message_scene_rl);
        mFunctionLayout = (RelativeLayout) findViewById(R.id.setting_message_function_rl);
        mActivityLayout = (RelativeLayout) findViewById(R.id.setting_message_activity_rl);
        mDeviceLayout = (RelativeLayout) findViewById(R.id.setting_message_device_rl);

        mNDNModeImg = (ImageButton) findViewById(R.id.setting_message_dnd_imgbtn);
        mNDNModeTimeImg = (ImageButton) findViewById(R.id.setting_message_dnd_next_imgbtn);
        mSceneImg = (ImageButton) findViewById(R.id.setting_scene_message_imgbtn);
        mFunctionImg = (ImageButton) findViewById(R.id.setting_function_message_imgbtn);
        mActivityImg = (ImageButton) findViewById(R.id.setting_activity_message_imgbtn);
        mDeviceImg = (ImageButton) findViewById(R.id.setting_device_message_imgbtn);

        mSceneArrows = (TextView) findViewById(R.id.setting_sence_message_arrow);
        mDeviceArrows = (TextView) findViewById(R.id.setting_device_message_arrow);
        mNDNTimeTv = (TextView) findViewById(R.id.dnd_tv_time);
        //箭头要变化
        mSenceArrowIcon = (ImageView) findViewById(R.id.setting_sence_arrow_icon);
        mDeviceArrowIcon = (ImageView) findViewById(R.id.setting_device_arrow_icon);

        mNDNModeLayout.setOnClickListener(this);
        mNDNTimeLayout.setOnClickListener(this);
        mSceneLayout.setOnClickListener(this);
        mFunctionLayout.setOnClickListener(this);
        mActivityLayout.setOnClickListener(this);
        mDeviceLayout.setOnClickListener(this);

        mNDNModeImg.setOnClickListener(this);
        mNDNModeTimeImg.setOnClickListener(this);
        mSceneImg.setOnClickListener(this);
        mFunctionImg.setOnClickListener(this);
        mActivityImg.setOnClickListener(this);
        mDeviceImg.setOnClickListener(this);

        mSceneArrows.setOnClickListener(this);
        mDeviceArrows.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        //防上拉代码
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBack.setOnClickListener(this);
        initTimePicker();
    }

    @Override
    public void initData() {
        // The two list refreshes are queued before the flag fetch, so the handler fills the local
        // lists from DataPool first.
        mHandler.sendEmptyMessage(REFRESH_SENCE_LSIT);
        mHandler.sendEmptyMessage(REFRESH_DEVICE_LIST);

        timeStartList = new ArrayList<>();
        timeEndList = new ArrayList<>();

        // Builds 24 labels. For example, i = 5 adds the String "05" and i = 12 adds the Integer
        // 12. Both lists must be filled before initNoLinkOptionsPicker hands them to the picker.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                timeStartList.add("0" + i);
            } else {
                timeStartList.add(i);
            }
            timeEndList.add(timeStartList);
        }
        initNoLinkOptionsPicker();
        mHandler.sendEmptyMessage(GET_MESSAGE_LIST);
        // Registers for network changes so that the flags are fetched again when the connection
        // returns.
        registerBroadcastListener();
    }

    /**
     * 接受消息回来
     */
    private void registerBroadcastListener() {
        //接收广播，更新UI
        BroadcastListener mEventListener = new BroadcastListener() {
            @Override
            public void onNetworkChanged(final ConstantDef.NETWORK_STATE state, final ConstantDef.NETWORK_TYPE type) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ignores the event once the activity's UI is no longer running.
                        if (!isUIRunning()) {
                            return;
                        }
                        //网络变回正常，刷新列表
                        if (state == ConstantDef.NETWORK_STATE.AVAILABLE
                                && type == ConstantDef.NETWORK_TYPE.CLOUD) {
                            mHandler.sendEmptyMessage(GET_MESSAGE_LIST);
                        }

                    }
                });
            }

            @Override
            public void onDataComing(short dataType, ConstantDef.DATA_METHOD method, String id, Object data) {

            }

            @Override
            public void onHubFound(String mac, int state) {

            }
        };
        //异步添加listener
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so the listener may be registered only after initData has
                // returned.
                Commander.addListener(mEventListener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // 这里写返回键的处理;
        gotoActivityAndFinishMe(SettingActivity.class, null, true);
    }

    @Override
    public void onClick(View v) {
        // Each case edits msgFlagInfo in place. The server learns of the change from the
        // SET_MESSAGE_FLAG message queued after the switch, and most switch images change only
        // when that request succeeds.
        switch (v.getId()) {
            case R.id.ib_back:
                gotoActivityAndFinishMe(SettingActivity.class, null, true);
                break;
            case R.id.setting_message_dnd_rl:
            case R.id.setting_message_dnd_imgbtn:
                // If a window is stored and its start and end hours differ, a tap only toggles DND
                // mode. If there is no window, or the hours are equal (such as start [8] and end
                // [8]), the hour picker opens and the switch is drawn as on before anything is
                // saved.
                if (msgFlagInfo.getStart_time() != null && msgFlagInfo.getEnd_time() != null
                        && msgFlagInfo.getStart_time().length > 0 && msgFlagInfo.getEnd_time().length > 0) {
                    if (msgFlagInfo.getStart_time()[0] != msgFlagInfo.getEnd_time()[0]) {
                        msgFlagInfo.setNo_disturb_mode(!msgFlagInfo.isNo_disturb_mode());
                    } else {
                        showNumberPop();
                        setImageBtnStatus(true, mNDNModeImg);
                    }
                } else {
                    showNumberPop();
                    setImageBtnStatus(true, mNDNModeImg);
                }
                break;
            case R.id.setting_message_dnd_time_rl:
            case R.id.setting_message_dnd_next_imgbtn:
                // The window can be edited only while DND mode is on.
                if (msgFlagInfo.isNo_disturb_mode()) {
                    showNumberPop();
                }
                break;
            case R.id.setting_sence_message_arrow:
            case R.id.setting_message_scene_rl:
                // The refresh is queued first, so SHOW_SENCE_DIALOG reads an up-to-date filtered
                // list.
                mHandler.sendEmptyMessage(REFRESH_SENCE_LSIT);

                mHandler.sendEmptyMessage(SHOW_SENCE_DIALOG);
                break;
            case R.id.setting_scene_message_imgbtn:
                msgFlagInfo.setRule_msg_flag(!msgFlagInfo.isRule_msg_flag());
                break;
            case R.id.setting_message_function_rl:
            case R.id.setting_function_message_imgbtn:
                msgFlagInfo.setFunction_msg_flag(!msgFlagInfo.isFunction_msg_flag());
                break;
            case R.id.setting_message_activity_rl:
            case R.id.setting_activity_message_imgbtn:
                msgFlagInfo.setActivity_msg_flag(!msgFlagInfo.isActivity_msg_flag());
                break;
            case R.id.setting_device_message_arrow:
            case R.id.setting_message_device_rl:
                // The device dialog opens only while device messages are on, and its list comes
                // from the server rather than from DataPool.
                if (msgFlagInfo.isGadget_msg_flag()) {
                    Commander.gadgetListAll(new GetGadgetInfoCallback(), true);
                }
                break;
            case R.id.setting_device_message_imgbtn:
                msgFlagInfo.setGadget_msg_flag(!msgFlagInfo.isGadget_msg_flag());
                break;
            case R.id.cancel:
                //取消按钮
                if (mShowDialog != null && mShowDialog.isShowing()) {
                    mShowDialog.dismiss();
                    setArrowShowStatus(GADGET_DATA, false);
                }
                break;
            case R.id.confirm:
                //确认按钮
                mHandler.sendEmptyMessage(MODIFY_MESSAGE_FLAG);
                if (mShowDialog != null && mShowDialog.isShowing()) {
                    mShowDialog.dismiss();
                    setArrowShowStatus(GADGET_DATA, false);
                }
                break;
        }
        // Runs for every view id, including back, cancel and confirm, so each click resends the
        // whole flag set.
        mHandler.sendEmptyMessage(SET_MESSAGE_FLAG);
    }

    /**
     * 设置消息的push模式按钮的显示值
     *
     * @param statusFlag
     * @param view
     */
    private void setImageBtnStatus(boolean statusFlag, ImageButton view) {
        // Active and inactive drawables are the only two states a switch can show.
        if (statusFlag) {
            view.setImageResource(R.drawable.switch_active);
        } else {
            view.setImageResource(R.drawable.switch_inactive);
        }
    }

    /**
     * 展示dialog,一个是场景的，一个是设备的，dataFrom = 0是场景的，其他是设备的
     *
     * @param dataFrom
     */
    public void showDialog(int dataFrom, ArrayList<?> list) {
        // A second request while a dialog is visible is dropped, and mDataFrom keeps the source
        // type of the open dialog.
        if (mShowDialog != null && mShowDialog.isShowing()) {
            return;
        }
        mDataFrom = dataFrom;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_message_setting_rcy, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.device_message_all_recyclerview);
        //设定RecycleView的布局方式
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Rows are rebuilt from scratch, each with originStatus copied from the item's push flag,
        // so confirm sends only what changed while this dialog was open.
        mMessageModifyList.clear();
        for (int i = 0; i < list.size(); i++) {
            SingleMessageStatusInfo mSingle = new SingleMessageStatusInfo();
            if (dataFrom == SENCE_DATA) {
                mSingle.setId(((LinkageInfo) list.get(i)).getId());
                mSingle.setStatus(((LinkageInfo) list.get(i)).getPushMsgFlag());
                mSingle.setName(((LinkageInfo) list.get(i)).getName());
                mSingle.originStatus = mSingle.isStatus();
            } else {
                mSingle.setId(((GadgetInfo) list.get(i)).getId());
                mSingle.setStatus(((GadgetInfo) list.get(i)).getPushMsgFlag());
                mSingle.setName(((GadgetInfo) list.get(i)).getName());
                mSingle.originStatus = mSingle.isStatus();
            }
            mMessageModifyList.add(mSingle);
        }
        // The adapter receives both the source list and the row list; MODIFY_MESSAGE_FLAG reads
        // the row list later.
        mAdapter = new MessageSettingRcyAdapter(mActivity, list, dataFrom, mMessageModifyList);

        mRecyclerView.setAdapter(mAdapter);
        mCancel = (TextView) view.findViewById(R.id.cancel);
        mConfirm = (TextView) view.findViewById(R.id.confirm);
        mShowDialog = DialogUtils.showAllScreen(this, view);
        mShowDialog.setCanceledOnTouchOutside(false);
        // Shown only if DialogUtils has not already shown it and the activity's UI is still
        // running.
        if (!mShowDialog.isShowing() && isUIRunning()) {
            mShowDialog.show();
        }
        // Cancel and confirm route to this activity's onClick, so these clicks also queue
        // SET_MESSAGE_FLAG.
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        //条目点击不做额外处理
        mAdapter.setmItemListener(new MessageSettingRcyAdapter.ItemListener() {
            @Override
            public void onItemClickListener(View v, int pos) {
            }
        });
    }

    /**
     * Handles the server's gadget list. Error codes 0 and 20 are both taken as success and replace
     * mDeviceGroupList, and any other code is dropped without a message. The dialog is requested
     * through mHandler only when at least one gadget came back.
     */
    class GetGadgetInfoCallback implements HttpCmdCallback<GadgetInfo[]> {

        @Override
        public void onResponse(GadgetInfo[] gadgetInfos, int errCode) {
            Log.e(TAG, "GetGadgetInfoCallback--------" + ThreadLocal.class);
            //成功，回调是刷新
            if (errCode == 0 || errCode == 20) {
                mDeviceGroupList.clear();
                if (gadgetInfos != null && gadgetInfos.length > 0) {
                    for (GadgetInfo gadgetInfo : gadgetInfos) {
                        mDeviceGroupList.add(gadgetInfo);
                        Log.d(TAG, "mDeviceGroupList=" + mDeviceGroupList.toString() + ", gadgetInfo======" + gadgetInfo.toString());
                    }
                }
                if (mDeviceGroupList != null && mDeviceGroupList.size() > 0) {
                    mHandler.sendEmptyMessage(SHOW_DEVICE_DIALOG);
                } else {
                    Log.d(TAG, "mDeviceGroupList is null && mDeviceGroupList.size()<=0");
                }
            }
        }
    }

    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        // Two independent hour columns fed from timeStartList and timeEndList. The chosen indices
        // are stored directly as hours because index i holds hour i; for example, picking 22 and 7
        // stores start [22] and end [7] as one-element arrays, unlike the two-element arrays that
        // showNumberPop writes. A selection also queues SET_MESSAGE_FLAG.
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                msgFlagInfo.setStart_time(new int[]{options1});
                msgFlagInfo.setEnd_time(new int[]{option2});
                mHandler.sendEmptyMessage(SET_MESSAGE_FLAG);
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Every wheel movement shows the three indices in a toast.
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\n"
                                + "options3: " + options3;
                        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
                    }
                }).setCancelColor(getResources().getColor(com.baidu.duer.sdk.R.color._333333))
                .setLabels("开始", "", "结束").build();

        // Start index 0 and end index 1 are preselected, that is, hours 00 and 01.
        pvNoLinkOptions.setPicker(timeStartList, timeEndList);
        pvNoLinkOptions.setSelectOptions(0, 1);
    }

    private void initTimePicker() {
        // Builds an hour-and-minute picker that opens as a dialog; a selection only shows the
        // formatted date in a toast and does not touch msgFlagInfo.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(mActivity, getTime(date), Toast.LENGTH_SHORT).show();
                Log.i("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})//显示 时分
                .setOutSideCancelable(true)//设置点击外面可以取消
                .setCancelColor(getResources().getColor(com.baidu.duer.sdk.R.color._333333))
                .setBgColor(getResources().getColor(R.color.white))
                .isDialog(true)
                .build();

        // When the picker runs as a dialog, its container spans the full width with no side
        // margins and its window slides in at the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
    }

    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public void showNumberPop() {
        // One NumberPop is reused and its data is reset on every call. The first-time branch
        // starts the wheels at 24 and 7 and, on a valid pick, also flips DND mode; the other
        // branch starts from the stored hours and changes only the window.
        if (numberPop == null) {
            numberPop = new NumberPop(this);
        }
        int startTime = 24;
        int endTime = 7;
        if (mTimeIsNull) {//尚未设置过勿扰时间
            numberPop.setData(new NumberPop.CallBack() {
                @Override
                public void callBack(String textLeft, String textRight) {
                    // Strips the hour suffix before parsing, so "8时" becomes 8. Equal hours are
                    // rejected with a toast and nothing is sent.
                    textLeft = textLeft.replace("时", "");
                    textRight = textRight.replace("时", "");
                    options1 = Integer.parseInt(textLeft);
                    options2 = Integer.parseInt(textRight);
                    if (options1 != options2) {
                        msgFlagInfo.setStart_time(new int[]{options1, 0});
                        msgFlagInfo.setEnd_time(new int[]{options2, 0});
                        msgFlagInfo.setNo_disturb_mode(!msgFlagInfo.isNo_disturb_mode());
                        mHandler.sendEmptyMessage(SET_MESSAGE_FLAG);
                    } else {
                        //提示开始结束时间不能一样的错误
                        Toast.makeText(mActivity, "开始和结束时间不能一直哦", Toast.LENGTH_SHORT).show();
                        // Resets the switch that onClick drew as on before it opened the picker.
                        mNDNModeImg.setImageResource(R.drawable.switch_inactive);
                    }
                }

            }, startTime, endTime, new NumberPop.LeftCallBack() {
                @Override
                public void callBack() {
                    // Reverts that early switch image only while no window has been saved.
                    if (mTimeIsNull) {
                        mNDNModeImg.setImageResource(R.drawable.switch_inactive);
                    }
                }
            });
        } else {
            // Reached only when mTimeIsNull is false, which is set only after both time arrays
            // were seen non-empty, so element 0 is read directly here.
            numberPop.setData(new NumberPop.CallBack() {
                                  @Override
                                  public void callBack(String textLeft, String textRight) {
                                      textLeft = textLeft.replace("时", "");
                                      textRight = textRight.replace("时", "");
                                      options1 = Integer.parseInt(textLeft);
                                      options2 = Integer.parseInt(textRight);
                                      if (options1 != options2) {
                                          msgFlagInfo.setStart_time(new int[]{options1, 0});
                                          msgFlagInfo.setEnd_time(new int[]{options2, 0});
                                          mHandler.sendEmptyMessage(SET_MESSAGE_FLAG);
                                      } else {
                                          //提示开始结束时间不能一样的错误
                                          Toast.makeText(mActivity, "开始和结束时间不能一直哦", Toast.LENGTH_SHORT).show();
                                      }
                                  }

                              }, msgFlagInfo.getStart_time()[0],
                    msgFlagInfo.getEnd_time()[0], new NumberPop.LeftCallBack() {
                        @Override
                        public void callBack() {

                        }
                    });
        }

        // Anchored at the bottom centre of the view with id main, with the background dimmed to
        // 0.7 alpha.
        numberPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        numberPop.backgroundAlpha(0.7f);
    }
}
