/*
 * Tracks whether the app as a whole is in the foreground by counting activities that are started
 * but not yet stopped, using one application-level listener. The lazily created singleton holds
 * that count and a foreground flag as shared state. registerLifecycleCallbacks must be called
 * before the flag ever changes. A change is reported to the caller's Callback only when the count
 * moves between zero and one.
 */
package com.baidu.duer.libcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.duer.libcore.util.ConsoleLogger;

/**
 * Description: application生命周期监听
 */

public class LifecycleMonitor {

    /**
     * Double-checked creation on volatile instance, so other threads see a fully constructed
     * monitor.
     */
    public static LifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (LifecycleMonitor.class) {
                if (instance == null) {
                    instance = new LifecycleMonitor();
                }
            }
        }
        return instance;
    }

    private Callback callback;
    // 活动activity数量
    private int activityCount = 0;
    private static volatile LifecycleMonitor instance;

    /**
     * False until the registered listener sees the first activity start. It is only written inside
     * that listener, so it stays false if registration never happened or the application passed
     * was null.
     */
    private boolean isForeground;

    private LifecycleMonitor() {
    }

    /**
     * Does nothing when application is null. The callback argument may be null; the count and the
     * flag are still tracked, and only the notification is skipped.
     */
    public void registerLifecycleCallbacks(Application application, final Callback callback) {
        if (null != application) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Decrement before testing, so the last stopped activity takes the count from
                    // 1 to 0 and triggers the switch. Example: A started (1), B started (2), A
                    // stopped (1), B stopped (0), background.
                    activityCount--;
                    if (activityCount == 0) {
                        ConsoleLogger.printVerboseInfo(CoreApplication.class, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                        if (null != callback) {
                            callback.switchToBackground();
                        }
                        isForeground = false;
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Test before incrementing, so only a start from zero counts as entering the
                    // foreground. When moving between activities, Android starts the next one
                    // before stopping the previous one, so the count never passes through zero.
                    if (activityCount == 0) {
                        ConsoleLogger.printVerboseInfo(CoreApplication.class, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                        if (null != callback) {
                            callback.switchToForeground();
                        }
                        isForeground = true;
                    }
                    activityCount++;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Reports the flag kept by the listener, without querying the system.
     */
    public boolean isRuningForground(){
        return isForeground;
    }

    /**
     * Description: 应用切入前后台事件监听
     */
    public interface Callback {

        /**
         * 切换到前台
         */
        void switchToForeground();

        /**
         * 切换到后台
         */
        void switchToBackground();
    }

}
