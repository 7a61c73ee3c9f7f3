package com.lenovo.smartmusic.music.activity;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * A song list (extra orderId; mine when opened from the user's own collection).
 */
public class SongMenuDetail extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "歌单";
    }

    @Override
    public String pageText() {
        return "";
    }
}
