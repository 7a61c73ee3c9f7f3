/*
 * Shows a pull-to-refresh, paged list of history events for one gadget and event source type.
 * getHistoryData sends a request through Commander, and HistoryHttpCmdCallBack turns each response
 * into a message code on the weakly held MyHandler. Code 11 replaces the list, 111 appends to it,
 * 22 only stops the refresh indicators, and 2 also shows a server-error toast. myHandleMessage
 * updates mDetailEventList, the title and the adapter that shares that list. Refresh and load-more
 * are throttled to one request per two seconds through lastRequestTime, and load-more fetches from
 * the time of the last loaded event.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetail;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEvent;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailRequest;
import com.alratec.adapter.DeviceHistoryDetailAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DataUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeviceHistoryDetailActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * Passed by reference to the adapter built in initView, so clearing or appending here,
     * followed by notifyDataSetChanged, is what changes the rows on screen.
     */
    private ArrayList<HistoryMessageDetailEvent> mDetailEventList = new ArrayList<HistoryMessageDetailEvent>();
    private XListView mListView;
    private TextView mTitleName;
    private ImageButton mBackKey;
    private String mEventsourcetype;
    private DeviceHistoryDetailAdapter mDeviceHistoryDetailAdapterr;
    private HistoryMessageDetail mHistoryMessageDetail;
    private LinearLayout mLoading;
    private String mEventSourceName;
    private String mGadgetid;
    private TextView mLoadDesc;
    /**
     * Created along with the activity, so it is bound to the main thread's looper and all result
     * handling runs there.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Zero lets the first pull pass the two-second throttle; it is restamped after each accepted
     * refresh or load-more.
     */
    private long lastRequestTime = 0;

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a message still queued after the activity is gone be dropped
         * instead of keeping the activity alive.
         */
        WeakReference<DeviceHistoryDetailActivity> mDeviceHistoryDetailActivityRef;

        MyHandler(DeviceHistoryDetailActivity activity) {
            mDeviceHistoryDetailActivityRef = new WeakReference<DeviceHistoryDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeviceHistoryDetailActivity mDeviceHistoryDetailActivity = mDeviceHistoryDetailActivityRef.get();
            if (null != mDeviceHistoryDetailActivity) {
                mDeviceHistoryDetailActivity.myHandleMessage(msg);
            }
        }
    }

    private void myHandleMessage(Message msg) {
        switch (msg.what) {
        case 11: // 刷新结果
            // The response arrives with the message, and the list is rebuilt while locked on
            // the activity.
            synchronized (this) {
                mHistoryMessageDetail = (HistoryMessageDetail) msg.obj;
                // A refresh discards every earlier row before adding the new page.
                mDetailEventList.clear();
                if (null != mHistoryMessageDetail) {
                    String sourceName = mHistoryMessageDetail.getSource_name();
                    // When the response names no source, the title falls back to the stored name
                    // for mGadgetid.
                    if (StringUtils.isBlank(sourceName)) {
                        mEventSourceName = DataUtils.getGadgetNameById(mGadgetid);
                    } else {
                        mEventSourceName = sourceName;
                    }
                    HistoryMessageDetailEvent[] event_params = mHistoryMessageDetail.getEvent_params();
                    if (null != event_params) {
                        for (HistoryMessageDetailEvent historyMessageDetailEvent : event_params) {
                            mDetailEventList.add(historyMessageDetailEvent);
                        }
                    }
                }
            }
            // Both are set in initView, so this block is skipped only for a message that arrives
            // before the views exist.
            if (null != mListView && null != mDeviceHistoryDetailAdapterr) {
                mDeviceHistoryDetailAdapterr.updateSourceName(mEventSourceName);
                mTitleName.setText(mEventSourceName);
                mDeviceHistoryDetailAdapterr.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
                // Jumps back to the top after a refresh, but only when there are rows to show.
                if (mDetailEventList.size() > 0) {
                    mListView.setSelection(0);
                }
                mLoading.setVisibility(View.GONE);
            }
            break;
        case 111: // 加载更多结果
            synchronized (this) {
                // Unlike the refresh case, the list is not cleared, so the new events are appended
                // after the existing ones.
                mHistoryMessageDetail = (HistoryMessageDetail) msg.obj;
                if (null != mHistoryMessageDetail) {
                    String sourceName = mHistoryMessageDetail.getSource_name();
                    if (StringUtils.isBlank(sourceName)) {
                        mEventSourceName = DataUtils.getGadgetNameById(mGadgetid);
                    } else {
                        mEventSourceName = sourceName;
                    }
                    HistoryMessageDetailEvent[] event_params = mHistoryMessageDetail.getEvent_params();
                    if (null != event_params) {
                        for (HistoryMessageDetailEvent historyMessageDetailEvent : event_params) {
                            mDetailEventList.add(historyMessageDetailEvent);
                        }
                    }
                }
            }
            if (null != mListView && null != mDeviceHistoryDetailAdapterr) {
                mDeviceHistoryDetailAdapterr.updateSourceName(mEventSourceName);
                mTitleName.setText(mEventSourceName);
                mDeviceHistoryDetailAdapterr.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
                // Example: 20 rows plus 20 appended gives 40. If row 9 is the last visible one, 40
                // exceeds 9, so the list smooth-scrolls to row 9.
                int pos = mDetailEventList.size();
                mListView.getLastVisiblePosition();
                if (pos > mListView.getLastVisiblePosition()) {
                    mListView.smoothScrollToPosition(mListView.getLastVisiblePosition());
                }
                mLoading.setVisibility(View.GONE);
            }
            break;
        // Posted for any request code other than 0. It shows a toast and then clears the refresh
        // state the same way case 22 does.
        case 2: // 服务器错误
            UIUtility.showToast(getResources().getString(R.string.server_err));
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
            mLoading.setVisibility(View.GONE);
            break;
        // Covers throttled pulls, a load-more with no start time, and responses that are not a
        // HistoryMessageDetail. It only stops the indicators and hides the loading view.
        case 22: // 请求过于频繁或无数据
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
            mLoading.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_history);

        mListView = (XListView) findViewById(R.id.device_xlv);
        mTitleName = (TextView) findViewById(R.id.tx_common_title_bar_title);
        mTitleName.setText("");
        mBackKey = (ImageButton) findViewById(R.id.ib_back);
        mLoading = (LinearLayout) findViewById(R.id.ll_add_loading);
        mLoadDesc = (TextView) findViewById(R.id.tv_add_finish);
        // The loading view stays visible until the first result message hides it.
        mLoading.setVisibility(View.VISIBLE);
        mLoadDesc.setText(UIUtility.getString(R.string.tv_dev_share_master_verification_code_hint));

        mBackKey.setOnClickListener(this);
        // 获取设备id和事件源类型
        Bundle bundle = getIntent().getExtras();
        mGadgetid = bundle.getString("gadgetid");
        // A missing gadgetid extra falls back to the current gadget id from BundleUtils.
        if (mGadgetid == null) {
            mGadgetid = BundleUtils.getGadgetIdCurrent();
        }
        mEventsourcetype = bundle.getString("eventSourceType");

        // mEventSourceName is still null here; the adapter gets the real name through
        // updateSourceName once a response arrives.
        mDeviceHistoryDetailAdapterr = new DeviceHistoryDetailAdapter(mActivity, mDetailEventList, mEventsourcetype, mEventSourceName,
                mGadgetid);
        mListView.setAdapter(mDeviceHistoryDetailAdapterr);
        // 设置下拉刷新可用
        mListView.setPullRefreshEnable(true);
        // 设置上拉加载可用
        mListView.setPullLoadEnable(true);
        // 设置xlistview的转态监听
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
        // The first load runs as a refresh and does not stamp lastRequestTime, so an immediate
        // pull-to-refresh is not throttled.
        getHistoryData("", true);
    }

    private void getHistoryData(String time,
            boolean isOnRefresh) {
        HistoryMessageDetailRequest history = new HistoryMessageDetailRequest();
        // Without both the source type and the gadget id, no request is sent and no result message
        // follows.
        if (mEventsourcetype != null && mGadgetid != null) {
            history.setEventSourceType(mEventsourcetype);
            history.setSourceId(mGadgetid);
            history.setAttributeId(null);
            history.setStartTime(time);
            history.setEndTime("19700101000000");
            // The page size comes from MyConstance.initRequestCount(), sent as a string.
            history.setNum(MyConstance.initRequestCount() + "");
            // isOnRefresh travels with the callback so the response is routed to the replace case
            // or the append case.
            Commander.historyDetailList(history, null, new HistoryHttpCmdCallBack(isOnRefresh));
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                mHandler.obtainMessage(4).sendToTarget();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Example: a refresh at 5000 ms stores 5000. Another at 6500 ms gives 1500, which is not
        // over 2000, so message 22 only stops the spinner and no request is sent.
        if (System.currentTimeMillis() - lastRequestTime > 2000) {
            getHistoryData("", true);
            lastRequestTime = System.currentTimeMillis();
        } else {
            mHandler.obtainMessage(22).sendToTarget();
        }
    }

    @Override
    public void onLoadMore() {
        if (System.currentTimeMillis() - lastRequestTime > 2000) {
            if (null != mDetailEventList && mDetailEventList.size() > 0) {
                // The next page is requested starting from the time of the last loaded event.
                String onLoadMoreStartTime = mDetailEventList.get(mDetailEventList.size() - 1).getTime();
                if (!StringUtils.isBlank(onLoadMoreStartTime)) {
                    getHistoryData(onLoadMoreStartTime, false);
                } else {
                    mHandler.obtainMessage(22).sendToTarget();
                }
            } else {
                mHandler.obtainMessage(22).sendToTarget();
            }
            // Stamped even when no request went out for lack of a start time, so the next attempt
            // also has to wait two seconds.
            lastRequestTime = System.currentTimeMillis();
        } else {
            mHandler.obtainMessage(22).sendToTarget();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ib_back:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * One instance per request, so each response is routed by the kind of request that produced
     * it.
     */
    class HistoryHttpCmdCallBack implements HttpCmdCallback<Object> {

        private boolean isOnRefresh;

        public HistoryHttpCmdCallBack(boolean isOnRefresh) {
            this.isOnRefresh = isOnRefresh;
        }

        @Override
        public void onResponse(Object object, int reqCode) {
            switch (reqCode) {
            case 0:
                // With reqCode 0, a HistoryMessageDetail becomes message 11 or 111 carrying the
                // detail; a null or any other object becomes 22.
                if (null != object && object instanceof HistoryMessageDetail) {
                    HistoryMessageDetail detail = (HistoryMessageDetail) object;
                    // Results that arrive after the activity is destroyed are dropped instead of
                    // being posted.
                    if (!isDestroyed()) {
                        if (isOnRefresh) {
                            mHandler.obtainMessage(11, detail).sendToTarget();
                        } else {
                            mHandler.obtainMessage(111, detail).sendToTarget();
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        mHandler.obtainMessage(22).sendToTarget();
                    }
                }
                break;
            default:
                if (!isDestroyed()) {
                    mHandler.obtainMessage(2).sendToTarget();
                }
                break;
            }
        }

    }

}
