package com.orange.note;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Starts the router for the notes screens' tests. ARouter finds its route tables by scanning the
 * APK's dex files, which a JVM test has none of, or else from the table list it keeps for an
 * installed version: the tests hand it that list.
 */
public final class NoteRouter {
    private static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$home",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$review",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$problem",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$error",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$review",
    };

    private NoteRouter() {
    }

    public static void init() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(TABLES)))
                .commit();
        ARouter.init(app);
    }
}
