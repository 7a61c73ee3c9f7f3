/*
 * Fluent builder for POST requests: each setter stores its value in a field inherited from
 * NetBuilder and returns the builder, and build passes the whole builder to NetRequestPost. Most
 * setters return NetPostBuilder, but headers, paramType, mediaType and files return NetBuilder. A
 * chain continued after them can only call methods declared on NetBuilder, so params must come
 * before them.
 */
package com.baidu.duer.net.builder;

import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.request.NetRequestPost;
import com.baidu.duer.net.request.RequestInter;
import com.baidu.duer.net.result.NetParser;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class NetPostBuilder extends NetBuilder {

    @Override
    public RequestInter build() {
        // Hands this builder itself to NetRequestPost, which gets every collected setting through
        // it.
        return new NetRequestPost(this);
    }

    public NetPostBuilder params(Map<String, String> params) {
        // Keeps the map reference as passed; getParams returns that same map, and null is stored
        // unchanged.
        this.params = params;
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public NetPostBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public NetPostBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public NetPostBuilder needCache(boolean mneedcache) {
        this.needCache = mneedcache;
        return this;
    }

    @Override
    public NetPostBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public NetPostBuilder readTimeout(int readTimeout) {
        this.readtimeout = readTimeout;
        return this;
    }

    @Override
    public NetPostBuilder writeTimeOut(int writetimeout) {
        this.writetimeout = writetimeout;
        return this;
    }

    @Override
    public NetPostBuilder connectTimeOut(int connecttimeout) {
        this.connecttimeout = connecttimeout;
        return this;
    }

    @Override
    public NetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public NetBuilder paramType(ParamType paramType) {
        this.paramType = paramType;
        return this;
    }

    @Override
    public NetBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public NetPostBuilder parser(NetParser parser) {
        this.parser = parser;
        return this;
    }

    @Override
    public NetBuilder files(List<String> fileNameList) {
        // Stored as filePathList, keeping the same list reference that was passed in.
        this.filePathList = fileNameList;
        return this;
    }
}
