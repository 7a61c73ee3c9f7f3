/*
 * Shows a pull-to-refresh list of history message summaries fetched through
 * Commander.historyTotalList, paging backwards by the time of the last loaded entry. initView
 * builds the list and starts the first load, while onRefresh and onLoadMore start later loads,
 * throttled through the shared lastRequestTime. HistoryHttpCmdCallBack turns each response into a
 * Handler message whose code decides whether the batch replaces the list, is appended, or only
 * ends the loading state. myHandleMessage then changes messageSummaryList in place, which the
 * adapter reads directly, and closes the list's refresh and load-more indicators.
 */
package com.alratec.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageSummary;
import com.alratec.adapter.MessageFirstPageFragmentAdapter;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utillityBase.BaseFragment;
import com.alratec.utils.DateUtils;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MessageFirstPageFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView mListView;
    private MessageFirstPageFragmentAdapter mMessageCenterAdapter;
    private LinearLayout mLoading;
    private TextView mLoadDesc;
    /**
     * The adapter is built over this same list instance, so entries must be changed in place
     * (clear/add) and never reassigned, with notifyDataSetChanged called afterwards.
     */
    private ArrayList<HistoryMessageSummary> messageSummaryList = new ArrayList<HistoryMessageSummary>();
    private Bundle mBundle;
    private String mOnLoadMoreStartTime;
    /**
     * Message codes handled by myHandleMessage; they only need to differ from one another.
     */
    private final int ERROR_NETWORK = 0x0004;
    private final int ONLOAD_COMPLETE = 22;
    private final int NOTIFY_DATA = 11;
    private final int SERVER_ERROR = 0x0002;
    private final int LOADMORE = 111;
    private HistoryMessageSummary[] objectTemp;
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Time in milliseconds of the last request started by onRefresh or onLoadMore; both share it,
     * so a refresh right after a load-more is also throttled. Starting at 0 lets the first gesture
     * through.
     */
    private long lastRequestTime = 0;

    /**
     * A no-argument Handler is bound to the Looper of the thread that creates it, so messages sent
     * from the HTTP callback are handled on that thread; the fragment is held only weakly.
     */
    private static class MyHandler extends Handler {
        WeakReference<MessageFirstPageFragment> mMessageFirstPageFragmentyRef;

        MyHandler(MessageFirstPageFragment fragment) {
            mMessageFirstPageFragmentyRef = new WeakReference<MessageFirstPageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has already been collected the message is simply dropped.
            MessageFirstPageFragment mMessageFirstPageFragment = mMessageFirstPageFragmentyRef.get();
            if (mMessageFirstPageFragment != null) {
                mMessageFirstPageFragment.myHandleMessage(msg);
            }
        }
    }

    /**
     * Every handled case stops both the refresh and load-more indicators and hides the loading
     * panel, so whichever gesture started the request is closed whatever the outcome.
     */
    private void myHandleMessage(Message msg) {
        int i = 0;
        switch (msg.what) {
            case ONLOAD_COMPLETE:
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time)
                        + DateUtils.getCurrentTime());
                mLoading.setVisibility(View.GONE);
                break;
            case NOTIFY_DATA:
                if (mMessageCenterAdapter == null || mListView == null)
                    break;
                synchronized (this) {
                    HistoryMessageSummary[] batch = (HistoryMessageSummary[]) msg.obj;
                    // A null or empty batch leaves the current list untouched instead of clearing
                    // it; onResponse already routes empty results to ONLOAD_COMPLETE.
                    if (batch != null && batch.length > 0) {
                        messageSummaryList.clear();
                        for (HistoryMessageSummary info : batch) {
                            messageSummaryList.add(info);
                        }
                    }
                }

                mMessageCenterAdapter.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time)
                        + DateUtils.getCurrentTime());
                // After a refresh the newest entries are at the top, so the list jumps back to row
                // 0.
                if (messageSummaryList.size() > 0)
                    mListView.setSelection(0);
                mLoading.setVisibility(View.GONE);
                break;
            case SERVER_ERROR:
                UIUtility.showNotify(getResources().getString(R.string.server_err));
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time)
                        + DateUtils.getCurrentTime());
                mLoading.setVisibility(View.GONE);
                break;
            case ERROR_NETWORK:
                UIUtility.showNotify(UIUtility.getString(R.string.net_erro));
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time)
                        + DateUtils.getCurrentTime());
                mLoading.setVisibility(View.GONE);
                break;
            case LOADMORE:
                if (mMessageCenterAdapter == null || mListView == null)
                    break;
                synchronized (this) {
                    HistoryMessageSummary[] batch = (HistoryMessageSummary[]) msg.obj;
                    // Unlike NOTIFY_DATA, the batch is appended after the existing entries, giving
                    // the next older page.
                    if (batch != null && batch.length > 0) {
                        for (HistoryMessageSummary info : batch) {
                            messageSummaryList.add(info);
                        }
                    }
                }

                mMessageCenterAdapter.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time)
                        + DateUtils.getCurrentTime());
                // pos is the new item count; for example with 20 items and last visible position
                // 9, 20 > 9 so the list smooth-scrolls to position 9.
                int pos = messageSummaryList.size();
                if (pos > mListView.getLastVisiblePosition())
                    mListView.smoothScrollToPosition(mListView.getLastVisiblePosition());
                mLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public View initView() {
        mBundle = new Bundle();
        View view = UIUtility.inflate(R.layout.fragment_message_page_one);
        mListView = (XListView) view.findViewById(R.id.msg_xlv);
        mLoading = (LinearLayout) view.findViewById(R.id.ll_add_loading);
        mLoadDesc = (TextView) view.findViewById(R.id.tv_add_finish);
        // The loading panel stays visible until the first response message reaches the handler.
        mLoading.setVisibility(View.VISIBLE);
        mLoadDesc.setText(UIUtility.getString(R.string.tv_dev_share_master_verification_code_hint));
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mMessageCenterAdapter = new MessageFirstPageFragmentAdapter(mActivity, messageSummaryList);
        mListView.setAdapter(mMessageCenterAdapter);
        // An empty time with isOnRefresh true asks for the newest page and replaces the list.
        // lastRequestTime is not set here, so a pull right after opening still sends a request.
        getAllHistoryMessage("", true);
        DebugLog.w("initView  ");
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The entry index is position - 1, so list row 1 maps to messageSummaryList entry 0.
        String eventSourceType = messageSummaryList.get(position-1).getEventSourceType();
        String sourceId = messageSummaryList.get(position-1).getSourceId();

        // Only gadget sources are checked: if DataPool has no gadget with that id a "device
        // removed" notice is shown; otherwise the click does nothing here.
        if (!StringUtils.isBlank(eventSourceType) && (eventSourceType.equals("gadget"))) {
            GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
            if (gadgetInfo == null) {
                UIUtility.showNotify(UIUtility.getString(R.string.device_removed));
            }
        }
    }

    /**
     * The request is sent before the network check, so with no network ERROR_NETWORK is posted in
     * addition to whatever the callback later reports. The isAdded check keeps the message from
     * being sent once the fragment is detached.
     */
    private void getAllHistoryMessage(String time, boolean isOnRefresh) {
        Commander.historyTotalList(time, MyConstance.initRequestCount(),
                new HistoryHttpCmdCallBack(isOnRefresh));
        if (!NetWorkUtils.isNetworkAvailable(mActivity) && isAdded()) {
            mHandler.obtainMessage(ERROR_NETWORK).sendToTarget();
        }
    }

    /**
     * isOnRefresh is fixed when the request starts and decides whether a non-empty result replaces
     * the list or is appended to it.
     */
    class HistoryHttpCmdCallBack implements HttpCmdCallback<HistoryMessageSummary[]> {
        private boolean isOnRefresh;

        public HistoryHttpCmdCallBack(boolean isOnRefresh) {
            this.isOnRefresh = isOnRefresh;
        }

        @Override
        public void onResponse(HistoryMessageSummary[] object, int code) {
            // Code 0 is treated as success; any other code becomes SERVER_ERROR. Each send is
            // guarded by isAdded so nothing reaches the UI after the fragment is detached.
            switch (code) {
                case 0:
                    if (object != null && object.length > 0) {
                        objectTemp = object;
                        if (isAdded()) {
                            if (isOnRefresh) {
                                mHandler.obtainMessage(NOTIFY_DATA, object).sendToTarget();
                            } else {
                                mHandler.obtainMessage(LOADMORE, object).sendToTarget();
                            }
                        }
                    } else {
                        if (isAdded()) {
                            mHandler.obtainMessage(ONLOAD_COMPLETE).sendToTarget();
                        }
                    }
                    break;
                default:
                    if (isAdded()) {
                        mHandler.obtainMessage(SERVER_ERROR).sendToTarget();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Requests less than two seconds apart are skipped: with the last request at 10 000 ms and
        // a pull at 11 500 ms the difference is 1 500, not above 2 000, so only the indicator is
        // closed.
        if (System.currentTimeMillis() - lastRequestTime > 2 * 1000) {
            getAllHistoryMessage("", true);
            lastRequestTime = System.currentTimeMillis();
        } else {
            mHandler.obtainMessage(ONLOAD_COMPLETE).sendToTarget();
        }
    }

    @Override
    public void onLoadMore() {
        if (System.currentTimeMillis() - lastRequestTime > 2 * 1000) {
            if (messageSummaryList != null && messageSummaryList.size() > 0) {
                // The time of the last loaded entry becomes the start time of the next page; an
                // empty list or a blank time ends the gesture without a request.
                mOnLoadMoreStartTime = messageSummaryList.get(messageSummaryList.size() - 1).getTime();
                if (!StringUtils.isBlank(mOnLoadMoreStartTime)) {
                    getAllHistoryMessage(mOnLoadMoreStartTime, false);
                } else {
                    mHandler.obtainMessage(ONLOAD_COMPLETE).sendToTarget();
                }
            } else {
                mHandler.obtainMessage(ONLOAD_COMPLETE).sendToTarget();
            }
            // Set even when no request was sent, so a load-more on an empty list still throttles
            // the next refresh for two seconds.
            lastRequestTime = System.currentTimeMillis();
        } else {
            mHandler.obtainMessage(ONLOAD_COMPLETE).sendToTarget();
        }
    }
}
