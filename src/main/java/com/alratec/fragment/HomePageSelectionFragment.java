/*
 * Builds the home "selection" tab: a weather card or promotional banner at the top, a
 * pull-to-refresh container, and a vertical list of content sections rebuilt from index data
 * fetched through Commander. Index data arrives on a network callback, is forwarded through a
 * Handler message and turned into section layouts in dataToViews. The weather card and banner are
 * mutually exclusive: the banner callback decides which one is visible, and weather text is filled
 * only after the host HomePageActivity reports a location. Showing the fragment, resuming it,
 * pulling to refresh and network-available broadcasts each trigger these fetches again. findViews
 * must run before setListener and any callback, since every handler writes to the views it looks
 * up.
 */
package com.alratec.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.activity.HomePageActivity;
import com.alratec.activity.WebViewActivity;
import com.alratec.base.BaseFragment;
import com.alratec.base.LocationService;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.ShoppingBanner;
import com.alratec.communication.sdk.message.WeatherInfo;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.GlideImageLoader;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.selection.AllContentTypeLayout;
import com.alratec.views.selection.ClassificationLayout;
import com.alratec.views.selection.DevicesLayout;
import com.alratec.views.selection.FavoriteLayout;
import com.alratec.views.selection.HistoryLayout;
import com.alratec.views.selection.NewPlayModeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment whose host activity must be a HomePageActivity, because the refresh path and
 * initWeatherData both cast to it.
 */
public class HomePageSelectionFragment extends BaseFragment {

    /**
     * Root view inflated in initView, used to look up every child view.
     */
    private View mView;
    private LinearLayout mLlWeather;
    private TextView mTvTemp;
    private TextView mTvAddress;
    private TextView mTvWeather;
    private TextView mTvAirQualityVal;
    private TextView mTvRemindWeather;
    private ClassificationLayout mClassificationLayout;
    private FavoriteLayout mFavoriteLayout;
    private HistoryLayout mHistoryLayout;
    private DevicesLayout mDevicesLayout;
    private NewPlayModeLayout mNewPlayModeLayout;
    private RelativeLayout mRlSupportRemind;
    private ImageView mIvCancelSupportRemind;
    /**
     * Container that dataToViews empties and refills with one section layout per index item.
     */
    private LinearLayout ly;
    private static final String TAG = HomePageSelectionFragment.class.getSimpleName();
    /**
     * Last result of the connectivity check in checkLogin.
     */
    private boolean mNetworkAvailable;
    /**
     * Banners from the latest non-empty banner response, in display order; a banner position
     * indexes this list and both URL lists below.
     */
    private List<ShoppingBanner> shoppingBannerList = new ArrayList<>();
    /**
     * Image URLs handed to the banner, one per entry of shoppingBannerList at the same index.
     */
    private List<String> mSingleDayUrlList =new ArrayList<>();
    /**
     * Click target URLs, parallel to mSingleDayUrlList, read by the banner click handler.
     */
    private List<String> mBannerItemUrlList = new ArrayList<>();
    private TextView mTvViewAll;
    private ImageView mIvSearch;
    private RelativeLayout mRlSearch;
    private Banner mBanner;
    //下拉刷新控件
    private SmartRefreshLayout mRefresh;
    /**
     * Shared helper created once in initData and passed to every section layout.
     */
    private UIUtility mUiUtility;

    /**
     * Factory that stores the message under "picMessage" only when it is not the empty string; an
     * empty message leaves the fragment without arguments, while null still creates the bundle
     * because "".equals(null) is false.
     */
    public static HomePageSelectionFragment newInstance(String message) {
        HomePageSelectionFragment pictureFragment = new HomePageSelectionFragment();
        if (!"".equals(message)) {
            Bundle bundle = new Bundle();
            bundle.putString("picMessage", message);
            pictureFragment.setArguments(bundle);
        }
        return pictureFragment;
    }

