package com.baidu.duer.net.builder;

import com.baidu.duer.net.request.RequestInter;
import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.result.NetParser;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * What one request is made of (url, tag, request code, parser, parameters, headers, cache use,
 * timeouts); build() makes the request.
 */
public abstract class NetBuilder {
    protected String url;
    protected String tag;
    protected int requestCode;
    protected NetParser parser;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected boolean needCache;
    protected boolean forceLoadAfterCache;
    protected int readtimeout;
    protected int writetimeout;
    protected int connecttimeout;
    protected ParamType paramType = ParamType.form;
    protected MediaType mediaType;
    protected List<String> filePathList;

    public abstract RequestInter build();

    public abstract NetBuilder tag(String tag);

    public abstract NetBuilder requestCode(int requestCode);

    public abstract NetBuilder needCache(boolean needCache);

    public abstract NetBuilder url(String url);

    public abstract NetBuilder readTimeout(int readTimeout);

    public abstract NetBuilder writeTimeOut(int writeTimeout);

    public abstract NetBuilder connectTimeOut(int connectTimeout);

    public abstract NetBuilder headers(Map<String, String> headers);

    public abstract NetBuilder paramType(ParamType paramType);

    public abstract NetBuilder mediaType(MediaType mediaType);

    public abstract NetBuilder parser(NetParser parser);

    public abstract NetBuilder files(List<String> fileNameList);

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public NetParser getParser() {
        return parser;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    /** With the cache on: also load from the network after the cached data was delivered. */
    public boolean isForceLoadAfterCache() {
        return forceLoadAfterCache;
    }

    public int getReadtimeout() {
        return readtimeout;
    }

    public int getWritetimeout() {
        return writetimeout;
    }

    public int getConnecttimeout() {
        return connecttimeout;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public ParamType paramType() {
        return paramType;
    }

    public MediaType mediaType() {
        return mediaType;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }
}
