/*
 * Shows the list of linkage entries in a pull-to-refresh XListView inside a loading page. Data
 * arrives two ways: the response callback of Commander.linkageListAll and module-3 broadcasts from
 * mEventListener. Both rewrite the mModelList instance that the adapter also holds, then post
 * message 1 (data changed) or 2 (unchanged) to mHandler. The handler refreshes the adapter and
 * closes the refresh header. onStart and onHiddenChanged request the list without forcing a fetch,
 * while a pull-down forces one only after the network and login checks in onRefresh pass.
 */
package com.alratec.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lenovo.octopus.R;
import com.alratec.adapter.MyModelFragmentListViewAdapter;
import com.alratec.base.BaseLoadingFragment;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.DateUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.ThreadManager;
import com.alratec.utils.UIUtility;
import com.alratec.views.LoadingPage;
import com.alratec.views.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "NewApi"})
public class MyModelFragment extends BaseLoadingFragment implements XListView.IXListViewListener {
    private XListView mListView;
    private MyModelFragmentListViewAdapter mAdapter;
    // The adapter is built around this exact instance in initView, so it must only be changed in
    // place with clear/add; assigning a new list would leave the adapter showing the old one.
    private List<LinkageInfo> mModelList = new ArrayList<LinkageInfo>();
    private View mFootView;

    //定义Handler对象
    private MyHandler mHandler = new MyHandler(this);

    // Holds the fragment only through a weak reference, so queued messages do not keep a finished
    // fragment alive; once the fragment has been collected, its messages are silently dropped.
    private static class MyHandler extends Handler {

        WeakReference<MyModelFragment> mMyModelFragmentRef;

        MyHandler(MyModelFragment myModelFragment) {
            mMyModelFragmentRef = new WeakReference<>(myModelFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyModelFragment myModelFragment = mMyModelFragmentRef.get();
            if (myModelFragment != null) {
                myModelFragment.myHandlerMessage(msg);
            }

        }
    }