    @Override
    public View initView() {

        // Inflated without a parent, so the root takes no layout params from a container at this
        // point.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_selection_layout, null);

        // Asks for the default play gadget id; only a zero code with a non-empty id is stored in
        // BundleUtils, and any other response is just logged.
        Commander.getDefaultPalyGadget(new WebSocketCmdCallBack<String>() {
            @Override
            public void onResponse(int code, String object) {
                if (code == 0 && object != null && !object.equals("")) {
                    BundleUtils.setDefaultPlayDeviceId(object);
                } else {
                    Log.e(TAG, "CODE   get default gid failed");
                }
            }
        });

        // Views must be bound before setListener, which uses mRefresh.
        findViews();
        setListener();
        return mView;
    }

    /**
     * Pull-to-refresh waits 1000 ms, then reloads weather, and only when Wi-Fi or mobile is
     * available restarts location, re-checks banners and re-fetches index data; finishRefresh runs
     * in both cases so the spinner always stops.
     */
    private void setListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((View) refreshlayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can fire after the fragment is detached, when the
                        // activity cast below would fail.
                        if (getActivity() == null) {
                            return;
                        }
                        //刷新天气
                        initWeatherData();

                        // Either Wi-Fi or mobile being AVAILABLE counts as online; the cloud state
                        // is not checked on this path.
                        if (Commander.networkStateGet(ConstantDef.NETWORK_TYPE.WIFI) == ConstantDef.NETWORK_STATE.AVAILABLE
                                || Commander.networkStateGet(ConstantDef.NETWORK_TYPE.MOBILE) == ConstantDef.NETWORK_STATE.AVAILABLE) {
                            // Restarting location lets the activity report a new position, which
                            // reaches the weather listener set by initWeatherData.
                            LocationService locationService = ((HomePageActivity) getActivity()).getLocationService();
                            if (locationService != null) {
                                locationService.start();
                            }
                            whetherToShowWeather();
                            initWeatherData();
                            getIndexData();
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 1000);

            }
        });
    }



    /**
     * First load: creates the shared UIUtility, requests banners (which decide between banner and
     * weather card) and index data.
     */
    @Override
    public void initData() {
        super.initData();
        if (mUiUtility ==null){
            mUiUtility = new UIUtility(mActivity);
        }
        whetherToShowWeather();
        getIndexData();
        // The broadcast listener is registered only when the cloud link is not yet available, so
        // its callback can load index data once the cloud connects.
        if (Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) != ConstantDef.NETWORK_STATE.AVAILABLE) {
            Commander.addListener(mEventListener);
        }
    }

    /**
     * Requests index data for the categories item type only; a zero code forwards the list to the
     * handler as message 1, and non-zero codes are dropped, leaving the current sections on
     * screen.
     */
    private void getIndexData() {
        String[] resString = new String[]{ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_CATEGORIES};
        Commander.getIndexData(resString, new HttpCmdCallback<List<HimalayaIndexData>>() {
            @Override
            public void onResponse(List<HimalayaIndexData> object, int code) {
                if (code == 0) {
                    // Posting through the handler moves view building off the callback thread onto
                    // the handler's looper.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = object;
                    handler.sendMessage(message);
                }
            }
        });
    }


    /**
     * Re-checks the reminder banner and reloads weather and index data, but only while the tab is
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showRemind();
            initWeatherData();
            getIndexData();
        }
    }

    /**
     * Called when the tab is switched; on becoming visible it repeats the onResume refresh and
     * then calls updateData.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            showRemind();
            initWeatherData();
            getIndexData();
            updateData();
        }
    }

    public void updateData(){
        Log.e(TAG,"updateData called");
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment; message 1
     * carries the index list for dataToViews, any other code is consumed and ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<HimalayaIndexData> object = (List<HimalayaIndexData>) msg.obj;
                    dataToViews(object);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Clears the container, then adds one section per index item in list order, picking the layout
     * class by item type; items of an unlisted type add nothing. Each section gets a fixed-size
     * list view of the item's sub-items through Arrays.asList.
     */
    private void dataToViews(List<HimalayaIndexData> object) {
        ly.removeAllViews();
        for (HimalayaIndexData himalayaIndexData : object) {
            Logger.e("dataToViews----getIndexData-----------" + himalayaIndexData.toString());
            // History and devices sections take the item title; categories and guess-you-like
            // sections also take the "more" title.
            if (himalayaIndexData.getItemType().equals(ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_USER_HISTORY)) {
                List<HimalayaIndexData.SubItem> mHistoryDemand = new ArrayList<>();
                mHistoryDemand = Arrays.asList(himalayaIndexData.getSubItems());
                String title = himalayaIndexData.getTitle();
                Logger.e("dataToViews----mHistoryDemand---------" + mHistoryDemand.size() + "==============" + mHistoryDemand.toString());
                // The history, devices, classification, new-play-mode and favorite fields keep
                // only the most recent layout of their type if several items share a type.
                mHistoryLayout = new HistoryLayout(mActivity, this, mHistoryDemand, mUiUtility, title);
                ly.addView(mHistoryLayout);
            } else if (himalayaIndexData.getItemType().equals(ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_USER_DEVICE)) {
                List<HimalayaIndexData.SubItem> mDeviceList = new ArrayList<>();
                mDeviceList = Arrays.asList(himalayaIndexData.getSubItems());
                String title = himalayaIndexData.getTitle();
                Logger.e("dataToViews-----DEVICE---------" + mDeviceList.size() + "==============" + mDeviceList.toString());
                mDevicesLayout = new DevicesLayout(mActivity, this, mDeviceList, mUiUtility, title);
                ly.addView(mDevicesLayout);
            } else if (himalayaIndexData.getItemType().equals(ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_CATEGORIES)) {
                List<HimalayaIndexData.SubItem> mContentList = new ArrayList<>();
                mContentList = Arrays.asList(himalayaIndexData.getSubItems());
                String title = himalayaIndexData.getTitle();
                String moreAckTitle = himalayaIndexData.getMoreAckTitle();
                Logger.e("mContentList---------" + mContentList.size() + "==============" + mContentList.toString());
                mClassificationLayout = new ClassificationLayout(mActivity, this, mContentList, mUiUtility, title, moreAckTitle);
                ly.addView(mClassificationLayout);
            } else if (himalayaIndexData.getItemType().equals(ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_NEW_PLAY_MODE)) {
                List<HimalayaIndexData.SubItem> mNewModeList = new ArrayList<>();
                mNewModeList = Arrays.asList(himalayaIndexData.getSubItems());
                Logger.e("mNewModeList---------" + mNewModeList.size() + "==============" + mNewModeList.toString());
                mNewPlayModeLayout = new NewPlayModeLayout(mActivity, this, mNewModeList, mUiUtility);
                ly.addView(mNewPlayModeLayout);
            } else if (himalayaIndexData.getItemType().equals(ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_GUESS_YOU_LIKE)) {
                List<HimalayaIndexData.SubItem> mFavoriteList = new ArrayList<>();
                mFavoriteList = Arrays.asList(himalayaIndexData.getSubItems());
                String title = himalayaIndexData.getTitle();
                String moreAckTitle = himalayaIndexData.getMoreAckTitle();
                Logger.e("mFavoriteList---------" + mFavoriteList.size() + "==============" + mFavoriteList.toString());
                mFavoriteLayout = new FavoriteLayout(mActivity, this, mFavoriteList, mUiUtility, title, moreAckTitle);
                ly.addView(mFavoriteLayout);
            } else if (himalayaIndexData.getItemType().equals(ConstantDef.INDEX_DATA_PARAMS_ITEM_TYPE.ITEM_TYPE_USER_SELECTED)) {
                List<HimalayaIndexData> mAllContentList = new ArrayList<>();
                mAllContentList.clear();
                mAllContentList.add(himalayaIndexData);
                AllContentTypeLayout mAllContentTypeLayout = new AllContentTypeLayout(mActivity, this, mAllContentList, mUiUtility);
                ly.addView(mAllContentTypeLayout);
            }
        }

    }

    /**
     * Binds the banner, weather card, refresh layout, section container and reminder views, and
     * lets the close icon hide the reminder until showRemind runs again.
     */
    private void findViews() {
        mBanner = (Banner) mView.findViewById(R.id.banner_looper);
        initWeatherView();
        mRefresh = (SmartRefreshLayout) mView.findViewById(R.id.service_refreshlayout);
        ly = (LinearLayout) mView.findViewById(R.id.layout_show_item);
        mRlSupportRemind = (RelativeLayout) mView.findViewById(R.id.rl_support_remind);
        mIvCancelSupportRemind = (ImageView) mView.findViewById(R.id.iv_cancel_support_remind);
        mIvCancelSupportRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("weatherCallBack-----2222222332222");
                mRlSupportRemind.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts hidden and becomes visible when any gadget in DataPool has type id "200010"; a null
     * gadget array keeps it hidden.
     */
    private void showRemind() {
        mRlSupportRemind.setVisibility(View.GONE);
        GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
        if(gadgetInfos!=null) {
            for (GadgetInfo info : gadgetInfos) {

                if ("200010".equals(info.getGadgetTypeID())) {
                    mRlSupportRemind.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void initWeatherView() {
        mLlWeather = (LinearLayout) mView.findViewById(R.id.ll_weather);
        mTvTemp = (TextView) mView.findViewById(R.id.tv_temp_service);
        mTvAddress = (TextView) mView.findViewById(R.id.tv_address_service);
        mTvWeather = (TextView) mView.findViewById(R.id.tv_weather_service);
        mTvAirQualityVal = (TextView) mView.findViewById(R.id.air_quality_value);
        mTvRemindWeather = (TextView) mView.findViewById(R.id.tv_remind_weather);
    }

    /**
     * A return value of 1 from shoppingBanners leaves visibility to shoppingBannerCallback; any
     * other value shows the weather card and hides the banner immediately.
     */
    private void whetherToShowWeather() {
        if (Commander.shoppingBanners("first_page", shoppingBannerCallback) == 1) {

        } else {
            mLlWeather.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the activity's weather listener; each time the activity reports a language and
     * location, a weather request is sent with weatherCallBack. Calling it again only
     * re-registers, it does not fetch by itself.
     */
    private void initWeatherData() {
        ((HomePageActivity) mActivity).setOnWeatherListening(new HomePageActivity.OnWeatherListening() {
            @Override
            public void TestListening(String lan, String loc) {
                Commander.weatherInfo(lan, loc, weatherCallBack);
            }
        });
    }

    /**
     * Ignores null results, then updates the weather card on the main thread provided the UI is
     * still running.
     */
    private HttpCmdCallback<WeatherInfo> weatherCallBack = new HttpCmdCallback<WeatherInfo>() {
        @Override
        public void onResponse(WeatherInfo object, int code) {
            if (object != null) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUIRunning()) {
                            return;
                        }

                        // Clears any compound drawables on the four text views before new text is
                        // set.
                        mTvTemp.setCompoundDrawables(null, null, null, null);
                        mTvWeather.setCompoundDrawables(null, null, null, null);
                        mTvAirQualityVal.setCompoundDrawables(null, null, null, null);
                        mTvAddress.setCompoundDrawables(null, null, null, null);
                        String temp = object.getTemp();
                        String mText = object.getText();
                        String mCity1 = object.getCity();
                        String mPm2_5 = object.getPm2_5();
                        String mCondition = object.getCondition();
                        String imageCode = object.getImageCode();

                        setWeatherImage(imageCode);

                        // Each text field changes only when its value is non-blank, so a partial
                        // response keeps the earlier text for missing fields.
                        if (!StringUtils.isBlank(temp)) {
                            mTvTemp.setText(temp + getString(R.string.temp));
                        }
                        if (!StringUtils.isBlank(mText)) {
                            mTvWeather.setText(mText);
                        }

                        // Air quality is shown only when both values exist, as PM2.5 followed
                        // directly by the condition text, for example "35" plus the condition.
                        if (!StringUtils.isBlank(mCondition) && !StringUtils.isBlank(mPm2_5)) {
                            mTvAirQualityVal.setText(mPm2_5 + mCondition);
                        }
                        if (!StringUtils.isBlank(mCity1)) {
                            mTvAddress.setText(mCity1);
                        }

                    }
                });
            }
        }
    };



    /**
     * A non-empty list replaces the banner data and shows the banner instead of the weather card;
     * a null or empty list hides the banner and shows weather. Both branches switch to the main
     * thread and stop if the UI is no longer running.
     */
    private HttpCmdCallback<List<ShoppingBanner>> shoppingBannerCallback = new HttpCmdCallback<List<ShoppingBanner>>() {
        @Override
        public void onResponse(List<ShoppingBanner> object, int code) {
            Logger.e("shoppingBannerCallback   " + "code:" + code + ",object:" + object);
            if (object != null && !object.isEmpty()) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUIRunning()) {
                            return;
                        }
                        // Both URL lists are rebuilt from the same loop so that index i in each
                        // matches shoppingBannerList index i.
                        mSingleDayUrlList.clear();
                        mBannerItemUrlList.clear();
                        shoppingBannerList.clear();
                        shoppingBannerList = object;
                        for (ShoppingBanner shoppingBanner : object) {

                            Logger.e("WebViewActivity===" + shoppingBanner.getAuth() + "---" + shoppingBanner.getRealm() + "---" + shoppingBanner.getClickUrl());
                            mSingleDayUrlList.add(shoppingBanner.getImageUrl());
                            mBannerItemUrlList.add(shoppingBanner.getClickUrl());
                        }
                        mLlWeather.setVisibility(View.GONE);
                        mBanner.setVisibility(View.VISIBLE);
                        // Reconfigures and restarts the banner with the freshly filled URL lists.
                        initSingleDayBanner();
                    }
                });
            } else {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUIRunning()) {
                            return;
                        }
                        mBanner.setVisibility(View.GONE);
                        //天气
                        mLlWeather.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };




    /**
     * Reacts only to AVAILABLE states: the cloud type reloads index data, any other type re-runs
     * the banner-or-weather decision on the main thread. Data and hub events are ignored.
     */
    BroadcastListener mEventListener = new BroadcastListener() {
        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
            Log.d(TAG, "onNetworkChanged, state=" + state + "  type=" + type);
            if (state == ConstantDef.NETWORK_STATE.AVAILABLE) {
                if (type == ConstantDef.NETWORK_TYPE.CLOUD) {
                    getIndexData();
                } else {
                    //天气
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            whetherToShowWeather();
                        }
                    });
                }
            }
        }

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object) {

        }

        @Override
        public void onHubFound(String mac, int status) {

        }
    };

    /**
     * changeImage
     *
     * @param imageCode
     */
    private void setWeatherImage(String imageCode) {
        // A null code leaves background and reminder text unchanged; otherwise the reminder is
        // cleared first so only the rain and haze codes show one.
        if (imageCode != null) {
            mTvRemindWeather.setText("");
            Log.e(TAG, " setWeatherImage START   " + imageCode);
            // Codes map to backgrounds: "1"/"14" wind, "2" to "6" rain plus reminder, "7" to "10"
            // snow, "11" hail, "12" fog, "13" haze plus reminder, "15" and "16" two cloudy images,
            // "17" sunny; anything else gets the unknown image.
            switch (imageCode) {
                case "1":
                case "14":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_wind));
                    break;

                case "2":
                case "3":
                case "5":
                case "4":
                case "6":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_rain));
                    mTvRemindWeather.setText(UIUtility.getString(R.string.weather_rain_remind));
                    break;

                case "7":
                case "8":
                case "9":
                case "10":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_snow));
                    break;

                case "11":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_hail));
                    break;

                case "13":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_haze));
                    mTvRemindWeather.setText(UIUtility.getString(R.string.weather_haze_remind));
                    break;

                case "12":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_fog));
                    break;
                case "16":
                    Log.e(TAG, "CLOUDY " + imageCode);
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_cloudy));
                    break;
                case "15":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_ycloudy));
                    break;

                case "17":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_sunny));
                    break;
                default:
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.unknow_weather));
                    Log.e(TAG, "CODE IS ERROR");
                    break;
            }
        }
    }

    /**
     * Returns false and starts the login flow only when the network is available and
     * checkLoginState is non-zero; with no network it returns true so the caller proceeds without
     * forcing login.
     */
    private boolean checkLogin() {
        mNetworkAvailable = NetWorkUtils.isNetworkAvailable(mActivity);
        if (mNetworkAvailable && Commander.checkLoginState() != 0) {
            UIUtility.lenovoLogin(getActivity());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Configures the banner with the image URL list, depth-page animation and 5000 ms auto-play,
     * and routes clicks to a web view or an external viewer.
     */
    private void initSingleDayBanner() {
        mBanner
                .setBannerStyle(1)
                .setBannerAnimation(Transformer.DepthPage)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader())
                .setImages(mSingleDayUrlList)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click position indexes the URL list and shoppingBannerList together,
                        // which relies on both coming from the same callback loop.
                        if (!mBannerItemUrlList.isEmpty()) {
                            String url = mBannerItemUrlList.get(position);
                            // Auth "Y" requires login and appends the internal token value; any
                            // other value appends an empty token, so the query always starts with
                            // "?token=".
                            if (shoppingBannerList.get(position).getAuth() != null && !"".equals(shoppingBannerList.get(position).getAuth()) &&
                                    "Y".equals(shoppingBannerList.get(position).getAuth())) {
                                // If login is required and not done, the click is dropped after
                                // the login flow starts.
                                if (!checkLogin()) return;
                                url = url + "?token=" + Commander.getInternalData("0");
                            } else
                                url = url + "?token=";
                            // Realm "Y" appends a fixed realm host, otherwise an empty realm; for
                            // click URL "p" with both flags "Y" the result is "p?token=T&realm="
                            // plus that host, where T is the token.
                            if (shoppingBannerList.get(position).getRealm() != null && !"".equals(shoppingBannerList.get(position).getRealm()) &&
                                    "Y".equals(shoppingBannerList.get(position).getRealm())) {
                                url = url + "&realm=api.smarthome.example";
                            } else
                                url = url + "&realm=";

                            // Open mode "h5" passes the URL through BundleUtils and opens
                            // WebViewActivity with the banner's share flag and title; any other
                            // mode sends an ACTION_VIEW intent for the trimmed URL.
                            if (shoppingBannerList.get(position).getOpen() != null && !"".equals(shoppingBannerList.get(position).getOpen())
                                    && "h5".equals(shoppingBannerList.get(position).getOpen())) {
                                Bundle mBundle = new Bundle();
                                mBundle.putCharSequence("isShare", shoppingBannerList.get(position).getShare());
                                mBundle.putCharSequence("title", shoppingBannerList.get(position).getTitle());
                                if (url != null && !"".equals(url.trim())) {
                                    BundleUtils.setCommonString(url);
                                    UIUtils.gotoActivity(getActivity(), mBundle, WebViewActivity.class, false, false);
                                }
                            } else {
                                if (url != null && !"".equals(url.trim())) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(url.trim());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                })
                .start();

    }

    /**
     * Unregisters the broadcast listener, which initData may never have added, and destroys the
     * last favorite section if one was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mEventListener);
        if (mFavoriteLayout != null) {
            mFavoriteLayout.destroy();
        }
    }

}
