/*
 * Shows device or function notices in two tabs, "all" and "screen", and hosts a web view that
 * opens gadget pages. Each tab is a fragment in one container; setTabSelection hides both
 * fragments and then adds or shows the chosen one, so only one is visible at a time. The
 * fromPageFlag extra picks the title and is passed to each fragment as an argument, so it must be
 * read before the first tab is selected. setUrlForGadget loads a page into the web view, and the
 * page can call back through the JavaScript bridge, which clears the web view and notifies the
 * listener manager.
 */
package com.alratec.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.adapter.DeviceRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.fragment.DeviceMessageAllFragment;
import com.alratec.fragment.DeviceMessageScreenFragment;
import com.alratec.utils.WebViewListenerManager;
import com.alratec.views.LoadFrameLayout;
import com.alratec.views.OctopusWebViewManager;

import java.util.ArrayList;

public class DeviceMessageCenterActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = DeviceMessageCenterActivity.class.getSimpleName();

    private RelativeLayout mParentView;

    private ImageView mBack;
    private TextView mTitle;

    private LinearLayout mAllLl;
    private LinearLayout mScreenLl;
    private View mAllBottomView;
    private View mScreenBottomView;
    private ImageView mAllIcon;
    private ImageView mScreenIcon;
    private TextView mTvAll;
    private TextView mTvScreen;

    private static final int DEVICE_PAGE = 0;
    private static final int FUNCTION_PAGE = 1;
    public static final int TAB_ALL = 0;
    private static final int TAB_SCREEN = 1;
    /**
     * Starts at -1, which matches neither tab, so the first setTabSelection(TAB_ALL) from initView
     * is not skipped by the equality guard.
     */
    private int mCurrentSelection = -1;
    /**
     * Only 0 gives the device title; every other value, including the default -1 when no extras
     * arrive, gives the function title.
     */
    public int fromPageFlag = -1; // 0 表示设备通知，1表示功能通知 ，初始化为-1

    private DeviceMessageAllFragment mAllFragment;
    private DeviceMessageScreenFragment mScreenFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    OctopusWebViewManager mainWebView;
    private RelativeLayout webViewLayout;
    private LoadFrameLayout mLoadFrameLayout = null;
    /**
     * Read once in initView to choose between the empty view and the content view; it is not
     * updated later.
     */
    public int messageSize = 0;

    public int getCurrentSelection() {
        return mCurrentSelection;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_message_center);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt without a default returns 0 when the key is missing, so extras without
            // this key still select the device title.
            fromPageFlag = bundle.getInt("fromPageFlag");
            messageSize = bundle.getInt("messageSize", 0);
        }

        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
        if (fromPageFlag == DEVICE_PAGE) {
            mTitle.setText(getString(R.string.device_notice));
        } else {
            mTitle.setText(getString(R.string.function_notice));
        }

        mAllLl = (LinearLayout) findViewById(R.id.ll_device_message_all);
        mScreenLl = (LinearLayout) findViewById(R.id.ll_device_message_screen);
        mAllBottomView = findViewById(R.id.ll_device_message_all_bottom_view);
        mScreenBottomView = findViewById(R.id.ll_device_message_screen_bottom_view);
        mAllIcon = (ImageView) findViewById(R.id.device_message_all_icon);
        mScreenIcon = (ImageView) findViewById(R.id.device_message_screen_icon);
        mTvAll = (TextView) findViewById(R.id.device_message_all_tv);
        mTvScreen = (TextView) findViewById(R.id.device_message_screen_tv);

        mAllLl.setOnClickListener(this);
        mScreenLl.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag lets a recreated activity reuse the fragments the manager
        // restored, instead of adding duplicates to the container.
        mAllFragment = (DeviceMessageAllFragment) mFragmentManager
                .findFragmentByTag(DeviceMessageAllFragment.class.getSimpleName());
        mScreenFragment = (DeviceMessageScreenFragment) mFragmentManager
                .findFragmentByTag(DeviceMessageScreenFragment.class.getSimpleName());
        // Runs after fromPageFlag is read because the value is copied into the new fragment's
        // arguments.
        setTabSelection(TAB_ALL);

        mParentView = (RelativeLayout) findViewById(R.id.rl_parent);
        webViewLayout = (RelativeLayout) findViewById(R.id.layout_web_view);
        // webViewIsShown is called with 0 here and with 1 once setUrlForGadget sets a URL.
        mainWebView = OctopusWebViewManager.GetInstance(this);
        mainWebView.setParentView(webViewLayout);
        mainWebView.webViewIsShown(0);
        // The bridge name must match the one removed in onDestroy; page script reaches
        // intentActivity through it.
        mainWebView.getWebView().addJavascriptInterface(mHomePageJSInterface,
                "nativeHomePageProxy");

        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);

        if (messageSize == 0){
            mLoadFrameLayout.showEmptyView();
        } else {
            mLoadFrameLayout.showContentView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_device_message_all:
                setTabSelection(TAB_ALL);
                break;
            case R.id.ll_device_message_screen:
                setTabSelection(TAB_SCREEN);
                break;
        }
    }

    /**
     * Example: initView calls this with TAB_ALL while the selection is -1, so the all fragment is
     * created and added. Tapping "screen" hides it and adds the screen fragment. Tapping "all"
     * again shows the existing all fragment and first pushes the screen tab's tags into it.
     * Tapping the tab that is already selected does nothing.
     */
    public void setTabSelection(int iPage) {
        if (iPage != mCurrentSelection) {
            mCurrentSelection = iPage;
            // Resets both tabs to black and hides both underlines; setStyle then highlights only
            // the chosen tab.
            clearSelection();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            hideFragments(mFragmentTransaction);
            Log.e(TAG, "mCurrentSelection --------:"+mCurrentSelection);
            Bundle mBundle = new Bundle();
            mBundle.putInt("fromPageFlag", fromPageFlag);
            switch (iPage) {
                case TAB_ALL:
                    setStyle(true);
                    if (mAllFragment == null) {
                        mAllFragment = DeviceMessageAllFragment.newInstance();
                        mFragmentTransaction.add(R.id.fl_device_message, mAllFragment,
                                DeviceMessageAllFragment.class.getSimpleName());
                        // Arguments are set before commit, so the fragment has fromPageFlag when
                        // the transaction attaches it.
                        mAllFragment.setArguments(mBundle);
                    } else {
                        // When returning to the all tab, the tags picked on the screen tab are
                        // pushed into the all fragment so its list matches the current filter.
                        // Fragments restored with the screen have no views yet at the first call.
                        if (mScreenFragment != null && mAllFragment.getView() != null) {
                            setSelected(mScreenFragment.mTagList);
                        }
                        mFragmentTransaction.show(mAllFragment);
                    }
                    break;
                case TAB_SCREEN:
                    setStyle(false);
                    if (mScreenFragment == null) {
                        mScreenFragment = DeviceMessageScreenFragment.newInstance();
                        mFragmentTransaction.add(R.id.fl_device_message, mScreenFragment,
                                DeviceMessageScreenFragment.class.getSimpleName());
                        mScreenFragment.setArguments(mBundle);
                    } else {
                        mFragmentTransaction.show(mScreenFragment);
                    }
                    break;
            }
            // commitAllowingStateLoss does not throw if the state has already been saved.
            // executePendingTransactions runs the transaction now, so added fragments exist and
            // are shown before this method returns.
            mFragmentTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Hides every fragment that exists; the caller then shows or adds exactly one in the same
     * transaction.
     */
    public void hideFragments(FragmentTransaction fragmentTransation) {
        if (mAllFragment != null) {
            fragmentTransation.hide(mAllFragment);
        }

        if (mScreenFragment != null) {
            fragmentTransation.hide(mScreenFragment);
        }
    }

    private void clearSelection() {
        mAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.news_icon_all_black));
        mScreenIcon.setImageDrawable(getResources().getDrawable(R.drawable.news_icon_screen_black));
        mTvAll.setTextColor(getResources().getColor(R.color.black));
        mTvScreen.setTextColor(getResources().getColor(R.color.black));
        mAllBottomView.setVisibility(View.INVISIBLE);
        mScreenBottomView.setVisibility(View.INVISIBLE);
    }

    /**
     * True highlights "all" in blue with its underline; false does the same for "screen". Each
     * branch also sets the other tab to black, so it is correct even without clearSelection.
     */
    private void setStyle(boolean isClickAll) {
        if (isClickAll) {
            mAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.news_icon_all_blue));
            mScreenIcon.setImageDrawable(getResources().getDrawable(R.drawable.news_icon_screen_black));
            mTvAll.setTextColor(getResources().getColor(R.color.color_438cff));
            mTvScreen.setTextColor(getResources().getColor(R.color.black));
            mAllBottomView.setVisibility(View.VISIBLE);
            mScreenBottomView.setVisibility(View.INVISIBLE);
        } else {
            mAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.news_icon_all_black));
            mScreenIcon.setImageDrawable(getResources().getDrawable(R.drawable.news_icon_screen_blue));
            mTvScreen.setTextColor(getResources().getColor(R.color.color_438cff));
            mTvAll.setTextColor(getResources().getColor(R.color.black));
            mAllBottomView.setVisibility(View.INVISIBLE);
            mScreenBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaching the layout and its children lets the same web view be attached elsewhere. Removing
     * the bridge by name stops page script from calling into this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mParentView.removeView(webViewLayout);
        webViewLayout.removeAllViews();
        mainWebView.getWebView().removeJavascriptInterface("nativeHomePageProxy");
    }

    public void setUrlForGadget(String url, String location) {
        Log.e(DeviceRcyAdapter.class.getSimpleName(), "onItemClick------" + url);
        if ("".equals(url)) {
            mainWebView.setUrl("");
            Log.e(DeviceRcyAdapter.class.getSimpleName(), "onItemClick------" + url);
            mainWebView.webViewIsShown(1);
        } else {
            mainWebView.setUrl(url + "/index.html" + location);
            Log.e(DeviceRcyAdapter.class.getSimpleName(), "onItemClick------" + url + "/index.html" + location);
            mainWebView.webViewIsShown(1);
        }
    }

    /**
     * Needs mAllFragment to be non-null; setTabSelection only calls it after that fragment exists
     * and has a view.
     */
    public void setSelected(ArrayList<String> mSelected) {
        mAllFragment.refreshUI(mSelected);
    }

    private HomePageJSInterface mHomePageJSInterface = new HomePageJSInterface();
    private Handler mHandler = new Handler();

    final class HomePageJSInterface {
        @JavascriptInterface
        public void intentActivity() {
            mHandler.post(new Runnable() {
                public void run() {
                    ActivityManager am = (ActivityManager) mActivity
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    // getRunningTasks(1) returns the foreground task; its top activity is checked
                    // by class-name substring. The web view is cleared and gadget control started
                    // only when GadgetControlActivity is not already on top.
                    ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                    if (cn.getClassName().indexOf("GadgetControlActivity") < 0) {
                        webViewLayout.removeAllViews();
                        WebViewListenerManager.GetInstance()
                                .OnStartGadgetControl();
                    }
                }
            });
        }
    }

}
