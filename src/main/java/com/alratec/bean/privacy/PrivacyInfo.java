package com.alratec.bean.privacy;

/**
 * One permission the app asks for: its icon, what it is and what it is used for.
 */
public class PrivacyInfo {
    public int privacyIcon;
    public String privacyTitle;
    public String privacySubTitle;
}
