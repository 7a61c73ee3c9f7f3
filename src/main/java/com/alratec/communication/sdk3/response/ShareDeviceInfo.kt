package com.alratec.communication.sdk3.response

import java.io.Serializable

/**
 * A gadget the user shares, with the users it is shared with.
 */
class ShareDeviceInfo : Serializable {
    var gadget_id: String = ""
    var gadget_name: String? = null
    var gadget_type_id: String? = null
    var room_name: String? = null
    var member_user_id_list: ArrayList<String> = ArrayList()
}
