/*
 * Builds a non-scrolling vertical list of index entries inside a LinearLayout, for embedding in a
 * larger scrolling page. The constructor inflates the layout, then initView finds the RecyclerView
 * and attaches an adapter and layout manager to it. The adapter and this class share one list
 * object, so changes made to it, through setAllContentList or through the list returned by
 * getmAllContentList, show after notifyDataSetChanged.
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
import com.alratec.adapter.AllContentAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.utils.UIUtility;
import com.alratec.views.WrapContentLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AllContentTypeLayout extends LinearLayout{
    private HomePageActivity mActivity;
    private RecyclerView mAllContentRcView;
    private AllContentAdapter mAllContentTypeAdapter;
    private List<HimalayaIndexData> mAllContentList = new ArrayList<>();
    private BaseFragment mFragment;
    private TextView mTvViewAllFacorite;
    private UIUtility mUiUtility;

    public AllContentTypeLayout(Activity context, BaseFragment fragment, List<HimalayaIndexData> allContentList, UIUtility uiUtility) {
        super(context);
        // The host Activity must be a HomePageActivity; any other Activity type makes this cast
        // throw ClassCastException.
        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        // The caller's list object itself is kept, not copied, so the caller, this class and the
        // adapter all read the same entries.
        mAllContentList = allContentList;
        mUiUtility = uiUtility;
        LayoutInflater.from(context).inflate(R.layout.all_content_type_layout,this,true);
        initView();
    }

    private void initView() {
        mAllContentRcView = findViewById(R.id.rcview_all_content_type);
        initAllContentRcView();
    }

    private void initAllContentRcView() {

        mAllContentTypeAdapter = new AllContentAdapter(mAllContentList, mActivity);
        // With nested scrolling off and vertical scrolling refused below, the list lays out all
        // its rows and the enclosing scroll view handles the drag gestures.
        mAllContentRcView.setNestedScrollingEnabled(false);
        WrapContentLayoutManager layoutManager =
                new WrapContentLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        mAllContentRcView.setLayoutManager(layoutManager);
        mAllContentRcView.setAdapter(mAllContentTypeAdapter);
    }

    private void setAllContentList(List<HimalayaIndexData> allContentList){

        {
            // The list the adapter was built with is refilled in place, so the adapter shows the
            // new items.
            if (mAllContentList != allContentList) {
                // Without the identity check, passing the held list back would clear it before
                // copying from it, leaving it empty.
                mAllContentList.clear();
                mAllContentList.addAll(allContentList);
            }
            mAllContentTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list the adapter reads, so edits to it change what the adapter shows after
     * the next notify.
     */
    public  List<HimalayaIndexData> getmAllContentList() {
        return mAllContentList;
    }
}