    // Message 1 follows changed data: it refreshes the adapter, stamps and closes the refresh
    // header, and sets the page to SUCCEED even if the adapter is still null. Message 2 follows
    // unchanged data and leaves the load state as it is; other codes are ignored.
    private void myHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    if (mListView != null) {
                        // The null checks matter because a response can arrive before
                        // createLoadedView has run initView, when neither field is set yet.
                        mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
                        mListView.stopRefresh();
                    }
                }
                setState(LoadingPage.LoadResult.SUCCEED);
                break;
            case 2:
                if (mListView != null && mAdapter != null) {
                    mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
                    mListView.stopRefresh();
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 延迟后将状态设置为加载成功
     */
    @Override
    protected void load() {

        // 延迟500毫秒
        try {
            // The pause blocks whatever thread the base class runs load on; an interrupt is only
            // printed, and the state still becomes SUCCEED.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        setState(LoadingPage.LoadResult.SUCCEED);
    }

    /**
     * 当不是为空的时候, 就显示该View对象.
     */
    @Override
    protected View createLoadedView() {
        // 显示成功的界面
        View view = UIUtility.inflate(R.layout.fragment_model);
        // 初始化界面
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fetch is requested before the listener is added, and addition happens on a pool
        // thread, so a broadcast sent in between is not seen.
        getAllModel(false);
        registerBroadcastListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mEventListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Only showing the fragment again triggers a refresh; hiding it does nothing.
            getAllModel(false);
        }
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        // 创建XListView
        mListView = (XListView) view.findViewById(R.id.lv_model);
        // 加载xml文件
        mFootView = UIUtility.inflate(R.layout.item_model_listview_footview);

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉android原生滑动的颜色变化
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // The empty header and the footer are added before setAdapter, an order that older
        // ListView versions require.
        mListView.addHeaderView(new View(mActivity));
        mListView.addFooterView(mFootView);

        // 创建适配器对象
        mAdapter = new MyModelFragmentListViewAdapter(mActivity, mModelList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 设置全局事件监听器
     */
    BroadcastListener mEventListener = new BroadcastListener() {
        @Override
        public void onHubFound(String mac, int errno) {
        }

        @Override
        public void onDataComing(short t_module, ConstantDef.DATA_METHOD method, String record, Object objcet) {
            switch (t_module) {
                case 3:
                    if(method == ConstantDef.DATA_METHOD.METHOD_UPDATE){
                        if (null != mModelList) {
                            mModelList.clear();
                        }
                        LinkageInfo[] linkageInfos = DataPool.linkageGetAll();
                        // If the cache returns null, the list stays cleared and the page shows no
                        // entries.
                        if(linkageInfos != null){
                            for (LinkageInfo linkageInfo : linkageInfos) {
                                mModelList.add(linkageInfo);
                            }
                        }
                    }

                    // getString in the handler needs an attached fragment, so nothing is posted
                    // once it has been detached.
                    if (isAdded()) {
                        mHandler.obtainMessage(1).sendToTarget();
                    }
                    break;
            }
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
            // A LOGSTATE UNAVAILABLE event empties the list, so the entries of a logged-out
            // account disappear.
            if (type == ConstantDef.NETWORK_TYPE.LOGSTATE && state == ConstantDef.NETWORK_STATE.UNAVAILABLE) {
                if (null != mModelList) {
                    mModelList.clear();
                }

                if (isAdded()) {
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }
        }
    };

    /**
     * 注册广播监听器
     */
    private void registerBroadcastListener() {
        // Commander.addListener runs on the long-task pool rather than the calling thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Commander.addListener(mEventListener);
            }
        });
    }

    /**
     * 当返回码为0的时候，表示数据有变化，那么返回的数据就是变化后的数据
     */
    class LinkageHttpCmdCallback implements HttpCmdCallback<LinkageInfo[]> {
        /**
         * Code 0 with an array replaces the list; an empty array clears the old entries;
         * a null array leaves the list untouched and sets SUCCEED directly. Code 20 only
         * stops the refresh.
         */
        @Override
        public void onResponse(LinkageInfo[] object, int code) {
            switch (code) {
                case 0:
                    if (null != object) {
                        mModelList.clear();
                        for (LinkageInfo linkageInfo : object) {
                            mModelList.add(linkageInfo);
                        }
                    } else {
                        setState(LoadingPage.LoadResult.SUCCEED);
                    }

                    if(isAdded()){
                        mHandler.obtainMessage(1).sendToTarget();
                    }
                    break;
                case 20:
                    //当返回码为20的时候表示数据没有变化,不做数据处理
                    if(isAdded()){
                        mHandler.obtainMessage(2).sendToTarget();
                    }
                    break;
            }
        }
    }

    /**
     * 向后台请求模式或场景列表
     *
     * @param flag 是否需要强制拉取数据
     */
    private void getAllModel(boolean flag) {
        // onStart and onHiddenChanged pass false, and only a pull-down with network and login
        // state 0 passes true.
        Commander.linkageListAll(new LinkageHttpCmdCallback(), flag);
    }


    /**
     * 下拉刷新的时候回调此方法
     */
    @Override
    public void onRefresh() {
        if (isAdded()) {
            // The checks and the stopRefresh calls run in a runnable posted to mHandler, so they
            // happen on the handler's thread after this callback returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean networkAvailable = NetWorkUtils.isNetworkAvailable(mActivity);
                    int loginState = Commander.checkLoginState();
                    // A forced fetch only happens when the network is up and the login state is 0;
                    // -5 is handled as not logged in, and any other non-zero state with a working
                    // network just stops the refresh header.
                    if (networkAvailable && loginState == 0) {
                        getAllModel(true);
                    } else if (loginState == -5) {
                        //没有登录
                        UIUtility.showToast(getString(R.string.no_login));
                        mListView.stopRefresh();
                    } else if (!networkAvailable) {
                        UIUtility.showToast(MyConstance.NETWORK_IS_NOT_AVAILABLE);
                        mListView.stopRefresh();
                    } else {
                        mListView.stopRefresh();
                    }
                }
            });
        }
    }

    // Pull-to-load is switched off in initView, so there is nothing to do here.
    @Override
    public void onLoadMore() {

    }
}
