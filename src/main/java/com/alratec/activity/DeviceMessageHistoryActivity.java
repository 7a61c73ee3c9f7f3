/*
 * Shows the event history of one device or event source as a list with pull-to-refresh and
 * load-more. Start-up reads the launching extras, builds the list view and issues the first
 * request, and the adapter is attached to mList in initData. Each request goes through Commander
 * with a HistoryHttpCmdCallBack, which turns the reply into HistoryMessageSummary2 rows and then
 * replaces or extends mList. The callback only changes the shared list and posts a code to
 * mHandler, and the handler is what tells the adapter to redraw. Tapping a row opens that device
 * through UIUtility using the progress dialog built in initDialog.
 */
package com.alratec.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetail;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailRequest;
import com.alratec.adapter.DeviceMessageRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.message.BundleUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;
import com.alratec.views.LoadFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;

public class DeviceMessageHistoryActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DeviceMessageHistoryActivity.class.getSimpleName();

    //错误提示界面处理
    private LoadFrameLayout mLoadFrameLayout = null;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Shared by the adapter, the click listener and the network callback: a refresh clears and
     * refills it, a load-more appends to its end, and the adapter only shows a change after a
     * handler message calls notifyDataSetChanged.
     */
    private LinkedList<HistoryMessageSummary2> mList = new LinkedList<>();
    private SmartRefreshLayout mRefresh;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mXRecyclerView;
    private DeviceMessageRcyAdapter mAdapter;

    // RecyclerView 布局管理器
    private LinearLayoutManager linearLayoutManager;
    /**
     * Both this and mGadgetid must be non-null for getHistoryData to send anything at all.
     */
    private String mEventsourcetype;
    private String mGadgetid;
    public int messageSize = 0;
    public int fromPageFlag = -1;
    private HistoryMessageDetail mHistoryMessageDetail;
    private String titleName = "";
    /**
     * The origin_* values come from the launching extras and are only used to build the single
     * placeholder row when a refresh returns no events.
     */
    private String origin_event_type = "";
    private String origin_event_time = "";
    private String origin_attribute_id = "";
    private String origin_attribute_time = "";
    private String[] origin_attribute_value = null;


    /**
     * Built by initDialog and handed, together with pb_main and gadget_name, to
     * UIUtility.onClickDevice when a row is tapped.
     */
    private Dialog mShowDialog;
    private TextView gadget_name;
    private TextView tv_process;
    private BGAProgressBar pb_main;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_layout);

        // Without extras every field keeps its default; mEventsourcetype then stays null, so no
        // request is ever sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPageFlag = bundle.getInt("fromPageFlag");
            messageSize = bundle.getInt("messageSize", 0);
            titleName = bundle.getString("source_name", "");
            origin_event_type = bundle.getString("event_type", "");
            origin_event_time = bundle.getString("event_time", "");
            origin_attribute_id = bundle.getString("attribute_id", "");
            origin_attribute_time = bundle.getString("attribute_time", "");
            // May be null, in which case the placeholder row is created without any attribute
            // params.
            origin_attribute_value = bundle.getStringArray("attribute_value");
        }

        mRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(titleName);

        Drawable drawable = getResources().getDrawable(R.drawable.back);
        mBack.setImageDrawable(drawable);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mXRecyclerView = (RecyclerView) findViewById(R.id.activity_message_xrcy);
        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        mLoadFrameLayout.showContentView();

        mBack.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // An explicit gadget id from the extras takes priority; otherwise the current gadget id
        // held by BundleUtils is used.
        mGadgetid = bundle != null ? bundle.getString("gadgetid") : null;
        if(mGadgetid == null){
            mGadgetid = BundleUtils.getGadgetIdCurrent();
        }
        mEventsourcetype = bundle != null ? bundle.getString("eventSourceType") : null;

        // The first load is treated as a refresh: an empty start time asks for the newest page,
        // and the reply replaces the list.
        getHistoryData("", true);

        initDialog();
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is given mList itself, not a copy, so later changes to the list show up once
        // the adapter is notified.
        if (mList != null) {
            mAdapter = new DeviceMessageRcyAdapter(mList, mActivity, 0);
            mXRecyclerView.setAdapter(mAdapter);
            mAdapter.setmItemListener(new DeviceMessageRcyAdapter.ItemListener() {
                @Override
                public void onItemClickListener(int position) {
                    // The position indexes mList directly; a row whose source id no longer
                    // resolves in DataPool belongs to a removed device, so only a short toast is
                    // shown, and only while the UI is running.
                    String sourceId = mList.get(position).getSourceId();
                    GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
                    if(gadgetInfo != null){
                        UIUtility.onClickDevice(gadgetInfo, DeviceMessageHistoryActivity.this, mShowDialog, pb_main, gadget_name);
                    }else{
                        if (isUIRunning()) {
                            Toast.makeText(DeviceMessageHistoryActivity.this, "该设备已被移除,无法进行操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);

        // After a one-second delay the newest page is requested again; finishRefresh runs straight
        // after the request is issued, so the spinner stops before the reply arrives.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHistoryData("", true);
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Paging is keyed on time: the last row's time becomes the start time of
                        // the next request. An empty list or a blank time sends no request, but
                        // finishLoadmore still runs so the footer does not stay spinning.
                        if (mList != null && mList.size() > 0) {
                            String temp = mList.get(mList.size() - 1).getTime();
                            if(!StringUtils.isBlank(temp)){
                                getHistoryData(temp, false);
                            }
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds one page request for the current source: an empty time asks for the newest events,
     * while a row's time continues from there. The end time is the same fixed string for every
     * page and the page size comes from MyConstance. isOnRefresh travels in the callback so the
     * reply knows whether to replace or append.
     */
    private void getHistoryData(String time, final boolean isOnRefresh) {
        HistoryMessageDetailRequest history = new HistoryMessageDetailRequest();
        if (mEventsourcetype != null && mGadgetid != null) {
            history.setEventSourceType(mEventsourcetype);
            history.setSourceId(mGadgetid);
            history.setAttributeId(null);
            history.setStartTime(time);
            history.setEndTime("19700101000000");
            history.setNum("" + MyConstance.initRequestCount());

            Commander.historyDetailList(history, null, new HistoryHttpCmdCallBack(isOnRefresh));
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                // The request has already been dispatched; when no network is available, code 4 is
                // also posted to the handler.
                mHandler.obtainMessage(4).sendToTarget();
            }
        }
    }

    /**
     * Converts one history reply into list rows. It runs once per request and carries the refresh
     * or load-more mode chosen when the request was made.
     */
    class HistoryHttpCmdCallBack implements HttpCmdCallback<Object> {

        private boolean isOnRefresh;

        public HistoryHttpCmdCallBack(boolean isOnRefresh){
            this.isOnRefresh = isOnRefresh;
        }

        @Override
        public void onResponse(Object object, int errorCode) {
            // Only error code 0 is parsed; any other code just posts 2 to the handler, provided
            // the activity is still alive.
            switch (errorCode) {
                case 0:
                    if (object != null && object instanceof HistoryMessageDetail) {
                        mHistoryMessageDetail = (HistoryMessageDetail) object;

                        ArrayList<HistoryMessageSummary2> temp = new ArrayList<HistoryMessageSummary2>();
                        // The null check sits in the loop condition, so a reply without events
                        // gives an empty temp. Every row copies the source name and id from the
                        // reply, while its time, source type and event type come from the event
                        // itself.
                        for(int i = 0;mHistoryMessageDetail.getEvent_params() != null && i < mHistoryMessageDetail.getEvent_params().length; i++){
                            HistoryMessageSummary2 userHistoryMessageInfo = new HistoryMessageSummary2();
                            userHistoryMessageInfo.setSourceName(mHistoryMessageDetail.getSource_name());
                            userHistoryMessageInfo.setTime(mHistoryMessageDetail.getEvent_params()[i].getTime());
                            userHistoryMessageInfo.setEventSourceType(mHistoryMessageDetail.getEvent_params()[i].getSourceType());
                            userHistoryMessageInfo.setSourceId(mHistoryMessageDetail.getSource_id());
                            userHistoryMessageInfo.setGadgetEventType(mHistoryMessageDetail.getEvent_params()[i].getEventType());
                            // Attribute params are attached only when the event carries at least
                            // one; each key, attribute time and value pair becomes one
                            // GadgetParams.
                            if(mHistoryMessageDetail.getEvent_params()[i].getEvent_params() != null && mHistoryMessageDetail.getEvent_params()[i].getEvent_params().length > 0){
                                HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] temparam = new HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[mHistoryMessageDetail.getEvent_params()[i].getEvent_params().length];
                                for(int j = 0;j < mHistoryMessageDetail.getEvent_params()[i].getEvent_params().length; j++){
                                    temparam[j] = new HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams();
                                    temparam[j].attribute_id = mHistoryMessageDetail.getEvent_params()[i].getEvent_params()[j].getKey();
                                    temparam[j].attr_time = mHistoryMessageDetail.getEvent_params()[i].getEvent_params()[j].getAttrTime();
                                    temparam[j].value = mHistoryMessageDetail.getEvent_params()[i].getEvent_params()[j].getValue();
                                }
                                userHistoryMessageInfo.setGadgetParamses(temparam);
                            }
                            temp.add(userHistoryMessageInfo);
                        }

                        // An empty refresh still shows one row, built from the extras the screen
                        // was opened with and typed as "gadget", so the list is not blank. An
                        // empty load-more adds nothing.
                        if (isOnRefresh && (mHistoryMessageDetail.getEvent_params() == null || mHistoryMessageDetail.getEvent_params().length == 0)) {
                            HistoryMessageSummary2 userHistoryMessageInfo = new HistoryMessageSummary2();
                            userHistoryMessageInfo.setSourceName(mHistoryMessageDetail.getSource_name());
                            userHistoryMessageInfo.setTime(origin_event_time);
                            userHistoryMessageInfo.setEventSourceType("gadget");
                            userHistoryMessageInfo.setSourceId(mHistoryMessageDetail.getSource_id());
                            userHistoryMessageInfo.setGadgetEventType(origin_event_type);
                            if(origin_attribute_value != null){
                                HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] temparam = new HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[1];
                                temparam[0] = new HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams();
                                temparam[0].attribute_id = origin_attribute_id;
                                temparam[0].attr_time = origin_attribute_time;
                                temparam[0].value = origin_attribute_value;
                                userHistoryMessageInfo.setGadgetParamses(temparam);
                            }

                            temp.add(userHistoryMessageInfo);
                        }

                        // Replies that arrive after the activity is destroyed are dropped, so
                        // neither the list nor the adapter is touched.
                        if (!isDestroyed()) {
                            if (isOnRefresh) {
                                mList.clear();
                                mList.addAll(temp);
                                mHandler.obtainMessage(11).sendToTarget();
                            } else {
                                // The next page starts at the last row's own time, so its first
                                // event may be that same row again. For example, if the list ends
                                // at time T and the reply starts with T, that first entry is
                                // removed before appending.
                                if (temp.size() > 0 && mList.size() > 0) {
                                    if (TextUtils.equals(temp.get(0).getTime(), mList.get(mList.size() - 1).getTime())) {
                                        temp.remove(0);
                                    }
                                }
                                // If nothing is left after removing the duplicate, neither the
                                // list nor the adapter is changed.
                                if (temp.size() > 0) {
                                    mList.addAll(temp);
                                    mHandler.obtainMessage(111).sendToTarget();
                                }
                            }
                        }
                    }else{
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

    /**
     * 最新消息A
     */
    public class ActivityMessageInfo {
        private String title;
        private String content;
        private String url;
        private String time;

        public ActivityMessageInfo(String title, String content, String url, String time) {
            super();
            this.title = title;
            this.content = content;
            this.url = url;
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity; callbacks post codes here instead of touching the adapter
     * themselves. Each of the listed codes only redraws the adapter from mList.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 11:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 111:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Inflates the progress layout and keeps references to its name text, process text and
     * progress bar, then wraps it in a full-screen dialog that touches outside it cannot cancel.
     * It is called at the end of initView, so these views exist before any row can be clicked.
     */
    public void initDialog() {
        final View mRootHeadView = LayoutInflater.from(this).inflate(R.layout.popupwindow_process_footview, null);
        gadget_name = ((TextView) mRootHeadView.findViewById(R.id.gadget_name));
        tv_process = ((TextView) mRootHeadView.findViewById(R.id.tv_process));
        pb_main = ((BGAProgressBar) mRootHeadView.findViewById(R.id.pb_main));
        mShowDialog = DialogUtils.showAllScreen(this, mRootHeadView);
        mShowDialog.setCanceledOnTouchOutside(false);
    }
}
