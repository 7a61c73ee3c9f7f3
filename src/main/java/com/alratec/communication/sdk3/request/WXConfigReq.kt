package com.alratec.communication.sdk3.request

/**
 * Asks for the user's message-push setup on the bound messaging account.
 */
class WXConfigReq(val user_id: String, val lenovo_id: String)
