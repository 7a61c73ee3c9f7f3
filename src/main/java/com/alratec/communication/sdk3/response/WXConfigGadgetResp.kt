package com.alratec.communication.sdk3.response

/**
 * A gadget in the message-push settings of the bound messaging account: whether its messages
 * are pushed there, and whether the gadget's switch is on.
 */
class WXConfigGadgetResp {
    var gadget_id: String? = null
    var gadget_name: String? = null
    var gadget_type_id: String? = null
    var is_push: Boolean = false
    var switch: Boolean = false
}
