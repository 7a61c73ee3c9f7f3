/*
 * Shows a titled, horizontally laid out row of category sub-items with a view-all link, for
 * embedding in a larger page. The constructor stores the titles and a private copy of the items,
 * inflates the layout, then initView sets both labels, wires the link to open ContentTypeActivity
 * and builds the row. The adapter and the item-click handler read the same copied list, so a
 * click's index picks the sub-item on screen. setContent refills that list in place before
 * notifying the adapter.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.activity.ContentTypeActivity;
import com.alratec.activity.HomePageActivity;
import com.alratec.adapter.ContentClassAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.utils.UIUtility;
import com.alratec.views.WrapContentLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ClassificationLayout extends LinearLayout {
    private HomePageActivity mActivity;
    private RecyclerView mClassficationRcView;
    private ContentClassAdapter mContentClassAdapter;
    private BaseFragment mFragment;
    private TextView mTvViewAll;
    private UIUtility mUiUtility;
    private List<HimalayaIndexData.SubItem> mContentList;
    private TextView class_title;
    private String mTitle;
    private String mMoreAckTitle;



    public ClassificationLayout(Activity context, BaseFragment fragment
            , List<HimalayaIndexData.SubItem> contentList, UIUtility uiUtility , String title , String moreAckTitle) {
        super(context);
        // The host Activity must be a HomePageActivity, or this cast throws ClassCastException.
        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        // A copy, so that setContent can refill it (the caller's list may be fixed-size).
        mContentList = new ArrayList<>(contentList);
        mUiUtility = uiUtility;
        mTitle = title;
        mMoreAckTitle = moreAckTitle;
        LayoutInflater.from(context).inflate(R.layout.content_classification_layout,this,true);
        initView();

    }

    private void initView() {


        mTvViewAll = findViewById(R.id.tv_view_all_service);
        // The link text is the given label followed by '>', for example "More" becomes "More>".
        mTvViewAll.setText(mMoreAckTitle+">");

        class_title = findViewById(R.id.class_title);
        class_title.setText(mTitle);

        mTvViewAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The bundle carries allViewType set to 0 as its only extra for
                // ContentTypeActivity.
                bundle.putInt("allViewType", 0);
                mUiUtility.gotoActivity(mActivity, bundle, ContentTypeActivity.class, false, false);
            }
        });

        mClassficationRcView = findViewById(R.id.rcview_content_classfication);
        initContentRcView();
    }

    private void initContentRcView(){

        mContentClassAdapter = new ContentClassAdapter(mActivity,mContentList);
        // Horizontal orientation with vertical scrolling refused keeps the row from taking
        // vertical drags away from the enclosing page.
        WrapContentLayoutManager layoutManager =
                new WrapContentLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

        mClassficationRcView.setLayoutManager(layoutManager);
        mClassficationRcView.setAdapter(mContentClassAdapter);
        mContentClassAdapter.setOnItemClick(new ContentClassAdapter.OnItemClick() {
            @Override
            public void onItemClickListener(int viewId) {
                // viewId is used as an index into mContentList, so it must be within the list's
                // current size.
                HimalayaIndexData.SubItem categoryInfo = mContentList.get(viewId);
                // Null entries are skipped instead of being opened.
                if(categoryInfo!=null){
                    mUiUtility.gotoContent(mActivity,categoryInfo);
                }
            }
        });

    }

    public void setContent( List<HimalayaIndexData.SubItem> contentList){
        // The list the adapter was created with is refilled in place, so the adapter sees the new items.
        if (mContentList != contentList) {
            // Clearing first is only correct because the identity check above rules out being
            // handed the held list itself.
            mContentList.clear();
            mContentList.addAll(contentList);
        }
        mContentClassAdapter.notifyDataSetChanged();
    }
}
