/*
 * Hosts two tabs, share and received, each backed by its own DeviceShareFragment, whose
 * "fromPageFlag" argument is 0 or 1. setTabSelection is the only place that switches tabs. It
 * creates each fragment the first time its tab is chosen, adds it to the device_share_fl
 * container, and later only shows or hides it, so each tab keeps its fragment instance. It also
 * resets both tab headers and then highlights the chosen one. findView selects the share tab
 * first, and clicks on the two bars switch between tabs.
 */
package com.alratec.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.fragment.DeviceShareFragment;

public class DeviceShareHomePage extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private DeviceShareFragment mShareFragment;
    private DeviceShareFragment mReceivedFragment;


    /**
     * These tab values are the arguments that setTabSelection accepts. Any other value hides both
     * fragments and highlights neither header.
     */
    public static final int TAB_SHARE = 0;
    public static final int TAB_RECEIVED = 1;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * This starts at -1, which matches no tab, so the first setTabSelection(0) call from findView
     * is never skipped.
     */
    private int mCurrentSelection = -1;

    private RelativeLayout mShareBar;
    private RelativeLayout mReceivedBar;

    private TextView mShareTv;
    private TextView mReceivedTv;

    private View mShareLine;
    private View mReceivedLine;

    public static final String TAG = DeviceShareHomePage.class.getSimpleName();
    public int fromPageFlag = -1;

    /**
     * Returns null until the received tab has been selected at least once.
     */
    public DeviceShareFragment getmReceivedFragment(){
        return this.mReceivedFragment;
    }

    /**
     * This override writes nothing to outState and skips the superclass call, so the framework's
     * own saving of view and fragment state does not happen here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_home_page);
        findView();
        Commander.updateStatisticsInfo("PE","9","PE","PE",null);
    }

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back);
        mShareBar = (RelativeLayout) findViewById(R.id.device_share_bar);
        mReceivedBar = (RelativeLayout) findViewById(R.id.device_received_bar);
        mShareTv = (TextView) findViewById(R.id.device_share_text);
        mReceivedTv = (TextView) findViewById(R.id.device_received_text);
        mShareLine = findViewById(R.id.device_share_line);
        mReceivedLine = findViewById(R.id.device_received_line);
        mFragmentManager  = getSupportFragmentManager();
        setTabSelection(0);
        mBack.setOnClickListener(this);
        mShareBar.setOnClickListener(this);
        mReceivedBar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG,"onResume is called"+mCurrentSelection);

    }

    public void setTabSelection(int iPage) {
        // Tapping the tab that is already selected does nothing, so no fragment is added twice.
        if(iPage == mCurrentSelection){
            return;
        }
        mCurrentSelection = iPage;
        clearSelection();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Both fragments that exist are hidden first, so after the switch only the chosen tab's
        // fragment stays visible.
        hideFragments(mFragmentTransaction);
        Log.e(TAG,"mCurrentSelection --------:"+mCurrentSelection);
        Bundle mBundle = new Bundle();
        switch (iPage){
            case TAB_SHARE:
                setStyle(true);
                if(mShareFragment == null){
                    mBundle.putInt("fromPageFlag",0);
                    mShareFragment = DeviceShareFragment.newInstance();
                    mFragmentTransaction.add(R.id.device_share_fl,mShareFragment);
                    // Arguments are set after add() but before commit. This works because the
                    // fragment is not attached until the transaction runs.
                    mShareFragment.setArguments(mBundle);
                }else{
                    mFragmentTransaction.show(mShareFragment);
                }

                break;
            case TAB_RECEIVED:
                setStyle(false);
                if(mReceivedFragment == null){
                    mBundle.putInt("fromPageFlag",1);
                    mReceivedFragment = DeviceShareFragment.newInstance();
                    mFragmentTransaction.add(R.id.device_share_fl,mReceivedFragment);
                    mReceivedFragment.setArguments(mBundle);
                }else{
                    mFragmentTransaction.show(mReceivedFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, when a plain commit would throw.
        mFragmentTransaction.commitAllowingStateLoss();
        // This runs the transaction right away instead of on a later main-thread pass, so the
        // fragment is added or shown by the time this method returns.
        mFragmentManager.executePendingTransactions();
    }

    /**
     * When the flag is true, the share header gets the accent color and its underline. When it is
     * false, the received header does. clearSelection must run first, or both headers could stay
     * highlighted.
     */
    private void setStyle(boolean isClickAll){
        if(isClickAll){
            mShareTv.setTextColor(getResources().getColor(R.color.color_438cff));
            mShareLine.setVisibility(View.VISIBLE);
        }else{
            mReceivedTv.setTextColor(getResources().getColor(R.color.color_438cff));
            mReceivedLine.setVisibility(View.VISIBLE);
        }
    }

    public void hideFragments(FragmentTransaction fragmentTransation) {
        if (mShareFragment != null) {
            fragmentTransation.hide(mShareFragment);
        }
        if (mReceivedFragment != null) {
            fragmentTransation.hide(mReceivedFragment);
        }
    }

    /**
     * Both underlines become INVISIBLE rather than GONE, so they keep their space and the header
     * layout does not shift when tabs change.
     */
    private void clearSelection(){
        mShareLine.setVisibility(View.INVISIBLE);
        mReceivedLine.setVisibility(View.INVISIBLE);
        mShareTv.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._333333));;
        mReceivedTv.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._333333));;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.device_share_bar:
                setTabSelection(TAB_SHARE);
                break;
            case R.id.device_received_bar:
                setTabSelection(TAB_RECEIVED);
                break;
            default:
                break;
        }
    }
}
