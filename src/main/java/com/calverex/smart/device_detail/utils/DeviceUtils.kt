package com.calverex.smart.device_detail.utils

import com.calverex.smart.sdk.bean.DeviceBean

/** A Matter device made by another ecosystem: its firmware is updated there, not here. */
fun isThirdPartMatter(device: DeviceBean): Boolean = device.thirdPartyMatter
