package com.lenovo.smartspeaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alratec.activity.SmartAlarmNewsActivity;
import com.alratec.activity.SmartAlarmTimeActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.speaker.AlarmDataInfo;
import com.alratec.message.BundleUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtils;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.baseClass.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds an alarm to the speaker whose pages are open, or edits or deletes one of its alarms
 * (extras from the alarm list: "speaker_isaddalarm", and for an edit the alarm's id, title, bell,
 * time, repeat days, bell time and smart-alarm choice). The bell, the bell time and the news of a
 * smart alarm are picked on their own screens.
 */
public class SpeakerAddAndEditAlarmClockActivity extends BaseActivity implements View.OnClickListener {
    /** Service and vendor of the speaker's alarms, as the alarm list asks for them. */
    private static final String ALARM_SERVICE = "0x00000006";
    private static final String ALARM_VENDOR = "0x00000001";
    private static final int REQUEST_BELL = 1;
    private static final int REQUEST_BELL_TIME = 2;
    private static final int REQUEST_NEWS = 3;
    /** What the bell picker answers with. */
    private static final int RESULT_BELL = 200;

    private static final int[] WEEK_IDS = {R.id.cb_week_1, R.id.cb_week_2, R.id.cb_week_3, R.id.cb_week_4,
            R.id.cb_week_5, R.id.cb_week_6, R.id.cb_week_7};

    private TimePicker mTpTime;
    private EditText mEtName;
    private final CheckBox[] mCbWeek = new CheckBox[7];
    private TextView mTvBell;
    private TextView mTvNews;
    private TextView mTvBellTime;
    private CheckBox mCbSmart;

