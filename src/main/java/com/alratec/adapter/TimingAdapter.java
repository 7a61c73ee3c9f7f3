/*
 * Fills a ListView with the timer clocks of one gadget. Each row shows the trigger time, a repeat
 * label, the action the clock performs and a toggle for whether it is active. The repeat label
 * lists weekday names, or collapses to "every day" or "weekdays", or for a clock with no repeat
 * days says "today" or "tomorrow" by comparing its time with the current time. The action text
 * comes from the DataPool copy of the clock and is resolved against the gadget id given at
 * construction. Flipping the toggle sends a status change through Commander.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetControlRequest;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;
import com.alratec.views.ToggleButton;

import java.util.ArrayList;

public class TimingAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    private ArrayList<ClockInfo> clockInfos = new ArrayList<>();
    private String gadGetId;
    /**
     * Rebuilt from scratch for each row in getView; it only holds the label while it is being put
     * together.
     */
    private String mday;

    /**
     * Days are numbered 1 to 7, and day n maps to weekName[n - 1].
     */
    String[] weekName = {
            UIUtility.getString(R.string.week_one),
            UIUtility.getString(R.string.week_two),
            UIUtility.getString(R.string.week_three),
            UIUtility.getString(R.string.week_four),
            UIUtility.getString(R.string.week_five),
            UIUtility.getString(R.string.week_six),
            UIUtility.getString(R.string.week_seven),};

    public TimingAdapter(Activity activity, ArrayList<ClockInfo> clockInfos, String gadGetId) {
        mActivity = activity;
        this.clockInfos = clockInfos;
        this.gadGetId = gadGetId;
        inflater = LayoutInflater.from(mActivity);
    }


    @Override
    public int getCount() {
        return clockInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return clockInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Standard view recycling: a new row is inflated once, and its views are cached in the tag
        // for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.item_timing_listview, viewGroup, false);
            holder = new ViewHolder();
            holder.mtime = (TextView) view.findViewById(R.id.tv_time);
            holder.monoff = (TextView) view.findViewById(R.id.tv_on_off);
            holder.mMasterSwitch = (ToggleButton) view.findViewById(R.id.master_switch);
            holder.mweek_seven = (TextView) view.findViewById(R.id.tv_week_seven);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 定时时间
        String time = clockInfos.get(position).getTime();
        holder.mtime.setText(clockInfos.get(position).getTime());
        // Hidden first so that a recycled row does not keep the previous clock's label if building
        // the new one throws.
        holder.mweek_seven.setVisibility(View.GONE);
        // 周期
        int[] mweek = clockInfos.get(position).getWeek();
        ArrayList<String> mweeks = new ArrayList<>();
        try {
            mday = "";
            if (mweek != null && mweek.length > 0) {
                for (int m = 0; m < mweek.length; m++) {
                    mweeks.add(mweek[m] + "");
                }
                for (int week : mweek) {
                    // A day outside 1 to 7 throws an index exception, which the catch below
                    // absorbs, and the label stays hidden.
                    String mperiod = weekName[week - 1];
                    mday += mperiod;
                }
                // Drops the last character of the joined day names before they are shown.
                mday = mday.substring(0, mday.length() - 1);
                holder.mweek_seven.setVisibility(View.VISIBLE);
                holder.mweek_seven.setText(mday);
                // For example, {1,2,3,4,5,6,7} shows "every day", and {1,2,3,4,5} shows the
                // weekday label. Any other set, such as {1,3}, keeps the joined names.
                if (mweek.length == 7 &&
                        mweeks.contains("1") && mweeks.contains("2") &&
                        mweeks.contains("3") && mweeks.contains("4") &&
                        mweeks.contains("5") && mweeks.contains("6") && mweeks.contains("7")) {
                    holder.mweek_seven.setText(UIUtility.getString(R.string.everyday));
                }
                if (mweek.length == 5 &&
                        mweeks.contains("1") && mweeks.contains("2") &&
                        mweeks.contains("3") && mweeks.contains("4") &&
                        mweeks.contains("5") ) {
                    holder.mweek_seven.setText(UIUtility.getString(R.string.weekday));
                }

            } else {

                // Converts "HH:mm" into minutes since midnight. For example, "08:30" gives 8 * 60
                // + 30 = 510. At 09:00 the current value is 540, which is greater than 510, so the
                // clock shows "tomorrow". At an equal minute it still shows "today".
                String[] split = time.split(":");
                int secondsAll = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                Time curTime = new Time();
                curTime.setToNow();  //取得系统时间。
                int nowSec = curTime.hour * 60 + curTime.minute;
                if (nowSec > secondsAll) {
                    holder.mweek_seven.setVisibility(View.VISIBLE);
                    holder.mweek_seven.setText(UIUtility.getString(R.string.tomorrow));
                } else {
                    holder.mweek_seven.setVisibility(View.VISIBLE);
                    holder.mweek_seven.setText(UIUtility.getString(R.string.today));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //执行动作
        String clockId = clockInfos.get(position).getId();
        // Cleared first so that a recycled row shows nothing when the lookup below fails or the
        // clock has no action.
        holder.monoff.setText("");
        try {
            // The action is read from the DataPool copy of the clock, not the list item. A missing
            // clock gives a NullPointerException, which is caught, and the label is left empty.
            final ClockInfo clockInfo = DataPool.clockInfoById(clockId);
            GadgetControlRequest action = clockInfo.getAction();
            if (action != null) {
                String actionId = action.getActionId();
                // Only the first action parameter is used to look up the attribute name shown for
                // the action.
                String attributeNameByGadgetId = GadgetUtil.getAttributeNameByGadgetId(gadGetId, actionId, action.getParam()[0]);
                holder.monoff.setText(attributeNameByGadgetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag holds the clock id, but the toggle listener below reads the id from the list
        // again when it fires.
        holder.mMasterSwitch.setTag(clockInfos.get(position).getId());
        //定时闹钟开关
        holder.mMasterSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                //开关
                String mMasterSwitchTag = clockInfos.get(position).getId();
                if (on) {
                    // The status codes are reversed against the switch: turning it on sends "0"
                    // and turning it off sends "1". This matches the binding below, where status 1
                    // shows the switch as off.
                    Commander.clockChangeStatus(mMasterSwitchTag, "0", mcallbackClockModify);
                } else {
                    Commander.clockChangeStatus(mMasterSwitchTag, "1", mcallbackClockModify);
                }
            }
        });
        //开关状态
        int mStatus = Integer.parseInt(clockInfos.get(position).getStatus());
        // Any status other than 1, including 0, shows the switch as on.
        if (mStatus == 1) {
            holder.mMasterSwitch.setToggleOff();
        } else {
            holder.mMasterSwitch.setToggleOn();
        }
        return view;
    }

    class ViewHolder {
        TextView mtime;
        TextView monoff;
        ToggleButton mMasterSwitch;
        TextView mweek_seven;
    }

    /**
     * The response is ignored, so the switch keeps whatever state the user set even if the change
     * fails on the server.
     */
    HttpCmdCallback mcallbackClockModify = new HttpCmdCallback<Object>() {
        @Override
        public void onResponse(final Object object, final int code) {
        }
    };
}
