package com.calverex.smart.messagepush.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.lenovo.octopus.R;

/** The ongoing workout notification and its channel. */
public final class NotificationUtils {
    public static final int NOTIFICATION_ID = 0x5350;

    private NotificationUtils() {
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void createNotificationChannel(Context context, String channelId) {
        NotificationChannel channel = new NotificationChannel(channelId,
                context.getString(R.string.messagepush_sport_channel), NotificationManager.IMPORTANCE_LOW);
        getNotificationManager(context).createNotificationChannel(channel);
    }

    /** Title: the exercise; text: where it is tracked. */
    public static Notification createServerNotification(Context context, String exercise, String location,
                                                        String channelId) {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(R.drawable.messagepush_ic_sport)
                .setContentTitle(exercise == null ? context.getString(R.string.messagepush_sport_running) : exercise)
                .setContentText(location)
                .setOngoing(true)
                .build();
    }
}
