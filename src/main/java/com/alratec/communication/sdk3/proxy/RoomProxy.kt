package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager

/**
 * Rooms of a home: create, rename (with icon), delete. Create answers the new room's id.
 */
object RoomProxy {
    fun roomCreate(homeId: String, name: String, icon: String, iconData: String, callback: HttpCallBack<String>?) {
        val body = mapOf("home_id" to homeId, "room_name" to name, "icon" to icon, "icon_data" to iconData)
        HttpManager.post("/room/create", body, String::class.java, callback)
    }

    fun roomRename(homeId: String, roomId: String, name: String, icon: String, iconData: String, callback: HttpCallBack<String>?) {
        val body = mapOf("home_id" to homeId, "room_id" to roomId, "room_name" to name, "icon" to icon, "icon_data" to iconData)
        HttpManager.post("/room/rename", body, String::class.java, callback)
    }

    fun deleteRoom(roomId: String, callback: HttpCallBack<String>?) {
        HttpManager.post("/room/delete", mapOf("room_id" to roomId), String::class.java, callback)
    }
}
