/*
 * Runs the smart-home start screen: a header that fades as the page scrolls, cached weather, an ad
 * list, a device and room panel, recommended devices and a dialog for adding or buying a device.
 * The lifecycle hooks and pull-to-refresh all lead into isLoginRefresh. It fetches ads and
 * recommendations, and when the account is online it also fires the gadget, attribute, room,
 * user-sort, online-status and hub requests. Most callbacks pass their results through mHandler or
 * runInMainThread before touching views, and three of them count toward a single device-list
 * redraw. The static sort flag, the DeviceRoomLayout and the shared DataPool tie these paths
 * together. The EventBus subscription and broadcast listener registered in initView are released
 * in onDestroy.
 */
package com.alratec.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.AdvertisInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetStatus;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.activity.HomeManageActivity;
import com.alratec.activity.HomePageActivity;
import com.alratec.activity.QRScanActivity;
import com.alratec.activity.TVAddMessageActivity;
import com.alratec.activity.WebViewActivity;
import com.alratec.adapter.AdvertisingAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseFragment;
import com.alratec.base.LocationService;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.WeatherInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.eventbus.AddRoom;
import com.alratec.eventbus.MessageEventRoomName;
import com.alratec.message.BundleUtils;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.ToastUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;
import com.alratec.views.ObservableScrollView;
import com.alratec.views.selection.DeviceRoomLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageHomeSickFragment extends BaseFragment {


    private static final String TAG = "HomeSickFragment";
    private View mView;
    /**
     * Message code with no work beyond a log line; the other codes below each match one case of
     * mHandler's switch.
     */
    private static final int ONRESPONSE_GADGETINFO = 1;

    private DeviceRoomLayout deviceRoomLayout;
    private LocationService locationService;
    private SmartRefreshLayout mRefresh;
    /**
     * Filled from DataPool.roomGetAll on each successful room response, skipping null entries,
     * then handed to DeviceRoomLayout.updateRoomList.
     */
    private ArrayList<RoomInfo> roomInfoList = new ArrayList<>();
    /**
     * Snapshot of DataPool.homeGetAll; only the first home's name is shown in the header.
     */
    private HomeInfo[] homes;
    private String homename;
    /**
     * Device sort mode, "0" for default order and "1" for smart order. Because it is static, every
     * instance of this fragment reads and writes the same value. It changes only from a user-info
     * response or a successful setUserSort.
     */
    public static String sort = "0";

    //添加智能音箱
    private Dialog mAddSpeakerDialog;
    private Button mBtnAddSpeaker;
    private Button mBtnBuyNow;
    private Button mBtnCancel;
    private LinearLayout ly;
    //智能音箱
    private static final String SPEAKER_G1_TYPEID = "200001";
    private static final String SPEAKER_G2_TYPEID = "200007";
    private static final String SPEAKER_MINI_TYPEID = "200020";
    private static final String SPEAKER_DL_TYPEID = "200021";
    /**
     * Set by showAddRecommendDevice and read by the dialog listener only when the pressed button
     * carries no tag.
     */
    private String mGadgetTypeId;
    private String mLandingPage;
    private TextView mTvTemp, mTvAddress, mTvWeather, mTvAirQualityVal, mTvAirQuality, mTvRemindWeather, mTvTips;
    private LinearLayout mLlAdContent;
    /**
     * move1 and move2 drive the one-time header swap in showAni; moveAd slides the ad block in
     * when SHOW_CONTENT_ANI is handled.
     */
    private Animation move1;
    private Animation move2;
    private Animation moveAd;
    private LinearLayout mLlRoom;
    private LinearLayout mLlWeather;

    private RelativeLayout mRlRoom;
    private ImageView mIvRoom;
    private TextView mTvRoom;
    private int loginState;
    private ObservableScrollView mScrollView;
    private ImageView mIvTopLine;
    private ImageView mIvAddDevice;
    private RelativeLayout mRlAddDevice;
    private ImageView mIvService;
    private RelativeLayout mRlService;
    /**
     * Retry counter for room requests that return CODE_NO_ANSWER; it is marked volatile because it
     * is read and written from response callbacks.
     */
    private volatile int mRequestRoomCount = 0;
    private LinearLayoutManager linearLayoutManager;
    private AdvertisingAdapter mAdvertisingAdapter;

    /**
     * UPDATE and RESET form a counter protocol: requestGadgetData queues a reset, then each of
     * three responses queues an update, and the device list redraws once the count reaches three.
     */
    private static final int UPDATE_GADGET_BYCOUNT = 2;
    private static final int RESET_GADGET_BYCOUNT = 3;
    private static final int ADVERTISE = 4;
    private RecyclerView mRvAdvertising;
    private List<AdvertisInfo> mAdvertisList = new ArrayList<>();
    private UIUtility mUiUtility;
    private LinearLayout mllBg;
    private Calendar calendar;
    private int hour;
    private int minute;
    private int second;
    private TextView mTvAdTitle;
    /**
     * One-shot flags for showAni, so the header swap and the delayed device reveal each run only
     * once per fragment instance.
     */
    private boolean isFirstShowHome = true;
    private boolean isFirstShowDevice = true;
    private static final int SHOW_CONTENT_ANI = 5;
    private static final int RECOMMEND_DEVICE = 10;
    /**
     * Weather responses are not drawn directly: the object is cached in shared preferences and
     * refreshWeather reads it back from that cache.
     */
    private HttpCmdCallback<WeatherInfo> weatherCallBack = new HttpCmdCallback<WeatherInfo>() {
        @Override
        public void onResponse(WeatherInfo object, int code) {
            // A null response is ignored, so the previously cached weather and the current text
            // stay in place.
            if (null == object) {

            } else if (code == 0) {
                // The object is cached even if the view is gone, so the next refreshWeather, for
                // example from initView, can show it.
                if (mActivity != null) {
                    SharedpreferencesUtil.saveObject(mActivity, "LOCATION_WEATHER", object);
                }
                // View updates are moved to the main thread and skipped by the isUIRunning check
                // when the fragment's UI is no longer running.
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning())
                            refreshWeather();
                    }
                });
            }

        }
    };
    /**
     * Shared by all three dialog buttons. The tag that showAddSpeakerDialog put on the buttons
     * picks the device, and with no tag the stored recommendation fields are used.
     */
    private View.OnClickListener addSpeakerDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // Any button, including cancel, first closes the dialog; cancel has no branch below,
            // so closing is all it does.
            if (mAddSpeakerDialog != null && mAddSpeakerDialog.isShowing()) {
                mAddSpeakerDialog.cancel();
            }
            if (v == mBtnAddSpeaker) {

                // Each known tag maps to a fixed type id passed to checkLoginStatus, which repeats
                // the network and login checks before acting.
                if (tag != null && !tag.equals("")) {
                    if ("SPEAKER".equals(tag)) {
                        checkLoginStatus(SPEAKER_G1_TYPEID);
                    } else if ("TV".equals(tag)) {
                        Intent intent = new Intent(mActivity, TVAddMessageActivity.class);
                        startActivity(intent);
                    } else if ("KONGQI".equals(tag)) {
                        checkLoginStatus("100");
                    } else if ("CHAZUO".equals(tag)) {
                        checkLoginStatus("216");
                    } else if ("TIZHICHENG".equals(tag)) {
                        checkLoginStatus("112");
                    } else if ("MENSUO".equals(tag)) {
                        checkLoginStatus("110");
                    }
                } else if (mGadgetTypeId != null && !mGadgetTypeId.equals("")) {
                    checkLoginStatus(mGadgetTypeId);
                }

            } else if (v == mBtnBuyNow) {

                // Buy-now maps each tag to a store page; SPEAKER and TV share one address, which
                // already holds both placeholders.
                if (tag != null && !tag.equals("")) {
                    if ("SPEAKER".equals(tag)) {
                        openLenovoStores("https://shop.example/api/b2b2c/member/sync/login.do?token={token}&realm={realm}&forward=goods-list.html?cat=20");
                    } else if ("TV".equals(tag)) {
                        openLenovoStores("https://shop.example/api/b2b2c/member/sync/login.do?token={token}&realm={realm}&forward=goods-list.html?cat=20");
                    } else if ("KONGQI".equals(tag)) {
                        openLenovoStores("https://item.example/product/1002496.html");
                    } else if ("CHAZUO".equals(tag)) {
                        openLenovoStores("https://item.example/product/1002495.html");
                    } else if ("TIZHICHENG".equals(tag)) {
                        openLenovoStores("https://item.example/product/1002494.html");
                    } else if ("MENSUO".equals(tag)) {
                        openLenovoStores("https://item.example/product/1002277.html");
                    }
                } else if (mLandingPage != null && !mLandingPage.equals("")) {
                    openLenovoStores(mLandingPage);
                }

            }

        }
    };
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. mGadgetDataCount is only changed here, which keeps the counter on that one
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ONRESPONSE_GADGETINFO:
                    Log.d(TAG, "ONRESPONSE_GADGETINFO comming");
                    if (isUIRunning()) {
                    }
                    break;
                // Counts finished gadget-related responses. With three requests per round, the
                // third update brings the count to 3 and redraws, and any later update in the same
                // round redraws again because the test is >= 3.
                case UPDATE_GADGET_BYCOUNT:
                    mGadgetDataCount++;
                    if (mGadgetDataCount >= 3) {
                        if (isUIRunning()) {
                            deviceRoomLayout.updateAllDevice(sort);
                        }
                    }
                    break;
                // Queued before the three requests start, so it is handled ahead of their update
                // messages and each round starts counting from zero.
                case RESET_GADGET_BYCOUNT:
                    mGadgetDataCount = 0;
                    Log.d(TAG, "RESET_GADGET_BYCOUNT comming:" + mGadgetDataCount);
                    break;
                // Replaces the ad list with the response, which may be null, and rebuilds the ad
                // RecyclerView from it.
                case ADVERTISE:
                    mAdvertisList = (List<AdvertisInfo>) msg.obj;
                    initRvAdvertising();
                    break;
                // The recommendation list was already stored on deviceRoomLayout by the callback,
                // so this case only redraws it. A nonzero login state switches the panel to its
                // logged-out form instead.
                case RECOMMEND_DEVICE:
                    if (Commander.checkLoginState() != 0) {
                        deviceRoomLayout.isLogin(false);
                        break;
                    }
                    if (isUIRunning()) {
                        deviceRoomLayout.updateAllDevice(sort);
                    }

                    break;
                // Sent two seconds after the first showAni. It reveals the ad and device blocks,
                // hides the loading view and sets a from-bottom layout animation on the device
                // grid.
                case SHOW_CONTENT_ANI: //自定义View 的显示
                    mLlAdContent.setVisibility(View.VISIBLE);
                    mLlAdContent.startAnimation(moveAd);
                    deviceRoomLayout.mLlContent.setVisibility(View.VISIBLE);
                    deviceRoomLayout.mRlLoading.setVisibility(View.GONE);

                    int resId = R.anim.grid_layout_ani_from_bottom;
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mActivity, resId);
                    deviceRoomLayout.mRvDevice.setLayoutAnimation(animation);
                    break;

            }
        }
    };
    /**
     * Request code for the QR scanner started from checkLoginStatus; onActivityResult only handles
     * results with this code.
     */
    int REQUEST_CODE = 0x234;

    public static HomePageHomeSickFragment newInstance() {
        return new HomePageHomeSickFragment();
    }


    @Override
    public View initView() {
        // Inflated with a null parent; the returned root is kept in mView and used for every
        // findViewById below.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homesick_layout, null);
        // Paired with the unregister in onDestroy; needed for the AddRoom and MessageEventRoomName
        // subscribers.
        EventBus.getDefault().register(this);
        // Must run before refreshWeather and setListener, which both use the views and the
        // DeviceRoomLayout created here.
        findViews();
        refreshWeather();
        setListener();
        // The listener is removed again in onDestroy.
        registerBroadcastListener();
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        Logger.i("DeviceRoomLayout  initData------------");
        // Requires the host activity to be HomePageActivity; any other host makes this cast throw.
        locationService = ((HomePageActivity) getActivity()).getLocationService();
        getSystemTime();
        // The weather listener is set on the activity before the location service is started.
        initWeatherData();
        locationService.start();
        // Opens the device panel on its first tab.
        deviceRoomLayout.setTabSelection(0);
    }

    //广告
    private void initRvAdvertising() {
        // The ad title is shown only when there is at least one ad; a null or empty list hides it.
        if (mAdvertisList == null || mAdvertisList.size() == 0) {
            mTvAdTitle.setVisibility(View.GONE);
        } else {
            mTvAdTitle.setVisibility(View.VISIBLE);
        }
        // A new adapter and layout manager are built on every call, so each ADVERTISE message
        // fully rebinds the list.
        mAdvertisingAdapter = new AdvertisingAdapter(getActivity(), mAdvertisList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAdvertising.setLayoutManager(linearLayoutManager);
        mRvAdvertising.setAdapter(mAdvertisingAdapter);
        // Nested scrolling is turned off so the outer scroll view scrolls the page instead of the
        // inner list.
        mRvAdvertising.setNestedScrollingEnabled(false);
        mAdvertisingAdapter.setonItemListen(new AdvertisingAdapter.OnItemListener() {
            @Override
            public void onItemClick(int postion) {
                AnalyticsUtils.getInstance().Analytics("HOMESICK_AD_CLICK");
                // The item is read from mAdvertList at click time, which is the same list the
                // adapter was just built with.
                AdvertisInfo advertisInfo = mAdvertisList.get(postion);
                String title = advertisInfo.getTitle();
                String url = advertisInfo.getLandingPage();
                Commander.aseAdUrl("" + advertisInfo.getAdUrl());
                // Ads marked as login-only start the login flow while the account is offline; they
                // open nothing until the user is logged in.
                if (advertisInfo.isLoginRequired() && LenovoIDApi.getStatus(mActivity).equals(LOGIN_STATUS.OFFLINE)) {
                    UIUtility.lenovoLogin(getActivity());
                } else {
                    if (url == null || "".equals(url.trim())) {
                        return;
                    } else {
                        // Placeholders are filled before opening. If no token is available,
                        // {token} stays in the URL as written, while {realm} is always replaced
                        // with the fixed realm.
                        if (url.contains("{token}")) {
                            if (Commander.getInternalData("0") != null) {
                                url = url.replace("{token}", Commander.getInternalData("0"));
                            }
                        }
                        if (url.contains("{realm}")) {
                            url = url.replace("{realm}", "api.iot.example");
                        }
                        // External ads open through an ACTION_VIEW intent that the system
                        // resolves; the others open in WebViewActivity.
                        if (advertisInfo.isLaunchOutside()) {//如果可以在外部打开
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            if (url == null || "".equals(url.trim())) {

                            } else {
                                mActivity.startActivity(intent);
                            }
                        } else {
                            // The URL is not put in the bundle but passed through
                            // BundleUtils.setCommonString, where WebViewActivity is expected to
                            // read it; sharing is turned off with "N".
                            Bundle mBundle = new Bundle();
                            mBundle.putCharSequence("isShare", "N");
                            mBundle.putCharSequence("title", title);
                            BundleUtils.setCommonString(url);
                            if (url == null || "".equals(url.trim())) {

                            } else {
                                UIUtils.gotoActivity(mActivity, mBundle, WebViewActivity.class, false, false);
                            }
                        }
                    }
                }

            }
        });
    }

    //    加载完成框架后根据用户的登录情况显示出对应的界面效果
    private void isLoginRefresh(boolean isForceReqAD) {
        // The state is stored in a field and logged; the branch below decides by the account API's
        // status instead.
        loginState = Commander.checkLoginState();
        Log.e(TAG, "loginState" + loginState);
        // With true, the ads and recommended devices are fetched whatever the login state; network
        // changes call this with false and skip both.
        if (isForceReqAD) {
            getIndexData();
            getRecommendDevices();
        }
        // Online accounts get the full device, room and hub refresh through requestGadgetData.
        if (LenovoIDApi.getStatus(mActivity).equals(LOGIN_STATUS.ONLINE)) { //用户已经登录
            deviceRoomLayout.isLogin(true);
            requestGadgetData(true);
        } else {//用户未登录
            // Offline, the panel is switched to its logged-out form, the header asks the user to
            // log in, and the sort buttons are reset to look as if default order is selected.
            deviceRoomLayout.isLogin(false);
            mTvRoom.setText(UIUtility.getString(R.string.place_login));
            deviceRoomLayout.mRlSmart.setBackgroundResource(R.drawable.device_sort_bg_unselected);
            deviceRoomLayout.mTvSmart.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._999999));
            deviceRoomLayout.mIvSmart.setBackgroundResource(R.drawable.device_sort_smart_unselected);
            deviceRoomLayout.mRlDefault.setBackgroundResource(R.drawable.device_sort_bg_selected);
            deviceRoomLayout.mTvDefault.setTextColor(getResources().getColor(R.color.color_438cff));
            deviceRoomLayout.mIvDefault.setBackgroundResource(R.drawable.device_sort_default_selected);
            if (mActivity != null) {
                if (LenovoIDApi.getStatus(mActivity).equals(LOGIN_STATUS.ONLINE)) {
                    UIUtility.getUserID(mActivity);
                }
            }
        }
    }

    //  已返回的设备相关请求个数，达到3个时刷新设备列表
    private int mGadgetDataCount = 0;

    /**
     * Starts one refresh round. Three of the requests (gadget list, attributes, hub list) count
     * toward the redraw in mHandler; the user, room, online-status and hub-status requests update
     * their own state.
     */
    public void requestGadgetData(boolean isDownUpdate) {
        Log.e(TAG, "RequestGadgetData:" + isDownUpdate);
        //request gadget info
        mHandler.obtainMessage(RESET_GADGET_BYCOUNT).sendToTarget();
        requestUserInfo();//用户接口，是否智能排序接口
        // GetGadgetInfoCallback and GetGadgetListAttr each count one response whatever their
        // result code.
        Commander.gadgetListAll(new GetGadgetInfoCallback(), true);
        Commander.gadgetListAttributes(new GetGadgetListAttr());
        requestRoomData(true);//房间个数接口
        // isDownUpdate only controls whether the online-status request is forced.
        getGadgetOnLineStatus(isDownUpdate);
        hubGetStatus(true);
        requestHupInfoData();//连接加载所有Hub接口

    }

    //从通信库中获取用户信息,请求一次是否为智能排序id
    private void requestUserInfo() {
        // Only a successful response (code 0) changes anything. The sort value and the button
        // styling are applied together on the handler's thread.
        HttpCmdCallback<UserInfo> callback = new HttpCmdCallback<UserInfo>() {
            @Override
            public void onResponse(final UserInfo userInfo, int code) {
                if (code == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {
                                // Values other than "0" or "1" leave both the static sort and the
                                // buttons unchanged.
                                if (userInfo.getSort().equals("0")) {
                                    sort = "0";
                                    deviceRoomLayout.mRlSmart.setBackgroundResource(R.drawable.device_sort_bg_unselected);
                                    deviceRoomLayout.mTvSmart.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._999999));
                                    deviceRoomLayout.mIvSmart.setBackgroundResource(R.drawable.device_sort_smart_unselected);
                                    deviceRoomLayout.mRlDefault.setBackgroundResource(R.drawable.device_sort_bg_selected);
                                    deviceRoomLayout.mTvDefault.setTextColor(getResources().getColor(R.color.color_438cff));
                                    deviceRoomLayout.mIvDefault.setBackgroundResource(R.drawable.device_sort_default_selected);
                                } else if (userInfo.getSort().equals("1")) {
                                    sort = "1";
                                    deviceRoomLayout.mRlSmart.setBackgroundResource(R.drawable.device_sort_bg_selected);
                                    deviceRoomLayout.mTvSmart.setTextColor(getResources().getColor(R.color.color_438cff));
                                    deviceRoomLayout.mIvSmart.setBackgroundResource(R.drawable.device_sort_smart_selected);
                                    deviceRoomLayout.mRlDefault.setBackgroundResource(R.drawable.device_sort_bg_unselected);
                                    deviceRoomLayout.mTvDefault.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._999999));
                                    deviceRoomLayout.mIvDefault.setBackgroundResource(R.drawable.device_sort_default_unselected);
                                }
                            }
                        }
                    });
                }
            }
        };
        Commander.getUserInfoForce(callback);
    }

    /**
     * Runs on the posting thread, since no thread mode is given; priority 1 delivers it ahead of
     * lower-priority subscribers. Only events with isRequest set trigger a refresh round.
     */
    @Subscribe(priority = 1)
    public void onMessageEvent(AddRoom addRoom) {
        if (addRoom.isRequest())
            requestGadgetData(true);

    }

    //请求网关列表
    private void requestHupInfoData() {
        Log.e(TAG, "RequestHupInfoData   START");
        HttpCmdCallback<HubInfo[]> callback = new HttpCmdCallback<HubInfo[]>() {

            @Override
            public void onResponse(HubInfo[] object, int code) {
                Log.e(TAG, "RequestHupInfoData-----------" + String.valueOf(ThreadLocal.class));
                // The hub response counts toward the redraw whether or not it succeeded, but only
                // while the fragment is added, so a detached fragment never reaches three.
                if (isAdded()) {
                    mHandler.obtainMessage(UPDATE_GADGET_BYCOUNT).sendToTarget();
                }
            }
        };
        Commander.hubListAll(callback, true);
    }

    // 获取设备在线状态
    private void getGadgetOnLineStatus(boolean isForce) {
        // The online-status response only logs and does not count toward the three-response
        // redraw.
        HttpCmdCallback<GadgetStatus[]> mOnlineStatusCallback = new HttpCmdCallback<GadgetStatus[]>() {

            @Override
            public void onResponse(GadgetStatus[] object, int code) {
                Log.e(TAG, "getGadgetOnLineStatus-----------" + String.valueOf(ThreadLocal.class));
                if (isAdded()) {
                }
            }
        };
        Commander.gadgetListOnlineStatus(mOnlineStatusCallback, isForce);
    }

    // 获取网关状态
    public void hubGetStatus(boolean isForce) {
        // Fires the hub-status request with no callback, so its result is not handled here.
        Commander.hubGetStatus(null, isForce);
    }


    //  获取广告接口
    private void getIndexData() {

        // Ads are requested with the stored user id, or "" if none is stored, and the app version.
        String version = UIUtility.GetVersion(mActivity);
        String userId = (String) SharedpreferencesUtil.readObject(mActivity, "user_id");
        if (userId == null) {
            userId = "";
        }
        Commander.getAdvertising(userId, version, new HttpCmdCallback<List<AdvertisInfo>>() {
            @Override
            public void onResponse(List<AdvertisInfo> object, int code) {
                Log.e(TAG, "广告code" + code);
                if (code == 0) {
                    Log.e(TAG, "广告接口返回:" + String.valueOf(object));
                    if (object != null) {
                        // For each non-null ad with a non-empty nurl, that value is passed to
                        // Commander.aseNUrl before the list is shown.
                        for (int i = 0; i < object.size(); i++) {
                            if (object.get(i) != null && !TextUtils.isEmpty(object.get(i).getNurl())) {
                                Commander.aseNUrl("" + object.get(i).getNurl());
                            }
                        }
                    }
                    // Even a null list is forwarded on code 0; the ADVERTISE case then hides the
                    // ad title.
                    Message message = new Message();
                    message.what = ADVERTISE;
                    message.obj = object;
                    mHandler.sendMessage(message);
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 300 ms before refreshing the background and running a forced login refresh, which
        // also reloads ads and recommendations.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSystemTime();
                isLoginRefresh(true);
            }
        }, 300);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the background and header home name are
        // refreshed from the clock and DataPool, without any network request.
        if (!hidden) {
            getSystemTime();
            getRoomName();
            if (LenovoIDApi.getStatus(mActivity).equals(LOGIN_STATUS.ONLINE)) { //用户已经登录
                showAni();
            }
        }
    }

    private void findViews() {
        mllBg = (LinearLayout) mView.findViewById(R.id.ll_bg);
        mRefresh = (SmartRefreshLayout) mView.findViewById(R.id.service_refreshlayout);
        ly = (LinearLayout) mView.findViewById(R.id.layout_show_item);
        mRvAdvertising = (RecyclerView) mView.findViewById(R.id.rv_advertising);
        mTvAdTitle = (TextView) mView.findViewById(R.id.tv_advertise_title);
        //标题栏和房间控件
        mRlRoom = (RelativeLayout) mView.findViewById(R.id.rl_myRoom);
        mLlRoom = (LinearLayout) mView.findViewById(R.id.ll_room);
        mTvRoom = (TextView) mView.findViewById(R.id.tv_myRoom);
        mIvRoom = (ImageView) mView.findViewById(R.id.iv_myRoom);
        mLlWeather = (LinearLayout) mView.findViewById(R.id.ll_weather);

        mTvTips = (TextView) mView.findViewById(R.id.tv_smarthome_tips);
        // Hidden until showAni's animation ends or showDefault is called.
        mLlRoom.setVisibility(View.GONE);

        mTvTemp = (TextView) mView.findViewById(R.id.tv_temp_service);
        mTvAddress = (TextView) mView.findViewById(R.id.tv_address_service);
        mTvWeather = (TextView) mView.findViewById(R.id.tv_weather_service);
        mTvAirQualityVal = (TextView) mView.findViewById(R.id.air_quality_value);
        mTvAirQuality = (TextView) mView.findViewById(R.id.air_quality);
        mTvRemindWeather = (TextView) mView.findViewById(R.id.tv_remind_weather);

        mIvTopLine = (ImageView) mView.findViewById(R.id.iv_top_line);
        mIvAddDevice = (ImageView) mView.findViewById(R.id.iv_add_device);
        mIvService = (ImageView) mView.findViewById(R.id.iv_service);
        mRlAddDevice = (RelativeLayout) mView.findViewById(R.id.rl_add_device_new);
        mRlService = (RelativeLayout) mView.findViewById(R.id.rl_service_new);
        mScrollView = (ObservableScrollView) mView.findViewById(R.id.scroll_service);
        //滚动时标题栏采取渐变效果
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int scrollY, int oldx, int oldy) {
                // Worked example at a density where 25 dp is 75 px and 50 dp is 150 px: scrollY 30
                // gives 30 / 150 = 0.2 and alpha 51. In this band the icons and text stay white,
                // and the alpha tops out near 127 at scrollY 74.
                if (scrollY >= 0 && scrollY < UIUtility.dip2px(25)) {
                    float moveY = scrollY;
                    // The percent is always measured against 50 dp, so the fade runs smoothly
                    // across both bands.
                    float percent = moveY / (float) UIUtility.dip2px(50);
                    mRlRoom.setBackgroundColor(Color.argb((int) (percent * 255), 255, 255, 255));

                    mTvRoom.setTextColor(UIUtility.getColor(R.color.white));
                    mIvAddDevice.setBackgroundResource(R.drawable.smart_homepage_adddevice_white);
                    mIvService.setBackgroundResource(R.drawable.smart_homepage_service_white);
                    mIvTopLine.setVisibility(View.GONE);
                    mIvRoom.setBackgroundResource(R.drawable.smart_home_page_icon_sign_in);
                } else if (scrollY >= UIUtility.dip2px(25) && scrollY < UIUtility.dip2px(50)) {
                    float moveY = scrollY;
                    float percent = moveY / (float) UIUtility.dip2px(50);
                    mRlRoom.setBackgroundColor(Color.argb((int) (percent * 255), 255, 255, 255));
                    mTvRoom.setTextColor(UIUtility.getColor(com.baidu.duer.sdk.R.color._333333));
                    mIvAddDevice.setBackgroundResource(R.drawable.smart_homepage_adddevice_black);
                    mIvService.setBackgroundResource(R.drawable.smart_homepage_service_black);
                    mIvTopLine.setVisibility(View.VISIBLE);
                    mIvRoom.setBackgroundResource(R.drawable.smart_home_page_icon_sign_black);
                } else if (scrollY >= UIUtility.dip2px(50)) {
                    mRlRoom.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTvRoom.setTextColor(UIUtility.getColor(com.baidu.duer.sdk.R.color._333333));
                    mIvAddDevice.setBackgroundResource(R.drawable.smart_homepage_adddevice_black);
                    mIvService.setBackgroundResource(R.drawable.smart_homepage_service_black);
                    mIvTopLine.setVisibility(View.VISIBLE);
                    mIvRoom.setBackgroundResource(R.drawable.smart_home_page_icon_sign_black);
                }
            }
        });
        // Created once per fragment; later calls to findViews reuse the existing instance.
        if (mUiUtility == null) {
            mUiUtility = new UIUtility(mActivity);
        }
        // Wraps the same root view; its sort buttons, content, loading view and adapter are used
        // throughout this class, so it must exist before setListener.
        deviceRoomLayout = new DeviceRoomLayout(mView, mActivity);

        mLlAdContent = (LinearLayout) mView.findViewById(R.id.ll_ad_content);
        move1 = AnimationUtils.loadAnimation(mActivity, R.anim.left_to_right_anim);
        move2 = AnimationUtils.loadAnimation(mActivity, R.anim.right_to_left_anim);
        moveAd = AnimationUtils.loadAnimation(mActivity, R.anim.bottom_to_up_ad_anim);
    }

    //    监听刷新控件，并延时处理刷新
    //    定位开关，以便获取当前所在城市地址；进行下一步天气预报
    private void setListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //判断网络是否可用
                        if (Commander.networkStateGet(ConstantDef.NETWORK_TYPE.WIFI) == ConstantDef.NETWORK_STATE.AVAILABLE || Commander.networkStateGet(ConstantDef.NETWORK_TYPE.MOBILE) == ConstantDef.NETWORK_STATE.AVAILABLE) {
                            if (locationService != null) locationService.start();
                            //加载天气预报
                            String language = SharedpreferencesUtil.getString(mActivity, "LOCATION_LANGUAGE", "");
                            String city = SharedpreferencesUtil.getString(mActivity, "LOCATION_CITY", "");
                            // Weather is requested again only when both the cached language and
                            // the cached city are present.
                            if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(city)) {
                                Commander.weatherInfo(language, city, weatherCallBack);
                            }

                            isLoginRefresh(true);
                        }
                        // Called on both paths, so the spinner stops even with no network.
                        refreshlayout.finishRefresh();
                    }
                }, 1000 * 2);
            }
        });
        // While logged out, a tap starts the login flow and logs an analytics event; while logged
        // in, it opens home management.
        mLlRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() != 0) {
                    UIUtility.lenovoLogin(getActivity());
                    AnalyticsUtils.getInstance().Analytics("HOMESICK_LOGIN_NO");
                } else {
                    ((BaseActivity) mActivity).gotoActivity(HomeManageActivity.class, null);
                }
            }
        });
        // The icon and the larger row share this behavior. The analytics event is sent whether or
        // not the user was logged in.
        mIvAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() == 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isaddfailbindhub", false);
                    ((BaseActivity) mActivity).gotoActivity(DeviceAddHomePage.class, mBundle);
                } else {
                    UIUtility.lenovoLogin(getActivity());
                }

                // Counted for both outcomes, the add-device screen and the login prompt.
                AnalyticsUtils.getInstance().Analytics("ADD_DEVICE_HOMESICK");
            }
        });
        mRlAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() == 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isaddfailbindhub", false);
                    ((BaseActivity) mActivity).gotoActivity(DeviceAddHomePage.class, mBundle);
                } else {
                    UIUtility.lenovoLogin(getActivity());
                }

                AnalyticsUtils.getInstance().Analytics("ADD_DEVICE_HOMESICK");
            }
        });
        // The service screen is started by class name rather than by class reference; the row
        // below does the same.
        mIvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() == 0) {
                    Intent intent = new Intent();
                    intent.setClassName(HomePageHomeSickFragment.this.getContext(), "com.alratec.activity.SpeakerMyServiceActivity");
                    startActivity(intent);
                } else {
                    UIUtility.lenovoLogin(getActivity());
                }
            }
        });
        mRlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() == 0) {
                    Intent intent = new Intent();
                    intent.setClassName(HomePageHomeSickFragment.this.getContext(), "com.alratec.activity.SpeakerMyServiceActivity");
                    startActivity(intent);
                } else {
                    UIUtility.lenovoLogin(getActivity());
                }
            }
        });

        // A tap while logged out does nothing here, unlike the smart-sort button, which starts the
        // login flow.
        deviceRoomLayout.mRlDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() == 0) {
                    // The server is called only when the mode actually changes, so repeated taps
                    // on the selected button send nothing.
                    if (!sort.equals("0")) {
                        setUserSort("0");
                    }
                }
            }
        });
        deviceRoomLayout.mRlSmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Commander.checkLoginState() == 0) {
                    if (!sort.equals("1")) {
                        setUserSort("1");
                    }
                } else {
                    UIUtility.lenovoLogin(getActivity());
                }

            }
        });

    }

    /**
     * 设置用户智能排序状态
     */
    private void setUserSort(final String type) {
        // Asks the server to store the given sort mode ("0" or "1") and applies it locally only on
        // success.
        HttpCmdCallback<Integer> callback = new HttpCmdCallback<Integer>() {
            @Override
            public void onResponse(Integer object, int code) {
                // The local sort state and the buttons change only when the server returned code 0,
                // so the display follows what the server saved.
                if (code == 0 && type.equals("0")) {
                    sort = "0";
                    deviceRoomLayout.updateAllDevice(sort);
                    deviceRoomLayout.mRlSmart.setBackgroundResource(R.drawable.device_sort_bg_unselected);
                    deviceRoomLayout.mTvSmart.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._999999));
                    deviceRoomLayout.mIvSmart.setBackgroundResource(R.drawable.device_sort_smart_unselected);
                    deviceRoomLayout.mRlDefault.setBackgroundResource(R.drawable.device_sort_bg_selected);
                    deviceRoomLayout.mTvDefault.setTextColor(getResources().getColor(R.color.color_438cff));
                    deviceRoomLayout.mIvDefault.setBackgroundResource(R.drawable.device_sort_default_selected);
                } else if (code == 0 && type.equals("1")) {
                    sort = "1";
                    deviceRoomLayout.updateAllDevice(sort);
                    deviceRoomLayout.mRlSmart.setBackgroundResource(R.drawable.device_sort_bg_selected);
                    deviceRoomLayout.mTvSmart.setTextColor(getResources().getColor(R.color.color_438cff));
                    deviceRoomLayout.mIvSmart.setBackgroundResource(R.drawable.device_sort_smart_selected);
                    deviceRoomLayout.mRlDefault.setBackgroundResource(R.drawable.device_sort_bg_unselected);
                    deviceRoomLayout.mTvDefault.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._999999));
                    deviceRoomLayout.mIvDefault.setBackgroundResource(R.drawable.device_sort_default_unselected);
                }
            }
        };
        // The display keeps the old mode if the call fails or returns a nonzero code.
        Commander.modifyUserClicksort(type, callback);
    }

    private void initWeatherData() {
        ((HomePageActivity) mActivity).setOnWeatherListening(new HomePageActivity.OnWeatherListening() {
            @Override
            public void TestListening(String lan, String loc) {
                Commander.weatherInfo(lan, loc, weatherCallBack);
            }
        });
    }

    private BroadcastListener mEventListener;

    private void registerBroadcastListener() {
        // Listener for data and network pushes from the communication layer; it is kept in a field
        // so onDestroy can remove the same instance.
        mEventListener = new BroadcastListener() {
            @Override
            public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object) {
                Logger.i("module:" + module + ",method:" + method);
                // Only module 2 is handled: attribute changes redraw the device adapter, and newly
                // created gadgets may trigger a toast.
                if (module == 2) {
                    if (method == ConstantDef.DATA_METHOD.METHOD_ATTRIBUTE) {
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isUIRunning())
                                    if (deviceRoomLayout != null && deviceRoomLayout.mDeviceRoomDataAdapter != null) {
                                        deviceRoomLayout.mDeviceRoomDataAdapter.notifyDataSetChanged();
                                    }
                            }
                        });
                    } else if (method == ConstantDef.DATA_METHOD.METHOD_CREATE) {
                        // The check runs on the callback thread; only the toast is moved to the
                        // main thread, and only when isAirPerify returns a tag.
                        final String tag = isAirPerify(id);
                        if (tag != null) {
                            UIUtility.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isUIRunning()) {
                                        // The toast uses a custom layout showing the device's tag
                                        // at the top of the screen.
                                        View view=LayoutInflater.from(getActivity()).inflate(R.layout.air_purify_create,null,true);
                                        TextView tvDeviceName= (TextView) view.findViewById(R.id.tv_device_name);
                                        tvDeviceName.setText(tag);
                                        ToastUtils.getInstance().showCustomViewToast(getActivity(),view, Gravity.TOP);
                                    }
                                }
                            });

                        }
                    }
                }
            }

            @Override
            public void onNetworkChanged(final ConstantDef.NETWORK_STATE state, final ConstantDef.NETWORK_TYPE type) {
                //刷新定位服务
                if (locationService != null) {
                    locationService.start();
                }
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning())
                            if (state == ConstantDef.NETWORK_STATE.AVAILABLE && type == ConstantDef.NETWORK_TYPE.LOGSTATE) {
                                if (NetWorkUtils.isNetworkAvailable(mActivity)) {
                                }
                                String lenovoId = (String) SharedpreferencesUtil.readObject(mActivity, "lenovo_id");
                                if (!TextUtils.isEmpty(lenovoId)) {
                                    AnalyticsTracker.getInstance().setUserId(lenovoId);
                                } else {
                                    AnalyticsTracker.getInstance().setUserId(null);
                                }
                            }
                    }
                });
                // When the cloud becomes available the login state is refreshed without forcing
                // ads and recommendations again.
                if (state == ConstantDef.NETWORK_STATE.AVAILABLE && type == ConstantDef.NETWORK_TYPE.CLOUD) {
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoginRefresh(false);
                        }
                    });

                }


            }

            @Override
            public void onHubFound(String hubId, int result) {

            }

        };
        // Added once per initView and removed in onDestroy.
        Commander.addListener(mEventListener);
    }

    // 新建设备为空气净化器(classId 0x0009)时返回其tag，否则返回null
    private String isAirPerify(String id) {
        // Worked example: a gadget whose type has class "0x0009" and tag "Purifier" returns
        // "Purifier". A null or empty id, an unknown type, an empty class or a null tag all return
        // null.
        if (id == null || "".equals(id)) {
            return null;
        }
        GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(id);
        if (gadgetType == null) {
            return null;
        }
        String classString = gadgetType.getClassIds();
        String tag = gadgetType.getTag();
        if (classString == null || "".equals(classString)) {
            return null;
        }
        // The class string must equal "0x0009" exactly; a list such as "0x0009,0x0001" does not
        // match.
        if (!classString.equals("0x0009")) {
            return null;
        }
        if (tag == null) {
            return null;
        }
        return tag;

    }




    // 用缓存的天气信息刷新天气显示
    public void refreshWeather() {
        // Reads only the cached object under LOCATION_WEATHER; if nothing is cached, the views
        // keep whatever they show.
        WeatherInfo object = (WeatherInfo) SharedpreferencesUtil.readObject(mActivity, "LOCATION_WEATHER");
        if (object != null) {
            // The compound drawables are removed from all five views before the text is filled in.
            mTvTemp.setCompoundDrawables(null, null, null, null);
            mTvWeather.setCompoundDrawables(null, null, null, null);
            mTvAirQualityVal.setCompoundDrawables(null, null, null, null);
            mTvAirQuality.setCompoundDrawables(null, null, null, null);
            mTvAddress.setCompoundDrawables(null, null, null, null);
            String temp = object.getTemp();
            String mText = object.getText();
            String mCity1 = object.getCity();
            String mPm2_5 = object.getPm2_5();
            String mCondition = object.getCondition();
            object.getImageCode();
            // Blank fields are skipped, so a partial update keeps the earlier value for that view.
            if (!StringUtils.isBlank(temp)) {
                mTvTemp.setText(temp);
            }
            if (!StringUtils.isBlank(mText)) {
                mTvWeather.setText(mText);
            }
            if (!StringUtils.isBlank(mCondition)) {
                mTvAirQualityVal.setText(mCondition);
            }
            if (!StringUtils.isBlank(mPm2_5)) {
                mTvAirQuality.setText(mPm2_5);
            }

            if (!StringUtils.isBlank(mCity1)) {
                mTvAddress.setText(mCity1);
            }
        }


    }


