package com.alratec.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratec.adapter.SenceMessageRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.message.BundleUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.UIUtility;
import com.alratec.views.LoadFrameLayout;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetail;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEvent;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * All messages of one scene (the one BundleUtils.getGadgetIdCurrent names), newest first: pulling
 * down loads the newest page again, pulling up the page older than the last row. Extras:
 * "eventSourceType" ("rule") and "source_name", the title.
 */
public class SenceMessageHistoryActivity extends BaseActivity {
    /** The message hub's page of scene messages (NewsActivity.SENCE_PAGE). */
    private static final int SENCE_PAGE = 4;
    private final ArrayList<HistoryMessageSummary2> mList = new ArrayList<>();
    private SenceMessageRcyAdapter mAdapter;
    private LoadFrameLayout mLoadFrameLayout;
    private String mSourceId;
    private String mEventSourceType;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_layout);
        Bundle bundle = getIntent().getExtras();
        mEventSourceType = bundle != null ? bundle.getString("eventSourceType", "rule") : "rule";
        mSourceId = BundleUtils.getGadgetIdCurrent();
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(v -> finish());
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(bundle != null ? bundle.getString("source_name", "") : "");
        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_message_xrcy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SenceMessageRcyAdapter(mList, this, SENCE_PAGE);
        recyclerView.setAdapter(mAdapter);

        SmartRefreshLayout refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        refresh.setOnRefreshListener((OnRefreshListener) layout -> {
            getHistoryData("", true);
            layout.finishRefresh();
        });
        refresh.setOnLoadmoreListener((OnLoadmoreListener) layout -> {
            if (!mList.isEmpty()) {
                getHistoryData(mList.get(mList.size() - 1).getTime(), false);
            }
            layout.finishLoadmore();
        });
        getHistoryData("", true);
    }

    /** Asks for the page of messages older than startTime ("" for the newest). */
    private void getHistoryData(String startTime, final boolean isOnRefresh) {
        if (mSourceId == null) {
            mLoadFrameLayout.showEmptyView();
            return;
        }
        HistoryMessageDetailRequest request = new HistoryMessageDetailRequest();
        request.setEventSourceType(mEventSourceType);
        request.setSourceId(mSourceId);
        request.setStartTime(startTime);
        request.setEndTime("19700101000000");
        request.setNum(MyConstance.initRequestCount());
        Commander.historyDetailList(request, null, (object, code) -> {
            if (isDestroyed()) {
                return;
            }
            if (code != 0 || !(object instanceof HistoryMessageDetail)) {
                UIUtility.showNotify(getString(R.string.server_err));
                return;
            }
            HistoryMessageDetail detail = (HistoryMessageDetail) object;
            ArrayList<HistoryMessageSummary2> page = new ArrayList<>();
            if (detail.getEvent_params() != null) {
                for (HistoryMessageDetailEvent event : detail.getEvent_params()) {
                    HistoryMessageSummary2 message = new HistoryMessageSummary2();
                    message.setSourceId(detail.getSource_id());
                    message.setSourceName(detail.getSource_name());
                    message.setEventSourceType(event.getSourceType());
                    message.setEventType(event.getEventType());
                    message.setTime(event.getTime());
                    page.add(message);
                }
            }
            if (isOnRefresh) {
                mList.clear();
            } else if (!page.isEmpty() && !mList.isEmpty()
                    && TextUtils.equals(page.get(0).getTime(), mList.get(mList.size() - 1).getTime())) {
                page.remove(0);
            }
            mList.addAll(page);
            mAdapter.notifyDataSetChanged();
            if (mList.isEmpty()) {
                mLoadFrameLayout.showEmptyView();
            } else {
                mLoadFrameLayout.showContentView();
            }
        });
    }
}
