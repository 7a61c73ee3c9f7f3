/*
 * Shows a titled grid of recommended favorites, three per row, with a view-all link above it. The
 * constructor copies the given items into the layout's own list, inflates the layout, and wires
 * the title, the link and an XRecyclerView whose XRcFavoriteAdapter works over that copy. Tapping
 * an item opens its play page through UIUtility. Tapping the link opens ContentTypeActivity.
 * destroy releases the recycler view.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.octopus.R;
import com.alratec.activity.ContentTypeActivity;
import com.alratec.activity.HomePageActivity;
import com.alratec.adapter.XRcFavoriteAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

// 推荐收藏 视图
public class FavoriteLayout extends LinearLayout {
    private HomePageActivity mActivity;
    private BaseFragment mFragment;
    private XRcFavoriteAdapter mFavoriteAdapter;
    private List<HimalayaIndexData.SubItem> mFavoriteList = new ArrayList<>();
    private XRecyclerView mFavoriteRcView;
    private TextView tv_left;
    private TextView mTvViewAllFacorite;
    private UIUtility mUiUtility;
    private String mTitle;
    private String mMoreAckTitle;


    public FavoriteLayout(Activity context, BaseFragment fragment, List<HimalayaIndexData.SubItem> favoriteList,
                          UIUtility uiUtility, String title, String moreAckTitle) {
        super(context);

        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        // Copies the items, so later changes to the caller's list are not seen here; a null list
        // makes addAll throw NullPointerException.
        mFavoriteList.addAll(favoriteList);
        mUiUtility = uiUtility;
        mTitle = title;
        mMoreAckTitle = moreAckTitle;

        LayoutInflater.from(context).inflate(R.layout.favorite_layout, this, true);
        initView();
    }

    private void initView() {
        mTvViewAllFacorite = (TextView) findViewById(R.id.tv_view_all_facorite_service);
        // The link text is the supplied label followed by >, and reads null> when no label was
        // given.
        mTvViewAllFacorite.setText(mMoreAckTitle + ">");
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setText(mTitle);

        mTvViewAllFacorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // allViewType set to 1 is the only extra handed to ContentTypeActivity.
                bundle.putInt("allViewType", 1);
                mUiUtility.gotoActivity(mActivity, bundle, ContentTypeActivity.class, false, false);
            }
        });

        mFavoriteRcView = (XRecyclerView) findViewById(R.id.xrcview_favorite_album);

        initFavoriteRcView();

    }


    private void initFavoriteRcView() {
        mFavoriteAdapter = new XRcFavoriteAdapter(mFavoriteList, mActivity);

        mFavoriteRcView.setLoadingMoreEnabled(false);
        mFavoriteRcView.setPullRefreshEnabled(false);
        // With 3 spans, items fill rows of three: for example, 7 favorites take 3 rows holding 3,
        // 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3) {
            // 重写该方法，屏蔽recyclerView 滑动事件
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mFavoriteRcView.setLayoutManager(layoutManager);
        mFavoriteRcView.setAdapter(mFavoriteAdapter);


        mFavoriteAdapter.setOnItemClickListener(new XRcFavoriteAdapter.OnItemListener() {
            @Override
            public void onFavoriteItemLongClick(int position) {

            }

            @Override
            public void onFavoriteItemClick(int position) {
                // The position indexes the layout's own copy, which is the list the adapter was
                // built on, so the two stay in step.
                HimalayaIndexData.SubItem albumsInfo = mFavoriteList.get(position);
                mUiUtility.gotoSpeakerPlayPageFavActivity(mActivity, albumsInfo, 1);
            }
        });

    }


    /**
     * Refills the same list object instead of replacing it, so the adapter keeps its reference,
     * then tells the adapter to redraw.
     */
    private void setFravorite(List<HimalayaIndexData.SubItem> favoriteList) {
        mFavoriteList.clear();
        mFavoriteList.addAll(favoriteList);
        mFavoriteAdapter.notifyDataSetChanged();
    }

    /**
     * Releases the XRecyclerView and nulls the field, so repeated calls do nothing.
     */
    public void destroy() {
        if (mFavoriteRcView != null) {
            mFavoriteRcView.destroy();
            mFavoriteRcView = null;
        }
    }
}
