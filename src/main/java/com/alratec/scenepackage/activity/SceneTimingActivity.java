/*
 * Creates a new timing condition for a scene. The user picks a time on a 24-hour TimePicker and
 * any days of the week; on confirm, a Timer built from them is wrapped in a new LinkageCondition
 * and appended to the shared list in Constance. mTiming holds the "HH:mm" time to save and is kept
 * current by onTimeChanged, while mWeekList holds checked days as 1 for Monday through 7 for
 * Sunday via onCheckedChanged. The activity registers itself with ActivityManagerHelper while
 * alive. After confirm it either closes itself together with the registered
 * SelectConditionsActivity or moves on to SelectImplementActionActivity, depending on
 * Constance.isHasContent().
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
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SceneTimingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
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
     * Checked days in the order they were checked; for example, checking Friday then Monday gives
     * [5, 1].
     */
    private List<Integer> mWeekList = new ArrayList<>();
    private String mTiming = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_timing);
        // Registered under this key so other screens can look it up; onDestroy removes it with the
        // same key.
        ActivityManagerHelper.addActivity(this, "SceneTimingActivity");
        mWeekList.clear();
        initTitle();
        initTimePicker();
        initWeek();
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm_timing);
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtility.getString(R.string.app_add_timing));
    }

    private void initTimePicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        final Date currentDate = new Date();
        // mTiming starts as the current clock time, for example "08:05", so confirming without
        // moving the picker still saves a time. The picker's listener is attached later, in
        // initListener.
        mTiming = formatter.format(currentDate);
        Log.e(TAG, "mTiming:" + mTiming);
        mTimePicker = (TimePicker) findViewById(R.id.timepicker_add_timing);
        mTimePicker.setIs24HourView(true);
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
        // Calendar counts 1 for Sunday through 7 for Saturday, which differs from the numbering in
        // onCheckedChanged, so the mapping is shifted. On a Wednesday, Calendar gives 4,
        // Wednesday's box is ticked, and its listener adds 3 to mWeekList. Only today's box starts
        // checked.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Log.i(TAG, "WEEK =" + week);
        switch (week) {
            case 1:
                mCbSunday.setChecked(true);
                break;
            case 2:
                mCbMonday.setChecked(true);
                break;
            case 3:
                mCbTuesday.setChecked(true);
                break;
            case 4:
                mCbWednesday.setChecked(true);
                break;
            case 5:
                mCbThursday.setChecked(true);
                break;
            case 6:
                mCbFriday.setChecked(true);
                break;
            case 7:
                mCbSaturday.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mLlConfirm.setOnClickListener(this);
        mTimePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Hour and minute are zero-padded, so 7 and 0 become "07:00", the same "HH:mm" form as the
        // initial value.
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
            LinkageCondition.Timer timer = builder
                    .time(mTiming)
                    .week(UIUtility.listChangeInt(mWeekList)).build();
            // A new condition is appended each time confirm is pressed; existing conditions in the
            // shared list are not changed.
            LinkageCondition conditionTimer = new LinkageCondition(timer);
            Constance.getmLinkageCondition().add(conditionTimer);
            // When isHasContent is true, the condition picker registered under its key is also
            // finished if it is still alive, and this screen closes. Otherwise the flow continues
            // to SelectImplementActionActivity.
            if (Constance.isHasContent()) {
                SelectConditionsActivity selectConditionsActivity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");
                if (selectConditionsActivity != null) {
                    selectConditionsActivity.finish();
                }
                finish();
            } else {
                UIUtils.gotoActivity(this, null, SelectImplementActionActivity.class, true, false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same mapping as the editing screen: 1 for Monday through 7 for Sunday, matching the
        // values added in initWeek's listener path.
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
            // Boxing makes this remove the day value rather than the element at that index.
            mWeekList.remove(new Integer(timePerid));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag in Constance and unregisters this screen under the key used in initView.
        Constance.setSceneTimingInto(false);
        ActivityManagerHelper.removeActivity("SceneTimingActivity");
    }

}
