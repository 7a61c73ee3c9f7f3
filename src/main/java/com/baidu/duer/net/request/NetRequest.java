/*
 * Runs a request on top of OkHttpUtils: a subclass builds the RequestCall, and this class
 * validates it, optionally serves a cached result, runs the call and reports through a
 * NetResultCallBack. excute checks network, URL and POST params, then either reads the cache
 * through NetCachManager and falls back to or follows up with the network, or goes straight to the
 * network. excuteRequest turns OkHttp callback events into doSuccess, doError, doProgress and
 * doAfter, and stores successful results in the cache when caching is on. excute_sync does the
 * work blocking and returns a SyncResponse.
 */
package com.baidu.duer.net.request;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.InflateException;

import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.builder.NetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.baidu.duer.net.cache.NetCachManager;
import com.baidu.duer.net.config.NetConstant.CONNECT;
import com.baidu.duer.net.config.NetConstant.ErrorCode;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.net.result.SyncResponse;
import com.baidu.duer.net.utils.ExceptionUtil;
import com.baidu.duer.net.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;
import com.zhy.http.okhttp.utils.L;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public abstract class NetRequest implements RequestInter {

    protected NetBuilder netBuilder = null;

    /**
     * Each new request resets the timeouts on the shared OkHttpUtils instance; per-call timeouts
     * from the builder are applied later in getRequestBuilder.
     */
    public NetRequest(NetBuilder builder) {
        super();
        this.netBuilder = builder;
        // 在此处统一初始化 OkHttpUtils 的网络连接超时时间
        OkHttpUtils.getInstance().setReadTimeout(CONNECT.TIME_READ, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance().setWriteTimeout(CONNECT.TIME_WRITE, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance().setConnectTimeout(CONNECT.TIME_CONNECT, TimeUnit.MILLISECONDS);
    }

    @Override
    public void excute(final NetResultCallBack callBack) {
        //需要对请求参数进行校验
        final int code = checkValidity();

        //do something before connected，loading view ...
        callBack.doBefore(netBuilder.getRequestCode());
        if (code != ErrorCode.TYPE_RIGHT) {
            callBack.doError(netBuilder.getRequestCode(), code);
            callBack.doAfter(netBuilder.getRequestCode());
        } else {
            // Built once, so the cache key and the network call come from the same request.
            final RequestCall requestCall = getRequestBuilder();
            if (!netBuilder.isNeedCache()) {
                excuteRequest(requestCall, callBack);
            } else {
                L.d("===============================cache url =============" + requestCall.getOkHttpRequest().getCacheTag());
                // Keyed by the request's cache tag; any pending cache read with the same builder
                // tag or key is cancelled first.
                NetCachManager.getInstance().getSerial(netBuilder.getTag(), requestCall.getOkHttpRequest().getCacheTag(), new NetCachManager.ReadCacheDataCallBack() {
                    @Override
                    public void returnCacheData(Object object) {
                        if (object != null) {
                            L.d("=======cache url =============" + " data loaded from cache");
                            // 缓存取完，通知前端数据已经返回
                            callBack.doSuccess(netBuilder.getRequestCode(), true, object);
                            //通知数据返回结束
                            callBack.doAfter(netBuilder.getRequestCode());
                            if (netBuilder.isForceLoadAfterCache()) {
                                L.d("=======forceLoadAfterCache======");
                                //发起网络请求
                                excuteRequest(requestCall, callBack);
                            } else {
                                // 取消请求
                                requestCall.cancel();
                            }
                        } else {
                            L.d("=======cache data timeout =============" + " data loaded from net");
                            // 发起网络请求
                            excuteRequest(requestCall, callBack);
                        }
                    }
                });
            }
        }
    }

    /**
     * The value returned by parseNetworkResponse is what onResponse receives; doAfter comes from
     * OkHttpUtils' onAfter hook.
     */
    private void excuteRequest(final RequestCall requestCall, final NetResultCallBack callBack) {
        requestCall.execute(new Callback() {
            @Override
            public void onAfter() {
                super.onAfter();
                //通知前端数据返回
                callBack.doAfter(netBuilder.getRequestCode());
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // Stays null when there is no response or body, which onResponse reports as
                // TYPE_PASE_ERROR.
                Object responseObj = null;
                if (response != null && response.body() != null) {
                    // string() consumes the body, which can be read only once, so this one text is
                    // used for both logging and parsing.
                    String responseStr = response.body().string();
                    responseObj = responseStr;
                    if (NetTool.getInstance().isDebug()) {
                        L.d("============================================");
                        L.d("okhttp:::+ response:::" + response);
                        L.d("============================================");
                        L.d("okhttp:::+ response:::" + responseStr);
                    }
                    if (netBuilder.getParser() != null) {
                        // The arrival time is reported only when a parser is set.
                        callBack.arrivedResponseTime(response.receivedResponseAtMillis());
                        // The parser's result replaces the raw string; a null result also ends up
                        // as TYPE_PASE_ERROR.
                        responseObj = netBuilder.getParser().parse(responseStr);
                    }
                }
                return responseObj;
            }

            @Override
            public void onError(Call call, Exception e) {
                // 处理异常信息
                int e_type = NetUtil.getErrorCode(e);
                // NetUtil maps the exception to one of the ErrorCode values.
                callBack.doError(netBuilder.getRequestCode(), e_type);

            }

            @Override
            public void onResponse(Object o) {
                if (o == null) {
                    callBack.doError(netBuilder.getRequestCode(), ErrorCode.TYPE_PASE_ERROR);
                } else {
                    // 接口返回成功
                    callBack.doSuccess(netBuilder.getRequestCode(), false, o);
                    // 保存数据缓存
                    if (netBuilder.isNeedCache()) {
                        String cacheTag = requestCall.getOkHttpRequest().getCacheTag();
                        NetCachManager.getInstance().asyn_putObject(cacheTag, o);
                    }
                }
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                // progress runs from 0 to 1 and is sent as an int percent: 0.427 becomes 42.
                callBack.doProgress(netBuilder.getRequestCode(), (int) (progress * 100));
            }
        });
    }

    @Override
    public SyncResponse excute_sync() {
        String responseStr = null;
        Object cacheObj = null;
        String cacheTag = getRequestBuilder().getOkHttpRequest().getCacheTag();
        SyncResponse response = new SyncResponse();
        if (netBuilder.isNeedCache()) {
            cacheObj = NetCachManager.getInstance().getString(cacheTag);
            response.setData(cacheObj);
            response.setCache(true);
        } else {
            try {
                Response response_net = getRequestBuilder().execute();
                responseStr = response_net.body().string();
                if (NetTool.getInstance().isDebug()) {
                    L.d("============================================");
                    L.d("okhttp:::+ response:::" + responseStr);
                    L.d("============================================");
                }
                // An empty body still returns a response, just with no data set.
                if (!TextUtils.isEmpty(responseStr)) {
                    // 保存数据缓存
                    if (netBuilder.isNeedCache()) {
                        NetCachManager.getInstance().asyn_putObject(cacheTag, responseStr);
                    }
                    response.setData(responseStr);
                    if (netBuilder.getParser() != null) {
                        cacheObj = netBuilder.getParser().parse(responseStr);
                        response.setData(cacheObj);
                    }
                }
                return response;
            } catch (IOException e) {
                if (NetTool.getInstance().isDebug()) {
                    Log.e("SKIN_FileUtils", ExceptionUtil.getExceptionMsg(e));
                }
            } catch (Exception e) {
                if (NetTool.getInstance().isDebug()) {
                    Log.e("SKIN_FileUtils", ExceptionUtil.getExceptionMsg(e));
                }
            }
            // Reached only after an exception, so a null return means failure, unlike a response
            // with empty data.
            return null;
        }
        return response;
    }
    //------------------------------------------ 私有方法 ---------------------------------------

    @TargetApi(Build.VERSION_CODES.FROYO)
    private int checkValidity() {
        int code = 0;
        try {
            boolean isNetConnect = NetUtil.isNetworkAvailable(NetTool.getInstance().getContext());
            if (!isNetConnect) {
                code = ErrorCode.TYPE_NET_NOT_CONNECT;
                return code;
            }
        } catch (InflateException e) {
            code = ErrorCode.TYPE_NET_STATUS_NOT_PERMISSION;
            return code;
        }

        boolean isValid = Patterns.WEB_URL.matcher(netBuilder.getUrl()).matches();
        //url合法性校验
        if (!isValid) {
            code = ErrorCode.TYPE_URL_INVALID;
        } else {
            //post 请求参数非空校验
            if (netBuilder instanceof NetPostBuilder) {
                NetPostBuilder build = (NetPostBuilder) netBuilder;
                Map<String, String> params = build.getParams();
                if (params == null) {
                    code = ErrorCode.TYPE_PARAM_EMPTY;
                }
            }
        }
        return code;
    }

    /**
     * Builds the call that excute and excute_sync run, with its URL, tag, params and per-call
     * timeouts.
     */
    protected abstract RequestCall getRequestBuilder();
}
