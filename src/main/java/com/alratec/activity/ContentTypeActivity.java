/*
 * Lists either content categories or recommended albums, chosen by the "allViewType" extra: 0
 * loads categories into mContentList, and 1 requests 10 albums into mList. initView reads the type
 * and builds the adapter over both lists, so initData only refills those same list objects. Each
 * fetch appends on the UI thread and calls notifyDataSetChanged. A tap opens the item at that
 * position from whichever list matches the type.
 */
package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.octopus.R;
import com.alratec.adapter.AllViewRcViewAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.himalaya.AlbumsListInfo;
import com.alratec.communication.sdk.message.himalaya.CategoriesListInfo;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class ContentTypeActivity extends BaseActivity implements View.OnClickListener, AllViewRcViewAdapter.OnItemClickListener {
    private final static String TAG = ContentTypeActivity.class.getSimpleName();

    private XRecyclerView mXRecyclerView;
    private List<AlbumsListInfo.AlbumsInfo> mList = new ArrayList<>();
    private List<CategoriesListInfo> mContentList = new ArrayList<>();
    private AllViewRcViewAdapter mAdapter;
    private ImageView mIvBack;
    private int mCurrebtType;
    private TextView mTvTitle;
    private UIUtility mUiUtility;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_content_type);
        if(mUiUtility == null) {
            mUiUtility = new UIUtility(this);
        }
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xrcview_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        //get Type
        Intent intent = getIntent();
        // getExtras() is used without a null check; a type other than 0 or 1 leaves the title
        // unset and loads nothing.
        mCurrebtType = intent.getExtras().getInt("allViewType");
        initXRecyclerView();
        mIvBack.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // Cleared in place so the instances handed to the adapter in initXRecyclerView remain the
        // ones being filled.
        mList.clear();
        mContentList.clear();
        switch (mCurrebtType){
            case 0:
                mTvTitle.setText(UIUtility.getString(R.string.content_classification));
                getContentData();
                break;
            case 1:
                mTvTitle.setText(UIUtility.getString(R.string.you_will_like));
                getFavoriteData();
                break;
        }
    }

    private void getFavoriteData(){
        Commander.getGuessYouLikeInfo(10, new HttpCmdCallback<List<AlbumsListInfo.AlbumsInfo>>() {
            @Override
            public void onResponse(final List<AlbumsListInfo.AlbumsInfo> object, int result) {
                if(result == 0){
                    // Moves to the main thread before touching the list and adapter; this path has
                    // no null or isUIRunning check, unlike getContentData.
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.addAll(object);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });

    }

    private void getContentData() {
        Commander.getHimalayaCategoriesList(new HttpCmdCallback<List<CategoriesListInfo>>() {
            @Override
            public void onResponse(final List<CategoriesListInfo> object, int result) {
                if(result == 0){
                    //Success get List
                    if(object != null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mContentList.addAll(object);
                                // Data is appended even while the UI is not running; only the
                                // redraw is skipped.
                                if(isUIRunning()){
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void initXRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh and load-more are both off, so each list is filled once per initData
        // call.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        // Built during initView, before initData fills anything; it receives both lists and the
        // current type.
        mAdapter = new AllViewRcViewAdapter(mList, this, mCurrebtType, mContentList);
        mXRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
    }

    @Override
    public void onClick(View v) {
        if ( v == mIvBack ){
            finish();
        }

    }

    @Override
    public void onItemClick(int position) {
        // position indexes the list that matches the current type; type 1 opens the play page,
        // passing 1 as the last argument.
        if(mCurrebtType == 0) {
            CategoriesListInfo categoriesListInfo = mContentList.get(position);
            mUiUtility.gotoHimalaya(mActivity, categoriesListInfo);
        }else if(mCurrebtType == 1) {
            AlbumsListInfo.AlbumsInfo albumsInfo = mList.get(position);
            mUiUtility.gotoSpeakerPlayPageActivity(this, albumsInfo, 1);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the XRecyclerView and nulls the field once the activity is destroyed.
        if(mXRecyclerView != null){
            mXRecyclerView.destroy();
            mXRecyclerView = null;
        }
    }
}
