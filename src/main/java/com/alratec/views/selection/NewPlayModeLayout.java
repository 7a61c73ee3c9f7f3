/*
 * Shows three image entries, each of which starts a screen by its class name through
 * MiscUtils.remoteStartActivity. The constructor inflates the layout, and initView then makes this
 * layout the click listener of all three images, so onClick routes each tap by view id. setContent
 * stores the list it is given.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.octopus.R;
import com.alratec.activity.HomePageActivity;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

// 新玩法视图
public class NewPlayModeLayout extends LinearLayout implements View.OnClickListener {
    private HomePageActivity mActivity;
    private BaseFragment mFragment;
    private ImageView mIvIntelligentSpeechLab;
    private ImageView mIvAlarmClock;
    private ImageView mIvIntelligentCheck;
    private List<HimalayaIndexData.SubItem> mNewModeList;
    private UIUtility mUiUtility;


    public NewPlayModeLayout(Activity context, BaseFragment fragment, List<HimalayaIndexData.SubItem> newModeList, UIUtility uiUtility) {
        super(context);

        // The cast throws ClassCastException unless the host activity is a HomePageActivity.
        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        mNewModeList = newModeList;
        mUiUtility = uiUtility;
        LayoutInflater.from(context).inflate(R.layout.new_playmode_layout, this, true);
        initView();
    }

    private void initView() {
        mIvIntelligentSpeechLab = (ImageView) findViewById(R.id.iv_intelligent_speech_lab);
        mIvAlarmClock = (ImageView) findViewById(R.id.iv_alarmclock);
        mIvIntelligentCheck = (ImageView) findViewById(R.id.iv_intelligent_check);
        // One shared listener serves all three images; onClick tells them apart by id.
        mIvIntelligentSpeechLab.setOnClickListener(this);
        mIvAlarmClock.setOnClickListener(this);
        mIvIntelligentCheck.setOnClickListener(this);

        initPlayModeView();


    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values compiles only because those ids are compile-time constants
        // here.
        switch (v.getId()) {
            case R.id.iv_intelligent_speech_lab:
                Bundle bundle = new Bundle();
                // The target screen is named only by a string, so any extras are for that screen
                // to read; here into_from_service is false.
                bundle.putBoolean("into_from_service", false);
                MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerNewPlayIntroduceActivity", bundle, false, false);
                break;
            case R.id.iv_alarmclock:
                // This screen gets no extras; the bundle argument is null.
                MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerAlarmClockActivity", null, false, false);
                break;
            case R.id.iv_intelligent_check:
                Bundle bundle1 = new Bundle();
                // The type extra for this screen is passed as 0.
                bundle1.putInt("jump_SpeakerAudioBookSampleActivity_TYPE", 0);
                MiscUtils.remoteStartActivity(mActivity, "com.lenovo.smartspeaker.activity.SpeakerAudioBookSampleActivity", bundle1, false, false);
                break;
            default:
                break;
        }
    }


    private void initPlayModeView() {
    }

    /**
     * Replaces the stored reference with the new list without copying it.
     */
    public void setContent(List<HimalayaIndexData.SubItem> contentList) {
        mNewModeList = contentList;
        initPlayModeView();
    }


}
