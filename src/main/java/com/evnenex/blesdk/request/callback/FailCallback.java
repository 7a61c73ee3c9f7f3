/*
 * Failure callback, plus the reason codes and messages passed to it. The negative REASON codes
 * come from the SDK side. onFail also receives device result codes from SimpleBleRequest, which
 * getErrorMessage describes for 1 to 5. Each MESSAGE constant matches the REASON constant with the
 * same suffix: BaseRequest's own paths use REASON_CANCELLED with the text "cancelRequest", and
 * SimpleBleRequest's timeout uses REASON_TIMEOUT with MESSAGE_TIMEOUT.
 */
package com.evnenex.blesdk.request.callback;

/**
 * 请求失败的回调接口
 */
public interface FailCallback {

    /**
     * Description strings meant to accompany the REASON codes below.
     */
    String MESSAGE_DEVICE_DISCONNECTED = "device is disconnected";
    String MESSAGE_DEVICE_NOT_SUPPORTED = "device is not supoort this uuid " +
            " service or charactic notify or write or read";
    String MESSAGE_NULL_ATTRIBUTE = "device do not has this uuid attribute";
    String MESSAGE_REQUEST_FAILED = "request failed";
    String MESSAGE_TIMEOUT = "request timeout";
    String MESSAGE_CANCELLED = "request be cancelled";
    String MESSAGE_ACTIVE_CHECK_FAIL_UNKNOW = "Active detection failure,reason  unknown";
    String MESSAGE_ACTIVE_CHECK_FAIL_TIMEOUT = "Active detection timeout";
    String MESSAGE_ACTIVE_CHECK_FAIL_FINGER_NOT_PRESS = "Active detection failed, finger not pressed";

    String MESSAGE_BLUETOOTH_DISABLED = "bluetooth is disabled";

    /**
     * 设备已经断开
     */
    int REASON_DEVICE_DISCONNECTED = -1;
    /**
     * 设备不支持
     */
    int REASON_DEVICE_NOT_SUPPORTED = -2;
    /**
     * 空的属性
     */
    int REASON_NULL_ATTRIBUTE = -3;
    /**
     * 请求失败
     */
    int REASON_REQUEST_FAILED = -4;
    /**
     * 请求超时
     */
    int REASON_TIMEOUT = -5;
    /**
     * 失败
     */
    int REASON_VALIDATION = -6;
    /**
     * 请求取消
     */
    int REASON_CANCELLED = -7;
    /**
     * 配置主动激活检测手指，手指未放上去
     */
    int REASON_ACTIVE_CHECK_FAIL_FINGER_NOT_PRESS = -8;
    /**
     * 配置主动激活检测手指，超时
     */
    int REASON_ACTIVE_CHECK_FAIL_TIMEOUT = -9;
    /**
     * 配置主动激活检测手指，未知错误
     */
    int REASON_ACTIVE_CHECK_FAIL_UNKNOW = -10;

    /**
     * Lies outside the run of -1 to -10 used by the other reasons.
     */
    int REASON_BLUETOOTH_DISABLED = -100;

    /**
     * 请求失败的回调
     *
     * @param reason 失败的原因
     */
    void onFail(int reason, String description);

}
