/*
 * Shows a titled, non-scrolling, single-column list of device entries and turns a tap on an entry
 * into navigation. The constructor inflates the layout, then initView sets the title and
 * initDeviceRcView builds an XRcDeviceAdapter over the very list object the caller passed in, so
 * the adapter and the click handler read one shared list. A tap fills placeholders in the entry's
 * target, then opens it in WebViewActivity or hands it to an external viewer. destroy releases the
 * recycler view.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.octopus.R;
import com.alratec.activity.HomePageActivity;
import com.alratec.activity.WebViewActivity;
import com.alratec.adapter.XRcDeviceAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

// 我的产品 视图
public class DevicesLayout extends LinearLayout {
    private HomePageActivity mActivity;
    private BaseFragment mFragment;
    private XRcDeviceAdapter mDeviceAdapter;
    private List<HimalayaIndexData.SubItem> mDeviceList = new ArrayList<>();
    private XRecyclerView mDeviceRcView;
    private TextView tv_left;
    private UIUtility mUiUtility;
    private String mTitle;

    public DevicesLayout(Activity context, BaseFragment fragment, List<HimalayaIndexData.SubItem> deviceList, UIUtility uiUtility, String title) {
        super(context);

        // The cast throws ClassCastException unless the host activity is a HomePageActivity.
        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        // Kept by reference, not copied, so the adapter and the click handler index this same list
        // object.
        mDeviceList = deviceList;
        mUiUtility = uiUtility;
        mTitle = title;
        // Inflating with attachToRoot true makes this layout the parent of the inflated views, so
        // the findViewById calls in initView must come after it.
        LayoutInflater.from(context).inflate(R.layout.devices_layout, this, true);
        initView();
    }

    private void initView() {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setText(mTitle);

        mDeviceRcView = (XRecyclerView) findViewById(R.id.xrcview_devices);

        initDeviceRcView();
    }

    private void initDeviceRcView() {
        mDeviceAdapter = new XRcDeviceAdapter(mDeviceList, mActivity);

        mDeviceRcView.setLoadingMoreEnabled(false);
        mDeviceRcView.setPullRefreshEnabled(false);
        // A span count of 1 gives one entry per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1) {
            // 重写该方法，屏蔽recyclerView 滑动事件
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mDeviceRcView.setLayoutManager(layoutManager);
        mDeviceRcView.setAdapter(mDeviceAdapter);

        mDeviceAdapter.setOnItemClickListener(new XRcDeviceAdapter.OnItemListener() {
            @Override
            public void onFavoriteItemLongClick(int position) {

            }

            @Override
            public void onFavoriteItemClick(int position) {
                HimalayaIndexData.SubItem deviceInfo = mDeviceList.get(position);
                String act_type = deviceInfo.getAckType();
                String title = deviceInfo.getTitle();
                String url = deviceInfo.getActTarget();
                // A null or whitespace-only target ends the click with no navigation.
                if (url != null && !"".equals(url.trim())) {
                    // String.replace swaps every occurrence, so a target such as
                    // a?t={token}&u={token} gets the value of Commander.getInternalData("0") in
                    // both places.
                    if (url.contains("{token}")) {
                        url = url.replace("{token}", Commander.getInternalData("0"));
                    }
                    // Both substitutions run before the action type is examined, so either branch
                    // below receives the finished target.
                    if (url.contains("{realm}")) {
                        url = url.replace("{realm}", "api.iot.example");
                    }
                    Logger.e("onFavoriteItemClick---!!!" + deviceInfo.getActTarget() + "api.iot.example");
                    // Only the action types url and browser lead anywhere; any other or missing
                    // type ignores the tap.
                    if (act_type != null && !"".equals(act_type) && "url".equals(act_type)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putCharSequence("isShare", "N");
                        mBundle.putCharSequence("title", title);

                        // The target is passed through BundleUtils.setCommonString, while the
                        // bundle carries only the title and an isShare flag of N.
                        BundleUtils.setCommonString(url);
                        if (url != null && !"".equals(url.trim())) {
                            UIUtils.gotoActivity(mActivity, mBundle, WebViewActivity.class, false, false);
                        }
                    } else if (act_type != null && !"".equals(act_type) && "browser".equals(act_type)) {
                        // For browser, the parsed target goes out as an ACTION_VIEW intent, and
                        // the system picks the app that opens it.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        if (url != null && !"".equals(url.trim())) {
                            mActivity.startActivity(intent);
                        }

                    }
                }
            }
        });

    }


    /**
     * Releases the XRecyclerView and nulls the field, so a second call does nothing.
     */
    public void destroy() {
        if (mDeviceRcView != null) {
            mDeviceRcView.destroy();
            mDeviceRcView = null;
        }
    }
}
