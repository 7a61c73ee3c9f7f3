/*
 * Bridges the Android orientation sensor to the plugin event bus. startDeviceMotionListening
 * lazily obtains the SensorManager and registers this object at a rate chosen from
 * options.interval. onDeviceMotionChange and offDeviceMotionChange only toggle isOnListener, which
 * decides whether onSensorChanged forwards a reading. A forwarded reading becomes a
 * DeviceMotionChangeBean sent as "TUNIDeviceMotionManager.deviceMotionChange". Stopping or
 * destroying the container unregisters this listener.
 */
package com.calverex.smart.plugin.tunidevicemotionmanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionBean;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionChangeBean;

public class TUNIDeviceMotionManager extends ThingBaseUniPlugin implements ITUNIDeviceMotionManagerSpec, SensorEventListener {

    /**
     * Created on the first start call and reused afterwards. Stop reports
     * BASEKIT_SENSORS_INIT_ERROR while it is still null.
     */
    private SensorManager mSensorManager;
    /**
     * Set by onDeviceMotionChange and cleared by offDeviceMotionChange. Readings that arrive while
     * it is false are dropped.
     */
    private boolean isOnListener;

    public TUNIDeviceMotionManager(TUNIContext iUniContext) {
        super(iUniContext);
    }

    @Override
    public void deviceMotionChange(DeviceMotionChangeBean options) {
        // Without a context the reading is discarded.
        if (getUniContext()!=null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceMotionManager.deviceMotionChange", options);
        }
    }

    @Override
    public void offDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result) {
        // Only stops forwarding: the sensor listener stays registered until
        // stopDeviceMotionListening or container destroy.
        isOnListener = false;
        TUNIResultUtil.success(success);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Unregistering here releases the sensor subscription when the container goes away.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result) {
        isOnListener = true;
        TUNIResultUtil.success(success);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(isOnListener) {
            DeviceMotionChangeBean deviceMotionChangeBean = new DeviceMotionChangeBean();
            // For TYPE_ORIENTATION, values 0, 1 and 2 are azimuth, pitch and roll in degrees,
            // mapped in that order to alpha, beta and gamma.
            deviceMotionChangeBean.alpha = event.values[0];
            deviceMotionChangeBean.beta = event.values[1];
            deviceMotionChangeBean.gamma = event.values[2];
            deviceMotionChange(deviceMotionChangeBean);
        }
    }

    @Override
    public void startDeviceMotionListening(DeviceMotionBean options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result) {

        Sensor defaultSensorHandler = null;
        if (mSensorManager == null) {
            // getSystemService may return null, and that case leads to the error branch below.
            mSensorManager = (SensorManager) getUniContext().getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null){
            // A device without this sensor type leaves defaultSensorHandler null, which also ends
            // in BASEKIT_SENSORS_INIT_ERROR.
            defaultSensorHandler = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        int rate;
        // game maps to SENSOR_DELAY_GAME and ui to SENSOR_DELAY_UI. Any other interval value maps
        // to SENSOR_DELAY_NORMAL.
        switch (options.interval) {
            case game:
                rate = SensorManager.SENSOR_DELAY_GAME;
                break;
            case ui:
                rate = SensorManager.SENSOR_DELAY_UI;
                break;
            default:
                rate = SensorManager.SENSOR_DELAY_NORMAL;
        }
        if (mSensorManager!=null && defaultSensorHandler!=null) {
            mSensorManager.registerListener(this, defaultSensorHandler, rate);
            TUNIResultUtil.success(success);
        }
        else {
            TUNIResultUtil.error(result, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }

    @Override
    public void stopDeviceMotionListening(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result) {
        if(mSensorManager != null) {
            // unregisterListener(this) removes this listener from every sensor it was registered
            // on.
            mSensorManager.unregisterListener(this);
            TUNIResultUtil.success(success);
        }
        else {
            TUNIResultUtil.error(result, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }
}
