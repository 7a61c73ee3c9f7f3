package com.lenovo.smartspeaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alratec.communication.sdk.message.speaker.AlarmDataInfo;
import com.alratec.utils.UIUtility;
import com.lenovo.smartspeaker.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of a speaker's alarms: the time it rings, its title and the days it repeats on. The arrow
 * that leads to the editor shows only when the alarms may be edited (isShare "1").
 */
public class SpeakerAlarmClockAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AlarmDataInfo.AlarmStatus> mAlarms;
    private final boolean mEditable;

    public SpeakerAlarmClockAdapter(Context context, List<AlarmDataInfo.AlarmStatus> alarms, String isShare) {
        mContext = context;
        mAlarms = alarms;
        mEditable = "1".equals(isShare);
    }

    @Override
    public int getCount() {
        return mAlarms.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_speaker_alarm_clock, parent, false);
        }
        AlarmDataInfo.AlarmStatus alarm = mAlarms.get(position);
        // The cloud gives the time in UTC seconds; it is shown in the phone's time zone.
        ((TextView) convertView.findViewById(R.id.tv_alarm_time)).setText(
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(alarm.getTime() * 1000)));
        ((TextView) convertView.findViewById(R.id.tv_alarm_title)).setText(alarm.getTitle());
        String repeat = alarm.getWeek() == null ? "" : UIUtility.setWeekStr(UIUtility.listChangeInt(alarm.getWeek()));
        ((TextView) convertView.findViewById(R.id.tv_alarm_week)).setText(repeat);
        convertView.findViewById(R.id.iv_alarm_arrow).setVisibility(mEditable ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
