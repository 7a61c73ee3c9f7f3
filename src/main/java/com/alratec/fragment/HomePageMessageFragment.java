package com.alratec.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alratec.utillityBase.BaseFragment;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

/**
 * The message page of the older main screen: two tabs, the message record (all messages, newest
 * first, paged: MessageFirstPageFragment) and the latest message of each device, scene and notice
 * source (MessageSecondPageFragment). A page is made the first time its tab is chosen.
 */
public class HomePageMessageFragment extends BaseFragment implements View.OnClickListener {
    public static final int TAB_LIST = 0;
    public static final int TAB_LATEST = 1;

    private final Fragment[] mPages = new Fragment[2];
    private TextView[] mTabs;
    private int mCurrentTab = -1;

    @Override
    public View initView() {
        View view = UIUtility.inflate(R.layout.fragment_home_page_message);
        mTabs = new TextView[]{view.findViewById(R.id.tv_message_tab_list), view.findViewById(R.id.tv_message_tab_latest)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < mPages.length; i++) {
            if (mPages[i] == null) {
                mPages[i] = getChildFragmentManager().findFragmentByTag("message_page_" + i);
            }
        }
        showTab(TAB_LIST);
    }

    @Override
    public void onClick(View v) {
        showTab(v == mTabs[TAB_LIST] ? TAB_LIST : TAB_LATEST);
    }

    /** Shows the page of tab; the other page is hidden, not removed. */
    public void showTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            if (i != tab && mPages[i] != null) {
                transaction.hide(mPages[i]);
            }
        }
        if (mPages[tab] == null) {
            mPages[tab] = tab == TAB_LIST ? new MessageFirstPageFragment() : new MessageSecondPageFragment();
            transaction.add(R.id.fl_message_page, mPages[tab], "message_page_" + tab);
        } else {
            transaction.show(mPages[tab]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = tab;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(UIUtility.getColor(i == tab ? R.color.color_438cff : R.color.text_second));
        }
    }
}
