package com.alratec.utils.jsInterface

/*
 * The answers of BNHeadsetInterface's headset requests: each ties one request to the name the H5
 * page listens on; a failure reaches the page as code "1" with an empty value (the SDK's code and
 * message stay in the log).
 */

internal class GetAutoOffTimeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetHeadSetAutoOffTime")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetHeadSetAutoOffTime")
}

internal class GetCurrentEffectCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetCurrentEffect")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetCurrentEffect")
}

internal class GetCurrentLanguageCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetCurrentLanguage")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetCurrentLanguage")
}

internal class GetCustomEqModeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetHeadSetCustomEqMode")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetHeadSetCustomEqMode")
}

internal class GetCustomKeyActionCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetCustomKeAction")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetCustomKeAction")
}

internal class GetDacGainSwitchCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetDacGainSwitch")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetDacGainSwitch")
}

internal class GetDeviceStatusCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetDeviceStatus")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetDeviceStatus")
}

internal class GetDeviceSuppEffectListCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetDeviceSuppEffectList")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetDeviceSuppEffectList")
}

internal class GetHeadsetEqInfoCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetHeadsetEqInfo")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetHeadsetEqInfo")
}

internal class GetHeadsetEqModeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetHeadsetEqMode")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetHeadsetEqMode")
}

internal class GetHeadsetInfoCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetHeadsetInfo")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetHeadsetInfo")
}

internal class GetLowLatencyCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetLowLatency")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetLowLatency")
}

internal class GetMicGainCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetMICGain")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetMICGain")
}

internal class GetSpeakerGainCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetSpeakerGain")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetSpeakerGain")
}

internal class GetSuppActionCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetSuppAction")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetSuppAction")
}

internal class GetSuppEqModeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetSuppEqMode")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetSuppEqMode")
}

internal class GetSuppKeyTypeListCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetSuppKeyTypeList")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetSuppKeyTypeList")
}

internal class GetSuppLanguageListCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "GetSuppLanguageList")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "GetSuppLanguageList")
}

internal class SetCustomEqModeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetHeadsetCustomEqMode")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetHeadsetCustomEqMode")
}

internal class SetEffectModeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetHeadSetEffectMode")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetHeadSetEffectMode")
}

internal class SetEqModeCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetHeadsetEqMode")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetHeadsetEqMode")
}

internal class HeadsetOtaCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "HeadsetOta")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "HeadsetOta")
}

internal class HeadsetOtaUpdateCall<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "HeadsetOtaUpdate")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "HeadsetOtaUpdate")
}

internal class SetCurrentLanguageCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetCurrentLanguage")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetCurrentLanguage")
}

internal class SetDacGainSwitchCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetDacGainSwitch")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetDacGainSwitch")
}

internal class SetLowLatencyCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetLowLatency")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetLowLatency")
}

internal class SetMicGainCallback<T>(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) = receiver.callbackSuccess(data, "SetMICGain")
    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetMICGain")
}

/** The auto-off time was set: the gadget is told too (its period index), then the page. */
internal class SetAutoOffTimeCallback(private val receiver: BNHeadsetInterface) : JsInterfaceCallback<Int> {
    override fun onSuccess(data: Int, ext: String) {
        receiver.setAutoOffTime(data)
        receiver.callbackSuccess(data, "SetHeadSetAutoOffTime")
    }

    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "SetHeadSetAutoOffTime")
}

/** A key's action was set: the gadget gets the key command before the page is told. */
internal class CustomKeyActionCallback<T>(
    private val receiver: BNHeadsetInterface,
    private val key: Int,
    private val action: Int
) : JsInterfaceCallback<T> {
    override fun onSuccess(data: T, ext: String) {
        receiver.sendKeyActionCommand(key, action)
        receiver.callbackSuccess(data, "CustomKeyAction")
    }

    override fun onFailure(code: String, msg: String, ext: String) = receiver.callbackFail(resultType = "CustomKeyAction")
}
