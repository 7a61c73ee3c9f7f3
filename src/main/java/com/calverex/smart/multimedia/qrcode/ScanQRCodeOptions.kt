package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItem

/**
 * How the capture screen scans: the codes it reads, the tip under the viewfinder (the screen's own
 * when empty), and the actions offered below it, with or without their titles.
 */
class ScanQRCodeOptions(
    val supportType: ScanType = ScanType.ALL,
    val tips: String? = null,
    val actionItems: List<ActionItem>? = null,
    val displayActionTitle: Boolean = true
)
