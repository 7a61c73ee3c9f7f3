package com.lenovo.siot.pushsdk;

import java.util.List;

/**
 * One vendor push channel: holds the channel's app id and key and the platform number it reports.
 */
public abstract class LvPushDelegate {
    protected String id;
    protected String key;
    protected int platform;

    public LvPushDelegate(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public abstract void initPush();

    public abstract void unInit();

    public abstract String getThirdToken();

    public abstract void setAlias(String alias);

    public abstract void registerAccount(String account);

    public abstract void unSetAlias(String alias);

    public abstract List<String> getAlias();

    public abstract boolean isLibLoaded();
}
