package com.alratec.communication.sdk3.response

import java.io.Serializable

/**
 * A room of a home, as the cloud's home interface describes it.
 */
class RoomInfo : Serializable {
    var home_id: String = ""
    var room_id: String = ""
    var room_name: String = ""
    var icon: String = ""
    var icon_data: String = ""

    /** Whether a list shows this room as the chosen one (not sent by the cloud). */
    @Transient
    var isSelect: Boolean = false
}
