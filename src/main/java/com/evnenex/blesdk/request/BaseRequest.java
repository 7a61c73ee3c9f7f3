/*
 * Base class for a BLE request that is queued and run through the request handler of the
 * BaseBleManager it is built with. Callers attach callbacks with the chained setters and then call
 * enqueue. The handler later calls doWork, which runs the subclass's executeRequest. Completion
 * goes through onSuccess or onFail. Both mark the request done, report taskDone for this device's
 * MAC, unregister from TimerServer and from the manager's response callbacks, then post the user
 * callback to the main thread. onFail does nothing once the request is done, so a late timeout or
 * cancel cannot report a second outcome.
 */
package com.evnenex.blesdk.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evnenex.blesdk.connect.BaseBleManager;
import com.evnenex.blesdk.request.callback.DataCallback;
import com.evnenex.blesdk.request.callback.FailCallback;
import com.evnenex.blesdk.request.callback.ProgressCallback;
import com.evnenex.blesdk.request.callback.RequestDataCallback;
import com.evnenex.blesdk.request.callback.SuccessCallback;
import com.evnenex.business.TimerServer;
import com.evnenex.business.observer.TimerObserver;
import com.nordicsemi.android.ble.callback.DataSentCallback;

/**
 * base request
 */
public abstract class BaseRequest<T> implements RequestDataCallback, TimerObserver {

    /**
     * 请求失败的回调
     */
    public FailCallback failCallback;

    /**
     * 请求数据成功的回调
     */
    public SuccessCallback<T> successCallback;
    /**
     * 进度变化接口
     */
    public ProgressCallback progressCallback;

    /** 字节回调 **/
    public DataCallback dataCallback;

    /** 对应一个manager管理多个请求 **/
    public BaseBleManager bleManager;

    /**
     * 超时时间
     */
    public int timeOut = 3 * 1000;

    /** 为任务设置重传次数,如果超时,则重发指令 **/
    public int count;

    /** 任务重发次数 **/
    public final int TASK_RETRY_COUNT = 2;

    /** 请求是否结束 **/
    public boolean isRequestDone;

    /**
     * Bound to the main looper, so the success, progress and fail callbacks all run on the main
     * thread whatever thread reports the result.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** 任务开始执行的时间, -1 表示尚未开始 **/
    public long startDoTaskTime = -1;

    /** 数据发送成功的接口 **/
    public DataSentCallback dataSentCallback;

    /**
     * The manager must not be null, because enqueue, getMacAddress, onSuccess and onFail all
     * dereference it.
     */
    public BaseRequest(@NonNull BaseBleManager manager) {
        this.bleManager = manager;
    }

    /**
     * 发出一起请求
     */
    public void enqueue() {
        // This call does not start the work; it only hands the request to the manager's request
        // handler.
        bleManager.getBleRequestHandler().enqueue(this);
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Cancelling goes through the normal failure cleanup with REASON_CANCELLED; if the request
        // already finished, onFail returns early and no callback fires.
        onFail(FailCallback.REASON_CANCELLED, "cancelRequest");
    }

    /**
     * 基础请求,返回拼接后的数据
     */
    @NonNull
    public BaseRequest with(@NonNull DataCallback callback) {
        this.dataCallback = callback;
        return this;
    }

    /**
     * 获取响应数据
     */
    @NonNull
    public BaseRequest done(@NonNull SuccessCallback<T> callback) {
        this.successCallback = callback;
        return this;
    }

    /** 发送数据成功的回调 **/
    @NonNull
    public BaseRequest dataSendCallback(@NonNull DataSentCallback callback) {
        this.dataSentCallback = callback;
        return this;
    }

    /**
     * 请求失败的回调
     */
    @NonNull
    public BaseRequest fail(@NonNull FailCallback callback) {
        this.failCallback = callback;
        return this;
    }

    /**
     * 进度变化的接口
     */
    @NonNull
    public BaseRequest progress(@NonNull ProgressCallback callback) {
        this.progressCallback = callback;
        return this;
    }

    /**
     * Calls executeRequest directly.
     */
    public void doWork() {
        executeRequest();
    }

    public String getMacAddress() {
        return bleManager.getMacAddress();
    }

    /**
     * 调用request
     */
    public abstract void executeRequest();

    /**
     * request返回成功数据
     */
    public void onSuccess(final T bean) {
        // The flag is set first so that a later onFail, from a timeout or a cancel, returns early
        // instead of also firing failCallback.
        isRequestDone = true;
        // These steps free this device's slot in the request handler and stop timer ticks. They
        // also stop response routing, so no further timeChange or onResponseDataChange reaches
        // this request.
        bleManager.getBleRequestHandler().taskDone(getMacAddress());
        TimerServer.getInstance().removeObserver(this);
        bleManager.removeRequestDataCallback(this);
        if (successCallback != null) {
            // 这里使用这种方式切换线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    successCallback.onSuccess(bean);
                }
            });
        }
    }

    /**
     * request请求过程中码进度
     */
    public void onProgress(final int progress) {
        // progressCallback is read inside the runnable, so a callback set after onProgress is
        // called but before the post runs is still used.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    progressCallback.onProgress(progress);
                }
            }
        });
    }

    /**
     * request返回失败数据
     */
    public void onFail(final int reason, final String description) {
        // This guard makes failure idempotent: a second failure, or a cancel after success, has no
        // effect.
        if (isRequestDone) {
            return;
        }
        isRequestDone = true;
        bleManager.getBleRequestHandler().taskDone(getMacAddress());
        TimerServer.getInstance().removeObserver(this);
        bleManager.removeRequestDataCallback(this);
        if (this.failCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    failCallback.onFail(reason, description);
                }
            });
        }
    }

    public boolean isRequestDone() {
        return isRequestDone;
    }


}
