package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alratec.base.BaseActivity;
import com.alratec.base.LocationService;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.fragment.HomePageDeviceAndProfiles;
import com.alratec.fragment.HomePageHomeSickFragment;
import com.alratec.fragment.HomePageMallFragment;
import com.alratec.fragment.HomePageSelectionFragment;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.octopus.R;

import java.util.Locale;

/**
 * The main screen of the older interface, still opened by the guide and the message hub: a bar
 * of tabs (home, devices and scenes, content, shop) over the page of the chosen tab. It locates
 * the device and hands the city to the page that shows the weather. Extra "gotodevicepage" = 1
 * (from the end of the guide) opens the home tab.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {
    /** Tab of the home: weather, rooms and their devices. */
    public static final int TAB_HOME = 0;
    /** Tab of the speaker content. */
    public static final int TAB_SELECTION = 1;
    /** Tab of the shop. */
    public static final int TAB_MALL = 2;
    /** Tab of the device and scene pages. */
    public static final int TAB_DEVICE = 3;

    /** Asks for the weather of the place the device was located in. */
    public interface OnWeatherListening {
        void TestListening(String lan, String loc);
    }

    private final Fragment[] mPages = new Fragment[4];
    /** The width of the screen in pixels (the device cards are sized by it). */
    public int mScreenWidth;
    /** The home tab's page, once made. */
    public HomePageHomeSickFragment mHomeSickFragment;
    private TextView[] mTabs;
    private int mCurrentTab = -1;
    private LocationService mLocationService;
    private OnWeatherListening mOnWeatherListening;
    /** The language and city of the last fix, null before the first. */
    private String mLanguage, mCity;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_page);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_selection),
                findViewById(R.id.tv_tab_mall), findViewById(R.id.tv_tab_device)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mLocationService = new LocationService(this);
        mLocationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocated(location);
            }
        });
        showTab(getIntent().getIntExtra("gotodevicepage", 0) == 1 ? TAB_HOME : TAB_SELECTION);
    }

    /** Locates the device once the pages are up (they ask for the weather of its city). */
    @Override
    public void initData() {
        mLocationService.start();
    }

    /** The page of a tab. */
    private Fragment createPage(int tab) {
        switch (tab) {
            case TAB_HOME:
                return mHomeSickFragment = HomePageHomeSickFragment.newInstance();
            case TAB_SELECTION:
                return HomePageSelectionFragment.newInstance("");
            case TAB_MALL:
                return new HomePageMallFragment();
            default:
                return new HomePageDeviceAndProfiles();
        }
    }

    /** Shows the page of tab, making it on first use; the other pages are hidden, not removed. */
    public void showTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            if (mPages[i] == null) {
                mPages[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != tab && mPages[i] != null) {
                transaction.hide(mPages[i]);
            }
        }
        if (mPages[TAB_HOME] instanceof HomePageHomeSickFragment) {
            mHomeSickFragment = (HomePageHomeSickFragment) mPages[TAB_HOME];
        }
        if (mPages[tab] == null) {
            mPages[tab] = createPage(tab);
            transaction.add(R.id.fl_home_content, mPages[tab], "tab" + tab);
        } else {
            transaction.show(mPages[tab]);
        }
        transaction.commitAllowingStateLoss();
        if (tab == TAB_HOME) {
            mTabs[tab].post(this::showHomeHeader);
        }
        mCurrentTab = tab;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == tab);
            mTabs[i].setTextColor(getResources().getColor(i == tab ? R.color.color_438cff : R.color.home_tab_unselected));
        }
    }

    /** The home page shows its header once it is up: brought in with its animation when signed in. */
    private void showHomeHeader() {
        if (LenovoIDApi.getStatus(this) == LOGIN_STATUS.ONLINE) {
            mHomeSickFragment.showAni();
        } else {
            mHomeSickFragment.showDefault();
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                showTab(i);
            }
        }
    }

    public LocationService getLocationService() {
        return mLocationService;
    }

    /**
     * The page that shows the weather; it is asked for the weather of each new location, and at
     * once for that of the last fix.
     */
    public void setOnWeatherListening(OnWeatherListening listening) {
        mOnWeatherListening = listening;
        if (mCity != null) {
            listening.TestListening(mLanguage, mCity);
        }
    }

    /** Keeps the city and language of a fix (the pages read them on refresh) and asks for its weather. */
    private void onLocated(BDLocation location) {
        String city = location.getCity();
        if (city == null || city.isEmpty()) {
            return;
        }
        String language = Locale.getDefault().getLanguage();
        mLanguage = language;
        mCity = city;
        SharedpreferencesUtil.saveString(this, "LOCATION_CITY", city);
        SharedpreferencesUtil.saveString(this, "LOCATION_LANGUAGE", language);
        if (mOnWeatherListening != null) {
            mOnWeatherListening.TestListening(language, city);
        }
    }

    @Override
    protected void onDestroy() {
        mLocationService.stop();
        super.onDestroy();
    }
}
