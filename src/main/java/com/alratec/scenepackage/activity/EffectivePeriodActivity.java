/*
 * Lets the user pick the weekdays and the start and end hour for a scene's effective period, and
 * writes the choice into shared lists in Constance. The seven checkboxes feed mWeekList through
 * onCheckedChanged, with Monday as 1 and Sunday as 7, and the two NumberPickers hold hours 0 to 23
 * shown as two digits. On every resume, setTimePeriodState reloads the boxes and pickers from
 * Constance, replacing the all-checked default set in initView. Saving clears the three Constance
 * lists, refills them from mWeekList and the current picker values, then closes the screen.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有效时段设置界面
 */
public class EffectivePeriodActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NumberPicker.Formatter, NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

    private static final String TAG = EffectivePeriodActivity.class.getSimpleName();
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvSave;
    private CheckBox mCbMonday;
    private CheckBox mCbTuesday;
    private CheckBox mCbWednesday;
    private CheckBox mCbThursday;
    private CheckBox mCbFriday;
    private CheckBox mCbSaturday;
    private CheckBox mCbSunday;
    /**
     * Day numbers of the checked boxes, in the order they were checked rather than sorted;
     * onCheckedChanged keeps it in step and saveTimePeriod copies it into Constance.
     */
    private List<Integer> mWeekList = new ArrayList<>();
    private NumberPicker mNumPickerStart;
    private NumberPicker mNumPickerEnd;
    private boolean isNextDay;
    private TextView mTvEffectivePeriod;
    /**
     * True while the matching picker is being dragged or flung; these two flags only decide
     * whether onValueChange logs.
     */
    private boolean mStartIsScroll;
    private boolean mEndIsScroll;
    /**
     * Last hours reported by onValueChange; saveTimePeriod overwrites both from the pickers before
     * using them.
     */
    private int mStartNumber;
    private int mEndNumber;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_effective_period);
        // Registered under this name so other screens can find it through ActivityManagerHelper;
        // onDestroy removes the same name.
        ActivityManagerHelper.addActivity(this, "EffectivePeriodActivity");
        // The list has to start empty for initWeek to apply the all-checked default.
        mWeekList.clear();
        initTitle();
        mTvEffectivePeriod = (TextView) findViewById(R.id.tv_effctive_period_);
        initWeek();
        initNumberPicker();
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSave = (TextView) findViewById(R.id.tv_title_right);
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText(UIUtils.getString(R.string.save));
        mTvTitle.setText(UIUtils.getString(R.string.effective_period));
    }

    private void initWeek() {
        mCbMonday = (CheckBox) findViewById(R.id.cb_timing_monday_effective_period);
        mCbTuesday = (CheckBox) findViewById(R.id.cb_timing_tuesday_effective_period);
        mCbWednesday = (CheckBox) findViewById(R.id.cb_timing_wednesday_effective_period);
        mCbThursday = (CheckBox) findViewById(R.id.cb_timing_thursday_effective_period);
        mCbFriday = (CheckBox) findViewById(R.id.cb_timing_friday_effective_period);
        mCbSaturday = (CheckBox) findViewById(R.id.cb_timing_saturday_effective_period);
        mCbSunday = (CheckBox) findViewById(R.id.cb_timing_sunday_effective_period);
        // Listeners are attached before any box is set, so each box that the default or restored
        // state actually changes reaches mWeekList through onCheckedChanged.
        mCbMonday.setOnCheckedChangeListener(this);
        mCbTuesday.setOnCheckedChangeListener(this);
        mCbWednesday.setOnCheckedChangeListener(this);
        mCbThursday.setOnCheckedChangeListener(this);
        mCbFriday.setOnCheckedChangeListener(this);
        mCbSaturday.setOnCheckedChangeListener(this);
        mCbSunday.setOnCheckedChangeListener(this);
        //默认是全部选中的
        if (mWeekList.isEmpty()) {
            setCheckBoxState(new boolean[]{true, true, true, true, true, true, true});
        }

    }

    private void initNumberPicker() {
        mNumPickerStart = (NumberPicker) findViewById(R.id.number_picker_timing_period_start);
        mNumPickerEnd = (NumberPicker) findViewById(R.id.number_picker_timing_period_end);
        // Hours run from 0 to 23; the saved time carries no other part than the hour and a fixed
        // 0.
        mNumPickerStart.setMaxValue(23);
        mNumPickerEnd.setMaxValue(23);
        mNumPickerStart.setMinValue(0);
        mNumPickerEnd.setMinValue(0);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mNumPickerStart.setFormatter(this);
        mNumPickerEnd.setFormatter(this);
        mNumPickerStart.setOnScrollListener(this);
        mNumPickerEnd.setOnScrollListener(this);
        mNumPickerStart.setOnValueChangedListener(this);
        mNumPickerEnd.setOnValueChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mTvSave) {
            saveTimePeriod();
        }
    }

    private void saveTimePeriod() {
        // Clearing first replaces, rather than appends to, whatever an earlier save left in the
        // shared lists.
        Constance.getWeekTimePeriodList().clear();
        Constance.getStartTime().clear();
        Constance.getEndTime().clear();
        // Read the pickers directly so a value restored in onResume is saved even if never moved.
        mStartNumber = mNumPickerStart.getValue();
        mEndNumber = mNumPickerEnd.getValue();
        // Each time list gets two entries, the chosen hour and then 0; setTimePeriodState reads
        // back only the first.
        Constance.getStartTime().add(Integer.valueOf(mStartNumber));
        Constance.getStartTime().add(Integer.valueOf(0));
        Constance.getEndTime().add(Integer.valueOf(mEndNumber));
        Constance.getEndTime().add(Integer.valueOf(0));
        // Days are copied in checking order, so checking Friday and then Monday saves [5, 1].
        Constance.getWeekTimePeriodList().addAll(mWeekList);
        Log.e(TAG, "mWeekList:" + mWeekList.toString() + ",mStartNumber:" + mStartNumber + ",mEndNumber：" + mEndNumber);
        finish();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //星期一为1，星期日为7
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
            // Boxing the day calls remove(Object) and deletes the value itself; remove(int) would
            // treat 3 as a list index.
            mWeekList.remove(new Integer(timePerid));
        }
    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        // Pads single digits, so 7 shows as 07 and 15 stays 15.
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Touch scroll and fling both count as scrolling; only the idle state clears the flag.
        switch (scrollState) {
            case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                if (view == mNumPickerStart) {
                    mStartIsScroll = false;
                }
                if (view == mNumPickerEnd) {
                    mEndIsScroll = false;
                }
                break;
            case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (view == mNumPickerStart) {
                    mStartIsScroll = true;
                }
                if (view == mNumPickerEnd) {
                    mEndIsScroll = true;
                }
                break;
            case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
                if (view == mNumPickerStart) {
                    mStartIsScroll = true;
                }
                if (view == mNumPickerEnd) {
                    mEndIsScroll = true;
                }
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mNumPickerStart) {
            mStartNumber = newVal;
        }
        if (picker == mNumPickerEnd) {
            mEndNumber = newVal;
        }
        if (!mStartIsScroll && !mEndIsScroll) {
            Log.e(TAG, "mStartNumber:" + mStartNumber + "mEndNumber:" + mEndNumber);
        }
        // The label is rebuilt on every change, whether or not a scroll is still in progress.
        setEffectivePeriod(mStartNumber, mEndNumber);
    }

    private void setEffectivePeriod(int startNumber, int endNumber) {
        String tmpStart = String.valueOf(startNumber);
        String tmpEnd = String.valueOf(endNumber);
        if (startNumber < 10) {
            tmpStart = "0" + startNumber;
        }
        if (endNumber < 10) {
            tmpEnd = "0" + endNumber;
        }
        tmpStart = tmpStart + ":00";
        tmpEnd = tmpEnd + ":00";
        // Only a start strictly before the end reads as the same day; equal hours or a later
        // start, such as start 22 and end 6, show 22:00, the "to" string, the next-day string in
        // brackets, then 06:00.
        if (startNumber < endNumber) {
            mTvEffectivePeriod.setText(tmpStart + UIUtils.getString(R.string.app_scene_timing_to) + " " + tmpEnd);
        } else {
            mTvEffectivePeriod.setText(tmpStart + UIUtils.getString(R.string.app_scene_timing_to) + " (" + UIUtils.getString(R.string.app_next_day) + ") " + tmpEnd);
        }
    }

    /**
     * Index 0 is Monday through index 6 Sunday, matching the day numbers minus one.
     */
    private void setCheckBoxState(boolean[] state) {
        mCbMonday.setChecked(state[0]);
        mCbTuesday.setChecked(state[1]);
        mCbWednesday.setChecked(state[2]);
        mCbThursday.setChecked(state[3]);
        mCbFriday.setChecked(state[4]);
        mCbSaturday.setChecked(state[5]);
        mCbSunday.setChecked(state[6]);
    }

    private void setTimePeriodState() {
        List<Integer> weekTimePeriodList = Constance.getWeekTimePeriodList();
        List<Integer> startTime = Constance.getStartTime();
        List<Integer> endTime = Constance.getEndTime();
        boolean[] state = new boolean[]{false, false, false, false, false, false, false};
        // An empty stored list unchecks every box, so the all-checked default from initWeek does
        // not outlast the first resume.
        if (weekTimePeriodList.isEmpty()) {
            setCheckBoxState(state);
        } else {
            for (int i = 0; i < weekTimePeriodList.size(); i++) {
                // Stored day 1 (Monday) sets index 0 and day 7 (Sunday) index 6; any value outside
                // 1 to 7 would throw ArrayIndexOutOfBoundsException.
                Integer integer = weekTimePeriodList.get(i);
                //数组的下标是-1
                state[integer - 1] = true;
            }
            setCheckBoxState(state);
        }
        if (!startTime.isEmpty()) {
            int startTimeHour = startTime.get(0);
            mNumPickerStart.setValue(startTimeHour);
        }
        if (!endTime.isEmpty()) {
            int endTimeHour = endTime.get(0);
            mNumPickerEnd.setValue(endTimeHour);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the values in Constance replace any unsaved edits
        // made before the screen was left.
        setTimePeriodState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerHelper.removeActivity("EffectivePeriodActivity");
    }
}
