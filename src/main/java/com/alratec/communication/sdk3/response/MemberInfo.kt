package com.alratec.communication.sdk3.response

import java.io.Serializable

/**
 * A member of a home: picture, nickname and role ("owner", "member", else a manager).
 */
class MemberInfo : Serializable {
    var img_url: String? = null
    var nick_name: String? = null
    var role: String? = null
}
