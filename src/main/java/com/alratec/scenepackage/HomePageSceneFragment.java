/*
 * Shows the home page's scene screen with two stacked lists: recommended scenes on top and the
 * user's own linkage scenes below, plus an empty-state text when both are empty. initModelData
 * asks Commander for the recommended rules and, inside that callback, for the full linkage list;
 * results are copied into the two backing lists on the main-thread handler, which then notifies
 * the matching adapter and toggles the lists versus the empty text. Reloads are triggered by
 * resume, unhiding, pull-to-refresh, network-available events and a successful login check, so the
 * same fetch runs from many entry points. The isFirstIntoCustorm flag decides whether a response
 * that carries no new data still repaints the custom list.
 */
package com.alratec.scenepackage;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.octopus.R;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.scenepackage.activity.RecommendSceneOldActivity;
import com.alratec.scenepackage.adapter.HomePageCustormSceneAdapter;
import com.alratec.scenepackage.adapter.RecommendSceneRcyAdapter;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.WrapContentLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomePageSceneFragment extends BaseFragment {
    private XRecyclerView mXRcy;
    private XRecyclerView mXRcyRecommend;
    private static final String TAG = HomePageSceneFragment.class.getSimpleName();
    private SmartRefreshLayout mRefreshLayout;
    private static final int NOTIFY_MODEL = 0;
    private static final int NOTIFY_RECOMMEND_SCENE = 1;
    private View view;
    private List<LinkageInfo> mSceneList = new ArrayList<>();
    private List<LinkageInfo> mRecommendSceneList = new ArrayList<>();
    private static final int NETWORK_ERROR = -1;
    private TextView mTvEmpty;
    private static final int CLEAR_SCENE_LIST = 2;
    private boolean isFirstIntoCustorm = true;
    private HomePageCustormSceneAdapter homePageCustormSceneAdapter;
    private RecommendSceneRcyAdapter mRecommendRcyAdapter;
    /**
     * Static, so the flag is shared by every instance of this fragment and survives a single
     * instance; onDestroy puts it back to true so a new instance starts clickable.
     */
    private static boolean itemCanClick = true;

    public static boolean isItemCanClick() {
        return itemCanClick;
    }

    public static void setItemCanClick(boolean itemCanClick) {
        HomePageSceneFragment.itemCanClick = itemCanClick;
    }

    /**
     * 返回视图
     *
     * @return
     */

    @Override
    public View initView() {
        view = UIUtility.inflate(R.layout.fragment_homepage_scene);
        mXRcy = view.findViewById(R.id.xrcy_model);
        mXRcyRecommend = view.findViewById(R.id.xrcy_recommend);
        mTvEmpty = view.findViewById(R.id.tv_empty_view);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_model);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        initRecyclerView();
        initRcyRecommend();
        initModelData();
        setListener();
    }



    private void initRecyclerView() {
        mXRcy.setPullRefreshEnabled(false);
        mXRcy.setLoadingMoreEnabled(false);
        // Vertical scrolling is switched off for this list's layout manager, so the list never
        // scrolls by itself.
        WrapContentLayoutManager linearLayoutManager = new WrapContentLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mXRcy.setLayoutManager(linearLayoutManager);
        // The adapter keeps the same mSceneList instance, so updates below mutate that list in
        // place and then only call notifyDataSetChanged.
        homePageCustormSceneAdapter = new HomePageCustormSceneAdapter(mSceneList, mActivity,mRefreshLayout);
        mXRcy.setAdapter(homePageCustormSceneAdapter);
        ((SimpleItemAnimator) (mXRcy.getItemAnimator())).setSupportsChangeAnimations(false);
    }


    private void initRcyRecommend() {
        mXRcyRecommend.setPullRefreshEnabled(false);
        mXRcyRecommend.setLoadingMoreEnabled(false);
        WrapContentLayoutManager linearLayoutManager = new WrapContentLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mXRcyRecommend.setLayoutManager(linearLayoutManager);
        mRecommendRcyAdapter = new RecommendSceneRcyAdapter(mRecommendSceneList, mActivity);
        mXRcyRecommend.setAdapter(mRecommendRcyAdapter);
    }

    /**
     * 根据网络情况，推荐场景和联动列表
     */
    private void initModelData() {
        // The callback may run off the main thread; all UI work from it goes through mHandler.
        int code = Commander.getRecommendRuleList(new HttpCmdCallback<List<LinkageInfo>>() {
            @Override
            public void onResponse(List<LinkageInfo> object, int code) {
                // Only codes 0 and 20 replace the recommended list; any other code leaves it as it
                // was.
                switch (code) {
                    // 服务端返回正常数据
                    case 0:
                    case 20:
                        updateRecommendScene(object);
                        break;
                }
                // The custom list request is made from inside the recommend callback for every
                // code, so the two loads always run in sequence, recommended first.
                Commander.linkageListAll(new HttpCmdCallback<LinkageInfo[]>() {
                    @Override
                    public void onResponse(LinkageInfo[] object, int code) {
                        switch (code) {
                            // 服务端返回正常数据
                            case 0:
                                Log.e(TAG, "update  data");
                                // Code 0 always repaints and re-arms the flag, so a following code
                                // 20 response will also repaint once.
                                if (isFirstIntoCustorm == false) {
                                    isFirstIntoCustorm = true;
                                }
                                updateCustormSceneList(object);
                                break;
                            case 20:
                                Log.e(TAG, "no new data  " + " isFirstIntoCustorm:" + isFirstIntoCustorm);
                                // Code 20 repaints only while the flag is true, then clears it;
                                // e.g. resume gives 20 and repaints, a refresh giving 20 again is
                                // skipped until something sets the flag back to true.
                                if (isFirstIntoCustorm == true) {
                                    isFirstIntoCustorm = false;
                                    updateCustormSceneList(object);
                                }
                                break;
                        }
                    }
                }, false);
            }
        });
        if (code != 2 || code != 1) {
            mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
        }
    }

    /**
     * 更新自定义场景UI界面数据
     *
     * @param linkageInfos
     */
    private void updateCustormSceneList(final LinkageInfo[] linkageInfos) {
        // Posting keeps the list mutation on the handler's thread, the same thread that later
        // calls notifyDataSetChanged, so the adapter never sees a half-filled list.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared before the null check, so a null array leaves the custom list empty.
                mSceneList.clear();
                if (linkageInfos != null) {
                    for (LinkageInfo linkageInfo : linkageInfos) {
                        mSceneList.add(linkageInfo);
                    }
                }
                // Skips the repaint when the fragment is no longer attached; the list data is
                // still updated.
                if(isAdded()) {
                    mHandler.obtainMessage(NOTIFY_MODEL).sendToTarget();
                }
            }
        });
    }

    /**
     * 更新推荐场景UI界面数据
     *
     * @param linkageInfos
     */
    private void updateRecommendScene(final List<LinkageInfo> linkageInfos) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the custom list, a null result keeps the previous recommended items.
                if (linkageInfos != null) {
                    mRecommendSceneList.clear();
                    for (LinkageInfo linkageInfo : linkageInfos) {
                        mRecommendSceneList.add(linkageInfo);
                    }
                }
                if(isAdded()) {
                    mHandler.obtainMessage(NOTIFY_RECOMMEND_SCENE).sendToTarget();
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * every list update and visibility change is funnelled through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NOTIFY_MODEL:
                    Log.e(TAG, "msg what:" + msg.what);
                    if (homePageCustormSceneAdapter != null) {
                        homePageCustormSceneAdapter.notifyDataSetChanged();
                    }
                    break;
                case NOTIFY_RECOMMEND_SCENE:
                    if (mRecommendRcyAdapter != null) {
                        mRecommendRcyAdapter.notifyDataSetChanged();
                    }
                    break;
                case CLEAR_SCENE_LIST:
                    if(homePageCustormSceneAdapter!= null) {
                        homePageCustormSceneAdapter.clearData();
                    }
                    break;
            }
            // Runs after every message, including NETWORK_ERROR, which has no case above and so
            // only re-checks visibility; e.g. both lists empty hides both lists and shows the
            // empty text.
            if (mSceneList.isEmpty() && mRecommendSceneList.isEmpty()) {
                if(isAdded() ) {
                    mXRcyRecommend.setVisibility(View.GONE);
                    mXRcy.setVisibility(View.GONE);
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                if(isAdded()) {
                    mTvEmpty.setVisibility(View.GONE);
                    mXRcyRecommend.setVisibility(View.VISIBLE);
                    mXRcy.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 比较列表是否一致
     *
     * @param mSceneList
     * @param object
     * @return
     */
    private boolean isChange(List<LinkageInfo> mSceneList, LinkageInfo[] object) {
        // 长度一样
        if (mSceneList.size() == object.length) {
            for (LinkageInfo oldlinkageInfo : mSceneList) {
                for (LinkageInfo newLinkageInfo : object) {
                    if (oldlinkageInfo.equals(newLinkageInfo)) {
                        if (oldlinkageInfo.getValid() != newLinkageInfo.getValid()) {
                            return true;
                        }
                    }
                }
            }
        } else {
            // 长度不一样
            return true;
        }
        return false;
    }

    /**
     * 设置监听时间
     */
    private void setListener() {
        // Pull-to-refresh schedules two delayed tasks on the refresh view: a reload after one
        // second and a forced stop of the spinner after six seconds.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the spinner at six seconds whatever the reload returned, since
                        // nothing else in this fragment calls finishRefresh.
                        mRefreshLayout.finishRefresh();
                    }
                }, 6 * 1000);
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload only runs when the login state is 0; otherwise the spinner
                        // just times out.
                        int loginState = Commander.checkLoginState();
                        if (loginState == 0) {
                            Log.e(TAG, "Thread:" + Thread.currentThread().getName());
                            initModelData();
                        }
                    }
                }, 1000);
            }
        });
        mRecommendRcyAdapter.setOnItemClickListener(new RecommendSceneRcyAdapter.OnItemClickLisenter() {
            @Override
            public void onClick(int index) {
                // The index comes from the adapter and is read against mRecommendSceneList, the
                // same list the adapter was built with.
                LinkageInfo linkageInfo = mRecommendSceneList.get(index);
                Constance.setLinkageInfo(linkageInfo);
                // The chosen rule is stored in Constance just before the activity is started.
                UIUtils.gotoActivity(HomePageSceneFragment.this.getActivity(), null, RecommendSceneOldActivity.class, false, false);
            }
        });
        // Registered on each initData call (once in Commander's list); onDestroy removes it.
        Commander.addListener(this.mBroadcastListener);
    }

    /**
     * Registered in setListener and removed in onDestroy; its callbacks only adjust the flag or
     * trigger reloads through initModelData and mHandler.
     */
    private BroadcastListener mBroadcastListener = new BroadcastListener() {

        @Override
        public void onHubFound(String macAddr, int version) {

        }


        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object objcet) {
            Log.e(TAG, "module:" + module + ",method:" + method + ",id:" + id + ",objcet:" + objcet);
            switch (module) {
                // 联动模式
                case 0x03:
                    if (method == ConstantDef.DATA_METHOD.METHOD_UPDATE) {
                        // An update for module 0x03 sets the flag, so the next code 20 response
                        // repaints the custom list instead of being skipped.
                        isFirstIntoCustorm = true;
                    }
                    break;
            }
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
            Log.e(TAG, "state:" + state + ",type:" + type);
            // Losing the network with type LOGSTATE re-arms the flag and sends NETWORK_ERROR,
            // which makes the handler re-check the empty view.
            if (state == ConstantDef.NETWORK_STATE.UNAVAILABLE &&
                    type == ConstantDef.NETWORK_TYPE.LOGSTATE) {
                isFirstIntoCustorm = true;
                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
            } else if (state == ConstantDef.NETWORK_STATE.AVAILABLE) {
                // Any AVAILABLE state reloads both lists, whatever the network type.
                initModelData();
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "hidden:"+ hidden);
        // Reads isHidden() rather than the hidden argument; both give the state after the change,
        // so data reloads each time the fragment becomes shown.
        if(!isHidden()) {
            initModelData();
        }
    }

    /**
     * ViewPager 在定义Fragment 调用该方法
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("setUserVisibleHint  isVisibleToUser:" + isVisibleToUser);
        // Only the hide case is handled; becoming visible leaves the reload to onResume or
        // onHiddenChanged.
        if(isVisibleToUser == false) {
            if(homePageCustormSceneAdapter != null) {
                homePageCustormSceneAdapter.hideShowTitleTextView(false,0,View.GONE,false,true);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume------------");
        // The shared linkage condition and action lists in Constance are cleared only when this
        // fragment is actually shown, before the reload.
        if (!isHidden()) {
            //清除联动条件
            Constance.getmLinkageCondition().clear();
            //清除联动动作
            Constance.getmLinkageAction().clear();
            initModelData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so Commander stops delivering callbacks that would post to this
        // fragment's handler.
        Commander.removeListener(mBroadcastListener);
        setItemCanClick(true);
        // Null checks keep a repeated destroy, or a destroy before initView ran, from failing.
        if(mXRcy != null) {
            mXRcy.destroy();
            mXRcy = null;
        }
        if(mXRcyRecommend != null) {
            mXRcyRecommend.destroy();
            mXRcyRecommend = null;
        }
    }
}
