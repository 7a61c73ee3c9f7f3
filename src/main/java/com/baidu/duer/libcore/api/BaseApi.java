/*
 * Base for API classes. Many protected overloads fill in defaults (no tag, request code 0, no
 * cache, no headers) and funnel into four core methods: async and sync versions of GET and POST.
 * Each core method checks its arguments, adds a version parameter and builds a request through the
 * NetTool builders. Async results go through a wrapping callback that turns a non-zero status in
 * the IResponse into an error. Requests are tagged with the context's hash code when a context is
 * given; cancelTask(Context) relies on that tag.
 */
package com.baidu.duer.libcore.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.libcore.Config;
import com.baidu.duer.libcore.util.MobileUtils;
import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.result.NetParser;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.net.result.SyncResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public abstract class BaseApi {

    public static void initialize(Context context) {
        // The debug value is copied into NetTool at this moment, so changing Config.isDebug later
        // does not reach NetTool unless initialize runs again.
        NetTool.getInstance().init(context);
        NetTool.getInstance().setDebug(Config.isDebug);
    }

    protected void requestGet(Context context, String url, Map<String, String> params, NetParser netParser,
                              NetResultCallBack callBack) {
        // Caching is off by default.
        requestGet(context, url, params, netParser, false, callBack);
    }

    protected void requestGet(Context context, String url, Map<String, String> params, NetParser netParser,
                              boolean isNeedCache, NetResultCallBack callBack) {
        // No tag, request code 0 and no headers; GET headers are passed on as given, and no
        // Content-Type is added.
        requestGet(context, null, 0, url, params, null, netParser, isNeedCache, callBack);
    }

    protected void requestGetWithHeader(Context context, String url, Map<String, String> params,
                                        Map<String, String> headers, NetParser netParser, NetResultCallBack callBack) {
        requestGetWithHeader(context, url, params, headers, netParser, false, callBack);
    }

    protected void requestGetWithHeader(Context context, String url, Map<String, String> params,
                                        Map<String, String> headers, NetParser netParser,
                                        boolean isNeedCache, NetResultCallBack callBack) {
        requestGet(context, null, 0, url, params, headers, netParser, isNeedCache, callBack);
    }

    protected void requestGet(Context context, String tag, String url, Map<String, String> params, NetParser netParser,
                              NetResultCallBack callBack) {
        // The explicit tag only takes effect when the context is null, because the core method
        // prefers the context's hash code.
        requestGet(context, tag, 0, url, params, null, netParser, false, callBack);
    }

    protected void requestGetWithHeader(Context context, String tag, String url, Map<String, String> params,
                                        Map<String, String> headers, NetParser netParser, NetResultCallBack callBack) {
        requestGet(context, tag, 0, url, params, headers, netParser, false, callBack);
    }

    protected SyncResponse syncRequestGet(Context context, String url, Map<String, String> params, NetParser netParser) {
        // Sync GET chain; it ends at requestSyncGet with request code 0.
        return syncRequestGetWithHeader(context, url, params, null, netParser);
    }

    protected SyncResponse syncRequestGetWithHeader(Context context, String url, Map<String, String> params,
                                                    Map<String, String> headers, NetParser netParser) {
        return syncRequestGetWithHeader(context, null, url, params, headers, netParser);
    }

    protected SyncResponse syncRequestGetWithHeader(Context context, String tag, String url, Map<String, String> params,
                                                    Map<String, String> headers, NetParser netParser) {
        return requestSyncGet(context, tag, 0, url, params, headers, netParser);
    }

    protected void requestPost(Context context, String url, Map<String, String> params,
                               NetParser netParser, NetResultCallBack callBack) {
        // With no headers, no Content-Type exists, so the core method passes a null media type.
        requestPost(context, null, 0, url, params, null, ParamType.form, netParser, callBack);
    }

    protected void requestPostWithStrParam(Context context, String url, Map<String, String> params,
                                           NetParser netParser, NetResultCallBack callBack) {
        // String params without headers also get no Content-Type; only the overloads that take
        // headers add the JSON one.
        requestPost(context, null, 0, url, params, null, ParamType.string, netParser, callBack);
    }

    protected void requestPost(Context context, String url, Map<String, String> params,
                               Map<String, String> headers, NetParser netParser, NetResultCallBack callBack) {
        // getHeaderMap adds the JSON Content-Type here even though params use the form type, so
        // the media type handed to NetTool is JSON.
        requestPost(context, null, 0, url, params, getHeaderMap(headers), ParamType.form, netParser, callBack);
    }

    protected void requestPostWithStrParam(Context context, String url, Map<String, String> params,
                                           Map<String, String> headers, NetParser netParser, NetResultCallBack callBack) {
        requestPost(context, null, 0, url, params, getHeaderMap(headers), ParamType.string, netParser, callBack);
    }

    protected void requestPost(Context context, String tag, String url, Map<String, String> params,
                               Map<String, String> headers, NetParser netParser, NetResultCallBack callBack) {
        requestPost(context, tag, 0, url, params, getHeaderMap(headers), ParamType.form, netParser, callBack);
    }

    protected void requestPostWithStrParam(Context context, String tag, String url, Map<String, String> params,
                                           Map<String, String> headers, NetParser netParser, NetResultCallBack callBack) {
        requestPost(context, tag, 0, url, params, getHeaderMap(headers), ParamType.string, netParser, callBack);
    }

    protected SyncResponse syncRequestPostWithStrParam(Context context, String url, Map<String, String> params,
                                                       Map<String, String> headers, NetParser netParser) {
        // getHeaderMap runs here and again in the next overload; the second put writes the same
        // value.
        return syncRequestPostWithStrParam(context, null, url, params, getHeaderMap(headers), netParser);
    }

    protected SyncResponse syncRequestPostWithStrParam(Context context, String tag, String url, Map<String, String> params,
                                                       Map<String, String> headers, NetParser netParser) {
        return requestSyncPost(context, tag, 0, url, params, getHeaderMap(headers), ParamType.string, netParser);
    }

    /**
     * Mutates the caller's map in place when it is non-null, overwriting any Content-Type already
     * there. Example: {"token":"x"} becomes
     * {"token":"x","Content-Type":"application/json;charset=utf-8"}.
     */
    private Map<String, String> getHeaderMap(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }


    protected void requestGet(Context context, String tag, int requestCode, String url, Map<String, String> params,
                              Map<String, String> headers, NetParser netParser,
                              boolean isNeedCache, NetResultCallBack callBack) {
        // Throws only in debug mode. In release a bad argument makes checkParam return early, and
        // the request is still built and sent.
        checkParam(context, url, params);
        // Adds "version" to the caller's own params map, so the map is changed after the call
        // returns.
        addParamsForStatics(context, params);

        NetTool.get()
                .url(url)
                .tag(context != null ? ("" + context.hashCode()) : tag)
                .requestCode(requestCode)
                .parser(netParser)
                .needCache(isNeedCache)
                .params(params)
                .headers(headers)
                .build()
                .excute(getNetResultCallBack(callBack));
    }

    protected SyncResponse requestSyncGet(Context context, String tag, int requestCode, String url,
                                          Map<String, String> params, Map<String, String> headers, NetParser netParser) {
        checkParam(context, url, params);
        addParamsForStatics(context, params);
        // The sync path returns NetTool's SyncResponse directly. There is no status-code
        // unwrapping and no cache option.
        return NetTool.get()
                .url(url)
                .tag(context != null ? ("" + context.hashCode()) : tag)
                .requestCode(requestCode)
                .parser(netParser)
                .params(params)
                .headers(headers)
                .build()
                .excute_sync();
    }

    protected void requestPost(Context context, String tag, int requestCode, String url, Map<String, String> params,
                               Map<String, String> headers, ParamType paramType,
                               NetParser netParser, NetResultCallBack callBack) {
        checkParam(context, url, params);
        addParamsForStatics(context, params);
        MediaType mediaType = null;
        // The media type comes only from a Content-Type header. In OkHttp 3, MediaType.parse
        // returns null for a malformed value, which leaves the media type unset.
        if (headers != null && headers.containsKey("Content-Type")) {
            String mediaTypeStr = headers.get("Content-Type");
            mediaType = MediaType.parse(mediaTypeStr);
        }
        NetTool.post()
                .url(url)
                .tag(context != null ? ("" + context.hashCode()) : tag)
                .requestCode(requestCode)
                .parser(netParser)
                .params(params)
                .paramType(paramType)
                .mediaType(mediaType)
                .headers(headers)
                .build()
                .excute(getNetResultCallBack(callBack));
    }

    protected SyncResponse requestSyncPost(Context context, String tag, int requestCode, String url, Map<String, String> params,
                                           Map<String, String> headers, ParamType paramType, NetParser netParser) {
        checkParam(context, url, params);
        addParamsForStatics(context, params);
        MediaType mediaType = null;
        if (headers != null && headers.containsKey("Content-Type")) {
            String mediaTypeStr = headers.get("Content-Type");
            mediaType = MediaType.parse(mediaTypeStr);
        }
        return NetTool.post()
                .url(url)
                .tag(context != null ? ("" + context.hashCode()) : tag)
                .requestCode(requestCode)
                .parser(netParser)
                .params(params)
                .mediaType(mediaType)
                .paramType(paramType)
                .headers(headers)
                .build()
                .excute_sync();
    }

    private NetResultCallBack getNetResultCallBack(final NetResultCallBack callBack) {
        // Adapts the caller's callback. Every event is null-checked, so a null callBack just
        // discards the results.
        NetResultCallBack<IResponse> netResultCallBack = new com.baidu.duer.net.result.NetResultCallBack<IResponse>() {

            @Override
            public void doBefore(int requestCode) {
                if (callBack != null) {
                    callBack.doBefore(requestCode);
                }
            }

            @Override
            public void doSuccess(int requestCode, boolean isCache, IResponse data) {
                // A status code of 0, or no status at all, means success. Example: code 1001
                // becomes doError(requestCode, 1001, msg), and doSuccess is never called.
                Status resp = data.getStatus();
                if (resp != null) {
                    int code = resp.getCode();
                    if (code != 0) {
                        if (callBack != null) {
                            callBack.doError(requestCode, code, resp.getMsg());
                        }
                        return;
                    }
                }

                if (callBack != null) {
                    // The caller receives the unwrapped payload from getTarget, not the IResponse
                    // wrapper.
                    callBack.doSuccess(requestCode, isCache, data.getTarget());
                }
            }

            @Override
            public void doError(int requestCode, int stateCode) {
                // Transport-level errors, doBefore and doAfter are forwarded unchanged.
                if (callBack != null) {
                    callBack.doError(requestCode, stateCode);
                }
            }

            @Override
            public void doError(int requestCode, int stateCode, String errorMsg) {
                if (callBack != null) {
                    callBack.doError(requestCode, stateCode, errorMsg);
                }
            }

            @Override
            public void doAfter(int requestCode) {
                if (callBack != null) {
                    callBack.doAfter(requestCode);
                }
            }
        };
        return netResultCallBack;
    }


    /**
     * Checks run in order: context, url, params. In release each failure only returns, and a null
     * params map is never reported, because addParamsForStatics tolerates null.
     */
    private void checkParam(Context mContext, String url, Map<String, String> param) {

        if (null == mContext) {
            if (Config.isDebug) {
                throw new Error("context can not be null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (Config.isDebug) {
                throw new Error("url can not be null");
            }
            return;
        }

        if (null == param) {
            if (Config.isDebug) {
                throw new Error("param can not be null");
            }
        }
    }

    /**
     * Rebuilds the same hash-code tag used when requests were sent, so it cancels every request
     * made with this context. Requests sent with a null context and an explicit tag need
     * cancelTask(String).
     */
    public void cancelTask(Context context) {
        if (context != null) {
            NetTool.getInstance().cancelRequest("" + context.hashCode());
        }
    }

    public void cancelTask(String tag) {
        NetTool.getInstance().cancelRequest(tag);
    }

    protected void addParamsForStatics(Context context, Map<String, String> params) {
        if (params != null) {
            // Overwrites any "version" the caller set with the value returned by
            // MobileUtils.getAppVersion.
            params.put("version", MobileUtils.getAppVersion(context));
        }
    }
}
