package com.alratec.communication.sdk3.response

import java.io.Serializable

/**
 * A home with its rooms and members; master is the user id of its owner.
 */
class HomeInfo : Serializable {
    var home_id: String = ""
    var home_name: String = ""
    var master: String = ""
    var address: String = ""
    var room_list: ArrayList<RoomInfo> = ArrayList()
    var member_list: ArrayList<MemberInfo> = ArrayList()
}
