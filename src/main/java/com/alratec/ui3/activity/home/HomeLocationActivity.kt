/*
 * Shows a map for choosing a home location and returns its coordinates and reverse-geocoded
 * address to the caller. initMap sets up the map, the geocoder and a single high-accuracy location
 * request, and initListener attaches the listeners. When the device fix arrives, the camera moves
 * either to the coordinates passed in or to that fix. Every finished camera move reverse-geocodes
 * the map centre, storing lat and lon and showing the address in the title. Confirming returns
 * lat, lon and address with RESULT_OK, and MapView lifecycle calls are forwarded from the
 * activity.
 */
package com.alratec.ui3.activity.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.CoordinateConverter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.geocoder.RegeocodeQuery
import com.lenovo.octopus.databinding.ActivityHomeLocationBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.utils.Logger

class HomeLocationActivity : BaseActivity() {

    lateinit var bind: ActivityHomeLocationBinding
    private var map: AMap? = null
    private var locationClient: AMapLocationClient? = null
    /**
     * Starts as the point passed in, then holds the centre of the most recent reverse-geocode
     * request.
     */
    private var lat = ""
    private var lon = ""
    /**
     * Device fix, left empty until a location callback succeeds.
     */
    private var locationLat = ""
    private var locationLon = ""
    private var address = ""
    private var geocodeSearch: GeocodeSearch? = null

    private val geocodeListener = object : GeocodeSearch.OnGeocodeSearchListener {
        override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
            // A null result or address clears address to empty. The title is updated on the UI
            // thread.
            address = result?.regeocodeAddress?.formatAddress ?: ""
            runOnUiThread {
                bind.title.mTvTitle.text = address
            }
        }

        override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) {
        }

    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onEnableClick(view: View) {
        returnResult()
    }

    private fun onLocateClick(view: View) {
        moveToSavedLocation()
    }

    fun initListener() {
        bind.title.mIvBack.setOnClickListener { onBackClick(it) }
        bind.title.mTvEnable.setOnClickListener { onEnableClick(it) }
        locationClient?.setLocationListener {
            // Stops after the first callback, so at most one fix is used.
            locationClient?.stopLocation()
            if (it == null || it.errorCode != 0) {
                // On failure the camera moves only if the passed coordinates are non-empty, not
                // "0" and inside map data coverage; otherwise it stays where it is.
                if (lat != "" && lon != "" && lat != "0" && lon != "0" &&
                    CoordinateConverter.isAMapDataAvailable(lat.toDouble(), lon.toDouble())) {
                    moveCameraToLocation()
                }
                return@setLocationListener
            }
            val latitude = it.latitude
            val longitude = it.longitude
            locationLat = latitude.toString()
            locationLon = longitude.toString()
            Logger.d("setLocationListener lat:${latitude} --- lon:${longitude}")
            moveCameraToLocation()
        }
        geocodeSearch?.setOnGeocodeSearchListener(geocodeListener)
        bind.aciLocation.setOnClickListener { onLocateClick(it) }
        // Dragging or animating the map ends here, so every settled camera position updates lat,
        // lon and address. The local lat shadows the field, which searchAddress then writes.
        map!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(camera: CameraPosition?) {
            }

            override fun onCameraChangeFinish(camera: CameraPosition?) {
                if (camera != null) {
                    val target = camera.target
                    val lat = target.latitude
                    val lng = target.longitude
                    searchAddress(LatLonPoint(lat, lng))
                }
            }
        })
    }

    private fun initMap() {
        map = bind.mapView.map
        geocodeSearch = GeocodeSearch(applicationContext)
        // Rotation gestures are disabled.
        map!!.uiSettings.isRotateGesturesEnabled = false
        locationClient = AMapLocationClient(applicationContext)
        val locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.interval = 1000
        // With once-location set, the 1000 interval does not lead to repeated fixes.
        locationOption.isOnceLocation = true
        locationClient!!.setLocationOption(locationOption)
        locationClient!!.startLocation()
    }

    private fun searchAddress(latlon: LatLonPoint) {
        lat = latlon.latitude.toString()
        lon = latlon.longitude.toString()
        // Asynchronous reverse geocode with radius 200 in the AMAP coordinate type; its result
        // arrives in geocodeListener.
        val query = RegeocodeQuery(latlon, 200f, GeocodeSearch.AMAP)
        geocodeSearch?.getFromLocationAsyn(query)
    }

    private fun moveCameraToLocation() {
        // Picks the camera target. Passed coordinates that are empty or "0", or that lie outside
        // data coverage, are replaced by the device fix. For example, a valid pair "31.2"/"121.4"
        // is used as given.
        val saveLatlng = if (lat == "" || lon == "" || lat == "0" || lon == "0") {
            LatLng(locationLat.toDouble(), locationLon.toDouble())
        } else {
            val helper = CoordinateConverter.isAMapDataAvailable(lat.toDouble(), lon.toDouble())
            if (!helper) {
                LatLng(locationLat.toDouble(), locationLon.toDouble())
            } else {
                LatLng(lat.toDouble(), lon.toDouble())
            }
        }
        // Zoom 17, then an explicit reverse geocode of the chosen point.
        map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(saveLatlng, 17f))
        searchAddress(LatLonPoint(saveLatlng.latitude, saveLatlng.longitude))
    }

    private fun moveToSavedLocation() {
        // The locate button does nothing until a device fix exists.
        if (locationLat == "" || locationLon == "") {
            return
        }
        val saveLatlng = LatLng(locationLat.toDouble(), locationLon.toDouble())
        map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(saveLatlng, 17f))
        searchAddress(LatLonPoint(saveLatlng.latitude, saveLatlng.longitude))
    }

    private fun returnResult() {
        // Returns the values from the latest searchAddress call and geocode result.
        val intent = Intent()
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        intent.putExtra("address", address)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityHomeLocationBinding.inflate(layoutInflater)
        setContentView(bind.root)
        val extras: Bundle? = intent.extras
        if (extras != null) {
            // A missing key yields an empty string, which moveCameraToLocation treats as having no
            // passed point.
            lat = extras.getString("lat", "")
            lon = extras.getString("lon", "")
        }
        // MapView.onCreate must come before initMap reads bind.mapView.map. initListener follows
        // initMap because it dereferences map and locationClient.
        bind.mapView.onCreate(savedInstanceState)
        bind.title.mTvEnable.visibility = View.VISIBLE
        initMap()
        initListener()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location client, then the map view.
        locationClient?.onDestroy()
        bind.mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        bind.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        bind.mapView.onResume()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // The map view saves its own state into the same bundle after the activity has saved its
        // state.
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState);
        bind.mapView.onSaveInstanceState(outState)
    }
}
