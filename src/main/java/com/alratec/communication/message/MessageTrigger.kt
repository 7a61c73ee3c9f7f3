package com.alratec.communication.message

/**
 * An EventBus event between the home screens: its code (130001 home created, 130002 rooms
 * changed, 130003 room deleted, 13004/13005 device moved, ...) and the ids it is about.
 */
class MessageTrigger(val type2: Int, vararg val ids: String?)