    private boolean mIsAdd;
    private String mAlarmId;
    private String mBellName = "默认铃声";
    private String mNewsType;
    /** Seconds the bell rings. */
    private int mBellTime = 10 * 60;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speaker_add_edit_alarm);
        mTpTime = (TimePicker) findViewById(R.id.tp_alarm_time);
        mTpTime.setIs24HourView(true);
        mEtName = (EditText) findViewById(R.id.et_alarm_name);
        for (int i = 0; i < 7; i++) {
            mCbWeek[i] = (CheckBox) findViewById(WEEK_IDS[i]);
        }
        mTvBell = (TextView) findViewById(R.id.tv_alarm_bell);
        mTvNews = (TextView) findViewById(R.id.tv_alarm_news);
        mTvBellTime = (TextView) findViewById(R.id.tv_alarm_bell_time);
        mCbSmart = (CheckBox) findViewById(R.id.cb_smart_alarm);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.rl_alarm_bell).setOnClickListener(this);
        findViewById(R.id.rl_alarm_news).setOnClickListener(this);
        findViewById(R.id.rl_alarm_bell_time).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_delete).setOnClickListener(this);
        mCbSmart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findViewById(R.id.rl_alarm_news).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent it = getIntent();
        mIsAdd = it.getBooleanExtra("speaker_isaddalarm", true);
        Calendar c = Calendar.getInstance();
        if (!mIsAdd) {
            mAlarmId = it.getStringExtra("speaker_id");
            mEtName.setText(it.getStringExtra("speaker_title"));
            if (it.getStringExtra("speaker_alarm_name") != null) {
                mBellName = it.getStringExtra("speaker_alarm_name");
            }
            c.setTimeInMillis(it.getLongExtra("speaker_time", c.getTimeInMillis() / 1000) * 1000);
            List<Integer> week = it.getIntegerArrayListExtra("speaker_week");
            if (week != null) {
                for (int day : week) {
                    if (day >= 1 && day <= 7) {
                        mCbWeek[day - 1].setChecked(true);
                    }
                }
            }
            mCbSmart.setChecked(it.getBooleanExtra("smartalarm", false));
            mNewsType = it.getStringExtra("newstype");
            if (it.getIntExtra("belltime", 0) > 0) {
                mBellTime = it.getIntExtra("belltime", 0);
            }
        }
        if (StringUtils.isEmpty(mNewsType)) {
            mNewsType = getString(R.string.alarm_news_toutiao);
        }
        mTpTime.setHour(c.get(Calendar.HOUR_OF_DAY));
        mTpTime.setMinute(c.get(Calendar.MINUTE));
        ((TextView) findViewById(R.id.tv_alarm_edit_title)).setText(mIsAdd ? R.string.speaker_alarm_add : R.string.speaker_alarm_edit);
        findViewById(R.id.bt_delete).setVisibility(mIsAdd ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_alarm_news).setVisibility(mCbSmart.isChecked() ? View.VISIBLE : View.GONE);
        showChoices();
    }

    private void showChoices() {
        mTvBell.setText(mBellName);
        mTvNews.setText(mNewsType);
        mTvBellTime.setText(getString(R.string.speaker_alarm_minutes, mBellTime / 60));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_alarm_bell) {
            Bundle b = new Bundle();
            b.putString("AlarmName", mBellName);
            gotoActivityForResult(SpeakerAlarmClock_AlarmActivity.class, b, REQUEST_BELL);
        } else if (id == R.id.rl_alarm_bell_time) {
            Bundle b = new Bundle();
            b.putInt("belltime", mBellTime);
            gotoActivityForResult(SmartAlarmTimeActivity.class, b, REQUEST_BELL_TIME);
        } else if (id == R.id.rl_alarm_news) {
            Bundle b = new Bundle();
            b.putString("newstype", mNewsType);
            gotoActivityForResult(SmartAlarmNewsActivity.class, b, REQUEST_NEWS);
        } else if (id == R.id.bt_save) {
            save();
        } else if (id == R.id.bt_delete) {
            delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BELL && resultCode == RESULT_BELL && data != null && data.getStringExtra("AlarmName") != null) {
            mBellName = data.getStringExtra("AlarmName");
        } else if (requestCode == REQUEST_BELL_TIME && (resultCode == 3 || resultCode == 5 || resultCode == 10)) {
            // the bell-time screen answers in minutes
            mBellTime = resultCode * 60;
        } else if (requestCode == REQUEST_NEWS && resultCode == 1 && data != null && data.getStringExtra("newsType") != null) {
            mNewsType = data.getStringExtra("newsType");
        }
        showChoices();
    }

    /**
     * The next time (UTC seconds) the chosen hour and minute comes: today if it is still ahead,
     * else tomorrow.
     */
    static long nextRing(Calendar now, int hour, int minute) {
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!c.after(now)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 1000;
    }

    private void save() {
        String gid = BundleUtils.getCurrentPlayGid();
        if (StringUtils.isEmpty(gid)) {
            UIUtils.showToast(getString(R.string.speaker_alarm_no_speaker));
            return;
        }
        String title = mEtName.getText().toString().trim();
        List<Integer> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (mCbWeek[i].isChecked()) {
                week.add(i + 1);
            }
        }
        Map<String, Object> smart = new LinkedHashMap<>();
        smart.put("alarmfile", mBellName);
        smart.put("status", mCbSmart.isChecked() ? "play" : "stop");
        smart.put("news_type", mNewsType);
        Map<String, Object> alarm = new LinkedHashMap<>();
        if (!mIsAdd) {
            alarm.put("id", mAlarmId);
        }
        alarm.put("title", title.isEmpty() ? getString(R.string.alarm_clock) : title);
        alarm.put("time", nextRing(Calendar.getInstance(), mTpTime.getHour(), mTpTime.getMinute()));
        alarm.put("week", week);
        alarm.put("bell_time", mBellTime);
        alarm.put("smart_alarm_info", smart);
        Commander.serviceSetAlarm(gid, ALARM_SERVICE, ALARM_VENDOR, alarm, new WebSocketCmdCallBack<AlarmDataInfo.AlarmStatus>() {
            @Override
            public void onResponse(int code, AlarmDataInfo.AlarmStatus result) {
                onDone(code);
            }
        });
    }

    private void delete() {
        Commander.serviceDeleteAlarm(BundleUtils.getCurrentPlayGid(), ALARM_SERVICE, ALARM_VENDOR, mAlarmId,
                new WebSocketCmdCallBack<Object>() {
                    @Override
                    public void onResponse(int code, Object result) {
                        onDone(code);
                    }
                });
    }

    /** Closes the screen after a change the speaker took; the list reloads when it shows again. */
    private void onDone(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    finish();
                } else {
                    UIUtils.showToast(getString(R.string.speaker_alarm_failed));
                }
            }
        });
    }
}
