/*
 * Shows the scene message summaries passed in the launching Intent in a vertical RecyclerView and
 * opens a per-source history screen when an item is tapped. initData reads fromPageFlag,
 * messageSize and the "list" extra, builds the adapter over historyList, and picks the empty or
 * content view from messageSize. A second path loads summaries from the server.
 * getAllHistoryMessage starts the request, and HistoryHttpCmdCallBack stores a non-empty result in
 * objectTemp and posts a what code to MyHandler. On the UI thread, myHandleMessage then either
 * replaces messageSummaryList with the "rule" entries or appends every entry, and it shows notices
 * for server and network errors.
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
import com.lenovo.plugin.smarthome.aidl.HistoryMessageSummary;
import com.alratec.adapter.SenceMessageRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.message.BundleUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.LoadFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 场景消息全部历史记录界面
 */

public class SenceMessageCenterActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SenceMessageCenterActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * Filled only by myHandleMessage, from objectTemp.
     */
    private ArrayList<HistoryMessageSummary> messageSummaryList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private SenceMessageRcyAdapter mAdapter;
    /**
     * The adapter and the item click listener both index into this list; initData replaces it with
     * the "list" extra whenever the Intent has extras.
     */
    private ArrayList<HistoryMessageSummary2> historyList = new ArrayList<>();
    private ImageView mBack;
    private TextView mTitle, mClearView;
    /**
     * Holds the last non-empty array from HistoryHttpCmdCallBack until myHandleMessage copies it
     * into messageSummaryList.
     */
    private HistoryMessageSummary[] objectTemp;// 历史消息缓存
    /**
     * Stays -1 when the Intent has no extras; with extras but no "fromPageFlag" key, getInt gives
     * 0 instead.
     */
    private int fromPageFlag = -1;
    /**
     * Only this count decides between the empty and content views; it is not recomputed from
     * historyList.
     */
    private int messageSize;
    private LoadFrameLayout mLoadFrameLayout = null;

    private MyHandler mHandler = new MyHandler(this);

    /**
     * Reaches the activity through a WeakReference, so queued messages don't keep a finished
     * activity reachable. Messages that arrive after the activity has been collected are dropped.
     * The handler is built with no-argument Handler, so it uses the looper of the thread that
     * constructs the activity.
     */
    private static class MyHandler extends Handler {
        WeakReference<SenceMessageCenterActivity> mSenceMessageCenterActivityWeakReference;

        MyHandler(SenceMessageCenterActivity fragment){
            mSenceMessageCenterActivityWeakReference = new WeakReference<SenceMessageCenterActivity>(fragment);
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            SenceMessageCenterActivity senceMessageCenterActivity = mSenceMessageCenterActivityWeakReference.get();
            if(senceMessageCenterActivity != null){
                senceMessageCenterActivity.myHandleMessage(msg);
            }
        }
    }

    /**
     * Codes: 11 refreshes with scene entries only, 111 appends all entries, 2 shows the server
     * error, 4 shows the network error; any other code, including 22, is ignored.
     */
    private void myHandleMessage(Message msg){
        switch (msg.what) {
            case 11:// 刷新：只保留场景消息
            {
                if (mAdapter != null && mRecyclerView != null) {
                    // The lock on the activity covers both reading objectTemp and rebuilding the
                    // list, so one message's copy isn't interleaved with another's.
                    synchronized (this) {
                        // With a null or empty objectTemp the existing list is kept, but the
                        // adapter is still notified below.
                        if (objectTemp != null && objectTemp.length > 0) {
                            messageSummaryList.clear();
                            for (HistoryMessageSummary info : objectTemp) {
                                // For example, entries whose source types are "rule", "device",
                                // "rule" leave the list with just the two "rule" entries.
                                if (TextUtils.equals(info.getEventSourceType(), "rule")) {
                                    messageSummaryList.add(info);
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
            case 111:// 追加全部消息
            {
                if (mAdapter != null && mRecyclerView != null) {
                    synchronized (this) {
                        if (objectTemp != null && objectTemp.length > 0) {
                            // Appends every entry without filtering or de-duplication, so the same
                            // array delivered twice shows up twice.
                            for (HistoryMessageSummary info : objectTemp) {
                                messageSummaryList.add(info);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
            case 2:
                UIUtility.showNotify(getResources().getString(R.string.server_err));
                break;
            case 4:// 网络错误
                UIUtility.showNotify(UIUtility.getString(R.string.net_erro));
                break;
            default:
                break;
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sence_message_all);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mClearView = (TextView) findViewById(R.id.tv_menu);
        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
        mTitle.setText(getString(R.string.sence_notice));
        mClearView.setText(getString(R.string.device_clear));
        mClearView.setTextColor(getResources().getColor(R.color.color_ff6060));
        mRecyclerView = (RecyclerView) findViewById(R.id.sence_message_all_recyclerview);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPageFlag = bundle.getInt("fromPageFlag");
            messageSize = bundle.getInt("messageSize", 0);
            historyList = (ArrayList<HistoryMessageSummary2>) bundle.getSerializable("list");
        }
        mAdapter = new SenceMessageRcyAdapter(historyList, SenceMessageCenterActivity.this, fromPageFlag);
        mAdapter.setOnItemListen(new SenceMessageRcyAdapter.ItemListener() {
            @Override
            public void onItemClickListener(int position) {
                // The position indexes historyList. The item's source id becomes the current
                // gadget id before the history screen opens, and that screen is given event source
                // type "rule" and the item's source name.
                String gid = historyList.get(position).getSourceId();
                historyList.get(position).getEventType();
                BundleUtils.setGadgetIdCurrent(gid);
                String eventStr = "rule";
                Bundle mBundle = new Bundle();
                mBundle.putString("eventSourceType", eventStr);
                mBundle.putString("source_name", historyList.get(position).getSourceName());
                mActivity.gotoActivity(SenceMessageHistoryActivity.class, mBundle);
            }
        });



        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // A missing "messageSize" extra also gives 0 here, so the empty view shows.
        if (messageSize == 0) {
            mLoadFrameLayout.showEmptyView();
        }else{
            mLoadFrameLayout.showContentView();
        }
    }


    /**
     * The request is sent even when offline. The network check only posts code 4 to show a notice,
     * and the callback still reports whatever result comes back. The page size comes from
     * MyConstance.initRequestCount and startTime is passed through unchanged.
     */
    private void getAllHistoryMessage(String startTime,boolean isOnRefresh) {
        Commander.historyTotalList(startTime, MyConstance.initRequestCount(), new HistoryHttpCmdCallBack(isOnRefresh));
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mHandler.obtainMessage(4).sendToTarget();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Carries the refresh flag chosen by the caller, so one class serves both the replace and the
     * append paths.
     */
    class HistoryHttpCmdCallBack implements HttpCmdCallback<HistoryMessageSummary[]> {

        private boolean isOnRefresh;

        public HistoryHttpCmdCallBack(boolean isOnRefresh){
            this.isOnRefresh = isOnRefresh;
        }

        @Override
        public void onResponse(HistoryMessageSummary[] object, int code) {
            switch (code) {
                case 0:// success
                    if (object != null && object.length > 0) {
                        // objectTemp is set before the message is posted, so the handler reads
                        // this response when it runs.
                        objectTemp = object;
                        if(isOnRefresh) {
                            mHandler.obtainMessage(11).sendToTarget();
                        }else{
                            mHandler.obtainMessage(111).sendToTarget();
                        }
                    } else {
                        // Success with a null or empty array posts 22, which myHandleMessage takes
                        // no action on; any non-zero code posts 2.
                        mHandler.obtainMessage(22).sendToTarget();
                    }
                    break;
                default:// fail
                    mHandler.obtainMessage(2).sendToTarget();
                    break;
            }
        }


    }


}
