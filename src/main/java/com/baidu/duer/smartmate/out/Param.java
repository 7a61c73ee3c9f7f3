/*
 * Plain holder that Gson fills from the JSON given to DuerSDK, so each field name is its JSON key.
 * The nested duer and oauth objects map to DuerParam and OauthParam.
 */
package com.baidu.duer.smartmate.out;

public class Param {

    private String speakerAddress; //音箱的物理地址

    private String baiduUid; // 百度账号uid

    /**
     * Required: null, or a value whose isParamEmpty reports true, rejects the param.
     */
    private DuerParam duer; //杜密账号

    /**
     * Copied, together with title, into the bundle that opens the home screen; neither is checked
     * for emptiness.
     */
    private String accessToken; //access_token

    private String title; //标题

    /**
     * Required: an empty thirdId makes DuerSDK reject the whole param.
     */
    private String thirdId; //第三方id

    /**
     * Required and checked first; when it is empty, no other field is examined.
     */
    private String speakerId; //设备唯一标识

    private String speakerName; //设备名

    private String extOauthUrl;

    /**
     * Required: null, or an OauthParam without appkey or directurl, rejects the param.
     */
    private OauthParam oauth;

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerAddress() {
        return speakerAddress;
    }

    public void setSpeakerAddress(String speakerAddress) {
        this.speakerAddress = speakerAddress;
    }

    public OauthParam getOauth() {
        return oauth;
    }

    public void setOauth(OauthParam oauth) {
        this.oauth = oauth;
    }

    public DuerParam getDuer() {
        return duer;
    }

    public void setDuer(DuerParam duer) {
        this.duer = duer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtOauthUrl() {
        return extOauthUrl;
    }

    public void setExtOauthUrl(String extOauthUrl) {
        this.extOauthUrl = extOauthUrl;
    }

    public String getBaiduUid() {
        return baiduUid;
    }

    public void setBaiduUid(String baiduUid) {
        this.baiduUid = baiduUid;
    }
}
