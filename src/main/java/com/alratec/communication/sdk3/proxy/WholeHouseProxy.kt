package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.response.GroupAvailableHubInfo
import com.alratec.communication.sdk3.response.GroupAvailableLightInfo
import com.alratec.communication.sdk3.response.WholeHouse
import com.google.gson.reflect.TypeToken

/**
 * The whole-house page of a home: its lighting groups, switching all lights, and running,
 * changing and deleting a lighting group.
 */
object WholeHouseProxy {
    /** The whole-house page of a home, with its lighting groups and their counts. */
    fun smartAllHomeIndex(homeId: String?, callback: HttpCallBack<WholeHouse>?) {
        HttpManager.post("/wholehouse/index", mapOf("home_id" to homeId), WholeHouse::class.java, callback)
    }

    /** Switches the lights of a home ("all": every light) on or off. */
    fun wholeHouseLightSwitch(homeId: String?, scope: String, status: Boolean, callback: HttpCallBack<String>?) {
        val body = mapOf("home_id" to homeId, "scope" to scope, "status" to if (status) "1" else "0")
        HttpManager.post("/wholehouse/light_switch", body, String::class.java, callback)
    }

    /** Sends one action with its parameters to every light of a group. */
    fun smartAllHomeLightExecuteGroup(groupId: String?, userId: String, classId: String?, actionId: String,
                                      params: ArrayList<String>, callback: HttpCallBack<String>?) {
        val body = mapOf("group_id" to groupId, "user_id" to userId, "class_id" to classId, "action_id" to actionId,
            "param" to params)
        HttpManager.post("/wholehouse/group_execute", body, String::class.java, callback)
    }

    /** Renames a group and sets its lights; lights of the group left out become its excluded ones. */
    fun smartAllHomeLightGroupUpdate(homeId: String?, groupId: String, groupName: String, gadgetIds: ArrayList<String>,
                                     callback: HttpCallBack<String>?) {
        val body = mapOf("home_id" to homeId, "group_id" to groupId, "group_name" to groupName, "gadget_ids" to gadgetIds)
        HttpManager.post("/wholehouse/group_update", body, String::class.java, callback)
    }

    fun smartAllHomeLightDeleteGroup(groupId: String, userId: String, callback: HttpCallBack<String>?) {
        HttpManager.post("/wholehouse/group_delete", mapOf("group_id" to groupId, "user_id" to userId),
            String::class.java, callback)
    }

    /** The hubs of a home whose lights can make a new lighting group. */
    fun smartAllHomeLightGroupHubs(homeId: String?, callback: HttpCallBack<ArrayList<GroupAvailableHubInfo>>?) {
        HttpManager.post("/wholehouse/group_hubs", mapOf("home_id" to homeId),
            object : TypeToken<ArrayList<GroupAvailableHubInfo>>() {}.type, callback)
    }

    /** The lights of a home that a hub joined, with their room and whether they are online. */
    fun smartAllHomeLightGroupLights(homeId: String?, hubId: String?,
                                     callback: HttpCallBack<ArrayList<GroupAvailableLightInfo>>?) {
        HttpManager.post("/wholehouse/group_lights", mapOf("home_id" to homeId, "hub_id" to hubId),
            object : TypeToken<ArrayList<GroupAvailableLightInfo>>() {}.type, callback)
    }

    /** Makes a lighting group of the lights; the answer is the new group's id. */
    fun smartAllHomeLightCreateGroup(homeId: String?, groupName: String, gadgetIds: ArrayList<String>,
                                     callback: HttpCallBack<String>?) {
        val body = mapOf("home_id" to homeId, "group_name" to groupName, "gadget_ids" to gadgetIds)
        HttpManager.post("/wholehouse/group_create", body, String::class.java, callback)
    }
}
