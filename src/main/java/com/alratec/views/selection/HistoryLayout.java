/*
 * Shows a titled row of play-history items laid out horizontally, and opens the play page for a
 * tapped item. The constructor copies the items, inflates the layout, then sets the title and a
 * RecyclerView driven by an XRcHistoryAdapter over that copy. setHistory later swaps the contents
 * in place and refreshes the adapter.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.activity.HomePageActivity;
import com.alratec.adapter.XRcHistoryAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.impl.OnItemListener;
import com.alratec.utils.UIUtility;
import com.alratec.views.WrapContentLayoutManager;

import java.util.ArrayList;
import java.util.List;

// 播放历史 视图
public class HistoryLayout extends LinearLayout {
    private HomePageActivity mActivity;
    private BaseFragment mFragment;
    private RecyclerView mHisToryRcView;
    private XRcHistoryAdapter mHistoryAdapter;
    private List<HimalayaIndexData.SubItem> mHistoryDemand = new ArrayList<>();
    private TextView history_title;
    private UIUtility mUiUtility;
    private String mHistoryTitle;


    public HistoryLayout(Activity context, BaseFragment fragment, List<HimalayaIndexData.SubItem> historyDemand, UIUtility uiUtility, String historyTitle) {
        super(context);

        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        // Copying keeps the caller's list separate; setHistory is how the shown items change
        // afterwards.
        mHistoryDemand.addAll(historyDemand);
        mUiUtility = uiUtility;
        mHistoryTitle = historyTitle;
        LayoutInflater.from(context).inflate(R.layout.play_history_view_layout, this, true);
        initView();
    }

    private void initView() {
        mHisToryRcView = (RecyclerView) findViewById(R.id.rcview_play_history);
        history_title = (TextView) findViewById(R.id.history_title);
        history_title.setText(mHistoryTitle);

        initHistoryRcView();

    }

    private void initHistoryRcView() {
        mHistoryAdapter = new XRcHistoryAdapter(null, null, mHistoryDemand, mActivity, 1);

        // Horizontal orientation with reverseLayout false lays items out left to right; only
        // vertical scrolling is switched off below, so horizontal scrolling still works.
        WrapContentLayoutManager layoutManager = new WrapContentLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
            // 重写该方法，屏蔽recyclerView 滑动事件
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mHisToryRcView.setLayoutManager(layoutManager);
        mHisToryRcView.setAdapter(mHistoryAdapter);


        mHistoryAdapter.setOnItemClickListener(new OnItemListener() {
            @Override
            public void onItemLongClick(int position, int type) {

            }

            @Override
            public void onItemClick(int position, int type) {
                // Clicks reported with any type other than 1 are ignored.
                if (type == 1) {
                    // The position indexes the same list the adapter was built on, so it matches
                    // the tapped item.
                    HimalayaIndexData.SubItem onDemandInfo = mHistoryDemand.get(position);
                    mUiUtility.gotoSpeakerPlayPageHistoryActivity(mActivity, onDemandInfo, 1);

                }
            }
        });

    }

    /**
     * Clears and refills the list the adapter already holds, so notifyDataSetChanged redraws from
     * the new items; a null argument throws NullPointerException after the list has already been
     * cleared.
     */
    public void setHistory(List<HimalayaIndexData.SubItem> historyDemand) {
        mHistoryDemand.clear();
        mHistoryDemand.addAll(historyDemand);
        mHistoryAdapter.notifyDataSetChanged();
    }

}
