package com.zenlanex.smart.gzlminiapp;

import android.app.Activity;
import android.app.Application;

import com.calverex.android.universal.base.TUNIContext;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mini-app container's part of the lifecycle tracker (README): it registers the tracker with
 * the app and listens; a mini app's page opens, the user leaves the app and comes back, then the
 * mini app closes. Prints what the listeners are told and the top page at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppLifecycleExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        GZLLifecycleManager lifecycle = GZLLifecycleManager.getInstance();
        lifecycle.register(app);
        lifecycle.addApplicationStatusListener(new OnApplicationStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                System.out.println("told: foreground (" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onBackground(Activity activity) {
                System.out.println("told: background (" + activity.getLocalClassName() + ")");
            }
        });
        lifecycle.addMiniAppListener(ctx -> System.out.println("told: mini app closed (page " + ctx.getActivity().getLocalClassName() + ")"));
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        System.out.println("opened: top " + lifecycle.getTopActivity().getLocalClassName() + ", foreground " + lifecycle.isForeground());
        page.pause().stop();
        System.out.println("left: foreground " + lifecycle.isForeground());
        page.restart().start().resume();
        System.out.println("back: foreground " + lifecycle.isForeground());
        lifecycle.dispatchMiniAppDestroy(new TUNIContext(app, page.get()));
        page.pause().stop().destroy();
        System.out.println("closed: top " + lifecycle.getTopActivity());
        lifecycle.unregister(app);
    }
}
