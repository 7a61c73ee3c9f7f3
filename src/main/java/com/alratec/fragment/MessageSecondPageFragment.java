package com.alratec.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageSummary;
import com.alratec.activity.DeviceHistoryDetailActivity;
import com.alratec.adapter.MessageTwoPageFragmentAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.utillityBase.BaseFragment;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.SharedPreferencesUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 消息界面的第二个页面的内容
 *
 */
public class MessageSecondPageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private MessageTwoPageFragmentAdapter mAdapter;
    private LinkedList<HistoryMessageSummary2> historymsgList = new LinkedList<>();
    private TextView mLoadDesc;
    private LinearLayout mLoading;
    private HistoryMessageSummary[] Summary_EVENT_GADGET;
    private HistoryMessageSummary[] Summary_EVENT_PUSH_MESSAGE;
    private HistoryMessageSummary[] Summary_EVENT_RULE;
    private long lastRequestTime = 0;
    private long DEFAULT_VALUE = 21000606066000L;
    private MessageSecondPageFragment messageSecondPageFragment;
    private HistoryMessageLastSummaryLogs summaryList = new HistoryMessageLastSummaryLogs();
    private HistoryMessageLastSummaryLogs.LastGadgetHistory[] lastGadgetHistory;
    private HistoryMessageLastSummaryLogs.LastPushMessageHistory[] lastPushMessageHistory;
    private HistoryMessageLastSummaryLogs.LastRuleHistory[] lastRuleHistory;
    private HistoryMessageSummary2 historyMessageSummary = new HistoryMessageSummary2();

    /**
     * Message codes: 1 = summary data arrived, 2 = server error, 22 = empty result, 4 = no
     * network. Every code hides the loading view.
     */
    private void myHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (Summary_EVENT_GADGET != null) {
                }
                if (Summary_EVENT_RULE != null) {
                }
                if (Summary_EVENT_PUSH_MESSAGE != null) {
                }
                mAdapter.notifyDataSetChanged();
                mLoading.setVisibility(View.GONE);
                break;
            case 2:
                UIUtils.showNotify(getResources().getString(R.string.server_err));
                mLoading.setVisibility(View.GONE);
                break;
            case 22:
                mLoading.setVisibility(View.GONE);
                break;

            case 4:
                UIUtils.showNotify(UIUtils.getString(R.string.net_erro));
                mLoading.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The handler holds the fragment through a WeakReference, so pending messages do not keep a
     * destroyed fragment alive; messages arriving after collection are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<MessageSecondPageFragment> mMessageSecondPageFragmentRef;

        MyHandler(MessageSecondPageFragment fragment) {
            mMessageSecondPageFragmentRef = new WeakReference<MessageSecondPageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageSecondPageFragment mMessageSecondPageFragment = mMessageSecondPageFragmentRef.get();
            if (mMessageSecondPageFragment != null) {
                mMessageSecondPageFragment.myHandleMessage(msg);
            }
        }
    }

    /**
     * Created with the fragment, so the handler exists before any request is made.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    public View initView() {
        View view = UIUtility.inflate(R.layout.fragment_message_page_two);
        mGridView = (GridView) view.findViewById(R.id.pullableGridView);
        mLoading = (LinearLayout) view.findViewById(R.id.ll_add_loading);
        mLoadDesc = (TextView) view.findViewById(R.id.tv_add_finish);
        // The loading view stays visible until a response or an error message hides it.
        mLoading.setVisibility(View.VISIBLE);
        mLoadDesc.setText(UIUtils.getString(R.string.tv_dev_share_master_verification_code_hint));
        // The adapter is built on this same list instance, so later changes to historymsgList show
        // after notifyDataSetChanged without creating a new adapter.
        historymsgList.clear();

        mGridView.setOnItemClickListener(this);
        mAdapter = new MessageTwoPageFragmentAdapter(mActivity, historymsgList);
        mGridView.setAdapter(mAdapter);

        mAdapter.setUpdateDeleteListener(new MessageTwoPageFragmentAdapter.setUpdateDelete() {

            @Override
            public void close(int position, String eventType) {
                switch (eventType) {
                    case "0x01":
                        historymsgList.get(position).setEventType(null);
                        break;
                    case "0x02":
                        historymsgList.get(position).setEventType(null);
                        break;
                    case "0x03":
                        historymsgList.get(position).setEventType(null);
                        break;
                    case "0x04":
                        // Only gadget rows ("0x04") are marked deleted and cleared, with the time
                        // also removed; push rows just lose their event type and no refresh is
                        // triggered.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback may run after the fragment has left the screen, so
                                // the list is only touched while the UI is running.
                                if (isUIRunning()) {
                                    historymsgList.get(position).setEventType(null);
                                    historymsgList.get(position).setTime(null);
                                    historymsgList.get(position).setDelete(true);
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                        break;
                }

            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getSummaryList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Fetches the latest summary per source and rebuilds the whole list. Called from every
     * onResume, so read-state marks are recomputed after returning from the detail screen.
     */
    public void getSummaryList() {
        Commander.listHistorySummaryLastLogs(new HttpCmdCallback<HistoryMessageLastSummaryLogs>() {
            @Override
            public void onResponse(final HistoryMessageLastSummaryLogs object, int code) {
                if (code == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                    if (!isUIRunning()) {
                        return;
                    }
                    summaryList = object;
                    lastGadgetHistory = summaryList.getLastGadgetHistory();
                    lastPushMessageHistory = summaryList.getLastPushMessageHistory();
                    lastRuleHistory = summaryList.getLastRuleHistory();

                    // The list is cleared before it is refilled, so a repeated refresh from
                    // onResume replaces the rows instead of appending duplicates. Rows end up in a
                    // fixed order: push messages, then gadgets, then rules.
                    historymsgList.clear();

                    if (lastPushMessageHistory != null) {
                        for (int i = 0; i < lastPushMessageHistory.length; i++) {
                            // Only push messages of type "0x01", "0x02" or "0x03" get a row; any
                            // other type is skipped. A null event type throws here.
                            if (lastPushMessageHistory[i].getEventType().equals("0x01")) {

                                historymsgList.add(setDataToBean(0, i));
                            } else if (lastPushMessageHistory[i].getEventType().equals("0x02")) {

                                historymsgList.add(setDataToBean(0, i));
                            } else if (lastPushMessageHistory[i].getEventType().equals("0x03")) {

                                historymsgList.add(setDataToBean(0, i));
                            }

                        }

                    }


                    if (lastGadgetHistory != null) {

                        for (int i = 0; i < lastGadgetHistory.length; i++) {
                            historymsgList.add(setDataToBean(1, i));
                        }

                    }

                    if (lastRuleHistory != null) {

                        for (int i = 0; i < lastRuleHistory.length; i++) {
                            historymsgList.add(setDataToBean(2, i));
                        }
                    }

                    // The list is rebuilt on the main thread, where the adapter reads it, and only
                    // while isUIRunning() holds.
                    mLoading.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {
                                Toast.makeText(getActivity(),"获取失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });

    }


    /**
     * Builds one list row from the response arrays: flag 0 reads the push-message array, 1 the
     * gadget array and 2 the rule array, with i indexing that array. Any other flag returns the
     * last bean built.
     */
    private HistoryMessageSummary2 setDataToBean(int flag, int i) {

        switch (flag) {
            case 0:
                // A new bean is built for each entry; reusing the field's previous object would
                // make several list rows share one instance.
                historyMessageSummary = new HistoryMessageSummary2();
                historyMessageSummary.setSourceName(lastPushMessageHistory[i].getSourceName());
                historyMessageSummary.setEventType(lastPushMessageHistory[i].getEventType());
                historyMessageSummary.setTime(lastPushMessageHistory[i].getTime());
                historyMessageSummary.setEventSourceType(lastPushMessageHistory[i].getSourceTypeId());
                historyMessageSummary.setSourceId(lastPushMessageHistory[i].getSourceId());
                historyMessageSummary.setEventParams(lastPushMessageHistory[i].getPushMessageParams() );
                String evenType = lastPushMessageHistory[i].getEventType();
                if (lastPushMessageHistory[i].getTime() != null) {
                    // The time string must parse as a long; a non-numeric value throws
                    // NumberFormatException here, inside the response callback.
                    long newTime = Long.parseLong(lastPushMessageHistory[i].getTime());
                    switch (evenType) {
                        case "0x01":

                            // When nothing has been stored under this key, DEFAULT_VALUE is
                            // returned, so the item is marked only if its time exceeds that value.
                            long oldTime = SharedpreferencesUtil.getLong(getActivity(), "0x01", DEFAULT_VALUE);
                            //如果最新一次时间大于列表更新时间将立即更新
                            if (newTime > oldTime) {
                                historyMessageSummary.setVisible(true);
                            } else {
                                historyMessageSummary.setVisible(false);
                            }
                            break;
                        case "0x02":
                            long oldTime2 = SharedpreferencesUtil.getLong(getActivity(), "0x02", DEFAULT_VALUE);
                            //如果最新一次时间大于列表更新时间将立即更新
                            if (newTime > oldTime2) {
                                historyMessageSummary.setVisible(true);
                            } else {
                                historyMessageSummary.setVisible(false);
                            }
                            break;
                        case "0x03":
                            long oldTime3 = SharedpreferencesUtil.getLong(getActivity(), "0x03", DEFAULT_VALUE);
                            //如果最新一次时间大于列表更新时间将立即更新
                            if (newTime > oldTime3) {
                                historyMessageSummary.setVisible(true);
                            } else {
                                historyMessageSummary.setVisible(false);
                            }
                            break;
                        default:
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
                // Every gadget entry is tagged "0x04" so that the delete callback and the click
                // handler treat it as a gadget; the server's own gadget event type is kept
                // separately.
                historyMessageSummary.setEventType("0x04");
                historyMessageSummary.setGadgetEventType(lastGadgetHistory[i].getEventType());
                historyMessageSummary.setGadgetParamses(lastGadgetHistory[i].getGadgetParamses());
                String sourceId = lastGadgetHistory[i].getSourceId();
                if (lastGadgetHistory[i].getTime() != null) {
                    long newTime2 = Long.parseLong(lastGadgetHistory[i].getTime());
                    // Gadget entries keep one stored time per device, keyed by "gadget" plus the
                    // source id, so each device is marked on its own.
                    long oldTime2 = SharedpreferencesUtil.getLong(getActivity(), "gadget" + sourceId, DEFAULT_VALUE);
                    //如果最新一次时间大于列表更新时间将立即更新
                    if (newTime2 > oldTime2) {
                        historyMessageSummary.setVisible(true);
                    } else {
                        historyMessageSummary.setVisible(false);
                    }
                }

                break;
            case 2:
                historyMessageSummary = new HistoryMessageSummary2();
                historyMessageSummary.setSourceName(lastRuleHistory[i].getSourceName());
                historyMessageSummary.setTime(lastRuleHistory[i].getTime());
                historyMessageSummary.setEventSourceType(lastRuleHistory[i].getSourceTypeId());
                historyMessageSummary.setSourceId(lastRuleHistory[i].getSourceId());
                historyMessageSummary.setEventType(lastRuleHistory[i].getEventType());
                String sourceId2 = lastRuleHistory[i].getSourceId();
                if (lastRuleHistory[i].getTime() != null) {
                    long newTime2 = Long.parseLong(lastRuleHistory[i].getTime());
                    long oldTime2 = (Long) SharedPreferencesUtils.getParam(getActivity(), "gadget" + sourceId2, DEFAULT_VALUE);
                    //如果最新一次时间大于列表更新时间将立即更新
                    if (newTime2 > oldTime2) {
                        historyMessageSummary.setVisible(true);
                    } else {
                        historyMessageSummary.setVisible(false);
                    }
                }
                break;
        }

        return historyMessageSummary;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes historymsgList directly, which is the adapter's backing list.
        String sourceId = historymsgList.get(position).getSourceId();
        String eventSourceType = historymsgList.get(position).getEventType();
        BundleUtils.setGadgetIdCurrent(sourceId);
        Bundle bundle = new Bundle();
        bundle.putString("eventSourceType", eventSourceType);
        ((BaseActivity) mActivity).gotoActivity(DeviceHistoryDetailActivity.class, bundle);
        long newTime;
        String eventTypeStr = historymsgList.get(position).getEventType();
        // position indexes the combined list, so the time is taken from the clicked item itself
        switch (eventTypeStr) {
            case "0x01":
                // The clicked item's time is stored as the new read time for its type, so the next
                // refresh compares later times against it. A null time makes parseLong throw.
                newTime = Long.parseLong(historymsgList.get(position).getTime());
                SharedPreferencesUtils.setParam(getActivity(), "0x01", newTime);
                break;
            case "0x02":
                newTime = Long.parseLong(historymsgList.get(position).getTime());
                SharedPreferencesUtils.setParam(getActivity(), "0x02", newTime);
                break;
            case "0x03":
                newTime = Long.parseLong(historymsgList.get(position).getTime());
                SharedPreferencesUtils.setParam(getActivity(), "0x03", newTime);
                break;
            case "0x04":
                newTime = Long.parseLong(historymsgList.get(position).getTime());
                // Gadgets are stored per device, matching the "gadget" + sourceId key read in
                // setDataToBean.
                SharedPreferencesUtils.setParam(getActivity(), "gadget" + sourceId, newTime);
                break;
            case "rule":
                newTime = Long.parseLong(historymsgList.get(position).getTime());
                SharedPreferencesUtils.setParam(getActivity(), "0x03", newTime);
                break;
        }

    }


    /**
     * which selects the source: 1 gadget, 2 rule, 3 push message. The request is sent before the
     * network check, so with no network both the request and the "no network" notice go out.
     */
    private void getHistoryMessageBySourceId(int which) {
        switch (which) {
            case 1:
                Commander.historySummaryList(ConstantDef.EVENT_SOURCE.EVENT_GADGET, new HistoryHttpCmdCallBack(which));
                break;
            case 2:
                Commander.historySummaryList(ConstantDef.EVENT_SOURCE.EVENT_RULE, new HistoryHttpCmdCallBack(which));
                break;
            case 3:
                Commander.historySummaryList(ConstantDef.EVENT_SOURCE.EVENT_PUSH_MESSAGE, new HistoryHttpCmdCallBack(which));
                break;
        }

        // The network check only shows a notice; it does not cancel the request already sent.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mHandler.obtainMessage(4).sendToTarget();
        }
    }

    /**
     * Adds at most one placeholder row, for the first of the types "0x01", "0x02", "0x03" (checked
     * in that order) that is absent from the array.
     */
    private void addPushMessageDatas(HistoryMessageLastSummaryLogs.LastPushMessageHistory[] lastPushMessageHistory) {
        String evenTpye_Sys = "";
        String evenTpye_Function = "";
        String evenTpye_HuoDong = "";
        for (int i = 0; i < lastPushMessageHistory.length; i++) {
            if (lastPushMessageHistory[i].getEventType().equals("0x01")) {
                evenTpye_Sys = "0x01";
            }
            if (lastPushMessageHistory[i].getEventType().equals("0x02")) {
                evenTpye_Function = "0x02";
            }
            if (lastPushMessageHistory[i].getEventType().equals("0x03")) {
                evenTpye_HuoDong = "0x03";
            }
        }
        if (evenTpye_Sys.equals("")) {
            historyMessageSummary = new HistoryMessageSummary2();
            historyMessageSummary.setSourceName("系统通知");
            historyMessageSummary.setEventType("0x01");
            historymsgList.add(historyMessageSummary);
        } else if (evenTpye_Function.equals("")) {
            historyMessageSummary = new HistoryMessageSummary2();
            historyMessageSummary.setSourceName("功能介绍");
            historyMessageSummary.setEventType("0x02");
            historymsgList.add(historyMessageSummary);
        } else if (evenTpye_HuoDong.equals("")) {
            historyMessageSummary = new HistoryMessageSummary2();
            historyMessageSummary.setSourceName("活动通知");
            historyMessageSummary.setEventType("0x03");
            historymsgList.add(historyMessageSummary);
        }
    }

    /**
     * Stores the response array in the field chosen by which and signals the handler. Messages are
     * posted only while isAdded() holds, so no UI work is queued for a detached fragment.
     */
    class HistoryHttpCmdCallBack implements HttpCmdCallback<HistoryMessageSummary[]> {
        private int which;

        public HistoryHttpCmdCallBack(int which) {
            this.which = which;

        }

        @Override
        public void onResponse(HistoryMessageSummary[] object, int code) {
            switch (code) {
                case 0:

                    // A null or empty array is treated as an empty result and only hides the
                    // loading view; earlier stored arrays are kept.
                    if (object == null || object.length <= 0) {
                        if (isAdded()) {
                            mHandler.obtainMessage(22).sendToTarget();
                        }
                        return;
                    } else {
                        switch (which) {
                            case 1:
                                Summary_EVENT_GADGET = object;
                                break;
                            case 2:
                                Summary_EVENT_RULE = object;
                                break;
                            case 3:
                                Summary_EVENT_PUSH_MESSAGE = object;
                                break;
                        }
                        if (isAdded()) {
                            mHandler.obtainMessage(1).sendToTarget();
                        }

                    }
                    break;

                // Any non-zero code is reported as a server error.
                default:
                    if (isAdded()) {
                        mHandler.obtainMessage(2).sendToTarget();
                    }
                    break;
            }

        }
    }

}
