/*
 * Hosts the device-add home screen, with two tabs that swap a manual-add fragment and an auto-add
 * fragment inside one container. On start it builds a location prompt, shown only when location is
 * off, then wires the tab bars, selects the manual tab and reports a statistics event through
 * Commander. setTabSelection is the one place that changes tabs. It resets both tab styles, hides
 * whichever fragments exist, highlights the chosen tab, then shows or lazily creates its fragment
 * and commits at once. The fragment fields live as long as the activity, so each fragment is
 * created at most once and later switches only toggle visibility.
 */
package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.alratec.fragment.AutoAddFragment;
import com.alratec.fragment.MenualAddFragment;
import com.alratec.utils.PermissionsUtils;
import com.alratec.views.AlertDialogNoTitle;

public class DeviceAddHomePage extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DeviceAddHomePage.class.getSimpleName();
    public static final int TAB_MENUAL_ADD = 0;
    public static final int TAB_AUTO_ADD = 1;
    private RelativeLayout mShareBar;
    private RelativeLayout mReceivedBar;
    private TextView mShareTv;
    private TextView mReceivedTv;
    private View mShareLine;
    private View mReceivedLine;
    private ImageView mBack;
    /**
     * Starts at -1, which matches neither tab constant, so the first setTabSelection call always
     * runs instead of being skipped as a repeat.
     */
    private int mCurrentSelection = -1;

    private MenualAddFragment menualAddFragment;
    private AutoAddFragment autoAddFragment;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    public int fromPageFlag = -1;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_home_page);
        showDialog();
        findView();
        Commander.updateStatisticsInfo("PE", "9", "PE", "PE", null);
    }

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back);
        mShareBar = (RelativeLayout) findViewById(R.id.device_share_bar);
        mReceivedBar = (RelativeLayout) findViewById(R.id.device_received_bar);
        mShareTv = (TextView) findViewById(R.id.device_share_text);
        mReceivedTv = (TextView) findViewById(R.id.device_received_text);
        mShareLine = findViewById(R.id.device_share_line);
        mReceivedLine = findViewById(R.id.device_received_line);

        mShareTv.setText(getText(R.string.menual_add));
        mReceivedTv.setText(getText(R.string.auto_add));
        mFragmentManager = getSupportFragmentManager();

        // Must run after the tab views and mFragmentManager are assigned above, since
        // setTabSelection styles those views and opens a transaction.
        setTabSelection(TAB_MENUAL_ADD);
        mBack.setOnClickListener(this);
        mShareBar.setOnClickListener(this);
        mReceivedBar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume is called" + mCurrentSelection);
    }

    public void setTabSelection(int iPage) {
        // Tapping the tab that is already active returns here, so styles are not reset and no
        // empty transaction is opened.
        if (iPage == mCurrentSelection) {
            return;
        }

        mCurrentSelection = iPage;
        clearSelection();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Hiding every existing fragment first means only the fragment shown below stays visible,
        // whichever tab was active before.
        hideFragments(mFragmentTransaction);
        Log.e(TAG, "mCurrentSelection --------:" + mCurrentSelection);

        Bundle mBundle = new Bundle();

        switch (iPage) {
        case TAB_MENUAL_ADD: {
            setStyle(true);
            if (menualAddFragment == null) {
                // Arguments are attached after add but before the commit, while the new fragment
                // is not yet attached, so it sees fromPageFlag when it starts.
                mBundle.putInt("fromPageFlag", TAB_MENUAL_ADD);
                menualAddFragment = MenualAddFragment.newInstance();
                mFragmentTransaction.add(R.id.device_share_fl, menualAddFragment);
                menualAddFragment.setArguments(mBundle);
            } else {
                mFragmentTransaction.show(menualAddFragment);
            }
            break;
        }
        case TAB_AUTO_ADD: {
            setStyle(false);
            if (autoAddFragment == null) {
                mBundle.putInt("fromPageFlag", TAB_AUTO_ADD);
                autoAddFragment = AutoAddFragment.newInstance();
                mFragmentTransaction.add(R.id.device_share_fl, autoAddFragment);
                autoAddFragment.setArguments(mBundle);
            } else {
                mFragmentTransaction.show(autoAddFragment);
            }

            break;
        }

        default:
            break;
        }
        // Commits without the saved-state check and then runs pending transactions, so the chosen
        // fragment is in place when this method returns even if state has already been saved.
        mFragmentTransaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * True highlights the manual-add tab's text and underline, false highlights the auto-add
     * tab's. It only adds highlight, so clearSelection must run first to remove the other tab's.
     */
    private void setStyle(boolean isClickAll) {
        if (isClickAll) {
            mShareTv.setTextColor(getResources().getColor(R.color.color_438cff));
            mShareLine.setVisibility(View.VISIBLE);
        } else {
            mReceivedTv.setTextColor(getResources().getColor(R.color.color_438cff));
            mReceivedLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not calling super leaves the fragment manager's state out of the saved bundle. A recreated
     * activity therefore starts with null fragment fields and no restored fragments, and findView
     * builds the manual tab again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * The null checks cover tabs not visited yet, whose fragments have not been created.
     */
    public void hideFragments(FragmentTransaction fragmentTransation) {
        if (menualAddFragment != null) {
            fragmentTransation.hide(menualAddFragment);
        }
        if (autoAddFragment != null) {
            fragmentTransation.hide(autoAddFragment);
        }
    }

    /**
     * Puts both tabs back to the plain colour with hidden underlines, so setStyle can then
     * highlight exactly one.
     */
    private void clearSelection() {
        mShareLine.setVisibility(View.INVISIBLE);
        mReceivedLine.setVisibility(View.INVISIBLE);
        mShareTv.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._333333));
        mReceivedTv.setTextColor(getResources().getColor(com.baidu.duer.sdk.R.color._333333));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.device_share_bar:
            setTabSelection(TAB_MENUAL_ADD);
            break;
        case R.id.device_received_bar:
            setTabSelection(TAB_AUTO_ADD);
            break;

        default:
            break;
        }
    }

    private void showDialog() {

        // Built on every start but shown only when PermissionsUtils reports location as disabled.
        // Back presses and outside taps do not cancel it, so the user has to pick one of its two
        // buttons.
        final AlertDialogNoTitle dialog = new AlertDialogNoTitle(this).builder()
                .setMessage("请开启示例助手定位权限以便扫描附近设备").setCancelable(false).setCanceledOnTouchOutside(false).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("立即设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings screen, where the user can turn location on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivity.startActivity(intent);
            }
        });
        if(!PermissionsUtils.isLocationEnabled(mActivity.getApplicationContext())) {
            dialog.show();
        }
    }
}
