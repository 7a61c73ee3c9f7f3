package com.baidu.duer.net.result;

/**
 * Result of a synchronous request: the parsed data (or the body text) and whether it came from
 * the cache.
 */
public class SyncResponse {
    private Object data;
    private boolean cache;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
