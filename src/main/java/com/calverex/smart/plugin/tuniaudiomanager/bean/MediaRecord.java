package com.calverex.smart.plugin.tuniaudiomanager.bean;

import android.media.MediaPlayer;

/** One page audio player: its context id and its MediaPlayer. */
public class MediaRecord {
    public String contextId;
    public MediaPlayer mediaPlayer;

    public MediaRecord(String contextId, MediaPlayer mediaPlayer) {
        this.contextId = contextId;
        this.mediaPlayer = mediaPlayer;
    }
}
