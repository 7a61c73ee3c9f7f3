package com.lenovo.smartmusic.me;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The user's songs: extra comeHere 0 the liked songs, 1 the play history.
 */
public class LoveSongActivity extends TextPageActivity {
    @Override
    public String pageTitle() {
        return getIntent().getIntExtra("comeHere", 0) == 1 ? "播放历史" : "我喜欢的音乐";
    }

    @Override
    public String pageText() {
        return "";
    }
}
