/*
 * Lets the user pick a delay of minutes and seconds, from 0:01 up to 59:59, and passes it on as a
 * two-element array of minutes then seconds. Starting values come from the launching Intent, and
 * onValueChange keeps the picker values in the minutes and mSec fields. On confirm, a caller that
 * set isFromCreate gets the array back as an activity result. Otherwise the delay is wrapped in a
 * LinkageAction and appended to the list held by Constance. The condition and action selection
 * screens are then closed, and the flow either finishes or opens CreateSceneActivity.
 */
package com.alratec.scenepackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

public class DelayActivity extends BaseActivity implements NumberPicker.Formatter, View.OnClickListener, NumberPicker.OnValueChangeListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private NumberPicker mNumPickerMinutes;
    private NumberPicker mNumPickerSec;
    private static final String TAG = DelayActivity.class.getSimpleName();
    private TextView mTvConfirm;
    private LinearLayout mLlConfirm;
    /**
     * Current minute value, kept in step with mNumPickerMinutes by onValueChange.
     */
    private int minutes;
    /**
     * Current seconds value; it defaults to 1 so that the delay does not start at zero.
     */
    private int mSec = 1;
    /**
     * Filled on confirm as {minutes, seconds}: for example, 2 minutes 30 seconds gives {2, 30}.
     */
    private int[] mDelayTime = new int[2];
    /**
     * True when the caller expects the delay back as an activity result instead of a new
     * LinkageAction.
     */
    private boolean isFromCreate = false;

    /**
     * setContentView
     *
     * @param savedInstanceState instanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delay);
        ActivityManagerHelper.addActivity(this, "DelayActivity");
        // initTitle reads the Intent extras that initNumberPicker then uses as the starting picker
        // values, so this order matters.
        initTitle();
        initNumberPicker();
        mTvConfirm = (TextView) findViewById(R.id.tv_delay_confirm);
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_delay_confirm);
        initListener();
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtility.getString(R.string.delay));
        Intent intent = getIntent();
        isFromCreate = intent.getBooleanExtra("isFromCreate", false);
        // Missing extras fall back to 0 minutes and 1 second.
        minutes = intent.getIntExtra("minutes", 0);
        mSec = intent.getIntExtra("secs", 1);
    }

    private void initNumberPicker() {
        mNumPickerMinutes = (NumberPicker) findViewById(R.id.number_picker_minutes_delay_dialogfragment);
        mNumPickerSec = (NumberPicker) findViewById(R.id.number_picker_sec_delay_dialogfragment);
        // Both pickers span 0 to 59, which caps the delay at 59 minutes 59 seconds.
        mNumPickerMinutes.setMaxValue(59);
        mNumPickerSec.setMaxValue(59);
        mNumPickerMinutes.setMinValue(0);
        mNumPickerSec.setMinValue(0);
        // Set after the ranges, so the Intent values are applied to pickers that already span 0 to
        // 59.
        mNumPickerMinutes.setValue(minutes);
        mNumPickerSec.setValue(mSec);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // Tapping either the confirm text or the layout around it confirms.
        mLlConfirm.setOnClickListener(this);
        // This activity's format method pads the numbers on both pickers to two digits.
        mNumPickerMinutes.setFormatter(this);
        mNumPickerSec.setFormatter(this);
        mNumPickerMinutes.setOnValueChangedListener(this);
        mNumPickerSec.setOnValueChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mTvConfirm || v == mLlConfirm) {
            Log.e(TAG, "minutes:" + minutes + "分," + mSec + "秒");
            mDelayTime[0] = minutes;
            mDelayTime[1] = mSec;

            // Chooses between returning the array to the caller and recording a new delay action.
            if (isFromCreate) {
                Intent intent = new Intent();
                // The caller reads the array back from the delayTime extra.
                intent.putExtra("delayTime", mDelayTime);
                setResult(RESULT_OK, intent);
                finish();
            } else {

                LinkageAction.ExecuteDelay.Builder executeDelayBuilder = new LinkageAction.ExecuteDelay.Builder();
                LinkageAction.ExecuteDelay executeDelay = executeDelayBuilder.delay(mDelayTime).build();
                LinkageAction executeDelayAction = new LinkageAction(executeDelay);

                // The delay action is appended to the shared action list kept by Constance.
                Constance.getmLinkageAction().add(executeDelayAction);

                // Both selection screens are looked up by name in ActivityManagerHelper and
                // finished if they are still registered.
                SelectImplementActionActivity selectImplementActionActivity = (SelectImplementActionActivity) ActivityManagerHelper.getActivity("SelectImplementActionActivity");
                SelectConditionsActivity selectConditionsActivity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");
                if (selectImplementActionActivity != null) {
                    selectImplementActionActivity.finish();
                }
                if (selectConditionsActivity != null) {
                    selectConditionsActivity.finish();
                }
                // If Constance reports existing content, this screen just finishes; otherwise
                // CreateSceneActivity is opened.
                if (Constance.isHasContent()) {
                    finish();
                } else {
                    UIUtils.gotoActivity(this, null, CreateSceneActivity.class, true, false);
                }
            }

        }
    }


    @Override
    public String format(int value) {
        // Pads single digits: 7 is shown as 07, while 10 and above are unchanged.
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Each picker updates its own field, and the seconds are forced up to 1 whenever the
        // minutes would otherwise be 0 as well.
        if (picker == mNumPickerMinutes) {
            Log.e(TAG, "mNumPickerMinutes   原来的值：" + oldVal + ",新值：" + newVal);
            // Changing minutes back to 0 rechecks the seconds, so 0 minutes 0 seconds cannot be
            // confirmed even if seconds were already 0 while minutes were nonzero.
            minutes = newVal;
            if (minutes == 0 && mSec == 0) {
                mNumPickerSec.setValue(1);
                mSec = 1;
            }
        } else if (picker == mNumPickerSec) {
            Log.e(TAG, "mNumPickerSec   原来的值：" + oldVal + ",新值：" + newVal);
            // 延时不能为0，秒数至少为1
            if (minutes == 0 && newVal == 0) {
                mNumPickerSec.setValue(1);
                mSec = 1;
            } else {
                // Any seconds value is accepted once the minutes are above 0, for example 1 minute
                // 0 seconds.
                mSec = newVal;
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same key as the addActivity call in initView.
        ActivityManagerHelper.removeActivity("DelayActivity");
    }
}
