/*
 * Profile entry screen: birth year and height are picked from horizontal Galleries, weight and
 * target weight from two SliderRulers, and gender from two tappable layouts. initData fills and
 * preselects the galleries at once, posts the ruler setup to the main thread, and starts with girl
 * selected. Each picker only updates its own label or images; this code stores the chosen values
 * nowhere else.
 */
package com.alratec.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.adapter.GalleryOfHeightAdapter;
import com.alratec.adapter.GalleryOfYearAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.utils.UIUtility;
import com.alratec.views.SliderRuler;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mBack;
    private LinearLayout mLlOfBoy;
    private LinearLayout mLlOfGirl;
    private ImageView mIvOfBoy;
    private ImageView mIvOfGirl;

    private Gallery mYearGallery;
    private GalleryOfYearAdapter mYearAdapter;
    private List<Integer> mYearList;
    private Gallery mHeightGallery;
    private GalleryOfHeightAdapter mHeightAdapter;
    private List<Integer> mHeightList;
    private TextView mTextViewOfYear;
    private TextView mTextViewOfHeight;
    private TextView mTextViewOfWeight;
    private TextView mTextViewOfTarget;

    private SliderRuler mWeightRuler;
    private SliderRuler mTargetRuler;
    private Drawable mHigh;
    private Drawable mShort;
    private Drawable mHighLight;

    private static final int BOY = 1;
    private static final int GIRL = 2;
    /**
     * 0 matches neither BOY nor GIRL, so the first setGenderSelect call always applies its images.
     */
    private int mCurrentSelection = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_information);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mLlOfBoy = (LinearLayout) findViewById(R.id.profile_boy);
        mLlOfGirl = (LinearLayout) findViewById(R.id.profile_girl);
        mIvOfBoy = (ImageView) findViewById(R.id.iv_boy);
        mIvOfGirl = (ImageView) findViewById(R.id.iv_girl);
        mYearGallery = (Gallery) findViewById(R.id.year_gallery);
        mHeightGallery = (Gallery) findViewById(R.id.height_gallery);
        mTextViewOfYear = (TextView) findViewById(R.id.tv_year);
        mTextViewOfHeight = (TextView) findViewById(R.id.tv_height);
        mTextViewOfWeight = (TextView) findViewById(R.id.weight);
        mTextViewOfTarget = (TextView) findViewById(R.id.target);
        mWeightRuler = (SliderRuler) findViewById(R.id.weight_ruler);
        mTargetRuler = (SliderRuler) findViewById(R.id.target_ruler);
        mHigh = UIUtility.getDrawable(R.drawable.gradations_high);
        mShort = UIUtility.getDrawable(R.drawable.gradations_short);
        mHighLight = UIUtility.getDrawable(R.drawable.gradations_highlight);
        mBack.setOnClickListener(this);
        mLlOfBoy.setOnClickListener(this);
        mLlOfGirl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The rulers are set up in a posted runnable that runs later on the main thread, and only
        // while the UI is still running. The galleries below are filled immediately.
        UIUtility.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (isUIRunning()) {
                    setRulerOfWeight();
                    setRulerOfTarget();
                }
            }
        });
        setGalleryOfYear();
        setGalleryOfHeight();
        setGenderSelect(GIRL);
    }

    private void setGalleryOfYear () {
        mYearList = new ArrayList<Integer>();
        // Years run from 1950 to 2015, 66 entries in all. Index 36 preselects 1950 + 36 = 1986.
        for (int i = 1950; i < 2016; i++) {
            mYearList.add(i);
        }
        mYearAdapter = new GalleryOfYearAdapter(mActivity, mYearList);
        mYearGallery.setAdapter(mYearAdapter);
        mYearGallery.setSelection(36);
        mYearGallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told the centred position so it can mark it, and the label shows
                // the list value followed by the unit string.
                mYearAdapter.setSelectItem(position);
                mTextViewOfYear.setText(String.valueOf(mYearList.get(position)) + UIUtility.getString(R.string.year));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setGalleryOfHeight() {
        mHeightList = new ArrayList<Integer>();
        // Heights run from 50 to 219 cm, 170 entries in all. Index 122 preselects 50 + 122 = 172.
        for (int i = 50; i < 220; i++) {
            mHeightList.add(i);
        }
        mHeightAdapter = new GalleryOfHeightAdapter(mActivity, mHeightList);
        mHeightGallery.setAdapter(mHeightAdapter);
        mHeightGallery.setSelection(122);
        mHeightGallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mHeightAdapter.setSelectItem(position);
                mTextViewOfHeight.setText(String.valueOf(mHeightList.get(position)) + UIUtility.getString(R.string.cm));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setRulerOfWeight () {
        mWeightRuler.reset(100, mHigh, mShort, mHighLight, 12, 11, 10, 109);
        mWeightRuler.setSliderChangedListener(new SliderRuler.SliderChangedListener() {
            @Override
            public void OnChanged(int current) {
                // current counts tenths of a kilogram, so 655 shows 65.5. The float cast trims
                // double rounding noise: 3 * 0.1 is 0.30000000000000004 as a double but prints as
                // 0.3 as a float.
                mTextViewOfWeight.setText((float) (current * 0.1) + UIUtility.getString(R.string.kg));
            }
        });
    }

    private void setRulerOfTarget () {
        // Configured the same way as the weight ruler, so both start from identical scales.
        mTargetRuler.reset(100, mHigh, mShort, mHighLight, 12, 11, 10, 109);
        mTargetRuler.setSliderChangedListener(new SliderRuler.SliderChangedListener() {
            @Override
            public void OnChanged(int current) {
                mTextViewOfTarget.setText((float) (current * 0.1) +UIUtility.getString(R.string.kg));
            }
        });
    }

    public void setGenderSelect(int genderSelect) {
        // Picking the already selected gender does nothing. A value other than BOY or GIRL changes
        // no images but is still stored as the selection.
        if (mCurrentSelection != genderSelect) {
            switch (genderSelect) {
                case BOY:
                    mIvOfBoy.setBackgroundResource(R.drawable.profile_boy);
                    mIvOfGirl.setBackgroundResource(R.drawable.profile_girl_unchecked);
                    break;
                case GIRL:
                    mIvOfGirl.setBackgroundResource(R.drawable.profile_girl);
                    mIvOfBoy.setBackgroundResource(R.drawable.profile_boy_unchecked);
                    break;
            }
            mCurrentSelection=genderSelect;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Unlike the feedback screens, back here just finishes this screen instead of
                // opening AboutUsActivity.
                finish();
                break;
            case R.id.profile_boy:
                setGenderSelect(BOY);
                break;
            case R.id.profile_girl:
                setGenderSelect(GIRL);
                break;
        }
    }
}
