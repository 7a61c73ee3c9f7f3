package com.alratec.communication.sdk3.request

/**
 * Binds the messaging account the user signed in with (its open id and union id) for message push.
 */
class WXAuthReq(val user_id: String, val lenovo_id: String, val open_id: String, val union_id: String)
