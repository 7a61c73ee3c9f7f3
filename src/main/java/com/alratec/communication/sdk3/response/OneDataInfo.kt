package com.alratec.communication.sdk3.response

import java.io.Serializable

/**
 * One advert of an advert position: its id, picture (adi), title text (adt, title), the page it
 * opens and whether outside the app, the period it may show in (selectStart..selectEnd), the
 * notice URL to call when shown (nurl), and login_required (null: the user must be signed in).
 */
class OneDataInfo : Serializable {
    var adId: String? = null
    var adi: String? = null
    var adt: String? = null
    var title: String? = null
    var normalPath: String? = null
    var landingPage: String? = null
    var launchOutside: String? = null
    var selectStart: String? = null
    var selectEnd: String? = null
    var nurl: String? = null
    var login_required: String? = null
}
