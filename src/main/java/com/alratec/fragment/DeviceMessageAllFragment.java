/*
 * Shows the latest message summaries in a vertical RecyclerView, in one of two modes chosen by the
 * fromPageFlag argument. Mode 0 lists device summaries, and a click opens that device's history
 * screen; any other value lists function messages. findViews reads the flag and builds the adapter
 * over a list this class owns, and initData then requests the summaries and attaches the adapter.
 * The response is handled on mHandler, which refills the lists in place. It marks each entry
 * visible when its time is newer than the time saved under its key in SharedPreferences, then
 * refreshes the adapter. refreshUI narrows the device list to selected gadget names.
 */
package com.alratec.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.activity.DeviceMessageHistoryActivity;
import com.alratec.adapter.DeviceMessageRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class DeviceMessageAllFragment extends BaseFragment {
    private View mView;
    private RecyclerView mRecyclerView;
    private DeviceMessageRcyAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private HistoryMessageLastSummaryLogs.LastPushMessageHistory[] lastPushMessageHistory;
    private HistoryMessageLastSummaryLogs.LastGadgetHistory[] lastGadgetHistory;
    private static final String TAG = DeviceMessageAllFragment.class.getSimpleName();
    private HistoryMessageLastSummaryLogs summaryList = new HistoryMessageLastSummaryLogs();
    private HistoryMessageSummary2 historyMessageSummary = new HistoryMessageSummary2();
    private LinkedList<HistoryMessageSummary2> historymsgList = new LinkedList<HistoryMessageSummary2>();
    private LinkedList<HistoryMessageSummary2> functionMsgList = new LinkedList<HistoryMessageSummary2>();
    /**
     * Fallback when no time is saved under a key; an entry with no saved time is marked visible
     * only if its own time is larger than this.
     */
    private long DEFAULT_VALUE =  21000606066000L;
    private int mFromPageFlag;

    private BGAProgressBar pb_main;
    private TextView tv_process;
    private TextView gadget_name;
    private Dialog mShowDialog;
    private LinkedList<HistoryMessageSummary2> displayHistory = new LinkedList<HistoryMessageSummary2>();

    public static DeviceMessageAllFragment newInstance() {
        return new DeviceMessageAllFragment();
    }


    @Override
    public View initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_device_message_all, null);
        findViews();
        return mView;
    }

    private void findViews() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.device_message_all_recyclerview);
        // Requires arguments to be set; a missing key gives -1, which falls into the
        // function-message branch.
        mFromPageFlag = getArguments().getInt("fromPageFlag", -1);
        if (mFromPageFlag == 0) { //全部消息
            // The adapter holds displayHistory itself, so later clear and addAll calls on that
            // list change what it shows without a new adapter.
            mAdapter = new DeviceMessageRcyAdapter(displayHistory, getActivity(), mFromPageFlag);
            mAdapter.setmItemListener(new DeviceMessageRcyAdapter.ItemListener() {
                @Override
                public void onItemClickListener(int position) {
                    String sourceId = displayHistory.get(position).getSourceId();
                    // A null lookup means the gadget is no longer in DataPool, so the user gets a
                    // toast instead of the history screen.
                    GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
                    if(gadgetInfo!=null){
                        BundleUtils.setGadgetIdCurrent(sourceId);
                        String eventStr = "gadget";
                        Bundle mBundle = new Bundle();
                        mBundle.putString("eventSourceType", eventStr);
                        mBundle.putString("source_name", displayHistory.get(position).getSourceName());
                        mBundle.putString("event_type", displayHistory.get(position).getGadgetEventType());
                        mBundle.putString("event_time", displayHistory.get(position).getTime());
                        // Only the first parameter entry is passed on; a null or empty array
                        // leaves the attribute keys out of the bundle.
                        if (displayHistory.get(position).getGadgetParamses() != null) {
                            if (displayHistory.get(position).getGadgetParamses().length > 0) {
                                mBundle.putString("attribute_id", displayHistory.get(position).getGadgetParamses()[0].attribute_id);
                                mBundle.putString("attribute_time", displayHistory.get(position).getGadgetParamses()[0].attr_time);
                                mBundle.putStringArray("attribute_value", displayHistory.get(position).getGadgetParamses()[0].value);
                            }
                        }
                        ((BaseActivity) mActivity).gotoActivity(DeviceMessageHistoryActivity.class, mBundle);
                    }else{
                    		// The toast is shown only while isUIRunning is true.
                    		if(isUIRunning())
                        Toast.makeText(getActivity(), "该设备已被移除,无法进行操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Function mode draws functionMsgList, and a click only shows the position in a toast.
            mAdapter = new DeviceMessageRcyAdapter(functionMsgList, getActivity(), mFromPageFlag);
            mAdapter.setmItemListener(new DeviceMessageRcyAdapter.ItemListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), "点击了" + position, Toast.LENGTH_LONG).show();
                }
            });
        }

        // Builds the progress dialog and keeps it in mShowDialog for showDialog.
        initDialog();
    }

    @Override
    public void initData() {
        super.initData();
        // Both modes issue the same request; the flag only decides which filled list the adapter
        // draws. This relies on findViews having set mFromPageFlag and mAdapter first.
        if (mFromPageFlag == 0) {
            getSummaryList();
        } else {
            getFunctionMessageList();
        }

        linearLayoutManager = new LinearLayoutManager(getActivity());//这里指定了是LinearLayout----垂直列表的布局方式显示
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置 recyclerview 布局方式为竖直布局
        mRecyclerView.setLayoutManager(linearLayoutManager);//为 recyclerview 设置布局管理器
        mRecyclerView.setAdapter(mAdapter);//设置 recyclerview 适配器
    }

    /**
     * Delegates to getSummaryList, whose response fills functionMsgList as well.
     */
    private void getFunctionMessageList() {
        getSummaryList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getSummaryList() {
        Commander.listHistorySummaryLastLogs(new HttpCmdCallback<HistoryMessageLastSummaryLogs>() {
            @Override
            public void onResponse(final HistoryMessageLastSummaryLogs object, int code) {
                // Only code 0 is treated as success; any other code shows a failure toast.
                if (code==0) {
                    // Work moves onto mHandler so the lists the adapter reads are changed on the
                    // same thread that refreshes it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                    // A detached fragment drops the response.
                    if (getActivity() == null) {
                        return;
                    }
                    summaryList = object;
                    lastGadgetHistory = summaryList.getLastGadgetHistory();
                    lastPushMessageHistory = summaryList.getLastPushMessageHistory();
                    // Both lists are emptied first so repeated requests replace entries rather
                    // than append to them.
                    historymsgList.clear();
                    functionMsgList.clear();
                    if (lastPushMessageHistory != null) {
                        for (int i = 0; i < lastPushMessageHistory.length; i++) {
                            // Only push entries with event type 0x02 become function messages;
                            // other push types are skipped.
                            if(lastPushMessageHistory[i].getEventType().equals("0x02")){
                                functionMsgList.add(setDataToBean(0, i));
                            }
                        }
                        mHandler.sendEmptyMessage(0);
                    }
                    // Every gadget entry is kept, and displayHistory is reset to the full list,
                    // dropping any filter a prior refreshUI applied.
                    if (lastGadgetHistory != null) {
                        for (int i = 0; i < lastGadgetHistory.length; i++) {
                            historymsgList.add(setDataToBean(1, i));
                        }
                        displayHistory.clear();
                        displayHistory.addAll(historymsgList);
                        mHandler.sendEmptyMessage(0);
                    }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isUIRunning())
                            Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Bound at construction to that thread's looper; message 0 refreshes the adapter, and only
     * while the fragment is added.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isAdded()) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Builds a new summary bean from entry i of the push array (flag 0) or the gadget array (flag
     * 1), also storing it in historyMessageSummary. When the entry has a time, the time is parsed
     * as a long and compared with the one saved under a key, and only a strictly greater time
     * makes the bean visible. For example, a saved 1000 and an entry time of 1500 give true, while
     * an entry time of 1000 gives false.
     */
    private HistoryMessageSummary2 setDataToBean(int flag, int i) {
        switch (flag) {
            case 0:
                historyMessageSummary = new HistoryMessageSummary2();
                historyMessageSummary.setSourceName(lastPushMessageHistory[i].getSourceName());
                historyMessageSummary.setEventType(lastPushMessageHistory[i].getEventType());
                historyMessageSummary.setTime(lastPushMessageHistory[i].getTime());
                historyMessageSummary.setEventSourceType(lastPushMessageHistory[i].getSourceTypeId());
                historyMessageSummary.setSourceId(lastPushMessageHistory[i].getSourceId());
                historyMessageSummary.setEventParams(lastPushMessageHistory[i].getPushMessageParams());

                String evenType= lastPushMessageHistory[i].getEventType();
                long oldTime;
                // A null time leaves visibility unset; a non-numeric time makes Long.parseLong
                // throw NumberFormatException.
                if(lastPushMessageHistory[i].getTime()!=null){
                    long newTime = Long.parseLong(lastPushMessageHistory[i].getTime());
                    // Push entries use their event type as the key; types other than 0x01, 0x02
                    // and 0x03 leave visibility unset.
                    switch (evenType){
                        case "0x01":
                            oldTime=SharedpreferencesUtil.getLong(getActivity(),"0x01",DEFAULT_VALUE);
                            if(newTime>oldTime){
                                historyMessageSummary.setVisible(true);
                            }else {
                                historyMessageSummary.setVisible(false);
                            }
                            break;
                        case "0x02":
                            oldTime=SharedpreferencesUtil.getLong(getActivity(),"0x02",DEFAULT_VALUE);
                            if(newTime>oldTime){
                                historyMessageSummary.setVisible(true);
                            }else {
                                historyMessageSummary.setVisible(false);
                            }
                            break;
                        case "0x03":
                            oldTime=SharedpreferencesUtil.getLong(getActivity(),"0x03",DEFAULT_VALUE);
                            if(newTime>oldTime){
                                historyMessageSummary.setVisible(true);
                            }else {
                                historyMessageSummary.setVisible(false);
                            }
                            break;
                    }
                }
                break;
            case 1:
                historyMessageSummary = new HistoryMessageSummary2();
                historyMessageSummary.setSourceName(lastGadgetHistory[i].getSourceName());
                historyMessageSummary.setTime(lastGadgetHistory[i].getTime());
                historyMessageSummary.setEventSourceType(lastGadgetHistory[i].getSourceTypeId());
                historyMessageSummary.setSourceId(lastGadgetHistory[i].getSourceId());
                historyMessageSummary.setEventType("0x04");//给定一个标识，为了判断是否上报为设备消息
                // The device's real event type goes into gadgetEventType, which the click handler
                // passes to the history screen.
                historyMessageSummary.setGadgetEventType(lastGadgetHistory[i].getEventType());
                historyMessageSummary.setGadgetParamses(lastGadgetHistory[i].getGadgetParamses());

                String sourceId=lastGadgetHistory[i].getSourceId();
                long oldTime1;
                if(lastGadgetHistory[i].getTime()!=null){
                    long newTime1 = Long.parseLong(lastGadgetHistory[i].getTime());
                    // Gadget entries use one key per device, so sourceId abc reads the time saved
                    // under gadgetabc.
                    oldTime1 = SharedpreferencesUtil.getLong(getActivity(),"gadget"+sourceId,DEFAULT_VALUE);
                    if(newTime1>oldTime1){
                        historyMessageSummary.setVisible(true);
                    }else {
                        historyMessageSummary.setVisible(false);
                    }
                }
                break;
        }
        // An unknown flag returns whatever bean the field held from the previous call.
        return historyMessageSummary;
    }

    public void showDialog() {
        // A new dialog is built only when none exists or the current one is hidden; a dialog
        // already showing is left as it is.
        if (mShowDialog == null || !mShowDialog.isShowing()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_process_footview, null);
            gadget_name = (TextView) view.findViewById(R.id.gadget_name);
            tv_process = (TextView) view.findViewById(R.id.tv_process);
            pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
            mShowDialog = DialogUtils.showAllScreen(getActivity(), view);
            mShowDialog.setCanceledOnTouchOutside(false);
            
            // Shown only if not already showing and isUIRunning is true.
            if (!mShowDialog.isShowing()&&isUIRunning()) {
                mShowDialog.show();
            }
        }
    }

    public void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_process_footview, null);
        gadget_name = (TextView) view.findViewById(R.id.gadget_name);
        tv_process = (TextView) view.findViewById(R.id.tv_process);
        pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
        mShowDialog = DialogUtils.showAllScreen(getActivity(), view);
        mShowDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param mSelected names of the selected gadgets; null shows all messages.
     */
    public void refreshUI(ArrayList<String> mSelected) {
        // Each device entry is kept when the current DataPool name of its gadget, trimmed, equals
        // a trimmed selected name; for example a selection of " Lamp " keeps a gadget named
        // "Lamp". A gadget missing from DataPool gets the name "" and matches only an empty
        // selected name.
        LinkedList<HistoryMessageSummary2> allList = new LinkedList<HistoryMessageSummary2>();
        String sourceId;
        GadgetInfo gadgetInfo;
        String name;
        for (int i = 0; historymsgList != null && i < historymsgList.size(); i++) {
            sourceId = historymsgList.get(i).getSourceId();
            gadgetInfo = DataPool.gadgetInfoById(sourceId);
            name = "";
            if (gadgetInfo != null && gadgetInfo.getName() != null) {
                name = gadgetInfo.getName().trim();
            }
            for (int j = 0; mSelected != null && j < mSelected.size(); j++) {
                if (TextUtils.equals(mSelected.get(j).trim(), name)) {
                    allList.add(historymsgList.get(i));
                    // Stops at the first match so an entry is added once even if a name appears
                    // twice in the selection.
                    break;
                }
            }
        }
        // Null skips the matching loop above and keeps every entry; an empty selection keeps none.
        if (mSelected == null) {
            allList.addAll(historymsgList);
        } else if (mSelected.size() == 0) {
            allList.clear();
        }
        // Contents are replaced in place so the adapter keeps its reference; this affects only
        // device mode, whose adapter draws displayHistory.
        displayHistory.clear();
        displayHistory.addAll(allList);
        // Notified directly rather than through mHandler, so refreshUI must be called on the main
        // thread.
        mAdapter.notifyDataSetChanged();
    }
}
