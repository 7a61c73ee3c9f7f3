package com.orange.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.sdk.OrangeSDK;
import com.orange.note.sdk.OrangeSDKImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host app's part of the notes module (README): starts the router, points the module at the
 * notes service (the cloud stand-in), answers its sign-in with the host's account token and opens
 * the module's album list; the Android host (Robolectric) starts each screen the module starts.
 * Prints what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesExample {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void getToken(Activity activity, OrangeSDK.Callback<String, Void> callback) {
                callback.callback(LenovoIDApi.getStData(activity, "api.iot.example", false));
            }
        });
        ARouter.getInstance().build("/error/error_prone").navigation();

        ActivityController<Activity> albums = start(app);
        ActivityController<Activity> login = start(app);
        albums.pause();
        TestUtil.waitFor(login.get()::isFinishing);
        login.pause().stop().destroy();
        albums.resume();
        TestUtil.waitFor(() -> TestUtil.texts(albums.get().getWindow().getDecorView()).size() > 4);
        System.out.println("== " + albums.get().getClass().getName());
        TestUtil.texts(albums.get().getWindow().getDecorView()).forEach(System.out::println);
        albums.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
