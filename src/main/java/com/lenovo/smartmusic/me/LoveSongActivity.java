package com.lenovo.smartmusic.me;

import com.lenovo.smartspeaker.index.activity.MyFavActivity;

/**
 * The user's songs: extra comeHere 0 the liked songs, 1 the play history.
 */
public class LoveSongActivity extends MyFavActivity {
    @Override
    public int type() {
        return getIntent().getIntExtra("comeHere", 0) == 1 ? TYPE_HISTORY : TYPE_FAV;
    }
}
