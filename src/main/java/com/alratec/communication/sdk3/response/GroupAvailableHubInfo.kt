package com.alratec.communication.sdk3.response

/**
 * A hub whose lights can form a lighting group; isSelect marks the one picked on the screen.
 */
class GroupAvailableHubInfo {
    var gadget_id: String? = null
    var gadget_name: String? = null
    var isSelect: Boolean = false
}
