/*
 * Builds NetRequest's POST call from a NetPostBuilder, either as a string body made from the
 * params or as a form with params and attached files. Both kinds carry the builder's per-call
 * connect, read and write timeouts.
 */
package com.baidu.duer.net.request;

import com.baidu.duer.net.builder.NetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.baidu.duer.net.config.ParamType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

public class NetRequestPost extends NetRequest {

    public NetRequestPost(NetBuilder builder) {
        super(builder);
    }

    @Override
    protected RequestCall getRequestBuilder() {
        RequestCall requestCall = null;
        // The builder must be a NetPostBuilder, or this cast throws ClassCastException.
        NetPostBuilder builder = (NetPostBuilder) netBuilder;
        ParamType paramType = netBuilder.paramType();
        // A null paramType is not equal to string, so it takes the form branch.
        if (ParamType.string.equals(paramType)) {
            PostStringBuilder requestBuilder = OkHttpUtils.postString();
            requestCall = requestBuilder.url(builder.getUrl()).tag(builder.getTag()).
                    paramsToContent(builder.getParams()).headers(builder.headers()).mediaType(builder.mediaType()).build().
                    connTimeOut(netBuilder.getConnecttimeout()).readTimeOut(netBuilder.getReadtimeout()).writeTimeOut(netBuilder.getWritetimeout());
        } else {
            PostFormBuilder requestBuilder = OkHttpUtils.post();
            // Each existing file is added under the same form field name "mFile"; paths whose
            // files are missing are skipped with no error.
            if (builder.getFilePathList() != null && builder.getFilePathList().size() > 0) {
                for (String filePath : builder.getFilePathList()) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        requestBuilder.addFile("mFile", file.getName(), file);
                    }
                }
            }
            requestCall = requestBuilder.url(builder.getUrl()).tag(builder.getTag()).
                    params(builder.getParams()).headers(builder.headers()).build().
                    connTimeOut(netBuilder.getConnecttimeout()).readTimeOut(netBuilder.getReadtimeout()).writeTimeOut(netBuilder.getWritetimeout());
        }
        return requestCall;
    }
}
