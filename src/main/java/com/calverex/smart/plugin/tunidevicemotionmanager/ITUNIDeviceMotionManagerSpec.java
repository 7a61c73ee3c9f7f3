/*
 * Declares the motion-sensor plugin contract. Start and stop control the subscription to the
 * sensor, on and off switch whether readings are forwarded, and deviceMotionChange sends one
 * reading as an event. Each call reports its outcome through the success or result callback.
 */
package com.calverex.smart.plugin.tunidevicemotionmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionBean;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionChangeBean;

/**
 * Listening and event delivery are separate switches, so readings only arrive as events after both
 * start and on.
 */
public interface ITUNIDeviceMotionManagerSpec {
	/**
     * 开始监听设备方向变化
     *
     * @param options
     * @param success
     * @param result
     */
	void startDeviceMotionListening(@NonNull DeviceMotionBean options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result);

	/**
     * 停止监听设备方向变化
     *
     * @param success
     * @param result
     */
	void stopDeviceMotionListening(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result);

	/**
     * 开启设备方向变化事件回调
     *
     * @param success
     * @param result
     */
	void onDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result);

	/**
     * 关闭设备方向变化事件回调
     *
     * @param success
     * @param result
     */
	void offDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> result);

	/**
     * 发送设备方向变化事件
     *
     * @param options
     */
	void deviceMotionChange(DeviceMotionChangeBean options);
}
