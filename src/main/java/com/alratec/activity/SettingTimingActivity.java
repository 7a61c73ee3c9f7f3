/*
 * Lets the user create or edit a timed action for one gadget: a time of day, a set of weekdays
 * numbered 1 (Monday) to 7 (Sunday), and an action parameter picked from the gadget's action list.
 * Intent extras pick the mode: "TA" equal to "Select" edits the clock stored in DataPool under
 * clockId, and "NoSelect" adds a new one. Weekday checkboxes maintain mWeeks, the TimePicker
 * maintains currentHour/currentMinute, and the popup sets the param of gadgetControlRequest. Save
 * copies these into mClockInfo and sends it through Commander, and the add, modify and remove
 * callbacks return to TimingActivity with gadGetId. Back compares the edited values with
 * mClockInfo through the temp flag before leaving, and a broadcast listener, active between
 * onResume and onPause, reacts when the clock or the gadget disappears from DataPool.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetControlRequest;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetValueDescription;
import com.alratec.utils.MyConstance;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The NumberPicker listener and formatter methods below have empty or null-returning bodies. The
 * screen's behaviour runs through the View click handler and through anonymous listeners set up in
 * initView, initData and onResume.
 */
public class SettingTimingActivity extends BaseActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {
    private RelativeLayout mOpen;
    private PopupWindow popupWindow;
    private TextView mAction;
    private ImageButton mBack, mDelete;
    private Button mSave;
    /**
     * Gadget id from the "gadGetId" extra. It is used to look up the gadget's actions and to check
     * that the gadget still exists, and it is put into every bundle sent back to TimingActivity.
     */
    private String gadGetId;
    private String name;
    /**
     * Request that is attached to the clock on save. saveClock sets its action id, gadget id and
     * default param, and a choice in the popup later replaces only its param.
     */
    private GadgetControlRequest gadgetControlRequest;
    /**
     * Action id of the last action visited by saveClock's loop, or of the stored clock's action in
     * edit mode.
     */
    private String actionId;
    private String switchId;
    private ClockInfo mClockInfo;
    /**
     * TIMING comes from the "TimingActivity" extra; the value "Timing" hides the delete button.
     * mAdd comes from the "TIM" extra and is read only in onResume; together with mTA it decides
     * whether leaving just finishes or reopens TimingActivity.
     */
    private String TIMING, mAdd;
    /**
     * "Select" means an existing clock identified by clockId is being edited; "NoSelect" means a
     * new clock is being added. getLayout, saveClock, the save handler and the broadcast listener
     * all branch on this value.
     */
    private String mTA;
    private TimePicker tp;
    /**
     * Hour and minute as unpadded strings read from the TimePicker, for example "7" and "5". The
     * save handler pads them to "07:05" before storing.
     */
    private String currentHour;
    private String currentMinute;
    /**
     * Selected weekday numbers as strings. The list starts holding "1" to "7", and the checkbox
     * listeners from mCheckedChang add or remove entries whenever a box changes state.
     */
    private ArrayList<String> mWeeks;// if it is chosen,record it
    private CheckBox mMon, mTues, mWednes, mThurs, mFri, mSatur, mSun;// mon.....sun
    /**
     * English-layout weekday labels. Their colour follows the matching checkbox, but only when the
     * locale language is English.
     */
    private TextView mEnMon, mEnTues, mEnWednes, mEnThurs, mEnFri, mEnSatur, mEnSun;
    private String value;
    /**
     * Param value chosen in the popup during this visit, empty until a choice is made.
     * getDifferent compares it with the stored clock's param only when it is not blank.
     */
    private String mActionID = "";
    private String clockId;
    /**
     * Unsaved-changes flag: 1 means the edited days, action or time differ from mClockInfo, and 0
     * means they match. getClockInfoTime and getDifferent set it, and getBacks reads it.
     */
    private int temp = 0;
    /**
     * Ascending int copy of mWeeks, rebuilt by getClockInfoTime for comparison with the stored
     * week.
     */
    private int[] mWeekDay;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_timing);
        mOpen = (RelativeLayout) findViewById(R.id.rl_open);
        mAction = (TextView) findViewById(R.id.tv_action);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mDelete = (ImageButton) findViewById(R.id.ib_delete);
        mSave = (Button) findViewById(R.id.btn_save);
        mMon = (CheckBox) findViewById(R.id.bt_mon);
        mTues = (CheckBox) findViewById(R.id.bt_tues);
        mWednes = (CheckBox) findViewById(R.id.bt_wednes);
        mThurs = (CheckBox) findViewById(R.id.bt_thurs);
        mFri = (CheckBox) findViewById(R.id.bt_fri);
        mSatur = (CheckBox) findViewById(R.id.bt_satur);
        mSun = (CheckBox) findViewById(R.id.bt_sun);
        mEnMon = (TextView) findViewById(R.id.tv_mon);
        mEnTues = (TextView) findViewById(R.id.tv_tues);
        mEnWednes = (TextView) findViewById(R.id.tv_wednes);
        mEnThurs = (TextView) findViewById(R.id.tv_thurs);
        mEnFri = (TextView) findViewById(R.id.tv_fri);
        mEnSatur = (TextView) findViewById(R.id.tv_satur);
        mEnSun = (TextView) findViewById(R.id.tv_sun);
        mBack.setOnClickListener(this);
        mOpen.setOnClickListener(this);
        mSave.setOnClickListener(this);
        // Default empty clock used in add mode. In edit mode it is replaced by the stored clock
        // just below.
        mClockInfo = new ClockInfo();
        mWeeks = new ArrayList<>();
        // Fills mWeeks with "1" through "7", so every day counts as selected until a checkbox is
        // cleared.
        for (int i = 1; i < 8; i++) {
            mWeeks.add("" + i);
        }
        Bundle bundle = getIntent().getExtras();
        gadGetId = bundle.getString("gadGetId");
        TIMING = bundle.getString("TimingActivity");
        mTA = bundle.getString("TA");
        if ("Select".equals(mTA)) {
            clockId = bundle.getString("clockId");
            // DataPool may find no clock for this id; getLayout treats a null result from the same
            // lookup as "nothing to show".
            mClockInfo = DataPool.clockInfoById(clockId);
        }
        tp = (TimePicker) findViewById(R.id.time_picker);
        // With the 24-hour view, getCurrentHour gives 0 to 23, which matches the hour part stored
        // in the clock's "HH:mm" time.
        tp.setIs24HourView(true);
        // Both helpers work on the NumberPicker children inside the TimePicker, changing their
        // text style and width.
        setNumberPickerTextSize(tp);
        resizeTimerPicker(tp);
    }

    @Override
    public void initData() {
        // The order of these calls matters. gadgetControlRequest has to exist before saveClock
        // writes action id, gadget id and param into it. getLayout runs last so that a stored
        // action's label replaces the default label that saveClock wrote.
        addLayout();
        mCheckedChang();
        gadgetControlRequest = new GadgetControlRequest();
        saveClock();
        getLayout();
        // This replaces the listener set to this in initView, so the toolbar back arrow runs the
        // same unsaved-changes check as the system back key.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBacks();
            }
        });
    }


    /**
     * Whether the current locale's language is English.
     *
     * @return true for English
     */
    private boolean getLanguage() {
        // Only the language code is checked, and a match means it ends with "en". For example,
        // "en" gives true and "zh" gives false.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("en"))
            return true;
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both weekday layouts exist in the view tree. The visible one is chosen here, and mMon to
        // mSun are pointed at its checkboxes, so later checks and listeners act on the boxes the
        // user can see.
        LinearLayout mZh = (LinearLayout) findViewById(R.id.ly_ch);
        LinearLayout mEn = (LinearLayout) findViewById(R.id.ly_en);
        if (getLanguage()) {
            mZh.setVisibility(View.GONE);
            mEn.setVisibility(View.VISIBLE);
            mMon = (CheckBox) findViewById(R.id.bt_Mon);
            mTues = (CheckBox) findViewById(R.id.bt_Tues);
            mWednes = (CheckBox) findViewById(R.id.bt_Wednes);
            mThurs = (CheckBox) findViewById(R.id.bt_Thurs);
            mFri = (CheckBox) findViewById(R.id.bt_Fri);
            mSatur = (CheckBox) findViewById(R.id.bt_Satur);
            mSun = (CheckBox) findViewById(R.id.bt_Sun);
        } else {
            mZh.setVisibility(View.VISIBLE);
            mEn.setVisibility(View.GONE);
            mMon = (CheckBox) findViewById(R.id.bt_mon);
            mTues = (CheckBox) findViewById(R.id.bt_tues);
            mWednes = (CheckBox) findViewById(R.id.bt_wednes);
            mThurs = (CheckBox) findViewById(R.id.bt_thurs);
            mFri = (CheckBox) findViewById(R.id.bt_fri);
            mSatur = (CheckBox) findViewById(R.id.bt_satur);
            mSun = (CheckBox) findViewById(R.id.bt_sun);
        }
        // The listeners have to be attached again because the checkbox fields may now refer to
        // different views than when initData ran.
        mCheckedChang();
        // The listener is registered on every resume and removed in onPause, so DataPool changes
        // are handled only while this screen is in front.
        Commander.addListener(mDeleteDeviceListener);
        Bundle bundle = getIntent().getExtras();
        gadGetId = bundle.getString("gadGetId");
        TIMING = bundle.getString("TimingActivity");
        mAdd = bundle.getString("TIM");
        mTA = bundle.getString("TA");
        if ("Select".equals(mTA)) {
            clockId = bundle.getString("clockId");
            mClockInfo = DataPool.clockInfoById(clockId);
        }
        // getTime installs the time-change listener before getLayout moves the picker, so the
        // stored time that getLayout sets also reaches currentHour and currentMinute.
        getTime();
        saveClock();
        getLayout();
    }

    private void getLayout() {
        // In add mode no stored clock is consulted, so the controls stay as they are.
        ClockInfo clockInfo = "NoSelect".equals(mTA) ? null : DataPool.clockInfoById(clockId);
        if (clockInfo != null) {
            // If no clock is found for clockId, the controls keep their current values.
            try {
                int[] weeks = clockInfo.getWeek();
                // An empty or missing week means no repeat days, so every box is cleared and, in
                // English, every label is greyed.
                if (weeks == null || weeks.length == 0) {
                    mMon.setChecked(false);
                    mTues.setChecked(false);
                    mWednes.setChecked(false);
                    mThurs.setChecked(false);
                    mFri.setChecked(false);
                    mSatur.setChecked(false);
                    mSun.setChecked(false);
                    if (getLanguage()) {
                        mEnMon.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        mEnTues.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        mEnWednes.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        mEnThurs.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        mEnFri.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        mEnSatur.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        mEnSun.setTextColor(UIUtility.getColor(R.color.darker_gray));
                    }
                } else {
                    // The ints are boxed into a list so that contains can test each day number.
                    ArrayList<Integer> mDays = new ArrayList<>();
                    for (int d : weeks) {
                        mDays.add(d);
                    }
                    // Only days that are missing from the stored week are unchecked; days that are
                    // present keep their current state. Each uncheck that changes a box fires its
                    // listener, which removes that day from mWeeks. For example, with a stored
                    // week {1,3,5} and all boxes checked, "2", "4", "6" and "7" are removed,
                    // leaving "1", "3" and "5".
                    if (!mDays.contains(1)) {
                        mMon.setChecked(false);
                        if (getLanguage()) {
                            mEnMon.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        }
                    }
                    if (!mDays.contains(2)) {
                        mTues.setChecked(false);
                        if (getLanguage()) {
                            mEnTues.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        }
                    }
                    if (!mDays.contains(3)) {
                        mWednes.setChecked(false);
                        if (getLanguage()) {
                            mEnWednes.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        }
                    }
                    if (!mDays.contains(4)) {
                        mThurs.setChecked(false);
                        if (getLanguage()) {
                            mEnThurs.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        }
                    }
                    if (!mDays.contains(5)) {
                        mFri.setChecked(false);
                        if (getLanguage()) {
                            mEnFri.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        }
                    }
                    if (!mDays.contains(6)) {
                        mSatur.setChecked(false);
                        if (getLanguage()) {
                            mEnSatur.setTextColor(UIUtility.getColor(R.color.darker_gray));

                        }
                    }
                    if (!mDays.contains(7)) {
                        mSun.setChecked(false);
                        if (getLanguage()) {
                            mEnSun.setTextColor(UIUtility.getColor(R.color.darker_gray));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stored time is expected in "H:M" form. For example, "07:05" splits into "07" and
            // "05", and the picker is set to 7:05.
            String time = clockInfo.getTime();
            if (!StringUtils.isBlank(time)) {
                String[] split = time.split(":");
                currentHour = split[0];
                currentMinute = split[1];
                tp.setCurrentHour(Integer.parseInt(currentHour));
                tp.setCurrentMinute(Integer.parseInt(currentMinute));
            }
            // The label shows the gadget attribute name for the stored action's first param. If
            // the lookup throws, the error is printed and the label keeps the text saveClock
            // wrote.
            GadgetControlRequest action = clockInfo.getAction();
            if (action != null) {
                try {
                    String actionId = action.getActionId();
                    String attributeNameByGadgetId = GadgetUtil.getAttributeNameByGadgetId(gadGetId, actionId, action.getParam()[0]);
                    mAction.setText(attributeNameByGadgetId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        getBacks();
    }

    private void getBacks() {
        // This call sets temp. When it is 1, the user must confirm in a dialog before leaving;
        // when it is 0, the screen is left at once.
        getClockInfoTime();
        if (temp == 1) {
            final AlertDialog.Builder adb = new AlertDialog.Builder(this);
            final AlertDialog deleteDialog = adb.create();
            View deleteView = UIUtility.inflate(R.layout.dialog_delete);
            TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
            describe.setText(UIUtility.getString(R.string.clock_describe));
            TextView delete = (TextView) deleteView.findViewById(R.id.delete);
            delete.setText(UIUtility.getString(R.string.confirm));
            TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    // An add-mode screen opened without the "TIM" extra simply finishes. Every
                    // other case reopens TimingActivity for the same gadget and finishes this
                    // screen.
                    if ("NoSelect".equals(mTA) && !"TIM".equals(mAdd)) {
                        finish();
                    } else {
                        Bundle mbundle = new Bundle();
                        mbundle.putString("gadGetId", gadGetId);
                        gotoActivityAndFinishMe(TimingActivity.class,mbundle, true);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            // The custom view is set with zero padding on all sides.
            deleteDialog.setView(deleteView, 0, 0, 0, 0);
            deleteDialog.show();
        } else {
            if ("NoSelect".equals(mTA) && !"TIM".equals(mAdd)) {
                finish();
            } else {
                Bundle mbundle = new Bundle();
                mbundle.putString("gadGetId", gadGetId);
                gotoActivityAndFinishMe(TimingActivity.class,mbundle, true);
            }
        }
    }

    private void saveClock() {
        // For each action in the gadget's list, this records the action id, shows the first value
        // description as the default label and uses "1" as the default param. Because every pass
        // overwrites the same fields, the last action in the list is the one that takes effect.
        // The save handler is installed only when the list is non-null.
        GadgetActionDescription[] actionListByGadgetId = GadgetUtil.getActionListByGadgetId(gadGetId, true, true);
        if (actionListByGadgetId != null) {
            for (GadgetActionDescription gadgetActionDescription : actionListByGadgetId) {
                GadgetValueDescription[] valueDesc = gadgetActionDescription.getValueDescriptions();
                actionId = gadgetActionDescription.getId();
                mAction.setText(valueDesc[0].getValues(0));
                switchId = "1";
                String[] sends = {switchId};

                // In edit mode the stored clock's action id and first param replace the defaults,
                // so saving an untouched clock keeps its action.
                ClockInfo clockInfo = "NoSelect".equals(mTA) ? null : DataPool.clockInfoById(clockId);
                if (clockInfo != null) {
                    GadgetControlRequest action = clockInfo.getAction();
                    actionId = action.getActionId();
                    String[] param = clockInfo.getAction().getParam();
                    sends[0] = param[0];

                }
                gadgetControlRequest.setActionId(actionId);
                gadgetControlRequest.setGadgetId(gadGetId);
                gadgetControlRequest.setParam(sends);
            }

            //单击保存按钮保存闹钟
            mSave.setOnClickListener(new View.OnClickListener() {
                // Builds the clock from the current controls: status "0", padded time, empty name,
                // this gadget, a sorted week and gadgetControlRequest. It then sends an add
                // request in add mode or a modify request otherwise. Save is made unclickable
                // while the request is outstanding.
                @Override
                public void onClick(View v) {
                    mClockInfo.setStatus("0");
                    // One-digit parts get a leading zero, for example hour "7" and minute "5"
                    // become "07:05", which is the form getDifferent compares against.
                    if (1 == currentHour.length()) {
                        currentHour = "0" + currentHour;
                    }
                    if (1 == currentMinute.length()) {
                        currentMinute = "0" + currentMinute;
                    }
                    mClockInfo.setTime(currentHour + ":" + currentMinute);
                    mClockInfo.setName("");

                    mClockInfo.setGadgetId(gadGetId);
                    setWeek();
                    mClockInfo.setAction(gadgetControlRequest);
                    if ("NoSelect".equals(mTA)) {
                        // A negative return code re-enables Save at once. Otherwise
                        // mcallbackClockAdded re-enables it when the response arrives and, on
                        // success, navigates back.
                        int clockAdd = Commander.clockAdd(mClockInfo, mcallbackClockAdded);
                        mSave.setClickable(false);
                        MyConstance.showResultByResultCode(clockAdd);
                        if (clockAdd < 0) {
                            mSave.setClickable(true);
                        }
                    } else {
                        // Edit mode sends a modify request for the clock held under clockId, and
                        // mcallbackClockModify handles the response.
                        ClockInfo mnClockInfo = DataPool.clockInfoById(clockId);
                        int clockModify = Commander.clockModify(mnClockInfo, mcallbackClockModify);
                        mSave.setClickable(false);
                        MyConstance.showResultByResultCode(clockModify);
                        if (clockModify < 0) {
                            mSave.setClickable(true);
                        }
                    }

                }
            });
        }
    }

    @NonNull
    private void getClockInfoTime() {
        int[] week = mClockInfo.getWeek();
        mWeekDay = new int[mWeeks.size()];
        int count = 0;
        for (String mSelecteds : mWeeks) {
            mWeekDay[count++] = Integer.parseInt(mSelecteds);
        }
        getOrder();
        // No days on either side counts as equal, so only the action and time are checked.
        if ((week == null || week.length == 0) && mWeeks.size() == 0) {
            temp = 0;
            getDifferent();
        } else if (week == null && mWeeks.size() > 0 || week != null && mWeeks.size() == 0) {
            temp = 1;
        } else {
            if (week.length == mWeeks.size()) {
                // The loop stops at the first mismatched day with temp set to 1; if every day
                // matches, temp ends at 0.
                for (int i = 0; i < week.length; i++) {
                    if (week[i] == mWeekDay[i]) {
                        temp = 0;
                    } else {
                        temp = 1;
                        break;
                    }
                }
                getDifferent();
            } else {
                temp = 1;
            }
        }
    }

    /**
     * Runs only while temp is 0 and can only change it to 1. The action counts as changed only if
     * a popup choice was made this visit and it differs from the stored param[0]. After that the
     * time is compared.
     */
    private void getDifferent() {
        if (temp == 0) {
            if (!StringUtils.isBlank(mActionID)) {
                GadgetControlRequest action = mClockInfo.getAction();
                String[] param = action.getParam();
                if (!mActionID.equals(param[0])) {
                    temp = 1;
                } else {
                    temp = 0;
                }
            }
            if (temp == 0) {
                // These locals shadow the fields of the same name, so the fields are left
                // unchanged. Both parts are zero-padded to match the stored form; for example,
                // stored "07:05" against picker 7:06 compares "05" with "06" and sets temp to 1.
                String currentHour = tp.getCurrentHour().toString();
                String currentMinute = tp.getCurrentMinute().toString();
                if (currentHour.length() == 1) {
                    currentHour = "0" + currentHour;
                }
                if (currentMinute.length() == 1) {
                    currentMinute = "0" + currentMinute;
                }
                String time = mClockInfo.getTime();
                // A clock with no stored time yields two empty parts, so any picker time counts as
                // a change.
                String[] split = time == null ? new String[]{"", ""} : time.split(":");
                if (!split[0].equals(currentHour)){
                    temp = 1;
                }else{
                    temp = 0;
                }

                if ( temp == 0) {
                    if (!split[1].equals(currentMinute)) {
                        temp = 1;
                    }else{
                        temp = 0;
                    }
                }
            }
        }
    }

    /**
     * Sorts mWeekDay ascending in place with a bubble sort, for example [5,1,3] becomes [1,3,5].
     * The local temp shadows the field of the same name.
     */
    private void getOrder() {
        for (int i = 0; i < mWeekDay.length - 1; i++) {
            for (int j = 0; j < mWeekDay.length - i - 1; j++) {
                if (mWeekDay[j] > mWeekDay[j + 1]) {
                    int temp = mWeekDay[j];
                    mWeekDay[j] = mWeekDay[j + 1];
                    mWeekDay[j + 1] = temp;
                }
            }
        }
    }

    //AlarmClock add delete icon
    private void addLayout() {
        // Delete is offered only when the "TimingActivity" extra is not "Timing". Confirming sends
        // a remove request for clockId, and clockRemoveCallback handles navigation on success.
        if ("Timing".equals(TIMING)) {
            mDelete.setVisibility(View.GONE);
        } else {
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog deleteDialog = UIUtility.getDialog(SettingTimingActivity.this);
                    View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                    TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
                    describe.setText(UIUtility.getString(R.string.confirm_delete));
                    TextView delete = (TextView) deleteView.findViewById(R.id.delete);
                    delete.setText(UIUtility.getString(R.string.confirm));
                    TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            int removeItem = Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_CLOCK, clockId, clockRemoveCallback);
                            MyConstance.showResultByResultCode(removeItem);
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.setView(deleteView, 0, 0, 0, 0);
                    deleteDialog.show();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                View contentView = View.inflate(this, R.layout.item_popup_timing, null);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
                final RelativeLayout mOpen = (RelativeLayout) contentView.findViewById(R.id.rl_openning);
                final ImageView mOpening = (ImageView) contentView.findViewById(R.id.iv_opening);
                final TextView tvOpening = (TextView) contentView.findViewById(R.id.tv_openning);
                final RelativeLayout mClose = (RelativeLayout) contentView.findViewById(R.id.rl_closing);
                final ImageView mClosing = (ImageView) contentView.findViewById(R.id.iv_closing);
                final TextView tvClosing = (TextView) contentView.findViewById(R.id.tv_closing);
                GadgetActionDescription[] actionListByGadgetId = GadgetUtil.getActionListByGadgetId(gadGetId, true, true);
                if (actionListByGadgetId != null) {
                    for (GadgetActionDescription gadgetActionDescription : actionListByGadgetId) {
                        GadgetValueDescription[] descriptions = gadgetActionDescription.getValueDescriptions();
                        GadgetValueDescription[] values = gadgetActionDescription.getValues();
                        for (int i = 0; i < descriptions.length; i++) {
                            name = descriptions[i].getValues(0);
                            // values and descriptions are read at the same index, so each label is
                            // paired with the param sent when that choice is picked.
                            value = values[i].getValues(0);
                            if (i == 0) {
                                tvOpening.setText(name);
                                mOpen.setTag(value);
                            } else if (1 == i) {
                                tvClosing.setText(name);
                                mClose.setTag(value);
                            }
                        }
                    }
                    mOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a choice shows its label, marks it, makes its tag the
                            // request's only param and records it in mActionID for the
                            // unsaved-changes check. It does not change the action id.
                            String actionValue = (String) v.getTag();
                            String tvOpen = tvOpening.getText().toString();
                            mAction.setText(tvOpen == null ? "" : tvOpen);
                            //设置打对号的颜色
                            tvOpening.setTextColor(UIUtility.getColor(R.color.c_2));
                            mOpening.setVisibility(View.VISIBLE);
                            String[] sends = {actionValue};
                            mActionID = "";
                            mActionID = actionValue;
                            gadgetControlRequest.setParam(sends);
                            // The popup is closed 300 ms later, after the check mark has been
                            // shown.
                            UIUtility.postDelayed(mResultRunnable, 300);
                        }
                    });
                    mClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String actionValue = (String) v.getTag();
                            String tvClos = tvClosing.getText().toString();
                            mAction.setText(tvClos == null ? "" : tvClos);
                            //设置打对号的颜色
                            tvClosing.setTextColor(UIUtility.getColor(R.color.c_2));
                            mClosing.setVisibility(View.VISIBLE);
                            String[] sends = {actionValue};
                            mActionID = "";
                            mActionID = actionValue;
                            gadgetControlRequest.setParam(sends);
                            UIUtility.postDelayed(mResultRunnable, 300);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * On code 0 the return to TimingActivity is posted to the main thread and runs only if the UI
     * is still running. Any other code is shown to the user.
     */
    HttpCmdCallback<Object> clockRemoveCallback = new HttpCmdCallback<Object>() {

        @Override
        public void onResponse(Object object, int code) {
            if (0 == code) {
                UIUtility.runInMainThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  if (isUIRunning()) {
                                                      //返回时钟列表页
                                                      Bundle mbundle = new Bundle();
                                                      mbundle.putString("gadGetId", gadGetId);
                                                      gotoActivityAndFinishMe(TimingActivity.class,mbundle, true);
                                                  }
                                              }
                                          }
                );
            } else {
                MyConstance.showResultByResponseCode("", code);
            }
        }
    };
    //提示action名字的页面关闭
    Runnable mResultRunnable = new Runnable() {

        @Override
        public void run() {
            // Dismisses the most recently created popup, the one stored in popupWindow.
            popupWindow.dismiss();
        }
    };
    /**
     * On code 0 the user returns to the clock list through goTiming, and any other code is shown.
     * In both cases Save is made clickable again on the main thread, which pairs with the disable
     * in the save handler.
     */
    HttpCmdCallback mcallbackClockModify = new HttpCmdCallback<Object>() {
        @Override
        public void onResponse(Object object, int code) {
            if (0 == code) {
                goTiming();
            } else {
                MyConstance.showResultByResponseCode("", code);
            }
            UIUtility.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mSave.setClickable(true);
                }
            });
        }
    };
    /**
     * Same handling as the modify callback, but for the response to an add request.
     */
    HttpCmdCallback mcallbackClockAdded = new HttpCmdCallback<ClockInfo>() {
        @Override
        public void onResponse(ClockInfo object, int returnCode) {
            if (0 == returnCode) {
                goTiming();
            } else {
                MyConstance.showResultByResponseCode("", returnCode);
            }
            UIUtility.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mSave.setClickable(true);
                }
            });
        }
    };
    /**
     * One-shot guard so that goTiming navigates only once, even if it is called again.
     */
    private boolean flay = true;

    //返回时钟列表页
    private void goTiming() {
        // The navigation runs on the main thread, and only while the activity is not destroyed and
        // the UI is running. After the first navigation flay is cleared, which blocks any repeat.
        if (!isDestroyed() && flay) {
            UIUtility.runInMainThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              if (isUIRunning()) {
                                                  Bundle mbundle = new Bundle();
                                                  mbundle.putString("gadGetId", gadGetId);
                                                  gotoActivityAndFinishMe(TimingActivity.class,mbundle, true);
                                                  flay = false;
                                              }
                                          }
                                      }
            );
        }
    }

    /**
     * Converts mWeeks to an ascending int array and stores it on mClockInfo, for example ["3","1"]
     * becomes [1,3]. An empty selection is stored as an empty array. The ascending order is what
     * getClockInfoTime's element-by-element comparison expects.
     */
    private void setWeek() {
        int[] week;
        if (mWeeks.size() == 0) {
            week = new int[0];
        } else {
            week = new int[mWeeks.size()];
            int count = 0;
            for (String mSelecteds : mWeeks) {
                week[count++] = Integer.parseInt(mSelecteds);
            }
            for (int i = 0; i < week.length - 1; i++) {
                for (int j = 0; j < week.length - i - 1; j++) {
                    if (week[j] > week[j + 1]) {
                        int temp = week[j];
                        week[j] = week[j + 1];
                        week[j + 1] = temp;
                    }
                }
            }
        }
        mClockInfo.setWeek(week);
    }

    BroadcastListener mDeleteDeviceListener = new BroadcastListener() {

        @Override
        public void onHubFound(String mac, int status) {
        }

        @Override
        public void onDataComing(short moduleId, ConstantDef.DATA_METHOD method, String interfaceName, Object obj) {
            // moduleId 6 with an update re-reads the edited clock, and moduleId 2 with a reset or
            // update checks that the gadget still exists.
            switch (moduleId) {
                case 6:
                    if (ConstantDef.DATA_METHOD.METHOD_UPDATE == method) {
                        if ("Select".equals(mTA)) {
                            // Refreshing mClockInfo here makes later back-press comparisons use
                            // the latest stored clock. If the clock is gone, a dialog that cannot
                            // be cancelled leads back to TimingActivity.
                            mClockInfo = DataPool.clockInfoById(clockId);
                            if (mClockInfo == null) {
                                UIUtility.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isUIRunning()) {
                                            final AlertDialog.Builder adb = new AlertDialog.Builder(SettingTimingActivity.this);
                                            final AlertDialog successDialog = adb.create();
                                            View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                                            TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
                                            describe.setText(UIUtility.getString(R.string.time_delete));
                                            TextView success = (TextView) deleteView.findViewById(R.id.deleted);
                                            success.setVisibility(View.VISIBLE);
                                            TextView delete = (TextView) deleteView.findViewById(R.id.delete);
                                            delete.setVisibility(View.GONE);
                                            TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
                                            cancel.setVisibility(View.GONE);
                                            successDialog.setCanceledOnTouchOutside(false);
                                            success.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    successDialog.dismiss();
                                                    Bundle mbundle = new Bundle();
                                                    mbundle.putString("gadGetId", gadGetId);
                                                    gotoActivityAndFinishMe(TimingActivity.class,mbundle, true);
                                                }
                                            });
                                            successDialog.setCancelable(false);
                                            successDialog.setView(deleteView, 0, 0, 0, 0);
                                            successDialog.show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                case 2:
                    if (ConstantDef.DATA_METHOD.METHOD_RESET == method || ConstantDef.DATA_METHOD.METHOD_UPDATE == method) {
                        // If the gadget is gone, a dialog that cannot be cancelled appears, and
                        // its button finishes this screen.
                        GadgetInfo gadgetExist = DataPool.gadgetInfoById(gadGetId);
                        if (gadgetExist == null) {
                            UIUtility.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isUIRunning()) {
                                        final AlertDialog.Builder adb = new AlertDialog.Builder(SettingTimingActivity.this);
                                        final AlertDialog successDialog = adb.create();
                                        View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                                        TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
                                        describe.setText(UIUtility.getString(R.string.device_delete));
                                        TextView success = (TextView) deleteView.findViewById(R.id.deleted);
                                        success.setVisibility(View.VISIBLE);
                                        TextView delete = (TextView) deleteView.findViewById(R.id.delete);
                                        delete.setVisibility(View.GONE);
                                        TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
                                        cancel.setVisibility(View.GONE);
                                        success.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                successDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        successDialog.setCancelable(false);
                                        successDialog.setView(deleteView, 0, 0, 0, 0);
                                        successDialog.show();
                                    }

                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
        }
    };

    @Override
    public String format(int value) {
        return null;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    //get start time
    private void getTime() {
        // Takes the picker's current time and keeps the fields in step with every later change,
        // including changes made through code by getLayout.
        currentHour = tp.getCurrentHour().toString();
        currentMinute = tp.getCurrentMinute().toString();
        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                currentHour = tp.getCurrentHour().toString();
                currentMinute = tp.getCurrentMinute().toString();
            }
        });
    }

    //get every day
    private void mCheckedChang() {
        // Each box maps to a fixed day string, from Monday "1" to Sunday "7". A change updates
        // mWeeks and then recolours the English label. This method is called again after onResume
        // rebinds the boxes, so the listeners follow the visible set.
        mMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "1");
                getTextColor(mMon, mEnMon);
            }
        });
        mTues.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "2");
                getTextColor(mTues, mEnTues);
            }
        });
        mWednes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "3");
                getTextColor(mWednes, mEnWednes);
            }
        });
        mThurs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "4");
                getTextColor(mThurs, mEnThurs);
            }
        });
        mFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "5");
                getTextColor(mFri, mEnFri);
            }
        });
        mSatur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "6");
                getTextColor(mSatur, mEnSatur);
            }
        });
        mSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDays(isChecked, "7");
                getTextColor(mSun, mEnSun);
            }
        });
    }

    private void getTextColor(CheckBox cb, TextView tv) {
        // Labels are recoloured only for English: white when checked and grey when not.
        if (getLanguage()) {
            if (cb.isChecked()) {
                tv.setTextColor(UIUtility.getColor(R.color.white));
            } else {
                tv.setTextColor(UIUtility.getColor(R.color.darker_gray));

            }
        }
    }

    private void getDays(boolean isChecked, String position) {
        // Checking adds the day string, and unchecking removes one matching entry if there is one.
        if (isChecked) {
            mWeeks.add(position);
        } else {
            if (mWeeks.contains(position)) {
                mWeeks.remove(position);
            }
        }
    }

    /**
     * Returns the NumberPicker children found directly in this group. If a nested LinearLayout
     * yields any pickers, that result is returned at once in place of this level's list. With a
     * null group the result is an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * Returns the first EditText child of the picker, or null if there is none or the picker is
     * null.
     */
    private EditText findEditText(NumberPicker np) {
        if (null != np) {
            for (int i = 0; i < np.getChildCount(); i++) {
                View child = np.getChildAt(i);
                if (child instanceof EditText) {
                    return (EditText) child;
                }
            }
        }
        return null;
    }

    /**
     * Each picker's text field is made non-focusable, centred and set to 18 scaled pixels.
     */
    private void setNumberPickerTextSize(ViewGroup viewGroup) {
        List<NumberPicker> npList = findNumberPicker(viewGroup);
        if (null != npList) {
            for (NumberPicker np : npList) {
                EditText et = findEditText(np);
                et.setFocusable(false);
                et.setGravity(Gravity.CENTER);
                et.setTextSize(18);
            }
        }
    }

    private void resizeTimerPicker(TimePicker tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            // Gives each picker a width of 100 pixels with 10-pixel margins on the left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            np.setLayoutParams(params);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the listener that onResume registered, so broadcasts are ignored while the
        // screen is in the background.
        Commander.removeListener(mDeleteDeviceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed again here as well, so it is unregistered even if onPause's
        // removal did not happen.
        Commander.removeListener(mDeleteDeviceListener);
    }
}
