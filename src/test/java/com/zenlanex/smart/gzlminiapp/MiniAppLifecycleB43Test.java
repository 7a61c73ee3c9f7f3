package com.zenlanex.smart.gzlminiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

/** B43: the mini-app runtime's app-wide foreground tracker and top activity. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppLifecycleB43Test {
    @Test
    public void b43TracksTopActivityAndBackgroundForeground() {
        Application app = RuntimeEnvironment.getApplication();
        GZLLifecycleManager manager = GZLLifecycleManager.getInstance();
        List<String> changes = new ArrayList<>();
        manager.addApplicationStatusListener(new OnApplicationStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                changes.add("fg");
            }

            @Override
            public void onBackground(Activity activity) {
                changes.add("bg");
            }
        });
        manager.register(app);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            assertSame(second.get(), manager.getTopActivity());
            first.pause().stop();
            assertTrue(manager.isForeground());
            second.pause().stop();
            assertFalse(manager.isForeground());
            second.start().resume();
            assertTrue(manager.isForeground());
            assertEquals(List.of("fg", "bg", "fg"), changes);
            second.pause().stop().destroy();
            first.destroy();
            assertEquals(null, manager.getTopActivity());
        } finally {
            manager.unregister(app);
        }
    }

    @Test
    public void b43PageListenerToldOnlyOfItsMiniAppClosing() {
        Application app = RuntimeEnvironment.getApplication();
        GZLLifecycleManager manager = GZLLifecycleManager.getInstance();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        TUNIContext first = new TUNIContext(app, page.get());
        List<TUNIContext> told = new ArrayList<>();
        manager.addMiniAppPageListener(told::add);
        manager.dispatchMiniAppDestroy(first);
        manager.dispatchMiniAppDestroy(new TUNIContext(app, page.get()));
        assertEquals(List.of(first), told);
    }
}
