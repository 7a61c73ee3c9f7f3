/*
 * Holds one shopping banner entry as strings: image and click URLs, title, open mode, data and
 * protocol versions, start and end times, and auth, realm and share values. Setters return the
 * same instance, so several fields can be set in one chained expression. Getters return stored
 * values as they are, null until set. The string constants name flag and open-mode values, but
 * nothing here checks a field against them.
 */
package com.alratec.communication.sdk.message;

import com.alratec.communication.base.BaseInfo;

public class ShoppingBanner extends BaseInfo {
    /**
     * Flag values for the realm field; setRealm accepts any string and does not compare it with
     * these.
     */
    public final static String SHOPPING_BANNER_REALM_YES = "Y";
    public final static String SHOPPING_BANNER_REALM_NO = "N";

    /**
     * Flag values for the auth field, likewise not checked by setAuth.
     */
    public final static String SHOPPING_BANNER_AUTH_YES = "Y";
    public final static String SHOPPING_BANNER_AUTH_NO = "N";

    /**
     * Values for the open field; setOpen does not restrict its argument to them.
     */
    public final static String SHOPPING_BANNER_OPEN_H5 = "h5";
    public final static String SHOPPING_BANNER_OPEN_BROWSE = "browse";

    private String imageUrl;
    private String title;
    private String clickUrl;
    private String dataVersion;
    private String open;
    private String protocolVersion;
    private String startTime;
    private String endTime;
    private String auth;
    private String realm;
    private String share;

    public String getAuth() {
        return auth;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOpen() {
        return open;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getRealm() {
        return realm;
    }

    public String getShare() {
        return share;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter assigns and returns this, so calls can be chained, for example new
     * ShoppingBanner().setTitle(t).setClickUrl(u).
     */
    public ShoppingBanner setAuth(String auth) {
        this.auth = auth;
        return this;
    }

    public ShoppingBanner setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public ShoppingBanner setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public ShoppingBanner setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ShoppingBanner setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShoppingBanner setOpen(String open) {
        this.open = open;
        return this;
    }

    public ShoppingBanner setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
        return this;
    }

    public ShoppingBanner setRealm(String realm) {
        this.realm = realm;
        return this;
    }

    public ShoppingBanner setShare(String share) {
        this.share = share;
        return this;
    }

    public ShoppingBanner setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public ShoppingBanner setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the URLs, versions and time window; title, open, auth, realm and share are
        // left out of the text.
        return "ShoppingBanner{" +
                "imageUrl='" + imageUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", dataVersion='" + dataVersion + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
