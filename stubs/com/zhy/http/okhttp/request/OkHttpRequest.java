// Replacement of okhttputils' request description: the okhttp request and its cache key.
package com.zhy.http.okhttp.request;

import okhttp3.Request;

public class OkHttpRequest {
    private final Request request;
    private final String cacheTag;

    public OkHttpRequest(Request request, String cacheTag) {
        this.request = request;
        this.cacheTag = cacheTag;
    }

    public Request getRequest() {
        return request;
    }

    /** Key of the response in the cache: method, url and the sent parameters. */
    public String getCacheTag() {
        return cacheTag;
    }
}
