package com.alratec.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alratec.base.BaseFragment;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

/**
 * Scene tab of the main screen: two pages under a tab bar, the recommended scenes (page 0, with
 * the custom scenes below them) and the user's own scenes (page 1, MyOwnSceneFragment), which is
 * shown first. The pages are made on first use and then hidden and shown.
 */
public class HomePageSceneFragment extends BaseFragment implements View.OnClickListener {
    private final Fragment[] mPages = new Fragment[2];
    private TextView[] mTabs;
    private short mCurrentTab = -1;

    @Override
    public View initView() {
        View view = UIUtility.inflate(R.layout.fragment_homepage_scene_tab);
        mTabs = new TextView[]{view.findViewById(R.id.tv_tab_recommend_scene),
                view.findViewById(R.id.tv_tab_my_scene)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        setTabFragment((short) 1);
    }

    /** Shows the page of tab index (0 recommended, 1 own scenes). */
    public void setTabFragment(short index) {
        if (index == mCurrentTab || index < 0 || index >= mPages.length) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            if (i != index && mPages[i] != null) {
                transaction.hide(mPages[i]);
            }
        }
        if (mPages[index] == null) {
            mPages[index] = index == 0 ? new com.alratec.scenepackage.HomePageSceneFragment() : new MyOwnSceneFragment();
            transaction.add(R.id.fl_scene_tab_content, mPages[index]);
        } else {
            transaction.show(mPages[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(UIUtility.getColor(i == index ? R.color.scene_tab_selected : R.color.scene_tab_unselected));
        }
    }

    @Override
    public void onClick(View v) {
        for (short i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                setTabFragment(i);
            }
        }
    }
}
