package com.calverex.smart.plugin.tunicode.bean;

/** Errors the mini-app plugins answer with: a code the pages know and a message. */
public enum TUNIPluginError {
    INTERNAL_ERROR("10001", "内部错误"),
    CONTEXT_IS_INVALID("10002", "上下文无效"),
    ACTIVITY_IS_INVALID("10003", "页面无效"),
    INCORRECT_PARAM("10004", "参数错误"),
    BASEKIT_AUDIO_PLAY_ERROR("20001", "音频播放失败"),
    BASEKIT_AUDIO_SEEK_ERROR("20002", "音频跳转失败"),
    BASEKIT_AUDIO_STOP_ERROR("20003", "音频停止失败"),
    BASEKIT_SENSORS_INIT_ERROR("20004", "传感器初始化失败"),
    ThingKIT_IAP_IS_NOT_READY("30001", "应用内支付未就绪"),
    DEVICEKIT_SERVICE_NULL("40001", "设备服务不存在"),
    DEVICEKIT_DEVICE_MODEL_NULL("40002", "设备不存在"),
    DEVICEKIT_GROUP_MODEL_NULL("40003", "群组不存在");

    private final String errorCode;
    private final String errorMsg;

    TUNIPluginError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
