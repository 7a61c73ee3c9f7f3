/*
 * Holds authorization data read through Gson: host, appId, token, expireTime and urlParams come
 * from the keys named in @SerializedName. productKey, deviceName and businessSign carry no
 * annotation, so they match their own field names under Gson's default naming or are set in code.
 */
package com.garnevo.sdk.resp;

import com.google.gson.annotations.SerializedName;

public class AuthInfoRes {
    @SerializedName("host")
    private String host;
    @SerializedName("appId")
    private String appId;
    @SerializedName("token")
    private String token;
    /**
     * This is boxed, so it is null when the key is absent, and the class does not fix its unit.
     */
    @SerializedName("expireTime")
    private Long expireTime;
    @SerializedName("urlParams")
    private String urlParams;
    private String productKey;
    private String deviceName;
    private String businessSign;

    public String getAppId() {
        return appId;
    }

    public String getBusinessSign() {
        return businessSign;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getHost() {
        return host;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getToken() {
        return token;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBusinessSign(String businessSign) {
        this.businessSign = businessSign;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }
}
