/*
 * Shows the alarms set on one speaker in a pull-to-refresh list and opens the add/edit screen for
 * them. initData reads the share state and the gadget id from the intent, gives alarmList to the
 * adapter and registers mSpeakerServiceStatusListener. initAlarmData then asks Commander for the
 * alarms, and its callback posts a message to MyHandler, which refills alarmList on the handler's
 * thread and closes the progress dialog. A reload runs on onResume, on pull-down refresh and when
 * the listener reports a matching service key. The listener stays registered until onDestroy, or
 * until initAlarmData finds the activity already destroyed.
 */
package com.lenovo.smartspeaker.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.adapter.SpeakerAlarmClockAdapter;
import com.lenovo.smartspeaker.baseClass.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.SpeakerServiceStatusListener;
import com.alratec.communication.sdk.TimerUtil;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.speaker.AlarmDataInfo;
import com.alratec.communication.sdk.message.speaker.Parameters;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.utils.DateUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtils;
import com.alratec.views.CommonDialog;
import com.alratec.views.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SpeakerAlarmClockActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener,View.OnClickListener{
    private static final String TAG = SpeakerAlarmClockActivity.class.getSimpleName();
    private ImageButton mIbBack;
    private ImageButton mIbAdd;
    private XListView mListview;
    private Button mBtOk;
    private SpeakerAlarmClockAdapter mSpeakerAlarmClockAdapter;
    private RelativeLayout mLlLvEmpty;
    private CommonDialog mCommonDialog;
    /**
     * Share state read from preferences; "1" allows adding and editing, while "3" and any other
     * value only show a toast.
     */
    private String isShare;
    /**
     * Created along with the activity, so its messages run on the thread that built the activity;
     * see MyHandler for why it holds only a weak reference.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Handed to the adapter in initData and refilled in place by myHandleMessage, never
     * reassigned; the synchronized wrapper covers single calls only, not the clear-then-addAll
     * pair.
     */
    private List<AlarmDataInfo.AlarmStatus> alarmList=Collections.synchronizedList(new ArrayList<AlarmDataInfo.AlarmStatus>());
    private String mGadgetId;
    /**
     * Page size for the alarm query; only page 1 is ever requested, so at most this many alarms
     * are asked for.
     */
    private int requestNum = 100;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_clock);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mIbAdd = (ImageButton) findViewById(R.id.ib_add);
        mListview = (XListView) findViewById(R.id.listview);
        mBtOk = (Button) findViewById(R.id.bt_ok);
        mLlLvEmpty = (RelativeLayout) findViewById(R.id.ll_lv_empty);
        mIbBack.setOnClickListener(this);
        mIbAdd.setOnClickListener(this);
        // The progress dialog is opened here with its hint text, then closed by myHandleMessage
        // after any reply, or cancelled when no gadget id is set.
        mCommonDialog = CommonDialog.getInstance(this,R.style.CommDialog,true);
        mCommonDialog.showProgressDialogMessage(UIUtils.getString(R.string.tv_dev_share_master_verification_code_hint));
        Commander.updateStatisticsInfo("PE","3", "PE", "PE", null);

    }
    @Override
    public void initData() {
        super.initData();
        Log.e(TAG, "initData-----");
        // Defaults to "1" when no value is stored, which allows adding and editing.
        isShare = SharedpreferencesUtil.getString(getApplicationContext(), "isShare", "1");
        Logger.d("isShare------" + isShare);
        mSpeakerAlarmClockAdapter = new SpeakerAlarmClockAdapter(mActivity, alarmList,isShare);
        mListview.setAdapter(mSpeakerAlarmClockAdapter);
        mListview.setEmptyView(mLlLvEmpty);
        mListview.setOnItemClickListener(this);
        mListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListview.setPullRefreshEnable(true);
        mListview.setPullLoadEnable(false);
        mListview.stopLoadMore();
        mListview.getmFooterView().setVisibility(View.GONE);
        mListview.setXListViewListener(this);
        // Registered before the gadget id is read; onDestroy removes it again.
        regisgerSperkaerAlarmLisener();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGadgetId = bundle.getString("gadgetid");
        }
        // Turning a missing extra into "" lets later checks rely on StringUtils.isEmpty alone;
        // with an empty id no alarm query is sent and the add button is hidden.
        if (mGadgetId == null) {
            mGadgetId = "";
        }
        if (StringUtils.isEmpty(mGadgetId)) {
            mIbAdd.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        if(v==mIbBack){
            finish();
        }else if(v==mIbAdd){
            // Both a share state of "1" and a gadget id are needed; otherwise the toast shown
            // depends on whether the state is "3".
            if (isShare.equals("1") && StringUtils.isEmpty(mGadgetId)==false) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("speaker_isaddalarm", true);
                gotoActivity(SpeakerAddAndEditAlarmClockActivity.class, bundle);
            } else {
                if ("3".equals(isShare))
                    UIUtils.showToast(UIUtils.getString(R.string.device_is_initializing));
                else
                    UIUtils.showToast(UIUtils.getString(R.string.not_part_of_you));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCommonDialog != null) {
            mCommonDialog.cancel();
        }
        Commander.removeSpeakerListener(mSpeakerServiceStatusListener);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (isShare.equals("1")) {
            // Each lookup uses position - 1, so list position 1 reads alarmList index 0.
            String alarmid = alarmList.get(position - 1).getId();
            long alarmtime = alarmList.get(position - 1).getTime();
            String alarmName = alarmList.get(position - 1).getTitle();
            // Without smart alarm info the bell name falls back to the same default name the bell
            // picker starts with.
            String mBellName=alarmList.get(position - 1).getmSmartAlarmInfo() != null ? alarmList.get(position - 1).getmSmartAlarmInfo().getAlarmfile():"默认铃声";
            List<Integer> weekInfoList = alarmList.get(position - 1).getWeek();
            Bundle bundle = new Bundle();
            bundle.putBoolean("speaker_isaddalarm", false);
            bundle.putString("speaker_id", alarmid);
            bundle.putString("speaker_title", alarmName);
            bundle.putString("speaker_alarm_name",mBellName);
            bundle.putLong("speaker_time", alarmtime);
            // smartalarm is true only when the smart info exists and its status is "play";
            // newstype is added only when that info exists.
            if(alarmList.get(position - 1).getmSmartAlarmInfo()!= null){
                if("play".equals(alarmList.get(position - 1).getmSmartAlarmInfo().getStatus())){

                    bundle.putBoolean("smartalarm", true);
                }else{
                    bundle.putBoolean("smartalarm", false);
                }
                bundle.putString("newstype", alarmList.get(position - 1).getmSmartAlarmInfo().getNewsType());
                Logger.e("onItemClick----11111111111111111111");
            }else{
                bundle.putBoolean("smartalarm", false);
            }
            bundle.putInt("belltime",alarmList.get(position-1).getBellTime());
            // A missing or empty week list is stored under speaker_week as null rather than as an
            // empty list.
            if(weekInfoList != null && weekInfoList.size() >=1){
                bundle.putIntegerArrayList("speaker_week",  (ArrayList<Integer>) weekInfoList);
            }else{
                bundle.putIntegerArrayList("speaker_week",null);
            }
            gotoActivity(SpeakerAddAndEditAlarmClockActivity.class, bundle);
        } else {
            if ("3".equals(isShare))
                UIUtils.showToast(UIUtils.getString(R.string.device_is_initializing));
            else
                UIUtils.showToast(UIUtils.getString(R.string.not_part_of_you));
        }
    }

    @Override
    public void onRefresh() {
        // Posted to mHandler so the network check and the reload start on the handler's thread;
        // with no network the refresh header stops at once and nothing is requested.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                    UIUtils.showSimpleToastOnUiThread(MyConstance.networkUnavailableTip);
                    mListview.stopRefresh();
                } else {
                    initAlarmData();
                }
            }
        });
    }

    /**
     * Left empty because pull-to-load is turned off in initData.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Message codes come from the query callback in initAlarmData: 1 carries the alarm list, 4
     * means CODE_NO_ANSWER and 2 any other non-zero code. Only 1 and 2 update the refresh time.
     */
    private void myHandleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (mListview != null) {
                    mListview.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
                    mListview.stopRefresh();
                }
                break;
            case 1:
                if (mListview != null) {
                    mListview.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
                    mListview.stopRefresh();
                }
                // A null list leaves the old alarms on screen; a non-null one, even an empty one,
                // replaces them all.
                if(msg.obj != null){
                    alarmList.clear();
                    alarmList.addAll((List<AlarmDataInfo.AlarmStatus>)msg.obj);
                }
                if (mSpeakerAlarmClockAdapter != null) {
                    mSpeakerAlarmClockAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                if (mListview != null) {
                    mListview.stopRefresh();
                }
                UIUtils.showToast(UIUtils.getString(R.string.addr_wrong));
                break;
        }
        // Runs after every message, whatever its code, so the dialog opened by showLoad closes on
        // success and on failure alike.
        if (mCommonDialog != null) {
            Log.e(TAG, "Dismiss-----");
            mCommonDialog.Dismiss();
        }
    }
    private void initAlarmData(){
        // The listener can still call in after the activity is destroyed; this drops the call and
        // unregisters the listener so no further reloads arrive.
        if (isDestroyed()) {
            Log.e(TAG, "initAlarmData, Activity already destroyed");
            Commander.removeSpeakerListener(mSpeakerServiceStatusListener);
            return;
        }
        // initAlarmData is reached from the speaker listener as well as from onResume and
        // onRefresh, so the dialog is shown through the UI-thread helper.
        UIUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoad();
            }
        });
        // The query window runs from 1970-01-01 00:00:00 to 3000-01-01 00:00:00 in the local
        // calendar (month 0 is January), converted by TimerUtil.getUtc; only seconds and larger
        // fields are set.
        Calendar c = Calendar.getInstance();
        c.set(1970, 0,1,0,0,0);
        long startTime = TimerUtil.getUtc(c);
        Calendar d = Calendar.getInstance();
        d.set(3000, 0,1,0,0,0);
        long endTime = TimerUtil.getUtc(d);
        Parameters.AlarmData alarmData=new Parameters.AlarmData();
        alarmData.setStartTime(startTime);
        alarmData.setEndTime(endTime);
        alarmData.setNum(requestNum);
        alarmData.setPage(1);
        Log.e(TAG, "start initAlarmData-----");
        if(!isDestroyed()){
            // With no gadget id no request is sent and the dialog is cancelled here, since no
            // reply will arrive to close it.
            if (StringUtils.isEmpty(mGadgetId) == false) {
                Commander.serviceGetAlarmStatus(mGadgetId,
                        "0x00000006", "0x00000001", alarmData,
                        new WebSocketCmdCallBack<List<AlarmDataInfo.AlarmStatus>>() {
                            @Override
                            public void onResponse(final int code, final List<AlarmDataInfo.AlarmStatus> alarmStatusList) {
                                Log.e(TAG, "start serviceGetAlarmStatus-----");
                                Log.e(TAG, "code-----" + code);
                                if (code == 0) {
                                    Log.e(TAG, "initAlarmData---" + alarmStatusList);
                                    Message msg = mHandler.obtainMessage(1);
                                    msg.obj = alarmStatusList;
                                    msg.sendToTarget();
                                } else if (code == Commander.CODE_NO_ANSWER) {
                                    mHandler.obtainMessage(4).sendToTarget();
                                } else {
                                    mHandler.obtainMessage(2).sendToTarget();
                                }
                            }
                        });
            } else {
                if (mCommonDialog != null) {
                    mCommonDialog.cancel();
                }
            }
        }
    }
    /**
     * The isShowing check keeps repeated reloads from showing the dialog again while it is open.
     */
    private void showLoad() {
        if (mCommonDialog != null&&!mCommonDialog.isShowing()) {
            mCommonDialog.show();
        }
    }
    private void regisgerSperkaerAlarmLisener() {
        Log.e(TAG, "START  addSpeakerListener-----");
        Commander.addSpeakerListener(mSpeakerServiceStatusListener);
    }

    SpeakerServiceStatusListener mSpeakerServiceStatusListener = new SpeakerServiceStatusListener() {
        @Override
        public void onReceiveSpeakerStatus(final String serviceKey, String vendor, Object result) {
            Log.e(TAG, "serviceKey:" + serviceKey + ",vendor:" + vendor + ",info:" + result.toString());
            // Key "0x00000006" reloads only when the result is an AlarmStatus; keys "0x20000007"
            // and "ALL" reload for any result. A null key is ignored.
            if (serviceKey != null)
                if (serviceKey.equals("0x00000006")) {
                    if (result instanceof AlarmDataInfo.AlarmStatus) {
                        final AlarmDataInfo.AlarmStatus alarmStatus = (AlarmDataInfo.AlarmStatus) result;
                        Log.e(TAG, "END addSpeakerListener-----");
                        initAlarmData();
                    }
                } else {
                    if (serviceKey.equals("0x20000007") || serviceKey.equals("ALL")) {
                        initAlarmData();
                    }
                }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "Resume-----");
      // Reloads each time the screen returns to the front, such as after the add/edit screen
      // closes, so changes made there show up.
      initAlarmData();
    }

    /**
     * Holds the activity through a WeakReference so pending messages don't keep a finished
     * activity alive; once it has been collected, each message is dropped.
     */
    public static class MyHandler extends Handler {
        WeakReference<SpeakerAlarmClockActivity> mSpeakerAlarmClockActivityRef;

        public MyHandler(SpeakerAlarmClockActivity speakerAlarmClockActivity) {
            super();
            mSpeakerAlarmClockActivityRef = new WeakReference<>(speakerAlarmClockActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SpeakerAlarmClockActivity reference = mSpeakerAlarmClockActivityRef.get();
            if (reference != null) {
                reference.myHandleMessage(msg);
            }
        }
    }
}
