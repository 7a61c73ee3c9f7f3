package com.alratec.communication.sdk3.response

/**
 * The whole-house page of a home: its lighting, as lighting groups.
 */
class WholeHouse {
    var light: Light? = null

    /** The lighting part: every lighting group of the home. */
    class Light {
        var groups: ArrayList<LightGroup> = ArrayList()
    }
}
