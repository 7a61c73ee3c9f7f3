/*
 * Shows current weather on a background picked from a weather code. The constructor inflates the
 * layout, looks up the views and registers a listener on the host HomePageActivity. When the
 * activity calls that listener with a language and a location, Commander.weatherInfo requests the
 * data and reports back to weatherCallBack. The callback wraps the view updates in a Runnable for
 * UIUtility.runInMainThread, fills in temperature, conditions, air quality and city, and sets the
 * background and reminder text through setWeatherImage.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.activity.HomePageActivity;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.WeatherInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

// 天气服务 视图
public class WeatherLayout extends LinearLayout {
    private HomePageActivity mActivity;
    private BaseFragment mFragment;
    private TextView mTvTemp;
    private TextView mTvWeather;
    private TextView mTvAirQualityVal;
    private TextView mTvAddress;
    private TextView mTvRemindWeather;
    private RelativeLayout mRlSearch;
    private LinearLayout mLlWeather;


    public WeatherLayout(Activity context, BaseFragment fragment) {
        super(context);
        // The cast throws ClassCastException unless the host is a HomePageActivity, and
        // initWeatherData needs that type for setOnWeatherListening.
        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        LayoutInflater.from(context).inflate(R.layout.weather_service_layout, this, true);
        // The views are looked up before initWeatherData registers the listener, so the fields are
        // set before any request can start from here.
        initWeatherView();
        initWeatherData();
    }

    private void initWeatherView() {
        mLlWeather = (LinearLayout) findViewById(R.id.ll_weather);
        mTvTemp = (TextView) findViewById(R.id.tv_temp_service);
        mTvAddress = (TextView) findViewById(R.id.tv_address_service);
        mTvWeather = (TextView) findViewById(R.id.tv_weather_service);
        mTvAirQualityVal = (TextView) findViewById(R.id.air_quality_value);
        mTvRemindWeather = (TextView) findViewById(R.id.tv_remind_weather);
    }

    /**
     * Public, so it can be called again; each call hands a new listener object to the activity.
     */
    public void initWeatherData() {
        mActivity.setOnWeatherListening(new HomePageActivity.OnWeatherListening() {
            @Override
            public void TestListening(String lan, String loc) {
                Commander.weatherInfo(lan, loc, weatherCallBack);
            }
        });
    }


    /**
     * Assigned in a field initializer, which runs before the constructor body, so it is already
     * set when initWeatherData registers the listener that uses it.
     */
    private HttpCmdCallback<WeatherInfo> weatherCallBack = new HttpCmdCallback<WeatherInfo>() {

        @Override
        public void onResponse(WeatherInfo object, int code) {
            Logger.e("weatherCallBack------" + code + (object != null ? object.getImageCode() : null) + mFragment.isUIRunning());
            // A null result is dropped and leaves the views as they were; the response code is
            // only logged.
            if (object != null) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the Runnable because the fragment's UI may have
                        // stopped between the response and this run.
                        if (mFragment.isUIRunning()) {
                            Logger.e("weatherCallBack------11111111111111111111");
                            // Compound drawables are removed from all four fields before the new
                            // text goes in.
                            mTvTemp.setCompoundDrawables(null, null, null, null);
                            mTvWeather.setCompoundDrawables(null, null, null, null);
                            mTvAirQualityVal.setCompoundDrawables(null, null, null, null);
                            mTvAddress.setCompoundDrawables(null, null, null, null);

                            String temp = object.getTemp();
                            String mText = object.getText();
                            String mCity1 = object.getCity();
                            String mPm2_5 = object.getPm2_5();
                            String mCondition = object.getCondition();
                            String imageCode = object.getImageCode();
                            // The background and reminder are set before the texts and do not
                            // depend on them.
                            setWeatherImage(imageCode);

                            // Each field is overwritten only when its value is not blank, so a
                            // blank value keeps the previous text; the temperature has the
                            // R.string.temp text appended.
                            if (!StringUtils.isBlank(temp)) {
                                mTvTemp.setText(temp + mActivity.getString(R.string.temp));
                            }
                            if (!StringUtils.isBlank(mText)) {
                                mTvWeather.setText(mText);
                            }

                            // Air quality needs both parts and joins them with no separator: a
                            // pm2.5 of 35 with condition X shows 35X.
                            if (!StringUtils.isBlank(mCondition) && !StringUtils.isBlank(mPm2_5)) {
                                mTvAirQualityVal.setText(mPm2_5 + mCondition);
                            }
                            if (!StringUtils.isBlank(mCity1)) {
                                mTvAddress.setText(mCity1);
                            }
                        }
                    }
                });

            }
        }
    };


    /**
     * A null code changes nothing; otherwise the reminder is cleared first, so only codes 2 to 6
     * and 13 leave reminder text set.
     */
    private void setWeatherImage(String imageCode) {
        if (imageCode != null) {
            mTvRemindWeather.setText("");
            // Codes are compared as strings: 1 and 14 pick weather_wind, 7 to 10 pick
            // weather_snow, and anything unlisted, such as 0, 18 or 05, falls to unknow_weather.
            switch (imageCode) {
                case "1":
                case "14":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_wind));
                    break;
                case "2":
                case "3":
                case "5":
                case "4":
                case "6":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_rain));
                    mTvRemindWeather.setText(UIUtility.getString(R.string.weather_rain_remind));
                    break;
                case "7":
                case "8":
                case "9":
                case "10":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_snow));
                    break;
                case "11":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_hail));
                    break;
                case "13":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_haze));
                    mTvRemindWeather.setText(UIUtility.getString(R.string.weather_haze_remind));
                    break;
                case "12":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_fog));
                    break;
                case "16":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_cloudy));
                    break;
                case "15":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_ycloudy));
                    break;
                case "17":
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.weather_sunny));
                    break;
                default:
                    mLlWeather.setBackground(UIUtility.getDrawable(R.drawable.unknow_weather));
                    break;
            }
        }

    }

}
