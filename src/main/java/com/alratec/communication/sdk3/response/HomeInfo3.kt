package com.alratec.communication.sdk3.response

/**
 * The homes the user belongs to.
 */
class HomeInfo3 {
    var homes: ArrayList<HomeInfo> = ArrayList()
}
