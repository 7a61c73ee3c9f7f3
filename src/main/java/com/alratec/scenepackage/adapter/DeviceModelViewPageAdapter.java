package com.alratec.scenepackage.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the device and scene pager: one fragment a page, in list order.
 */
public class DeviceModelViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    public DeviceModelViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList, Activity activity) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
