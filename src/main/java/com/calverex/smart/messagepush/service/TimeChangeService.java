/*
 * Listens for system broadcasts that report a time-zone change or a manual clock change, and
 * passes either one to a single registered callback. init registers the receiver on the
 * application context and onDestroy unregisters it, so the two must be called as a pair and in
 * that order. The callback can be set at any time, and while it is null, events are only logged.
 */
package com.calverex.smart.messagepush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

/**
 * @Description 时间变化服务
 */
public class TimeChangeService {

    /**
     * Only one callback is kept, so a second addCallback replaces the first instead of adding to
     * it.
     */
    private Callback mCallback;

    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Both handled actions run the same callback; the two cases differ only in what they log, and
     * any other action falls through untouched.
     */
    private final BroadcastReceiver timeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIMEZONE_CHANGED:
                    // 表示时区改变
                    L.d("MessagePush_TAG", "system time zone changed");
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    break;
                case Intent.ACTION_TIME_CHANGED:
                    L.d("MessagePush_TAG", "system time changed");
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    break;
            }
        }
    };

    public void init() {
        L.i("MessagePush_TAG", "TimeChangeService init");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Registered on the application context rather than a component, so the receiver stays
        // active until onDestroy unregisters it.
        MicroContext.getApplication().registerReceiver(timeBroadcastReceiver, intentFilter);
    }

    public void onDestroy() {
        L.i("MessagePush_TAG", "TimeChangeService onDestroy");
        // Android throws IllegalArgumentException here if init was never called, because the
        // receiver is not registered.
        MicroContext.getApplication().unregisterReceiver(timeBroadcastReceiver);
    }

    public interface Callback {
        void run();
    }

}
