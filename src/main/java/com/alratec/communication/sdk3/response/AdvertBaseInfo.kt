package com.alratec.communication.sdk3.response

/**
 * The adverts of the app, by advert position id (e.g. "50170" the home-station banner).
 */
class AdvertBaseInfo {
    var positions: HashMap<String, ArrayList<OneDataInfo>> = HashMap()
}