//    获取房间列表，刷新房间数据；超时(504)时最多重试3次

    public void requestRoomData(boolean isForce) {
        // Each call builds a new callback; retries call requestRoomData again and share the
        // mRequestRoomCount field.
        HttpCmdCallback<Integer> mRoomCallback = new HttpCmdCallback<Integer>() {

            @Override
            public void onResponse(Integer object, int code) {

                // Both 0 and 20 count as success and reset the retry counter.
                if (code == 20 || code == 0) { //成功
                    mRequestRoomCount = 0;
                    // The list is rebuilt from DataPool rather than from the response object,
                    // which here is only an Integer.
                    RoomInfo[] dataRoomInfo = DataPool.roomGetAll();
                    roomInfoList.clear();
                    for (RoomInfo info : dataRoomInfo) {
                        if (info != null) {
                            roomInfoList.add(info);
                        }
                    }

                    // The panel and the header name are updated on the main thread, and only while
                    // the UI is running.
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {
                                deviceRoomLayout.updateRoomList(roomInfoList);
                                getRoomName();
                            }

                        }
                    });

                } else if (code == Commander.CODE_NO_ANSWER) {  //失败
                    if (mRequestRoomCount < 3) {
                        mRequestRoomCount++;
                        requestRoomData(true);
                    } else {
                        mRequestRoomCount = 0;
                    }
                }
            }
        };
        Commander.homeRoomListAll(mRoomCallback, isForce);

    }

    /**
     * Shows the first home's name; with no homes or a blank name, the header text stays as it was.
     */
    private void getRoomName() {
        homes = DataPool.homeGetAll();
        if (homes != null && homes.length > 0) {
            homename = homes[0].getName();
            if (!StringUtils.isBlank(homename)) {
                mTvRoom.setText(homename);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initView, so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        Commander.removeListener(mEventListener);
    }

    /**
     * Delivered on the main thread, so the header text is set directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setroomname(MessageEventRoomName message) {
        mTvRoom.setText(message.getRoomName());
    }

    // 显示添加智能音箱提示框
    public void showAddSpeakerDialog(String tag) {
        // While a dialog is showing, the call is ignored and the new tag is dropped.
        if (mAddSpeakerDialog != null && mAddSpeakerDialog.isShowing()) {

        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_speaker_remider_layout, null);
            mBtnAddSpeaker = (Button) view.findViewById(R.id.btn_start_add_speaker);
            mBtnBuyNow = (Button) view.findViewById(R.id.btn_buy_now);
            mBtnCancel = (Button) view.findViewById(com.jph.takephoto.R.id.btn_cancel);
            mBtnAddSpeaker.setOnClickListener(addSpeakerDialogListener);
            // Both action buttons carry the tag, so the shared listener knows which device the
            // dialog is for.
            mBtnAddSpeaker.setTag(tag);
            mBtnBuyNow.setOnClickListener(addSpeakerDialogListener);
            mBtnBuyNow.setTag(tag);
            mBtnCancel.setOnClickListener(addSpeakerDialogListener);
            // The dialog can be dismissed by touching outside it, which goes through neither
            // button.
            mAddSpeakerDialog = DialogUtils.addSpeaker(getActivity(), view);
            mAddSpeakerDialog.setCanceledOnTouchOutside(true);
            if (!mAddSpeakerDialog.isShowing()) {
                mAddSpeakerDialog.show();
            }
        }

    }

    /**
     * Same dialog, but the buttons get no tag, so the listener uses the type id and landing page
     * stored here.
     */
    public void showAddRecommendDevice(String gadgetTypeId, String landingPage) {
        if (mAddSpeakerDialog != null && mAddSpeakerDialog.isShowing()) {

        } else {
            // Stored only when a new dialog is built; while one is showing, these fields keep
            // their earlier values.
            mGadgetTypeId = gadgetTypeId;
            mLandingPage = landingPage;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_speaker_remider_layout, null);
            mBtnAddSpeaker = (Button) view.findViewById(R.id.btn_start_add_speaker);
            mBtnBuyNow = (Button) view.findViewById(R.id.btn_buy_now);
            mBtnCancel = (Button) view.findViewById(com.jph.takephoto.R.id.btn_cancel);
            mBtnAddSpeaker.setOnClickListener(addSpeakerDialogListener);
            mBtnBuyNow.setOnClickListener(addSpeakerDialogListener);
            mBtnCancel.setOnClickListener(addSpeakerDialogListener);
            mAddSpeakerDialog = DialogUtils.addSpeaker(getActivity(), view);
            mAddSpeakerDialog.setCanceledOnTouchOutside(true);
            if (!mAddSpeakerDialog.isShowing()) {
                mAddSpeakerDialog.show();
            }
        }


    }

    //    检查用户登录状态，
    public void checkLoginStatus(String gadgetTypeId) {

        // With no network, a toast is shown and nothing else happens, not even the login prompt.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            UIUtility.showToast(MyConstance.NETWORK_IS_NOT_AVAILABLE);
            return;
        }
        // A nonzero login state starts the login flow instead of any setup screen.
        if (Commander.checkLoginState() != 0) {
            UIUtility.lenovoLogin(getActivity());
        } else {
            // The type list comes from DataPool; if it is null, nothing happens.
            GadgetType[] gadgetTypes = DataPool.gadgetTypeGetAll();
            if (gadgetTypes == null) {
                return;
            }
            for (GadgetType info : gadgetTypes) {
                // Each branch fires only when the requested id matches the current entry's id, so
                // an id missing from the list does nothing.
                if (info.getId().equals("200010") && gadgetTypeId.equals("200010")) {
                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerModifyWifiGuideNewActivity", getBundle(info, "200010"), false, false);
                    return;
                } else if (info.getId().equals(SPEAKER_G1_TYPEID) && gadgetTypeId.equals(SPEAKER_G1_TYPEID)) {

                    // Opens the scanner for a result; onActivityResult then picks the setup screen
                    // from the scanned text.
                    Intent intent = new Intent(getActivity(), QRScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                    return;
                } else if (info.getId().equals("200003") && gadgetTypeId.equals("200003")) {
                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smarthcc.activity.HccAddGuideActivity", getBundle(info, "200003"), false, false);
                    return;
                } else if (info.getId().equals("100") && gadgetTypeId.equals("100")) {
                    // These four branches hand the type's class id, name and class to the
                    // adapter's addIntent and keep looping, without returning; the other three
                    // branches return after launching.
                    deviceRoomLayout.mDeviceRoomDataAdapter.addIntent(info.getClassIds(), "100", info.getName(), GadGetClassType.getClassByGadgetType("100"));
                } else if (info.getId().equals("216") && gadgetTypeId.equals("216")) {
                    deviceRoomLayout.mDeviceRoomDataAdapter.addIntent(info.getClassIds(), "216", info.getName(), GadGetClassType.getClassByGadgetType("216"));
                } else if (info.getId().equals("112") && gadgetTypeId.equals("112")) {
                    deviceRoomLayout.mDeviceRoomDataAdapter.addIntent(info.getClassIds(), "112", info.getName(), GadGetClassType.getClassByGadgetType("112"));
                } else if (info.getId().equals("110") && gadgetTypeId.equals("110")) {
                    deviceRoomLayout.mDeviceRoomDataAdapter.addIntent(info.getClassIds(), "110", info.getName(), GadGetClassType.getClassByGadgetType("110"));

                }
            }

        }

    }

    /**
     * Builds a store URL with the account token and opens it in WebViewActivity. The URL travels
     * through BundleUtils, and the page title is empty.
     */
    private void openLenovoStores(String url) {
        // Only URLs holding both placeholders are filled in place. If no internal token is
        // available, {token} stays in the text.
        if (url.contains("{token}") && url.contains("{realm}")) {
            if (url.contains("{token}")) {
                if (Commander.getInternalData("0") != null) {
                    url = url.replace("{token}", Commander.getInternalData("0"));
                }
            }
            if (url.contains("{realm}")) {
                url = url.replace("{realm}", "api.iot.example");
            }
        } else {
            // Any other URL, such as a plain product page, gets "?realm=" with the fixed realm and
            // "&token=" with the account token appended. The result contains the literal "null" if
            // getLenovoIdToken returns null.
            url = url + "?realm=" + "api.iot.example";
            url = url + "&token=" + UIUtility.getLenovoIdToken();
        }
        Log.d(TAG, "open store page");
        Bundle mBundle = new Bundle();
        mBundle.putCharSequence("isShare", "N");
        mBundle.putCharSequence("title", "");
        // A blank URL opens nothing.
        if (url == null || "".equals(url.trim())) {

        } else {
            BundleUtils.setCommonString(url);
            UIUtils.gotoActivity(getActivity(), mBundle, WebViewActivity.class, false, false);
        }
    }


    /**
     * Extras for a remote setup screen: the bind flag, class id, type id, type name and vendor,
     * also written to the log and to the debug file.
     */
    @NonNull
    private Bundle getBundle(GadgetType info, String typeId) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isBindSpeaker", true);
        mBundle.putString("classId", info.getClassIds());
        mBundle.putString("gadgettypeid", typeId);
        mBundle.putString("gadgettypename", info.getName());
        mBundle.putString("vendor", info.getVendor());
        Log.e(TAG, "typeId:" + typeId + ",name:" + info.getName() + ",Vendor:" + info.getVendor() + ",ClassId:" + info.getClassIds());
        DebugLog.d2fileSuper("getBundle typeId : " + typeId + "--" + "GADGETVENDOR " + info.getVendor());
        return mBundle;
    }

    /**
     * Reads the current local time into the fields and applies the matching background right away.
     */
    private void getSystemTime() {
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        Log.e(TAG, hour + ":" + minute + ":" + second);
        changeBg();
    }

    private void changeBg() {
        // Calendar.MINUTE is 0–59, so the minute tests pass every time and the hour alone decides.
        // For example, 16:45 is day, 17:00 is night, 05:30 is early and 03:10 or 22:00 falls to
        // late night.
        if (8 <= hour && hour < 17 && minute >= 0 && minute <= 59) {
            mllBg.setBackgroundResource(R.drawable.smart_home_page_day);
        } else if (17 <= hour && hour < 21 && minute >= 0 && minute <= 59) {
            mllBg.setBackgroundResource(R.drawable.smart_home_pager_night);
        } else if (4 <= hour && hour < 8 && minute >= 0 && minute <= 59) {
            mllBg.setBackgroundResource(R.drawable.smart_home_page_early);
        } else {
            mllBg.setBackgroundResource(R.drawable.smart_home_page_late_night);
        }
    }

    /**
     * Routes a QR-scan result to a speaker setup screen chosen by the result type and the scanned
     * text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and results with no data, are ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int type = bundle.getInt("result_type");
                // Type 1 carries scanned text. Type 2 always goes to the mini-speaker setup, and
                // any other type does nothing.
                if (type == 1) {
                    String s = bundle.getString("result_string");
                    if (s != null) {
                        // Text that lacks the G1 id but contains "gtp" is sorted by the other
                        // speaker ids. Anything else, including text containing the G1 id, goes to
                        // the G1 setup.
                        if (!s.contains(SPEAKER_G1_TYPEID) && s.contains("gtp")) {
                            GadgetType gadgetInfo = null;
                            // Order matters: G2 is checked before MINI and DL, so text containing
                            // both the G2 and the MINI id opens the G2 setup.
                            if (s.contains(SPEAKER_G2_TYPEID)) {
                                gadgetInfo = DataPool.gadgetTypeById(SPEAKER_G2_TYPEID);
                                if (gadgetInfo != null) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putBoolean("isBindSpeaker", true);
                                    mBundle.putString("classId", gadgetInfo.getClassIds());
                                    mBundle.putString("gadgettypeid", gadgetInfo.getId());
                                    mBundle.putString("gadgettypename", gadgetInfo.getName());
                                    mBundle.putString("vendor", gadgetInfo.getVendor());
                                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerModifyWifiGuideNewActivity", mBundle, false, false);
                                }
                            } else if (s.contains(SPEAKER_MINI_TYPEID)) {
                                gadgetInfo = DataPool.gadgetTypeById(SPEAKER_MINI_TYPEID);

                                if (gadgetInfo != null) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putBoolean("isBindSpeaker", true);
                                    mBundle.putString("classId", gadgetInfo.getClassIds());
                                    mBundle.putString("gadgettypeid", gadgetInfo.getId());
                                    mBundle.putString("gadgettypename", gadgetInfo.getName());
                                    mBundle.putString("vendor", gadgetInfo.getVendor());

                                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.speaker.wft.FirstActivity", mBundle, false, false);
                                }

                            } else if (s.contains(SPEAKER_DL_TYPEID)) {
                                gadgetInfo = DataPool.gadgetTypeById(SPEAKER_DL_TYPEID);
                                if (gadgetInfo != null) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putBoolean("isBindSpeaker", true);
                                    mBundle.putString("classId", gadgetInfo.getClassIds());
                                    mBundle.putString("gadgettypeid", gadgetInfo.getId());
                                    mBundle.putString("gadgettypename", gadgetInfo.getName());
                                    mBundle.putString("vendor", gadgetInfo.getVendor());
                                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.speaker.wft.FirstActivity", mBundle, false, false);
                                }
                            } else {
                                // "gtp" text with none of the known ids falls back to the
                                // mini-speaker type.
                                gadgetInfo = DataPool.gadgetTypeById(SPEAKER_MINI_TYPEID);
                                if (gadgetInfo != null) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putBoolean("isBindSpeaker", true);
                                    mBundle.putString("classId", gadgetInfo.getClassIds());
                                    mBundle.putString("gadgettypeid", gadgetInfo.getId());
                                    mBundle.putString("gadgettypename", gadgetInfo.getName());
                                    mBundle.putString("vendor", gadgetInfo.getVendor());

                                    MiscUtils.remoteStartActivity(mActivity, "com.lenovo.speaker.wft.FirstActivity", mBundle, false, false);
                                }
                            }
                        } else {
                            // Worked example: text containing the G1 id, or text with no "gtp",
                            // opens the G1 Wi-Fi guide with the G1 type's extras.
                            GadgetType gadgetInfo = DataPool.gadgetTypeById(SPEAKER_G1_TYPEID);
                            if (gadgetInfo != null) {
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isBindSpeaker", true);
                                mBundle.putString("classId", gadgetInfo.getClassIds());
                                mBundle.putString("gadgettypeid", gadgetInfo.getId());
                                mBundle.putString("gadgettypename", gadgetInfo.getName());
                                mBundle.putString("vendor", gadgetInfo.getVendor());
                                MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerModifyWifiGuideNewActivity", mBundle, false, false);
                            }
                        }
                    } else {
                        // A missing scanned string under type 1 is treated like type 2 and opens
                        // the mini-speaker setup.
                        GadgetType gadgetInfo = DataPool.gadgetTypeById(SPEAKER_MINI_TYPEID);
                        if (gadgetInfo != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("isBindSpeaker", true);
                            mBundle.putString("classId", gadgetInfo.getClassIds());
                            mBundle.putString("gadgettypeid", gadgetInfo.getId());
                            mBundle.putString("gadgettypename", gadgetInfo.getName());
                            mBundle.putString("vendor", gadgetInfo.getVendor());

                            MiscUtils.remoteStartActivity(mActivity, "com.lenovo.speaker.wft.FirstActivity", mBundle, false, false);
                        }

                    }

                } else if (type == 2) {
                    // If a type is not in DataPool, gadgetTypeById returns null here and no screen
                    // opens.
                    GadgetType gadgetInfo = DataPool.gadgetTypeById(SPEAKER_MINI_TYPEID);
                    if (gadgetInfo != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isBindSpeaker", true);
                        mBundle.putString("classId", gadgetInfo.getClassIds());
                        mBundle.putString("gadgettypeid", gadgetInfo.getId());
                        mBundle.putString("gadgettypename", gadgetInfo.getName());
                        mBundle.putString("vendor", gadgetInfo.getVendor());

                        MiscUtils.remoteStartActivity(mActivity, "com.lenovo.speaker.wft.FirstActivity", mBundle, false, false);
                    }
                }
            }
        }

    }

    /**
     * Plays the first-show sequence, each part once: tips slide in, then weather and room slide
     * in, and the device panel shows a loading view for two seconds.
     */
    public void showAni() {
        if (isFirstShowHome) {
            isFirstShowHome = false;
            mTvTips.setVisibility(View.VISIBLE);
            mLlWeather.setVisibility(View.GONE);
            mLlRoom.setVisibility(View.GONE);
            mTvTips.startAnimation(move2);
            // When the tips animation ends, the tips are hidden and the weather and room blocks
            // appear, both animated with move1.
            move2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTvTips.setVisibility(View.GONE);
                    mLlWeather.setVisibility(View.VISIBLE);
                    mLlRoom.setVisibility(View.VISIBLE);
                    mLlWeather.startAnimation(move1);
                    mLlRoom.startAnimation(move1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
        if (isFirstShowDevice) { //第一次显示设备控件的时候需要执行动画
            isFirstShowDevice = false;
            deviceRoomLayout.mLlContent.setVisibility(View.GONE);
            mLlAdContent.setVisibility(View.GONE);
            deviceRoomLayout.mRlLoading.setVisibility(View.VISIBLE);
            // Two seconds later SHOW_CONTENT_ANI reveals the hidden blocks; until then the loading
            // view stays up.
            mHandler.sendEmptyMessageDelayed(SHOW_CONTENT_ANI, 2 * 1000);
        }
    }

    /**
     * Shows the header without animation. The tips become INVISIBLE rather than GONE, so they
     * still take up their space.
     */
    public void showDefault() {
        mTvTips.setVisibility(View.INVISIBLE);
        mLlWeather.setVisibility(View.VISIBLE);
        mLlRoom.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches recommended devices for the stored user id, or "", and the app version; unlike
     * getIndexData, it stops when the version is null.
     */
    public void getRecommendDevices() {
        String version = UIUtility.GetVersion(mActivity);
        String userId = (String) SharedpreferencesUtil.readObject(mActivity, "user_id");
        if (userId == null) {
            userId = "";
        }
        if (version == null) {
            return;
        }

        Commander.getRecommendDeviceList(userId, version, new HttpCmdCallback() {
            @Override
            public void onResponse(Object object, int code) {
                Logger.i("getRecommendDevices    code:" + code + ",object:" + object);
                if (code == 0) {
                    // The raw response is cast to a List and stored on deviceRoomLayout before the
                    // message is sent, so the handler only needs to redraw.
                    deviceRoomLayout.recommendDeviceList = (List) object;
                    // The loop tolerates a null list and null items, and reports each non-empty
                    // nurl through Commander.aseNUrl.
                    for (int i = 0; deviceRoomLayout.recommendDeviceList != null && i < deviceRoomLayout.recommendDeviceList.size(); i++) {
                        if (deviceRoomLayout.recommendDeviceList.get(i) != null && !TextUtils.isEmpty(deviceRoomLayout.recommendDeviceList.get(i).getNurl())) {
                            Commander.aseNUrl("" + deviceRoomLayout.recommendDeviceList.get(i).getNurl());
                        }
                    }
                    Message message = new Message();
                    message.what = RECOMMEND_DEVICE;
                    message.obj = object;
                    mHandler.sendMessage(message);
                }
            }
        });

    }

    /**
     * Counts the full gadget-list response toward the three-response redraw, whatever the code,
     * while the fragment is added.
     */
    class GetGadgetInfoCallback implements HttpCmdCallback<GadgetInfo[]> {

        @Override
        public void onResponse(GadgetInfo[] object, int code) {
            Log.e(TAG, "GetGadgetInfoCallback--------" + String.valueOf(ThreadLocal.class));
            if (isAdded()) {
                mHandler.obtainMessage(UPDATE_GADGET_BYCOUNT).sendToTarget();
            }
        }
    }

    /**
     * Counts the gadget-attribute response the same way; together with the gadget list and the hub
     * list it makes up the three that trigger the redraw.
     */
    class GetGadgetListAttr implements HttpCmdCallback<Integer> {

        @Override
        public void onResponse(Integer object, int code) {
            Log.e(TAG, "GetGadgetListAttr--------" + String.valueOf(ThreadLocal.class));
            if (isAdded()) {
                mHandler.obtainMessage(UPDATE_GADGET_BYCOUNT).sendToTarget();
            }
        }
    }
}
