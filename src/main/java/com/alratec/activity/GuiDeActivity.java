package com.alratec.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alratec.base.BaseActivity;
import com.alratec.fragment.FirstGuideFragment;
import com.alratec.fragment.FourthGuideFragment;
import com.lenovo.octopus.R;

/**
 * The first-run guide: pages swiped in order; the last one leads into the app.
 */
public class GuiDeActivity extends BaseActivity {
    public Fragment[] pages;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        pages = new Fragment[]{new FirstGuideFragment(), new FourthGuideFragment()};
        ViewPager viewPager = findViewById(R.id.vp_guide);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
