/*
 * Android service that keeps an outdoor workout in the foreground. Each start command carries a
 * SportRequest as JSON in the "sportRequest" extra. The service parses it, sets up the
 * notification channel and foreground notification, and starts the shared SportLocationManager.
 * Pause and continue arrive as SportStatusEvent on the SDK event bus, registered in onCreate and
 * unregistered in onDestroy, and they drop or restore the foreground state around the manager's
 * pause and recover. Destroying the service ends the workout.
 */
package com.calverex.smart.messagepush.sport;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.utils.NotificationUtils;

public class SportService extends Service {

    public static final String CHANNEL_ID = "watch_sports_notification";
    public static final String SPORT_DATA_REQUEST = "sportRequest";

    private String mDevId;
    private SportRequest sportRequest;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        L.i("MessagePush_TAG", "onBind");
        // Works only as a started service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("MessagePush_TAG", "SportService onCreate");
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("MessagePush_TAG", "SportService onDestroy");
        // Ends the workout even if it is paused, so the manager publishes its final event.
        SportLocationManager.getInstance().end(mDevId);
        ThingSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Statuses other than pause and continue are ignored.
     */
    public void onEvent(SportStatusEvent event) {
        switch (event.statusEnum) {
            case PAUSE:
                pauseRunning(event.devId);
                break;
            case CONTINUE:
                recoverRunning(event.devId);
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("MessagePush_TAG", "SportService onStartCommand");
        if (intent == null) {
            L.e("MessagePush_TAG", "SportService onStartCommand intent is null");
            return super.onStartCommand(null, flags, startId);
        }
        String mRequest = intent.getExtras().getString(SPORT_DATA_REQUEST);
        if (TextUtils.isEmpty(mRequest)) {
            L.w("MessagePush_TAG", "request is null");
            return super.onStartCommand(intent, flags, startId);
        }
        L.i("MessagePush_TAG", "startRunning: " + mRequest);
        // A later start command replaces the stored request, but the manager ignores it while it
        // is still running.
        sportRequest = JSON.parseObject(mRequest, SportRequest.class);
        this.mDevId = sportRequest.devId;
        NotificationUtils.createNotificationChannel(this, CHANNEL_ID);
        onStartForeground();
        SportLocationManager.getInstance().start(sportRequest);
        return super.onStartCommand(intent, flags, startId);
    }

    private void onStartForeground() {
        String exerciseString = null;
        String locationString = null;
        if (sportRequest != null) {
            exerciseString = sportRequest.exerciseString;
            locationString = sportRequest.locationString;
        }
        Notification notification = NotificationUtils.createServerNotification(this, exerciseString, locationString, CHANNEL_ID);
        NotificationUtils.getNotificationManager(this).notify(NotificationUtils.NOTIFICATION_ID, notification);
        // The same id is used for notify and startForeground, so the posted notification is the
        // one tied to foreground state; recoverRunning calls this again to restore it.
        startForeground(NotificationUtils.NOTIFICATION_ID, notification);
    }

    private void pauseRunning(String devId) {
        SportLocationManager.getInstance().pause(devId);
        // Removes the notification and leaves foreground state while paused; the service itself
        // keeps running.
        stopForeground(true);
    }

    private void recoverRunning(String devId) {
        SportLocationManager.getInstance().recover(devId);
        onStartForeground();
    }

}
