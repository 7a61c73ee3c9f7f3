package com.alratec.location;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.alratec.communication.utils.Logger;
import com.alratec.utils.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that builds location upload payloads and posts JSON; state shared across calls lives
 * in static fields.
 */
public class HttpUtils {

    private static int code;
    private Context mContext;
    private static boolean mFirstRun = true;
    public static int rCode = -1;
    private static HttpUtils mInstance;

    private static String mMacAddr;
    private static String mAppVersion = null;

    public static final int USER_ID = 2, VERSION = 3, UPLOAD_INFO = 4;
    public static final int NETWORK_STATUS = 5, UPLOAD_ERR = 6, SHOW_LOGIN = 7;

    /**
     * Not synchronized; the first Context passed is kept for the life of the process and later
     * arguments are ignored.
     */
    public static HttpUtils getInstance(Context c) {
        if (mInstance == null) {
            mInstance = new HttpUtils(c);
        }
        return mInstance;
    }

    private HttpUtils(Context c) {
        mContext = c;
    }

    /**
     * Returns a partially filled object if a put throws, since the exception is only logged.
     */
    public JSONObject currentLocation2JsonObject(String type,long ts, BDLocation loc, String user_id,long startTime,
                                   String IP) {
        JSONObject result = new JSONObject();
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            result.put("type", type);//数据类型
            json.put("ts", ts);
            json.put("lat", loc.getLatitude());
            json.put("lon", loc.getLongitude());
            json.put("spd", loc.getSpeed());
            json.put("ct", loc.getCoorType());
            json.put("vn", getAppVersionName());
            // Whole seconds since startTime, e.g. startTime 1000 ms before now gives 1; integer
            // division truncates.
            json.put("duration",(System.currentTimeMillis()-startTime)/1000);//位置上传间隔时间
            json.put("dev_id", getDeviceId());
            // "cb" is sent only on the first payload built in this process, because mFirstRun is
            // static and never reset.
            if (mFirstRun) {
                mFirstRun = false;
                json.put("cb", 1);
            }
            json.put("ip", IP);//IP 地址
            json.put("bssid", getBssid());
            json.put("ssid", getSsid());
            json.put("network_type",getNetWorkType());
            result.put("user_id", user_id);
            result.put("data", json);

            Logger.d2file("location,city:"+loc.getCity()+","+loc.getAddrStr()+","+loc.getDistrict()+","+loc.getCountry()+","+loc.getCountryCode());
            Logger.d2file("location,json:"+json);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("currentLocation2JsonObject JSONException="+e.getMessage());
        }
        return result;
    }

    /**
     * The request runs asynchronously, so the returned code is whatever an earlier response
     * stored, or 0 before any.
     */
    private static int okhttpUtilsPostJson(JSONObject json) throws JSONException {
        OkHttpUtils.postString()
                .url("https://iot-upload.example/v2.0/datacollection/uploaddata")
                .content(json.toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        Log.e("HttpUtils", "response:" + response.toString());
                        code = response.code();
                        return code;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("HttpUtils", "code   error:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                        // hashCode of the parsed result; for the Integer returned by
                        // parseNetworkResponse this equals the HTTP status.
                        int code = response.hashCode();
                        Log.e("HttpUtils", "code:" + code);
                    }
                });
        return code;
    }

    /**
     * This overload ignores its arguments and always returns 1.
     */
    public static int requestNetForPOSTLogin(JSONObject json, String userid) {
        return 1;
    }
    /**
     * Returns rCode left by a previous request, -1 until one completes; onResponse later
     * overwrites it with the same status.
     */
    public static int requestNetForPOSTLogin(JSONObject json) throws JSONException {
        OkHttpUtils.postString()
                .url("https://iot-collect.example/v2.0/datacollection/uploaddata")
                .content(json.toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        Log.e("HttpUtils", "response:" + response.toString());
                        Logger.d2file(response.message());
                        code = response.code();
                        rCode = code;
                        return rCode;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("HttpUtils", "Exception :" + e.getMessage());
                        Logger.d2file("Exception :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                        int code = response.hashCode();
                        Log.e("HttpUtils", "response.hashCode():" + response);
                        Logger.d2file("response.hashCode():" + code);
                        rCode = code;
                    }
                });
        return rCode;
    }
    /**
     * 应用版本名
     */
    private String getAppVersionName(){
        if (mAppVersion == null) {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(mContext.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Falls back to "UNKNOWN" when the package lookup fails; the result is cached for the
            // process.
            mAppVersion = "UNKNOWN";
            if (info != null) {
                mAppVersion = info.versionName;
            }
        }
        return mAppVersion;
    }

    /**
     * 设备id
     */
    private String getDeviceId() {
        // Cached in a static field; an unavailable ANDROID_ID becomes "" so the lookup is not
        // retried.
        if (mMacAddr == null) {
            mMacAddr = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (mMacAddr == null) {
                mMacAddr = "";
            }
        }
        return mMacAddr;
    }

    private String getBssid() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = null;
        if (info != null) {
            bssid = info.getBSSID();
        }
        if (bssid == null) {
            bssid = "";
        }
        else if (!getNetWorkType().equals("WIFI")) {
            bssid = "";
        }
        return bssid;
    }

    /**
     * 获取wifi名称
     */
    private String getSsid() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = null;
        if (info != null) {
            ssid = info.getSSID();
        }
        // Non-Wi-Fi gives "", but on Wi-Fi a null SSID is returned as null.
        if (!getNetWorkType().equals("WIFI")) {
            ssid = "";
        }
        else if (ssid != null) {
            // Strips the double quotes that the platform puts around UTF-8 SSIDs.
            ssid = ssid.replace("\"", "");
        }
        return ssid;
    }
    
    private String getNetWorkType(){
        boolean isMobile = NetWorkUtils.is3rd(mContext);
        boolean isWifi = NetWorkUtils.isWifi(mContext);
        // Mobile takes precedence over Wi-Fi; neither gives "".
        return isMobile?"MOBILE":isWifi?"WIFI":"";
    }
}
