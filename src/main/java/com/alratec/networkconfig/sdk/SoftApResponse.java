/*
 * Holds the string fields of a hub's soft-AP reply, filled from a JSONObject by formString or set
 * one by one, and read through getters.
 */
package com.alratec.networkconfig.sdk;

import org.json.JSONObject;

public class SoftApResponse {
    private String hubtype;
    private String macaddr;
    private String hubvendor;
    private String hubname;
    private String localserver;
    private String serverlevel;
    private String code_challenge;
    private String version;

    /**
     * Acts only when type is "SoftApResponse", in which case data must be a JSONObject or the cast
     * throws ClassCastException. Null data returns early, but a null type throws. An absent key
     * leaves its field as it was, and non-string values are turned into text by optString.
     */
    public void formString(String type, Object data) {
        if (data == null) return;

        if (type.equals("SoftApResponse")) {
            JSONObject json = (JSONObject) data;
            if (json.has("hubtype")) hubtype = json.optString("hubtype");
            if (json.has("macaddr")) macaddr = json.optString("macaddr");
            if (json.has("hubvendor")) hubvendor = json.optString("hubvendor");
            if (json.has("hubname")) hubname = json.optString("hubname");
            if (json.has("localserver")) localserver = json.optString("localserver");
            if (json.has("serverlevel")) serverlevel = json.optString("serverlevel");
            if (json.has("code_challenge")) code_challenge = json.optString("code_challenge");
            if (json.has("version")) version = json.optString("version");
        }
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public String getHubname() {
        return hubname;
    }

    public String getHubtype() {
        return hubtype;
    }

    public String getHubvendor() {
        return hubvendor;
    }

    public String getLocalserver() {
        return localserver;
    }

    public String getMacaddr() {
        return macaddr;
    }

    public String getServerlevel() {
        return serverlevel;
    }

    public String getVersion() {
        return version;
    }

    public void setCode_challenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }

    public void setHubname(String hubname) {
        this.hubname = hubname;
    }

    public void setHubtype(String hubtype) {
        this.hubtype = hubtype;
    }

    public void setHubvendor(String hubvendor) {
        this.hubvendor = hubvendor;
    }

    public void setLocalserver(String localserver) {
        this.localserver = localserver;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public void setServerlevel(String serverlevel) {
        this.serverlevel = serverlevel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each value is wrapped in single quotes, and unset fields print as null.
     */
    @Override
    public String toString() {
        return "SoftApResponse{" +
                "hubtype='" + hubtype + '\'' +
                ", macaddr='" + macaddr + '\'' +
                ", hubvendor='" + hubvendor + '\'' +
                ", hubname='" + hubname + '\'' +
                ", localserver='" + localserver + '\'' +
                ", serverlevel='" + serverlevel + '\'' +
                ", code_challenge='" + code_challenge + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
