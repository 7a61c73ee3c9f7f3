package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A hub found on the local network: MAC, IP address, hub type and the challenge it answers with.
 */
public class HubFindResult implements Serializable {
    private String mac;
    private String ip_addr;
    private String hub_type;
    private String code_challenge;

    public String getMac() {
        return mac;
    }

    public void setmMacAddr(String mac) {
        this.mac = mac;
    }

    public void setmIpAddr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public void setmHubType(String hub_type) {
        this.hub_type = hub_type;
    }

    public void setmCodeChallenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }
}
