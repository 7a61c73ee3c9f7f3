package com.alratec.communication.message

/**
 * An EventBus event between the home screens: its code (130001 home created, 130002 rooms
 * changed, 130003 room deleted, 13004/13005 device moved, 13003 contact added,
 * 3000 code scanned on the add-device page, ...) and the ids it is about.
 */
class MessageTrigger(val type2: Int, vararg val ids: String?) {
    /** The user a contact event is about (13003: a contact was added by scanning their code). */
    var openId: String? = null

    /** The event's text: its first id, else the user it is about (13003 carries it here). */
    val desc: String
        get() = ids.firstOrNull() ?: openId ?: ""
}
