/*
 * Lets the user pick an indoor temperature or humidity value on a single number picker, with the
 * title taken from the "des" extra. OK multiplies the chosen number by 100 and writes it into the
 * attribute change held by ShowTemperatureActivity. It then either closes the conditions screen or
 * opens SelectImplementActionActivity, and finishes. Back clears that pending attribute change
 * through ShowTemperatureActivity and finishes.
 */
package com.alratec.scenepackage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtils;
import com.alratec.views.ActionBar;
import com.alratec.views.CustormNumberPicker;

/**
 * 用于选择室内气温/湿度传感器条件值的Activity
 */

public class SelectUnitActivity extends BaseActivity {
    /**
     * The simple class name is the registration key, so the add in initView and the removes in
     * onBack and onDestroy use the same name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private final Activity mActivity = this;
    private int mCurrentNumber;//当前选择的温度值
    private String des;//行的描述

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selecte_temperature);
        ActivityManagerHelper.addActivity(this, TAG);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            des = extras.getString("des");
        }
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        // When the extra is missing, des stays null and the string concatenation shows the text
        // "null".
        actionBar.setTitle(des + "");//设置标题
        actionBar.showBackButton();
        actionBar.showOkButton();
        actionBar.setmOnbackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                ShowTemperatureActivity.removeTempGadgetAttrchange();
                mActivity.finish();
                ActivityManagerHelper.removeActivity(TAG);
            }
        });
        actionBar.setmOnOkListener(new ActionBar.OnOkListener() {
            @Override
            public void onOk() {
                boolean isCondition = ShowTemperatureActivity.isTmeperationOrHumidityLinkageCondition();
                LinkageCondition.GadgetAttrChange tmeperationOrHumidityGadgetAttrChange = ShowTemperatureActivity.getTmeperationOrHumidityGadgetAttrChange();
                // The value is written only for a temperature or humidity condition that has a
                // non-null attribute change; either way, the action screen opens next, or the
                // editor shows again when a scene is already being edited.
                if (isCondition) {
                    if (tmeperationOrHumidityGadgetAttrChange != null) {
                        // For example, the default 26 is written as "2600", and 30 as "3000".
                        String value = String.valueOf(mCurrentNumber * 100);
                        tmeperationOrHumidityGadgetAttrChange.setValue(new String[]{value});
                    }
                }
                // In both branches this screen finishes afterwards, so the conditions screen is
                // closed only when content already exists.
                if (Constance.isHasContent()) {
                    SelectConditionsActivity activity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    UIUtils.gotoActivity(mActivity, null, SelectImplementActionActivity.class, false, false);
                }
                finish();
            }
        });

        CustormNumberPicker mNumPickerStart = (CustormNumberPicker) findViewById(R.id.number_picker);
        TextView mTvNumPickerStartRight = (TextView) findViewById(R.id.tv_number_picker_start_right);
        mNumPickerStart.setMaxValue(0);
        mNumPickerStart.setMaxValue(100);
        // The field is set to match the start value, because the change listener only fires on
        // changes; pressing OK without touching the picker uses 26.
        mNumPickerStart.setValue(26);
        mCurrentNumber = 26;

        mNumPickerStart.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Holds the latest picker value, which onOk reads when the user confirms.
                mCurrentNumber = newVal;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration under TAG when the activity is destroyed.
        ActivityManagerHelper.removeActivity(TAG);
    }
}
