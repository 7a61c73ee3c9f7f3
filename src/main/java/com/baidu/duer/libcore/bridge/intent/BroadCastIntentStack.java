/*
 * Performs the broadcast side of a bridge call: the bundler's broadcast type chooses between
 * registering the stored receiver for the stored action, sending the Intent, or unregistering the
 * receiver. The receiver and action must be set through the setters before intentTo for a register
 * request to go ahead. The Intent is used only for sending.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.duer.libcore.bridge.model.BroadCastModuleBundler;
import com.baidu.duer.libcore.util.ConsoleLogger;

/**
 * 广播类型的组件调起类
 */
public class BroadCastIntentStack implements IntentStack<BroadCastModuleBundler> {

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set by the manager from the bridge's action for the target key; a register request needs it
     * to build the IntentFilter.
     */
    private String action = null;

    @Override
    public void intentTo(Intent intent, BroadCastModuleBundler moduleBundler) {
        if (moduleBundler == null || moduleBundler.getSourceContext() == null) {
            return;
        }
        Context context = moduleBundler.getSourceContext();
        String receiverPer = moduleBundler.getReceiverPermission();
        BroadCastModuleBundler.BroadCastType type = moduleBundler.getBroadCastType();
        // A null type logs an error and returns without touching the context.
        if (type == null) {
            ConsoleLogger.printErrorInfo(getClass(), "broadcast register type can not empty");
            return;
        }
        // Register needs both the action and the receiver; a missing one logs an error and
        // registers nothing.
        if (type.equals(BroadCastModuleBundler.BroadCastType.register)) {
            if (action == null) {
                ConsoleLogger.printErrorInfo(getClass(), "broadcast register action can not empty");
                return;
            }
            if (mBroadcastReceiver == null) {
                ConsoleLogger.printErrorInfo(getClass(), "broadcast receiver can not empty");
                return;
            }
            // The filter matches only this single action, so the receiver gets no other
            // broadcasts.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            context.registerReceiver(mBroadcastReceiver, intentFilter);
        } else if (type.equals(BroadCastModuleBundler.BroadCastType.send)) {
            // With a permission, only receivers holding it get the broadcast; a null permission
            // sends to every matching receiver.
            if (receiverPer != null) {
                context.sendBroadcast(intent, receiverPer);
            } else {
                context.sendBroadcast(intent);
            }
        } else if (type.equals(BroadCastModuleBundler.BroadCastType.unRegister)) {
            context.unregisterReceiver(mBroadcastReceiver);
            // Cleared after unregistering so this stack no longer holds the receiver.
            mBroadcastReceiver = null;
        }

    }


    public void setBroadcastReceiver(BroadcastReceiver broadcastReceiver) {
        this.mBroadcastReceiver = broadcastReceiver;
    }

    public void setAction(String actionKey) {
        this.action = actionKey;
    }
}
