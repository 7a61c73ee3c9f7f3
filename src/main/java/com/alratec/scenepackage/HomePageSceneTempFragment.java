/*
 * Shows the user's scenes in a three-column, non-scrolling grid with an "add" tile as its footer,
 * and reloads them from Commander on resume, on un-hide, on pull-to-refresh and on broadcast
 * events. initModelData is the one loading path: while logged out it shows only recommended
 * scenes, cached after the first fetch, and while logged in it fetches recommended scenes and then
 * chains a fetch of all linkage scenes. Results are merged into mTempSceneList, recommended first,
 * and passed to the adapter through mHandler. The isLoaddataing flag stops loads from overlapping;
 * the callbacks clear it, and so does a request that returns an error code.
 */
package com.alratec.scenepackage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.octopus.R;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.activity.SelectConditionsActivity;
import com.alratec.scenepackage.adapter.HomePageCustormSceneAdapterTemp;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.AppBundleUtils;
import com.alratec.utils.AppUtils;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomePageSceneTempFragment extends BaseFragment {
    private static final String TAG = HomePageSceneTempFragment.class.getSimpleName();
    private static final int NETWORK_ERROR = -1;
    private static final int NOTIFY_REFRESH = 1;
    /**
     * Equals 2. The handler treats it the same as NOTIFY_REFRESH, so the two values only tell the
     * logged-out and logged-in paths apart.
     */
    private static final int SHOW_RECOMMEND_LIST = NOTIFY_REFRESH + 1;
    private XRecyclerView mXRcy;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvEmpty;
    private ImageView mAddScenarioIv;
    private View view;
    private HeaderAndFooterWrapperHelper headerAndFooterWrapper;
    private HomePageCustormSceneAdapterTemp homePageCustormSceneAdapter;
    private List<LinkageInfo> mTempSceneList = new ArrayList<LinkageInfo>();//recommendScene + custormScene;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment. Network callbacks post here, so setItems and notifyDataSetChanged run on that
     * thread and not on the callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NOTIFY_REFRESH:
                case SHOW_RECOMMEND_LIST:
                    Log.e(TAG, "msg what:"+NOTIFY_REFRESH);
                    if(homePageCustormSceneAdapter!=null){
                        homePageCustormSceneAdapter.setItems(mTempSceneList);
                        // The wrapper, not the inner adapter, is the one set on the recycler, so
                        // it must be notified for the footer-wrapped list to redraw.
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Custom scenes from the last accepted linkageListAll response. It is kept apart from
     * mTempSceneList so the next response can be compared against it.
     */
    private List<LinkageInfo> mSceneList = new ArrayList<LinkageInfo>();
    /**
     * Cached recommended scenes. While logged out, a non-empty cache is reused instead of making a
     * new request.
     */
    private List<LinkageInfo> mTempRecommendSceneList = new ArrayList<LinkageInfo>();
    /**
     * Set when the fetched recommended list differs from the cache. It is consumed and cleared in
     * the linkage callback once the refresh is applied.
     */
    boolean isNeedRefreshRecommendScene;
    /**
     * Guard against overlapping loads; initModelData does nothing while it is true.
     */
    boolean isLoaddataing;
    private BroadcastListener mBroadcastListener = new BroadcastListener() {
        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object) {
            Log.e(TAG, "module:" + module + ",method:" + method + ",id:" + id + ",objcet:" + object);
            switch (module) {
                // Only an update event on module 3 reloads; other modules and methods are ignored.
                case 3:
                    if (method == ConstantDef.DATA_METHOD.METHOD_UPDATE) {
                        initModelData();
                    }
                    break;
            }
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
            Log.e(TAG, "state:" + state + ",type:" + type);
            // UNAVAILABLE sends NETWORK_ERROR only with the LOGSTATE type, while AVAILABLE of any
            // type reloads.
            if (state == ConstantDef.NETWORK_STATE.UNAVAILABLE && type == ConstantDef.NETWORK_TYPE.LOGSTATE) {
                //没有登录
                mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();

            } else if (state == ConstantDef.NETWORK_STATE.AVAILABLE) {
                //已经登录
                initModelData();
            }
        }

        @Override
        public void onHubFound(String mac, int status) {

        }
    };
    private static boolean itemCanClick = true;
    private boolean isSuccessModifySceneInfo = false;

    @Override
    public View initView() {
        // The footer built below is the "add scenario" tile. It is appended after the scene items,
        // so it always sits in the last grid cell.
        view = UIUtility.inflate(R.layout.fragment_homepage_scene_temp);
        mXRcy = (XRecyclerView) view.findViewById(R.id.xrcy_model);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_model);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty_view);
        CardView footView = (CardView) View.inflate(getContext(), R.layout.add_scenario, null);
        int width = (int) getResources().getDimension(R.dimen.dp_104);
        int margin = (int) getResources().getDimension(R.dimen.dp_6);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        // Margins are left/right margin, top twice that, bottom 0. For example, a margin of 6
        // gives 6, 12, 6 and 0.
        params.setMargins(margin, margin * 2, margin, 0);
        footView.setLayoutParams(params);
        mAddScenarioIv = (ImageView) footView.findViewById(R.id.add_scenario);
        homePageCustormSceneAdapter = new HomePageCustormSceneAdapterTemp(mActivity);
        headerAndFooterWrapper = new HeaderAndFooterWrapperHelper(homePageCustormSceneAdapter);
        headerAndFooterWrapper.addFootView(footView);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The recycler gets the wrapper before loading starts, so a handler message from the first
        // load finds the adapter attached.
        initRecyclerView();
        initModelData();
        setListener();

    }

    private void initRecyclerView() {
        mXRcy.setPullRefreshEnabled(false);
        mXRcy.setLoadingMoreEnabled(false);
        final int clamNum = 3;
        // Three columns with vertical scrolling switched off, so the nested scroll of the
        // enclosing refresh layout does the scrolling.
        mXRcy.setLayoutManager(new GridLayoutManager(getContext(), clamNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mXRcy.setAdapter(headerAndFooterWrapper);
        mXRcy.setNestedScrollingEnabled(false);
        //解决闪烁问题

        ((SimpleItemAnimator) mXRcy.getItemAnimator()).setSupportsChangeAnimations(false);

    }


    private synchronized void initModelData() {
        if (!isLoaddataing) {
            isLoaddataing = true;
            // The combined list is rebuilt from scratch on each load. updateRecommendScene and
            // updateCustormSceneList then append to it in that order.
            mTempSceneList.clear();

            if (!AppUtils.getInstance().isLogin()) {
                // 没有登陆
                Log.e(TAG, "no login and clear cache data");
                mSceneList.clear();
                // An empty cache means nothing has been fetched yet. The cache is not cleared on
                // logout, so it is fetched once and then reused.
                if (mTempRecommendSceneList.size() == 0) {
                    int errorCode = Commander.getRecommendRuleList(new HttpCmdCallback<List<LinkageInfo>>() {


                        @Override
                        public void onResponse(List<LinkageInfo> object, int errorCode) {
                            switch (errorCode) {
                                case 0:
                                // Codes 0 and 20 are both handled as success. Any other code
                                // leaves the list empty and only clears the loading flag.
                                case 20:
                                    if (object != null && object.size() > 0) {
                                        for (LinkageInfo linkageInfo : object) {
                                            linkageInfo.isRecommendScene = true;
                                        }
                                        updateRecommendScene(object);
                                        mHandler.sendEmptyMessage(SHOW_RECOMMEND_LIST);
                                    }
                                    break;
                                default:

                                    break;
                            }
                            isLoaddataing = false;
                        }
                    });
                    // A returned code of -5, -4 or -2 counts as a failed request, so the flag is
                    // reset here and a later trigger can load again.
                    if (isError(errorCode)) {
                        isLoaddataing = false;
                    }
                } else {
                    // Logged out with a cache: show the cached recommendations at once, without a
                    // request.
                    mTempSceneList.addAll(mTempRecommendSceneList);
                    mHandler.sendEmptyMessage(SHOW_RECOMMEND_LIST);
                    isLoaddataing = false;

                }

            } else {
                // Logged in: the linkage request is started only inside this callback, after a
                // success code. This way the recommended entries are already in mTempSceneList
                // when the custom ones are appended.
                int errorCode = Commander.getRecommendRuleList(new HttpCmdCallback<List<LinkageInfo>>() {


                    @Override
                    public void onResponse(List<LinkageInfo> object, int errorCode) {
                        switch (errorCode) {
                            case 0:
                            case 20:
                                if (object != null && object.size() > 0) {
                                    for (LinkageInfo linkageInfo : object) {
                                        linkageInfo.isRecommendScene = true;
                                    }
                                    // Copied into an array so the same isSceneListChange, which
                                    // takes an array, can compare the recommended cache.
                                    LinkageInfo[] newLinkageInfo = new LinkageInfo[object.size()];
                                    for (int i = 0; i < object.size(); i++) {
                                        newLinkageInfo[i] = object.get(i);
                                    }
                                    // Must run before updateRecommendScene, which overwrites the
                                    // cache being compared. When the response is empty, the cache
                                    // and this flag stay as they were and no recommended entries
                                    // are added this time.
                                    isNeedRefreshRecommendScene = isSceneListChange(mTempRecommendSceneList, newLinkageInfo);
                                    updateRecommendScene(object);
                                }
                                int errorCodeLinkage = Commander.linkageListAll(new HttpCmdCallback<LinkageInfo[]>() {
                                    @Override
                                    public void onResponse(LinkageInfo[] object, int errorCode) {
                                        switch (errorCode) {
                                            case 0:
                                            case 20:
                                                // The list is refreshed if a scene was just
                                                // modified, if the recommendations changed, or if
                                                // the custom list differs from mSceneList. Otherwise
                                                // mSceneList is kept and nothing is redrawn.
                                                if (isAdded() && (isSuccessModifySceneInfo || isNeedRefreshRecommendScene || isSceneListChange(mSceneList, object))) {
                                                    isSuccessModifySceneInfo = false;
                                                    isNeedRefreshRecommendScene = false;
                                                    updateCustormSceneList(object);
                                                    // The message is only sent while the fragment is
                                                    // attached, because the handler updates the adapter.
                                                    // The refresh flags above are only reset while
                                                    // attached.
                                                    if (isAdded()) {
                                                        mHandler.obtainMessage(NOTIFY_REFRESH).sendToTarget();
                                                    }
                                                }

                                                break;
                                            default:

                                                break;
                                        }
                                        isLoaddataing = false;
                                    }
                                }, true);
                                if (isError(errorCodeLinkage)) {
                                    isLoaddataing = false;
                                }

                                break;
                            default:
                                // A non-success recommend code ends the chain here, since the
                                // linkage request is never made.
                                isLoaddataing = false;
                                break;

                        }

                    }
                });
                if (isError(errorCode)) {
                    isLoaddataing = false;
                }
            }
        }

    }

    /**
     * Only -5, -4 and -2 are treated as failures; any other value, including 0, is not.
     */
    boolean isError(int num) {
        if (num == -5 || num == -4 || num == -2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the stored custom list with the response. A null response leaves it empty, so all
     * custom scenes are dropped from the display.
     */
    private synchronized void updateCustormSceneList(LinkageInfo[] object) {

        mSceneList.clear();
        if (object != null) {
            for (LinkageInfo linkageInfo : object) {
                mSceneList.add(linkageInfo);
            }
        }
        mTempSceneList.addAll(mSceneList);
    }

    /**
     * A null list is ignored and leaves the cache untouched, while an empty list clears it.
     */
    private synchronized void updateRecommendScene(List<LinkageInfo> object) {
        if (object != null) {
            mTempRecommendSceneList.clear();
            for (LinkageInfo linkageInfo : object) {
                mTempRecommendSceneList.add(linkageInfo);
            }
            mTempSceneList.addAll(mTempRecommendSceneList);
        }

    }

    /**
     * This reports a change when the sizes differ, when the new array is null, when an equal
     * item has a different valid flag, or when an old item has no equal item in the new array.
     * For example, old [A,B] and new [A,C] with the same valid flags gives true.
     */
    private boolean isSceneListChange(List<LinkageInfo> mSceneList, LinkageInfo[] object) {
        // The comparison ignores order: old [A,B] and new [B,A] with equal valid flags return
        // false. Matching relies on LinkageInfo.equals.
        boolean isValidChange = false;
        if (object != null && mSceneList.size() == object.length) {
            for (int i = 0; i < mSceneList.size(); i++) {
                LinkageInfo oldlinkageInfo = mSceneList.get(i);
                boolean isFound = false;
                for (LinkageInfo newLinkageInfo : object) {
                    if (oldlinkageInfo.equals(newLinkageInfo)) {
                        isFound = true;
                    }
                    if (oldlinkageInfo.equals(newLinkageInfo) && oldlinkageInfo.getValid() != newLinkageInfo.getValid()) {
                        isValidChange = true;
                        return isValidChange;
                    }
                }
                if (!isFound) {
                    isValidChange = true;
                    return isValidChange;
                }
            }
        } else {
            isValidChange = true;
        }
        return isValidChange;
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    public void run() {
                        mRefreshLayout.finishRefresh();
                    }
                }, 1000);
                ((View) refreshlayout).postDelayed(new Runnable() {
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

        // The listener is registered each time setListener runs (once in Commander's list) and
        // removed at onDestroy. Its module-3 update and network-available events reload the data.
        Commander.addListener(mBroadcastListener);
        mAddScenarioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out taps open the login screen instead of scene creation. The analytics
                // event is recorded in both cases.
                if (AppUtils.getInstance().isLogin()) {
                    //跳转到创建界面
                    AppBundleUtils.setLinkageInfo(null);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("model_detail", false);
                    mBundle.putString("ruleid", "0");
                    UIUtils.gotoActivity(getActivity(), null, SelectConditionsActivity.class, false, false);
                } else {
                    UIUtility.lenovoLogin(getContext());
                }
                AnalyticsUtils.getInstance().Analytics("ADD_LINKAGE");

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "hidden:" + hidden);
        // isHidden() already reflects the new state here, so the reload runs only when the
        // fragment becomes visible.
        if (!isHidden()) {
            initModelData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume------------");
        if (!isHidden()) {
            // The shared condition and action collections in Constance are emptied on each visible
            // resume, before the reload.
            Constance.getmLinkageCondition().clear();
            Constance.getmLinkageAction().clear();
            initModelData();
        }
    }

    /**
     * Static, so the value is shared by every instance and outlives any one fragment.
     */
    public static void setItemCanClick(boolean state) {
        itemCanClick = state;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in setListener, so broadcasts stop reaching
        // a destroyed fragment.
        Commander.removeListener(mBroadcastListener);
        // Reset because the static flag would otherwise carry a false value into the next
        // instance.
        setItemCanClick(true);
        if (mXRcy != null) {
            mXRcy.destroy();
            mXRcy = null;
        }

    }


    /**
     * Forces the next logged-in linkage response to refresh the grid even if the lists compare
     * equal. The flag is cleared only when that refresh is applied.
     */
    public void successModifySceneInfo() {
        isSuccessModifySceneInfo = true;
    }
}
