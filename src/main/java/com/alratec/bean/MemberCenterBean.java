/*
 * Describes one member-center entry and can be filled from a JSONObject. The constructor sets
 * every field except defaultLandingPage to an empty string, so getters return "" rather than null
 * for any key the JSON lacks. fromString then overwrites only seven of them, and the rest change
 * only through setters. defaultLandingPage is fixed at construction and has a getter but no
 * setter.
 */
package com.alratec.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterBean {
    private String adId;
    private String adUrl;
    private String adt;
    private String hoverPath;
    private String indexSeq;
    private String landingPage;
    /**
     * Initialised inline rather than in the constructor and never changed by this class, so it
     * stays separate from landingPage, which starts as "".
     */
    private String defaultLandingPage = "https://membership.example/app";
    private String launchOutside;
    private String materialId;
    private String normalPath;
    private String nurl;
    private String selectEnd;
    private String selectStart;
    private String timeUpdated;
    private String title;
    private String titleColor;
    private String titleColorChange;


    /**
     * Starting every field at "" lets toString and getters yield non-null values, as long as
     * setters are not given null.
     */
    public MemberCenterBean() {
        this.adId = "";
        this.adUrl = "";
        this.adt = "";
        this.hoverPath = "";
        this.indexSeq = "";
        this.landingPage = "";
        this.launchOutside = "";
        this.materialId = "";
        this.normalPath = "";
        this.nurl = "";
        this.selectEnd = "";
        this.selectStart = "";
        this.timeUpdated = "";
        this.title = "";
        this.titleColor = "";
        this.titleColorChange = "";
    }


    /**
     * Reads selectStart, selectEnd, hoverPath, normalPath, title, landingPage and launchOutside,
     * copying each only when its key exists, so absent keys keep their current values. Nothing
     * happens unless jsonObject is non-null and beanName is exactly "MemberCenterBean"; beanName
     * itself must not be null, since equals is called on it. The other nine string fields, such as
     * adId, nurl and the title colors, are never read from JSON here.
     */
    public void fromString(JSONObject jsonObject, String beanName) {
        if (jsonObject != null && beanName.equals("MemberCenterBean")) {
            try {
                // Keys are applied in order, so if getString throws for a later key, earlier
                // fields keep their new values and later ones stay unchanged; for example, a
                // failure at title leaves selectStart through normalPath updated.
                if (jsonObject.has("selectStart")) {
                    this.selectStart = jsonObject.getString("selectStart");
                }
                if (jsonObject.has("selectEnd")) {
                    this.selectEnd = jsonObject.getString("selectEnd");
                }
                if (jsonObject.has("hoverPath")) {
                    this.hoverPath = jsonObject.getString("hoverPath");
                }
                if (jsonObject.has("normalPath")) {
                    this.normalPath = jsonObject.getString("normalPath");
                }
                if (jsonObject.has("title")) {
                    this.title = jsonObject.getString("title");
                }
                if (jsonObject.has("landingPage")) {
                    this.landingPage = jsonObject.getString("landingPage");
                }
                if (jsonObject.has("launchOutside")) {
                    this.launchOutside = jsonObject.getString("launchOutside");
                }
            } catch (JSONException e) {
                // The exception is only printed, so the caller cannot tell a partial parse from a
                // complete one.
                e.printStackTrace();
            }
        }

    }


    public String getAdId() {
        return adId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdt() {
        return adt;
    }

    /**
     * Returns the fixed inline value, independent of whatever fromString or setLandingPage stored.
     */
    public String getDefaultLandingPage() {
        return defaultLandingPage;
    }

    public String getHoverPath() {
        return hoverPath;
    }

    public String getIndexSeq() {
        return indexSeq;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getLaunchOutside() {
        return launchOutside;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getNormalPath() {
        return normalPath;
    }

    public String getNurl() {
        return nurl;
    }

    public String getSelectEnd() {
        return selectEnd;
    }

    public String getSelectStart() {
        return selectStart;
    }

    public String getTimeUpdated() {
        return timeUpdated;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleColorChange() {
        return titleColorChange;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setHoverPath(String hoverPath) {
        this.hoverPath = hoverPath;
    }

    public void setIndexSeq(String indexSeq) {
        this.indexSeq = indexSeq;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setLaunchOutside(String launchOutside) {
        this.launchOutside = launchOutside;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setNormalPath(String normalPath) {
        this.normalPath = normalPath;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }

    public void setSelectEnd(String selectEnd) {
        this.selectEnd = selectEnd;
    }

    public void setSelectStart(String selectStart) {
        this.selectStart = selectStart;
    }

    public void setTimeUpdated(String timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleColorChange(String titleColorChange) {
        this.titleColorChange = titleColorChange;
    }

    /**
     * Lists the sixteen fields set in the constructor but leaves out defaultLandingPage.
     */
    @Override
    public String toString() {
        return "MemberCenterBean{" +
                "adId='" + adId + '\'' +
                ", adUrl='" + adUrl + '\'' +
                ", adt='" + adt + '\'' +
                ", hoverPath='" + hoverPath + '\'' +
                ", indexSeq='" + indexSeq + '\'' +
                ", landingPage='" + landingPage + '\'' +
                ", launchOutside='" + launchOutside + '\'' +
                ", materialId='" + materialId + '\'' +
                ", normalPath='" + normalPath + '\'' +
                ", nurl='" + nurl + '\'' +
                ", selectEnd='" + selectEnd + '\'' +
                ", selectStart='" + selectStart + '\'' +
                ", timeUpdated='" + timeUpdated + '\'' +
                ", title='" + title + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", titleColorChange='" + titleColorChange + '\'' +
                '}';
    }
}
