package com.lenovo.lsf.lenovoid.utility;

/**
 * Stand-in for the account SDK's settings: whether it goes through the account app.
 */
public class LenovoSetBean {
    public boolean is_contect_apk;
}
