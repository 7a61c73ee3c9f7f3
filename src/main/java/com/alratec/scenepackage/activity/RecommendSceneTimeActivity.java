/*
 * Edits the timer of an existing linkage condition. It reads the condition at the position held in
 * Constance, shows its time in a 24-hour TimePicker and its days as seven checkboxes, and on
 * confirm writes a rebuilt Timer back onto that same condition. mTiming holds the "HH:mm" time to
 * save and is kept current by onTimeChanged. mWeekList holds the checked days, numbered 1 for
 * Monday through 7 for Sunday, and is kept current by onCheckedChanged. The back button finishes
 * without touching the shared condition list.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendSceneTimeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        , TimePicker.OnTimeChangedListener {

    private static final String TAG = SceneTimingActivity.class.getSimpleName();

    private TimePicker mTimePicker;
    private CheckBox mCbMonday;
    private CheckBox mCbTuesday;
    private CheckBox mCbWednesday;
    private CheckBox mCbThursday;
    private CheckBox mCbFriday;
    private CheckBox mCbSaturday;
    private CheckBox mCbSunday;
    private LinearLayout mLlConfirm;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Days currently checked, in the order they were checked. It is filled at start by the boxes
     * that initWeek ticks, because their listener is already set by then.
     */
    private List<Integer> mWeekList = new ArrayList<>();
    /**
     * Days read from the stored timer by array2List. They are used to tick the boxes and as the
     * fallback when mWeekList is empty on confirm.
     */
    private List<Integer> mCacheWeekList = new ArrayList<>();
    private String mTiming = "";
    /**
     * Index of the condition being edited in Constance's shared condition list; it is read once in
     * initView.
     */
    private int currentPosition;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_scene_time);
        // currentPosition must be set before array2List reads the condition at that index.
        // array2List must run before initTimePicker and initWeek, which read mTiming and
        // mCacheWeekList.
        currentPosition = Constance.getmConditionPosition();
        mWeekList.clear();
        array2List();
        initTitle();
        initTimePicker();
        initWeek();
        // mLlConfirm is looked up here so it exists before initListener attaches the click
        // handler.
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm_timing);
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtility.getString(R.string.app_add_timing));
    }

    private void initTimePicker() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            Log.e(TAG, "mTiming:" + mTiming);
            mTimePicker = (TimePicker) findViewById(R.id.timepicker_add_timing);
            mTimePicker.setIs24HourView(true);
            // If mTiming is not in "HH:mm" form, for example still empty, parse throws, the catch
            // logs it, and mTiming takes the picker's own default time.
            final Date currentDate = formatter.parse(mTiming);
            // For example "07:30" parses to hour 7 and minute 30. The picker's time listener is
            // not attached yet, so setting the picker here leaves mTiming as the parsed string.
            int hour = currentDate.getHours();
            int minute = currentDate.getMinutes();
            mTimePicker.setCurrentHour(hour);
            mTimePicker.setCurrentMinute(minute);
        } catch (ParseException e) {
            e.printStackTrace();
            onTimeChanged(mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        }
    }

    private void initWeek() {
        mCbMonday = (CheckBox) findViewById(R.id.cb_timing_monday);
        mCbTuesday = (CheckBox) findViewById(R.id.cb_timing_tuesday);
        mCbWednesday = (CheckBox) findViewById(R.id.cb_timing_wednesday);
        mCbThursday = (CheckBox) findViewById(R.id.cb_timing_thursday);
        mCbFriday = (CheckBox) findViewById(R.id.cb_timing_friday);
        mCbSaturday = (CheckBox) findViewById(R.id.cb_timing_saturday);
        mCbSunday = (CheckBox) findViewById(R.id.cb_timing_sunday);
        mCbMonday.setOnCheckedChangeListener(this);
        mCbTuesday.setOnCheckedChangeListener(this);
        mCbWednesday.setOnCheckedChangeListener(this);
        mCbThursday.setOnCheckedChangeListener(this);
        mCbFriday.setOnCheckedChangeListener(this);
        mCbSaturday.setOnCheckedChangeListener(this);
        mCbSunday.setOnCheckedChangeListener(this);
        // Listeners are already set, so each setChecked(true) here also runs onCheckedChanged and
        // adds the day to mWeekList. A day listed twice is added once, because a box that is
        // already checked reports no change. Values outside 1 to 7 are ignored.
        for (Integer week : mCacheWeekList) {
            switch (week) {
                case 1:
                    mCbMonday.setChecked(true);
                    break;
                case 2:
                    mCbTuesday.setChecked(true);
                    break;
                case 3:
                    mCbWednesday.setChecked(true);
                    break;
                case 4:
                    mCbThursday.setChecked(true);
                    break;
                case 5:
                    mCbFriday.setChecked(true);
                    break;
                case 6:
                    mCbSaturday.setChecked(true);
                    break;
                case 7:
                    mCbSunday.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mLlConfirm.setOnClickListener(this);
        mTimePicker.setOnTimeChangedListener(this);
    }

    private void array2List() {
        mCacheWeekList.clear();
        List<LinkageCondition> linkageCondition = Constance.getmLinkageCondition();
        // currentPosition must be a valid index of the shared list, or get throws. If the
        // condition or its timer info is null, mTiming stays empty and no days are cached.
        LinkageCondition linkageCondition1 = linkageCondition.get(currentPosition);
        if (linkageCondition1 != null) {
            LinkageCondition.Timer timerInfo = linkageCondition1.getTimerInfo();
            if (timerInfo != null) {
                mTiming = timerInfo.getTime();
                int[] week = timerInfo.getWeek();
                if (week != null) {
                    for (int w : week) {
                        mCacheWeekList.add(w);
                    }
                }
            }
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Both fields are zero-padded, so 9 and 5 become "09:05" and 14 and 30 become "14:30",
        // matching the "HH:mm" pattern parsed in initTimePicker.
        String newHour;
        if (hourOfDay < 10) {
            newHour = "0" + hourOfDay;
        } else {
            newHour = String.valueOf(hourOfDay);
        }
        String newMinute;
        if (minute < 10) {
            newMinute = "0" + minute;
        } else {
            newMinute = String.valueOf(minute);
        }
        mTiming = newHour + ":" + newMinute;
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mLlConfirm) {
            Log.e(TAG, "mNewTime:" + mTiming + "," + mWeekList.toString());
            LinkageCondition.Timer.Builder builder = new LinkageCondition.Timer.Builder();
            // If every box was unchecked, the days read at start are used instead, so clearing all
            // boxes keeps the stored days. For example, a cache of [1, 3] with all boxes cleared
            // saves [1, 3].
            if (mWeekList.isEmpty()) {
                mWeekList.addAll(mCacheWeekList);
            }
            LinkageCondition.Timer timer = builder
                    .time(mTiming)
                    .week(UIUtility.listChangeInt(mWeekList)).build();
            // The rebuilt timer replaces the timer on the same condition object in the shared
            // list; no new condition is added.
            LinkageCondition linkageCondition = Constance.getmLinkageCondition().get(currentPosition);
            linkageCondition.setmTimer(timer);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each box to its day number, 1 for Monday through 7 for Sunday, the same numbering
        // initWeek reads.
        if (buttonView == mCbSunday) {
            setTimePerid(isChecked, 7);
        } else if (buttonView == mCbMonday) {
            setTimePerid(isChecked, 1);
        } else if (buttonView == mCbTuesday) {
            setTimePerid(isChecked, 2);
        } else if (buttonView == mCbWednesday) {
            setTimePerid(isChecked, 3);
        } else if (buttonView == mCbThursday) {
            setTimePerid(isChecked, 4);
        } else if (buttonView == mCbFriday) {
            setTimePerid(isChecked, 5);
        } else if (buttonView == mCbSaturday) {
            setTimePerid(isChecked, 6);
        }
    }

    private void setTimePerid(boolean isChecked, int timePerid) {
        if (isChecked) {
            mWeekList.add(timePerid);
        } else {
            // Boxing to Integer makes this call remove(Object), which removes the day value.
            // remove(int) would remove by index instead, so unchecking Sunday would try to remove
            // index 7.
            mWeekList.remove(new Integer(timePerid));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
