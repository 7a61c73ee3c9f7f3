package com.alratec.communication.sdk3.response

/**
 * A light that may join a lighting group, as group creation lists it under its room; an entry
 * without gadget_id is the room's title row. isSelect marks the lights picked on the screen.
 */
class GroupAvailableLightInfo {
    var gadget_id: String? = null
    var gadget_mac: String? = null
    var gadget_name: String? = null
    var room_name: String? = null
    var isOnLineState: Boolean = false
    var isSelect: Boolean = false
}
