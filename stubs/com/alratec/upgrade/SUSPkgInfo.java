package com.alratec.upgrade;

/**
 * Stand-in for the upgrade-service's description of a package (never made here: the stand-in
 * LeSUS knows no package).
 */
public class SUSPkgInfo {
    public String updateDesc;
    public String verCode;
    public String verName;
    public boolean forceUpdate;
    public String size;
}
