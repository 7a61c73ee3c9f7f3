package com.lenovo.plugin;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.google.gson.Gson;
import com.lenovo.plugin.smarthome.aidl.websocketcallback.WebSocketCmdCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host app's part of the plugin callback WebSocketCmdCallBack (README): a plugin hands the app
 * its callback's binder; the app sends a cloud command over its websocket (the alarm's news
 * sources, from the cloud stand-in) and answers the plugin through the binder with the code and
 * the reply's JSON. Prints what the plugin receives.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketCallbackExample {
    @Test
    public void run() {
        TestUtil.signIn();
        WebSocketCmdCallBack.Stub plugin = new WebSocketCmdCallBack.Stub() {
            @Override
            public void onResponse(int code, String param) {
                System.out.println("plugin receives: code " + code + ", " + param);
            }
        };
        // the plugin's binder as the app's process sees it: no local interface, so calls are parcelled
        WebSocketCmdCallBack callback = WebSocketCmdCallBack.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return plugin.transact(code, data, reply, flags);
            }
        });
        System.out.println("app holds: " + callback.getClass().getSimpleName());
        AtomicBoolean answered = new AtomicBoolean();
        Commander.getNewsType((code, types) -> {
            try {
                callback.onResponse(code, new Gson().toJson(types));
            } catch (RemoteException e) {
                System.out.println("plugin gone: " + e);
            }
            answered.set(true);
        });
        TestUtil.waitFor(answered::get);
    }
}
