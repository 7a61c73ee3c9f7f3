package com.baidu.duer.net.result;

/**
 * Steps of one request as the net layer reports them: before, progress, success (from the cache
 * or the network) or error, after. Every step does nothing unless overridden.
 */
public abstract class NetResultCallBack<T> {

    public void doBefore(int requestCode) {
    }

    public void doProgress(int requestCode, int progress) {
    }

    /** Time the response arrived (ms). */
    public void arrivedResponseTime(long time) {
    }

    public void doSuccess(int requestCode, boolean isCache, T data) {
    }

    /** errorType is one of NetConstant.ErrorCode. */
    public void doError(int requestCode, int errorType) {
    }

    public void doError(int requestCode, int errorType, String errorMsg) {
        doError(requestCode, errorType);
    }

    public void doAfter(int requestCode) {
    }
}
