/*
 * Splits linkage entries into a recommended list (execute type "1") and the user's own list, each
 * in a non-scrolling XRecyclerView inside a SmartRefreshLayout. The fragment also switches which
 * lists, headers and empty view are visible. initView inflates the views, and then initData sets
 * up both recycler views, starts a load and wires the listeners, in that order. Each load is a
 * forced Commander.linkageListAll call whose callback passes the array to updateCustormSceneList.
 * That method rebuilds both lists and posts messages to mHandler, which refreshes the adapters and
 * recomputes visibility. Loads are started by onResume, onHiddenChanged, pull-to-refresh, a
 * network-available event and a module-3 update broadcast.
 */
package com.alratec.fragment;

import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.octopus.R;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.scenepackage.adapter.HomePageCustormSceneAdapter;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.views.WrapContentLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyOwnSceneFragment extends BaseFragment {

    private View view;
    private static final String TAG = HomePageSceneFragment.class.getSimpleName();

    private XRecyclerView mXRcy;

    /**
     * Both lists are handed to their adapters at setup, so they are only cleared and refilled,
     * never reassigned.
     */
    private List<LinkageInfo> mSceneList = new ArrayList<>();
    private HomePageCustormSceneAdapter homePageCustormSceneAdapter;// 定制按钮的适配器
    private ConstraintLayout mTvEmpty;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Being static, one flag is shared by every instance and every caller of the static accessors;
     * onDestroy puts it back to true.
     */
    private static boolean itemCanClick = true;
    private XRecyclerView mXRcyRecommend;
    private HomePageCustormSceneAdapter mRecommendRcyAdapter;
    private List<LinkageInfo> mRecommendSceneList = new ArrayList<>();
    private Button mBtnGoto;
    private RelativeLayout tv_header;
    private RelativeLayout tv_header2;
    /**
     * While true, a code-20 (unchanged) response still rebuilds the lists once and sets this to
     * false. For example, the first load answers 20, the lists are built and the flag drops; a
     * second 20 is then skipped. Code 0, logout and module-3 updates set it back to true.
     */
    private boolean isFirstIntoCustorm = true;

    //通知列表更新
    private static final int NOTIFY_MODEL = 0;
    /**
     * NETWORK_ERROR matches no work in the handler's switch, so posting it only re-runs the
     * visibility step on the current lists.
     */
    private static final int NETWORK_ERROR = -1;
    private static final int NOTIFY_RECOMMEND_SCENE = 1;
    private static final int CLEAR_SCENE_LIST = 2;

    public static boolean isItemCanClick() {
        return itemCanClick;
    }

    public static void setItemCanClick(boolean itemCanClick) {
        // The parameter shadows the static field, hence the qualified name on the left.
        com.alratec.fragment.MyOwnSceneFragment.itemCanClick = itemCanClick;
    }

    /**
     * 初始化界面
     */
    @Override
    public View initView() {
        // The two header layouts are inflated separately here and attached in initRecyclerView and
        // initRcyRecommend, so initView must run before initData.
        view = UIUtility.inflate(R.layout.fragment_homepage_scene);
        mXRcy = (XRecyclerView) (view.findViewById(R.id.xrcy_model));
        mXRcyRecommend = (XRecyclerView) view.findViewById(R.id.xrcy_recommend);
        mTvEmpty = (ConstraintLayout) view.findViewById(R.id.empty_scene_constrainlayout);
        mRefreshLayout = (SmartRefreshLayout) (view.findViewById(R.id.refresh_model));
        tv_header = (RelativeLayout) UIUtility.inflate(R.layout.text_view);
        tv_header2 = (RelativeLayout) UIUtility.inflate(R.layout.text_view2);
        mBtnGoto = (Button) view.findViewById(R.id.btn_goto_recommend);
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The adapters must exist before initModelData can post messages that notify them, and
        // setListener comes last.
        super.initData();
        initRecyclerView();
        initRcyRecommend();
        initModelData();
        setListener();
    }

    /**
     * 初始化RecyclerView部分
     */
    private void initRecyclerView() {
        // With XRecyclerView's own pull gestures off, refreshing is left to the surrounding
        // SmartRefreshLayout.
        mXRcy.setPullRefreshEnabled(false);//禁用下拉刷新
        mXRcy.setLoadingMoreEnabled(false);//禁用上拉刷新

        // Returning false means this list never scrolls by itself, so its items are shown only as
        // far as the enclosing layout allows.
        WrapContentLayoutManager linearLayoutManager = new WrapContentLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRcy.setLayoutManager(linearLayoutManager);
        homePageCustormSceneAdapter = new HomePageCustormSceneAdapter(mSceneList, mActivity, mRefreshLayout);
        mXRcy.setAdapter(homePageCustormSceneAdapter);
        // tv_header2 heads the user's own list and tv_header the recommended one; the visibility
        // switch in mHandler relies on this pairing.
        mXRcy.addHeaderView(tv_header2);
        ((SimpleItemAnimator)mXRcy.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     *初始化推荐部分
     */
    private void initRcyRecommend() {
        mXRcyRecommend.setPullRefreshEnabled(false);//禁用下拉刷新
        mXRcyRecommend.setLoadingMoreEnabled(false);//禁用上拉刷新

        WrapContentLayoutManager linearLayoutManager = new WrapContentLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRcyRecommend.setLayoutManager(linearLayoutManager);
        mRecommendRcyAdapter = new HomePageCustormSceneAdapter(mRecommendSceneList, mActivity, mRefreshLayout);
        mXRcyRecommend.setAdapter(mRecommendRcyAdapter);
        mXRcyRecommend.addHeaderView(tv_header);
        ((SimpleItemAnimator)mXRcyRecommend.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 加载模型数据
     */
    private void initModelData() {
        // Only state 0 counts as logged in. Any other value hides both lists, their headers and
        // the refresh layout, shows the empty view, and sends no request.
        int checkLoginState = Commander.checkLoginState();
        if (checkLoginState != 0) {
            mRefreshLayout.setVisibility(View.GONE);
            mXRcyRecommend.setVisibility(View.GONE);
            mXRcy.setVisibility(View.GONE);
            tv_header.setVisibility(View.GONE);
            tv_header2.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            //请求网络获取模型数据
            int code = Commander.linkageListAll(new HttpCmdCallback<LinkageInfo[]>() {
                @Override
                public void onResponse(LinkageInfo[] object, int errCode) {
                    switch (errCode) {
                        case 0:
                            //获取数据有更新
                            Log.e(TAG, "update  data");
                            // Setting the flag back to true here means the next code-20 answer
                            // will rebuild once more.
                            if(!isFirstIntoCustorm){
                                isFirstIntoCustorm = true;
                            }
                            updateCustormSceneList(object);
                            break;
                        case 20:
                            //获取数据没有变化
                            Log.e(TAG, "no new data   isFirstIntoCustorm:"+isFirstIntoCustorm);
                            if(isFirstIntoCustorm){
                                isFirstIntoCustorm = false;
                                updateCustormSceneList(object);
                            }
                            break;
                    }
                }
            }, true);

            if (code != 2 || code != 1) {
                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
            }
        }
    }

    /**
     * Entries that are null, have no conditions or have a null execute type are dropped; type "1"
     * goes to the recommended list and every other value goes to the user's own list. For example,
     * types "1", "2" and null yield one recommended entry, one own entry and one dropped entry. A
     * null array leaves both lists empty, which leads to the empty view.
     */
    private synchronized void updateCustormSceneList(LinkageInfo[] object) {
        mSceneList.clear();
        mRecommendSceneList.clear();
        if (object != null) {
            for (LinkageInfo linkageInfo : object) {
                if (linkageInfo != null) {
                    if (linkageInfo.getConditions() == null || linkageInfo.getConditions().length == 0) {
                        //没有触发条件的跳过
                        continue;
                    }

                    if(linkageInfo.getLinkageExecuteType() == null){
                        //没有执行类型的跳过
                        continue;
                    }

                    if (linkageInfo.getLinkageExecuteType().equals("1")) {
                        //推荐场景
                        mRecommendSceneList.add(linkageInfo);
                    } else {
                        //触发场景
                        mSceneList.add(linkageInfo);
                    }
                }
            }
        }

        Logger.e("updateCustormSceneList mSceneList size:" + mSceneList.size() + " mRecommendSceneList size:" + mRecommendSceneList.size());
        if (isAdded()) {
            // Both messages lead to the same visibility step; the second one only adds the refresh
            // of the user's own adapter.
            mHandler.obtainMessage(NOTIFY_RECOMMEND_SCENE).sendToTarget();
            mHandler.obtainMessage(NOTIFY_MODEL).sendToTarget();
        }
    }

    /**
     * 更新场景数据mRecommendSceneList
     *
     * @param linkageInfos
     */
    private void updateRecommendScene(List<LinkageInfo> linkageInfos) {
        if (linkageInfos != null) {
            mRecommendSceneList.clear();
            for (LinkageInfo linkageInfo : linkageInfos) {
                mRecommendSceneList.add(linkageInfo);
            }
        }

        if (isAdded()) {
            mHandler.obtainMessage(NOTIFY_RECOMMEND_SCENE).sendToTarget();
        }
    }

    /**
     * 新老场景集合是否有更新
     *
     * @param mSceneList
     * @param object
     * @return
     */
    private boolean isChange(List<LinkageInfo> mSceneList, LinkageInfo[] object) {
        boolean isChange = true;

        if (mSceneList.size() == object.length) {
            //数组和集合大小一致的情况下，在比较集合item的Valid是否变化
            for (LinkageInfo oldlinkageInfo : mSceneList) {
                for (LinkageInfo newLinkageInfo : object) {
                    if (oldlinkageInfo.equals(newLinkageInfo)) {
                        if (oldlinkageInfo.getValid() != newLinkageInfo.getValid()) {
                            //只要有一个item的Valid不一致，就说明数据已经变化
                            return isChange;
                        }
                    }
                }
            }

            //所有相同item的Valid都和数组中的一致，说明没有变化
            isChange = false;
        }
        return isChange;
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case NOTIFY_MODEL://"我的"自定义模型

                    Log.e(TAG, "msg what:" + NOTIFY_MODEL);
                    if (homePageCustormSceneAdapter != null) {
                        homePageCustormSceneAdapter.notifyDataSetChanged();
                    }

                    break;
                case NOTIFY_RECOMMEND_SCENE://"推荐"

                    if (mRecommendRcyAdapter != null) {
                        mRecommendRcyAdapter.notifyDataSetChanged();
                    }

                    break;
                case CLEAR_SCENE_LIST:
                    if (homePageCustormSceneAdapter != null) {
                        homePageCustormSceneAdapter.clearData();
                    }
                    break;
                case NETWORK_ERROR:
                    break;
            }

            Logger.e("mSceneList size:" + mSceneList.size() + " mRecommendSceneList size:" + mRecommendSceneList.size());
            // The visibility step runs after every message. Both lists empty shows only the empty
            // view; only recommended shows that list with tv_header; only the user's own shows
            // that list with tv_header2; both non-empty shows everything except the empty view.
            if (mSceneList.isEmpty() && mRecommendSceneList.isEmpty()) {
                if (isAdded()) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mXRcyRecommend.setVisibility(View.GONE);
                    mXRcy.setVisibility(View.GONE);
                    mTvEmpty.setVisibility(View.VISIBLE);
                    tv_header.setVisibility(View.GONE);
                    tv_header2.setVisibility(View.GONE);

                }
            } else if (mSceneList.isEmpty() && !mRecommendSceneList.isEmpty()) {
                if (isAdded()) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mTvEmpty.setVisibility(View.GONE);
                    mXRcyRecommend.setVisibility(View.VISIBLE);
                    mXRcy.setVisibility(View.GONE);
                    tv_header.setVisibility(View.VISIBLE);
                    tv_header2.setVisibility(View.GONE);
                }
            } else if (mRecommendSceneList.isEmpty() && !mSceneList.isEmpty()) {
                if (isAdded()) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mTvEmpty.setVisibility(View.GONE);
                    mXRcyRecommend.setVisibility(View.GONE);
                    mXRcy.setVisibility(View.VISIBLE);
                    tv_header.setVisibility(View.GONE);
                    tv_header2.setVisibility(View.VISIBLE);
                }
            } else {
                if (isAdded()) {
                    mTvEmpty.setVisibility(View.GONE);
                    mXRcyRecommend.setVisibility(View.VISIBLE);
                    mXRcy.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    tv_header.setVisibility(View.VISIBLE);
                    tv_header2.setVisibility(View.VISIBLE);
                }
            }

        }
    };


    /**
     * 设置全局事件监听器
     */
    private BroadcastListener mBroadcastListener = new BroadcastListener() {
        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
            Log.e(TAG, "state:" + state + ",type:" + type);
            if (state == ConstantDef.NETWORK_STATE.UNAVAILABLE && type == ConstantDef.NETWORK_TYPE.LOGSTATE) {
                isFirstIntoCustorm = true;
                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
            } else {
                if (state == ConstantDef.NETWORK_STATE.AVAILABLE) {
                    initModelData();
                }
            }
        }

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String fromid, Object object) {
            Log.e(TAG, "module:" + module + ",method:" + method + ",id:" + fromid + ",objcet:" + object);
            switch (module) {
                case 3:
                    if (method == ConstantDef.DATA_METHOD.METHOD_UPDATE) {
                        // Resetting the flag first lets even an unchanged answer to this reload
                        // rebuild the lists.
                        isFirstIntoCustorm = true;
                        initModelData();
                    }
                    break;
            }
        }

        @Override
        public void onHubFound(String s, int i) {

        }
    };

    private void setListener() {

        // The spinner closes on a fixed 2000 ms timer rather than on a response, while the reload
        // runs at 1000 ms and only when the login state is 0.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefresh();
                    }
                }, 2000);

                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int checkLoginState = Commander.checkLoginState();
                        if (checkLoginState == 0) {
                            Log.e(TAG, "Thread:" + Thread.currentThread().getName());
                            initModelData();
                        }
                    }
                }, 1000);
            }
        });

        // Registered on every initData call; any earlier registration is removed first, and onDestroy removes it.
        Commander.removeListener(mBroadcastListener);
        Commander.addListener(mBroadcastListener);

        // The cast assumes this fragment is nested in a HomePageSceneFragment; any other parent
        // type throws ClassCastException.
        mBtnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageSceneFragment) getParentFragment()).setTabFragment((short) 0);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "hidden:" + hidden);
        // After super, isHidden() equals the passed hidden value, so the lists reload only when
        // the fragment is shown again.
        if (!isHidden()) {
            initModelData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("setUserVisibleHint  isVisibleToUser:" + isVisibleToUser);
        // This reset only happens when the page leaves view and the adapter already exists.
        if (!isVisibleToUser && homePageCustormSceneAdapter != null) {
            homePageCustormSceneAdapter.hideShowTitleTextView(false, View.VISIBLE, View.GONE, false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume------------");
        if (!isHidden()) {
            // The shared condition and action collections are emptied on each resume of a visible
            // fragment, before the reload starts.
            Constance.getmLinkageCondition().clear();
            Constance.getmLinkageAction().clear();
            initModelData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static click flag is reset and the listener removed before both recycler views are
        // destroyed and their fields nulled.
        setItemCanClick(true);
        Commander.removeListener(mBroadcastListener);
        if (mXRcy != null) {
            mXRcy.destroy();
            mXRcy = null;
        }

        if (mXRcyRecommend != null) {
            mXRcyRecommend.destroy();
            mXRcyRecommend = null;
        }
    }


}
