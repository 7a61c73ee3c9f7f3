package com.baidu.duer.net.request;

import com.baidu.duer.net.builder.NetBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * A GET request: url, tag, query parameters and headers of the builder.
 */
public class NetRequestGet extends NetRequest {

    public NetRequestGet(NetBuilder builder) {
        super(builder);
    }

    @Override
    protected RequestCall getRequestBuilder() {
        return OkHttpUtils.get().url(netBuilder.getUrl()).tag(netBuilder.getTag())
                .params(netBuilder.getParams()).headers(netBuilder.headers()).build()
                .connTimeOut(netBuilder.getConnecttimeout()).readTimeOut(netBuilder.getReadtimeout())
                .writeTimeOut(netBuilder.getWritetimeout());
    }
}
