package com.lenovo.smartspeaker.index.activity;

import android.content.Context;
import android.content.Intent;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The speaker's favourites (type 256) or play history (type 512).
 */
public class MyFavActivity extends TextPageActivity {
    public static final int TYPE_FAV = 256;
    public static final int TYPE_HISTORY = 512;

    public static void openActivity(Context context, int type) {
        context.startActivity(new Intent(context, MyFavActivity.class).putExtra("type", type));
    }

    @Override
    public String pageTitle() {
        return getIntent().getIntExtra("type", TYPE_FAV) == TYPE_HISTORY ? "播放历史" : "我喜欢";
    }

    @Override
    public String pageText() {
        return "";
    }
}
