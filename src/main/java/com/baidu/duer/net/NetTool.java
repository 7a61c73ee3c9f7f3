/*
 * Central entry point for the networking layer: a lazily created singleton holds the application
 * context and a debug flag, while the static get and post methods hand out fresh request builders.
 * Setting the cache directory, clearing the cache and cancelling requests are forwarded to the
 * NetCachManager singleton. Cancellation also reaches OkHttpUtils by tag.
 */
package com.baidu.duer.net;

import android.content.Context;

import com.baidu.duer.net.builder.NetGetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.baidu.duer.net.cache.NetCachManager;
import com.zhy.http.okhttp.OkHttpUtils;

public class NetTool {

    private static volatile NetTool instance = null;
    private Context context = null;
    private boolean isDebug = false;

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean isdebug) {
        isDebug = isdebug;
    }

    /**
     * 初始化网络框架
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static NetTool getInstance() {
        if (instance == null) {
            synchronized (NetTool.class) {
                // Double-checked locking; the volatile field makes the fully constructed instance
                // visible to other threads.
                if (instance == null) {
                    instance = new NetTool();
                }
            }
        }
        return instance;
    }

    /**
     * get请求
     *
     * @return
     */
    public static NetGetBuilder get() {
        return new NetGetBuilder();
    }

    /**
     * post请求
     *
     * @return
     */
    public static NetPostBuilder post() {
        return new NetPostBuilder();
    }

    public void setNetCachDir(String relativedir) {
        NetCachManager.getInstance().setCachDir(relativedir);
    }

    public void clearCatch() {
        NetCachManager.getInstance().clear();
    }

    /**
     * The tag is cancelled in both the cache manager and OkHttp, so cached and network work under
     * it stop together.
     */
    public void cancelRequest(String tag) {
        NetCachManager.getInstance().cancelTask(tag);
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Cancels every cache-manager task, but cancels OkHttp requests only for the given tag.
     */
    public void cancelRequestAll(String tag) {
        NetCachManager.getInstance().cancelAllTask();
        cancelRequest(tag);
    }
}
