/*
 * Shows a list of history notices for one source in a pull-to-refresh list. The list starts from
 * one passed in the launching intent and is refreshed from the server. initView reads the intent
 * extras and, when messageSize is positive, fetches the first page; initData binds the adapter
 * over the shared mList and wires pull-down refresh and pull-up paging. Each fetch goes through
 * getHistoryData, whose HistoryHttpCmdCallBack rebuilds HistoryMessageSummary2 items from the
 * response and either replaces or extends mList. The callback then posts a code to mHandler, which
 * redraws the adapter on the thread that owns the handler.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetail;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailRequest;
import com.alratec.adapter.ActivityRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.message.BundleUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.views.LoadFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ActivityMessageCenterActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ActivityMessageCenterActivity.class.getSimpleName();


    private SmartRefreshLayout mRefresh;
    private ImageView           mBack;
    private TextView            mTitle;

    private RecyclerView        mXRecyclerView;
    private LoadFrameLayout     mLoadFrameLayout = null;
    private ActivityRcyAdapter mAdapter;
    private String              mGadgetid;
    /**
     * Passed to the ActivityRcyAdapter constructor and afterwards only changed in place with clear
     * and addAll, never reassigned after initView.
     */
    private ArrayList<HistoryMessageSummary2> mList;
    /**
     * messageSize comes from the extras; 0 shows the empty view and skips the first fetch.
     * fromPageFlag 2 selects the activity-notice title, and any other value, including the -1
     * default, selects the system-notice title.
     */
    public int messageSize = 0;
    public int fromPageFlag = -1;
    private LinearLayoutManager linearLayoutManager;

    private HistoryMessageDetail mHistoryMessageDetail;
    private String mEventsourcetype;
    private SmartRefreshLayout mRefreshLayout;


    /**
     * Created as a field initializer, so the no-argument Handler binds to the Looper of the thread
     * building the activity. Callbacks post here instead of touching the adapter directly. Codes
     * 11 (refresh), 111 (page appended) and 0 redraw; the other codes posted in this class, 4, 22
     * and 2, match no case and do nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 11:
                case 111:
                case 0:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_layout);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            fromPageFlag = bundle.getInt("fromPageFlag");
            messageSize = bundle.getInt("messageSize", 0);
            // Unchecked cast; a missing "list" extra leaves mList null, and it is replaced just
            // below by an empty list so the adapter and callbacks always have a list to change.
            mList = (ArrayList<HistoryMessageSummary2>) bundle.getSerializable("list");
        }
        if (mList == null) {
            mList = new ArrayList<HistoryMessageSummary2>();
        }
        mRefresh  = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
        if (fromPageFlag == 2) {
            mTitle.setText(getString(R.string.activity_notice));
        }else {
            mTitle.setText(getString(R.string.system_notice));
        }

        // Same view id as mRefresh, so both fields point to one SmartRefreshLayout; initData
        // enables refresh through this field and sets the listeners through the other.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mXRecyclerView = (RecyclerView) findViewById(R.id.activity_message_xrcy);
        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        // The empty or content view is chosen from messageSize alone, not from mList, and later
        // fetches in this class do not switch it.
        if (messageSize == 0) {
            mLoadFrameLayout.showEmptyView();
        }else {
            mLoadFrameLayout.showContentView();
        }
        mBack.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // The gadget id falls back to BundleUtils' current gadget when the extra is absent.
        // eventSourceType has no fallback, so a missing extra turns every getHistoryData call into
        // a no-op.
        mGadgetid = bundle != null ? bundle.getString("gadgetid") : null;
        if (mGadgetid == null) {
            mGadgetid = BundleUtils.getGadgetIdCurrent();
        }

        mEventsourcetype = bundle != null ? bundle.getString("eventSourceType") : null;
        if (messageSize > 0) {
            // Empty start time with isReresh true, so the response replaces mList entirely.
            getHistoryData("", true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if(mList != null) {
            mAdapter = new ActivityRcyAdapter(mActivity, mList);
            mXRecyclerView.setAdapter(mAdapter);
        }

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        //Set the event for pulling down refresh：
        mRefresh.setOnRefreshListener((OnRefreshListener) (refreshlayout)->{
            ((View) refreshlayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one second after the pull. finishRefresh is called right after the
                    // request is sent, not when the response arrives, so the indicator does not
                    // wait for the network.
                    getHistoryData("", true);
                    refreshlayout.finishRefresh();
                }
            },1000);
        });
        //Set pull up loading events：
        mRefresh.setOnLoadmoreListener((refreshlayout)->{
            ((View) refreshlayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mList != null && mList.size() > 0){
                        // The paging key is the time of the last loaded item. With an empty list
                        // or a blank time no request is sent, but finishLoadmore still stops the
                        // indicator.
                        String onLoadMoreStartTime = mList.get(mList.size() - 1).getTime();
                        if(!StringUtils.isBlank(onLoadMoreStartTime)) {
                            getHistoryData(onLoadMoreStartTime, false);
                        }
                    }
                    refreshlayout.finishLoadmore();
                }
            },1000);
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Builds a request for the current source and sends it only when both mEventsourcetype and
     * mGadgetid are set; otherwise nothing happens and no callback fires. An empty startTime is
     * used for the first page and for refresh, and the last item's time for paging. isReresh is
     * handed to the callback to choose between replace and append.
     */
    private void getHistoryData(String startTime, boolean isReresh) {
        HistoryMessageDetailRequest history = new HistoryMessageDetailRequest();
        if(mEventsourcetype != null && mGadgetid != null){
            history.setEventSourceType(mEventsourcetype);
            history.setSourceId(mGadgetid);
            history.setAttributeId(null);
            history.setStartTime(startTime);
            history.setEndTime("19700101000000");
            // Page size comes from MyConstance.initRequestCount() and is sent as a string.
            history.setNum("" + MyConstance.initRequestCount());
            Commander.historyDetailList(history,null,new HistoryHttpCmdCallBack(isReresh));
            // Checked after the request has already been handed to Commander; message 4 matches no
            // case in mHandler.
            if(!NetWorkUtils.isNetworkAvailable(mActivity)){
                mHandler.obtainMessage(4).sendToTarget();
            }
        }
    }



    /**
     * Carries the replace-or-append choice made by the caller, so each response knows how to
     * merge.
     */
    class HistoryHttpCmdCallBack implements HttpCmdCallback<Object> {
        private boolean isOnRefresh;

        public HistoryHttpCmdCallBack(boolean isOnRefresh) {
            this.isOnRefresh = isOnRefresh;
        }

        @Override
        public void onResponse(Object object, int result) {
            switch (result){
                case 0:
                    if(object!= null && object instanceof HistoryMessageDetail) {
                        mHistoryMessageDetail = (HistoryMessageDetail) object;
                        ArrayList<HistoryMessageSummary2> temp = new ArrayList<HistoryMessageSummary2>();
                        // Flattens the response. Each entry of getEvent_params() becomes one
                        // HistoryMessageSummary2 carrying the detail's source name and id plus its
                        // own event type, time and source type. Its nested content and url pairs
                        // are copied into a new PushMessageParams array. A null outer array yields
                        // an empty temp list.
                        for (int i = 0; mHistoryMessageDetail.getEvent_params() != null && i < mHistoryMessageDetail.getEvent_params().length; i++) {
                            HistoryMessageSummary2 historyMessageSummary = new HistoryMessageSummary2();
                            historyMessageSummary.setSourceName(mHistoryMessageDetail.getSource_name());
                            historyMessageSummary.setEventType(mHistoryMessageDetail.getEvent_params()[i].getEventType());
                            historyMessageSummary.setTime(mHistoryMessageDetail.getEvent_params()[i].getTime());
                            historyMessageSummary.setEventSourceType(mHistoryMessageDetail.getEvent_params()[i].getSourceType());
                            historyMessageSummary.setSourceId(mHistoryMessageDetail.getSource_id());
                            HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] event_params = new HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[mHistoryMessageDetail.getEvent_params()[i].getEvent_params().length];
                            for (int j = 0; j < mHistoryMessageDetail.getEvent_params()[i].getEvent_params().length; j++) {
                                event_params[j] = new HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams();
                                event_params[j].content = mHistoryMessageDetail.getEvent_params()[i].getEvent_params()[j].getContent();
                                event_params[j].url = mHistoryMessageDetail.getEvent_params()[i].getEvent_params()[j].getUrl();
                            }
                            historyMessageSummary.setEventParams(event_params);
                            temp.add(historyMessageSummary);
                        }
                        // Once the activity is destroyed, a late response neither touches the list
                        // nor posts to the handler.
                        if (!isDestroyed()) {
                            if (isOnRefresh) { //Pull down refresh
                                // Refresh replaces the list contents in place, so an empty
                                // response clears it.
                                mList.clear();
                                mList.addAll(temp);
                                mHandler.obtainMessage(11).sendToTarget();
                            } else { //Pull up loading
                                // Drops leading items whose time equals the last loaded item's
                                // time, because paging starts at that time. For example, if mList
                                // ends at time T and the page returns T, T, U, both T entries are
                                // removed and only U is appended. If every item matches, nothing
                                // is appended or posted.
                                while (temp.size() > 0 && mList.size() > 0 && TextUtils.equals(temp.get(0).getTime(), mList.get(mList.size() - 1).getTime())) {
                                    temp.remove(0);
                                }
                                if (temp.size() > 0) {
                                    mList.addAll(temp);
                                    mHandler.obtainMessage(111).sendToTarget();
                                }
                            }
                        }

                    }else{
                        if(!isDestroyed()) {
                            // Result 0 without a HistoryMessageDetail posts 22, and any nonzero
                            // result posts 2. mHandler has no case for either, so the list stays
                            // as it was.
                            mHandler.obtainMessage(22).sendToTarget();
                        }
                    }
                    break;
                default:
                    if(!isDestroyed()) {
                        mHandler.obtainMessage(2).sendToTarget();
                    }

                    break;
            }
        }
    }



}
