/*
 * Holds one third-party service row's data: type picks the layout ThirdServiceViewHolder builds,
 * and list supplies the services it shows.
 */
package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.uispec.list.plug.text.TextBean

class ThirdVoiceServiceBean : TextBean() {
    var itemName: String? = null
    var iconUrl: String? = null
    var list: List<SingleServiceBean>? = null
    var type: ThirdType = ThirdType.NONE

    /**
     * Equality covers only these four fields, not inherited TextBean state, and list is compared
     * element by element as List equality does.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThirdVoiceServiceBean

        if (itemName != other.itemName) return false
        if (iconUrl != other.iconUrl) return false
        if (list != other.list) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemName?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

}
