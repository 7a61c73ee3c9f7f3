/*
 * Lets the user set a threshold for outdoor temperature, humidity or PM2.5, chosen by a tag read
 * from Constance when the screen starts. Tapping too high, too low or suitable opens a full-width
 * dialog at the bottom of the screen, which initTemperature fills with number pickers and unit
 * labels. The dialog's cancel and confirm clicks come back to this activity's onClick, and confirm
 * closes the dialog and then opens CityListActivity. The activity also acts as the pickers'
 * formatter, showing PM values scaled by ten. It is registered by name with ActivityManagerHelper
 * while it is alive.
 */
package com.alratec.scenepackage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtils;
import com.alratec.views.CustormNumberPicker;
import com.alratec.views.DialogUtils;

/**
 * Implementing NumberPicker.Formatter lets this activity supply the label for each picker value
 * through format.
 */
public class SelectOutdoorWeatherActivity extends BaseActivity implements View.OnClickListener, NumberPicker.Formatter {

    private ImageView mIvBack;
    private TextView mTvTitle, mTvTooHigh, mTvTooLow, mTvSuitable;
    private RelativeLayout mRlTooHigh, mRlTooLow, mRlSuitable;
    /**
     * Compared with equals against these exact strings in several places; any other value leaves
     * the texts as the layout sets them and shows picker values unscaled.
     */
    private String mOutdoorWeatherTag;//户外天气标记  outdoor_temperatuer=>户外气温   outdoor_humidity=>户外湿度     outdoor_pm=>户外pm2.5
    /**
     * Both are null until the first dialog is built, so before that the onClick comparisons with
     * them are simply false.
     */
    private TextView mTvCancel, mTvConfirm;//Dialog取消和确定
    /**
     * Replaced each time a dialog is built, so cancel and confirm always act on the latest dialog.
     */
    private Dialog mDialog;
    private CustormNumberPicker mNumPickerStart;//数字选择器

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_outdoor_weather);
        ActivityManagerHelper.addActivity(this, "SelectOutdoorWeatherActivity");
        // Read once here, and format reads this field later, so the tag must be set in Constance
        // before this screen starts.
        mOutdoorWeatherTag = Constance.getOutdoorWeatherTag();
        initTitleAndItemText();
        initListener();
    }

    private void initTitleAndItemText() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlTooHigh = (RelativeLayout) findViewById(R.id.rl_outdoor_weather_too_high);//太高
        mRlTooLow = (RelativeLayout) findViewById(R.id.rl_outdoor_weather_too_low);//太低
        mRlSuitable = (RelativeLayout) findViewById(R.id.rl_outdoor_weather_suitable);//合适
        mTvTooHigh = (TextView) findViewById(R.id.tv_outdoor_weather_too_high);
        mTvTooLow = (TextView) findViewById(R.id.tv_outdoor_weather_too_low);
        mTvSuitable = (TextView) findViewById(R.id.tv_outdoor_weather_suitable);

        if (mOutdoorWeatherTag.equals("outdoor_temperatuer")) {
            mTvTitle.setText(UIUtils.getString(R.string.app_outdoor_temperature));
            mTvTooHigh.setText(UIUtils.getString(R.string.outdoor_temperature_too_high));
            mTvTooLow.setText(UIUtils.getString(R.string.outdoor_temperature_too_low));
            mTvSuitable.setText(UIUtils.getString(R.string.outdoor_temperature_suitable));
        } else if (mOutdoorWeatherTag.equals("outdoor_humidity")) {
            mTvTitle.setText(UIUtils.getString(R.string.app_outdoor_humidity));
            mTvTooHigh.setText(UIUtils.getString(R.string.outdoor_humidity_too_high));
            mTvTooLow.setText(UIUtils.getString(R.string.outdoor_humidity_too_low));
            mTvSuitable.setText(UIUtils.getString(R.string.outdoor_humidity_suitable));
        } else if (mOutdoorWeatherTag.equals("outdoor_pm")) {
            mTvTitle.setText(UIUtils.getString(R.string.app_outdoor_PM2_5));
            mTvTooHigh.setText(UIUtils.getString(R.string.outdoor_PM_too_high));
            mTvTooLow.setText(UIUtils.getString(R.string.outdoor_PM_too_low));
            mTvSuitable.setText(UIUtils.getString(R.string.outdoor_PM_suitable));
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRlTooHigh.setOnClickListener(this);
        mRlTooLow.setOnClickListener(this);
        mRlSuitable.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mRlTooHigh) {
            // Type codes used by initTemperature are 0 for too high, 1 for too low and 2 for
            // suitable.
            showTooHighDialog(0);
        } else if (v == mRlTooLow) {
            showTooHighDialog(1);
        } else if (v == mRlSuitable) {
            showTooHighDialog(2);
        } else if (v == mTvCancel) {
            if (mDialog != null)
                if (mDialog.isShowing())
                    mDialog.cancel();//相当于Dialog的消失
        } else if (v == mTvConfirm) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.cancel();
                }
            }
            // The dialog is closed before the city list opens, so it does not stay showing over
            // this screen.
            UIUtils.gotoActivity(this, null, CityListActivity.class, false, false);//进入城市列表
        }
    }

    /**
     * 太高的Dialog
     */
    private void showTooHighDialog(int type) {
        // Each call inflates a new view, so the buttons and pickers are looked up and wired again
        // for every dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scene_climatic, null, false);
        mDialog = DialogUtils.addSpeaker(this, view);
        Window window = mDialog.getWindow();
        // Bottom gravity, zero decor padding and match-parent width make the dialog span the full
        // screen width at the bottom, with its height set by its content.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The view is filled in before show, so the dialog opens with its ranges, units and labels
        // already set.
        initTemperature(view, type);
        mDialog.show();
    }

    /**
     * Only the two buttons are kept in fields; the pickers and labels are locals of this view. For
     * temperature, type 2 makes the end picker visible; for humidity and PM, type 2 leaves the end
     * picker and the start label as the layout defines them.
     */
    private void initTemperature(View view, int type) {
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel_outdoor_weather);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm_outdoor_weather);
        CustormNumberPicker mNumPickerStart = (CustormNumberPicker) view.findViewById(R.id.number_picker_outdoor_weather_start);
        CustormNumberPicker mNumPickerEnd = (CustormNumberPicker) view.findViewById(R.id.number_picker_outdoor_weather_end);
        TextView mTvNumPickerStartLeft = (TextView) view.findViewById(R.id.tv_number_picker_start_left);
        TextView mTvNumPickerEndLeft = (TextView) view.findViewById(R.id.tv_number_picker_end_left);
        TextView mTvNumPickerStartRight = (TextView) view.findViewById(R.id.tv_number_picker_start_right);
        TextView mTvNumPickerEndRight = (TextView) view.findViewById(R.id.tv_number_picker_end_right);

        // Both pickers span 0 to 100; for PM both pickers show ten times that, so 0 to 1000.
        mNumPickerStart.setMinValue(0);
        mNumPickerEnd.setMinValue(0);

        mNumPickerStart.setMaxValue(100);
        mNumPickerEnd.setMaxValue(100);

        // These clicks reach onClick, which matches them against the fields just assigned above.
        mTvCancel.setOnClickListener(this);//取消
        mTvConfirm.setOnClickListener(this);//确定

        // Both pickers get the formatter, so range ends share one scale.
        mNumPickerStart.setFormatter(this);//PM值按10的倍数显示
        mNumPickerEnd.setFormatter(this);

        if (mOutdoorWeatherTag.equals("outdoor_temperatuer")) {
            // Both unit labels are set even when the end picker is hidden.
            mTvNumPickerStartRight.setText(UIUtils.getString(R.string.app_temperature_unit));
            mTvNumPickerEndRight.setText(UIUtils.getString(R.string.app_temperature_unit));
            if (type == 0) {//太高
                mNumPickerEnd.setVisibility(View.GONE);
                mTvNumPickerStartLeft.setText(UIUtils.getString(R.string.app_high_than));
            } else if (type == 1) {//太低
                mNumPickerEnd.setVisibility(View.GONE);
                mTvNumPickerStartLeft.setText(UIUtils.getString(R.string.app_lower_than));
            } else {//合适
                mNumPickerEnd.setVisibility(View.VISIBLE);
            }
        } else if (mOutdoorWeatherTag.equals("outdoor_humidity")) {
            mTvNumPickerStartRight.setText(UIUtils.getString(R.string.app_humidity_unit));
            mTvNumPickerEndRight.setText(UIUtils.getString(R.string.app_humidity_unit));
            if (type == 0) {
                mNumPickerEnd.setVisibility(View.GONE);
                mTvNumPickerStartLeft.setText(UIUtils.getString(R.string.app_high_than));
            } else if (type == 1) {
                mNumPickerEnd.setVisibility(View.GONE);
                mTvNumPickerStartLeft.setText(UIUtils.getString(R.string.app_lower_than));
            }
        } else if (mOutdoorWeatherTag.equals("outdoor_pm")) {
            mTvNumPickerStartRight.setText(UIUtils.getString(R.string.app_pm_unit));
            mTvNumPickerEndRight.setText(UIUtils.getString(R.string.app_pm_unit));
            if (type == 0) {
                mNumPickerEnd.setVisibility(View.GONE);
                mTvNumPickerStartLeft.setText(UIUtils.getString(R.string.app_high_than));
            } else if (type == 1) {
                mNumPickerEnd.setVisibility(View.GONE);
                mTvNumPickerStartLeft.setText(UIUtils.getString(R.string.app_lower_than));
            }
        }
    }

    private void showTooLowDialog() {

    }

    private void showSuitableDialog() {

    }

    //PM值以10的倍数显示,其余原样显示
    @Override
    public String format(int value) {
        // Only the displayed text changes, not the picker value. For example, value 35 shows as
        // "350" for PM and "35" for temperature or humidity.
        if (mOutdoorWeatherTag.equals("outdoor_pm"))
            return String.valueOf(value * 10);
        else
            return String.valueOf(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initView, under the same name.
        ActivityManagerHelper.removeActivity("SelectOutdoorWeatherActivity");
    }
}
