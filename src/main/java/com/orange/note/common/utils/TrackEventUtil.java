package com.orange.note.common.utils;

import android.content.Context;

import com.alratec.communication.utils.Logger;

/**
 * Usage events of the notes screens, written to the app's log.
 */
public final class TrackEventUtil {
    private TrackEventUtil() {
    }

    public static void onTrack(Context context, String event) {
        Logger.d("track", event);
    }
}
