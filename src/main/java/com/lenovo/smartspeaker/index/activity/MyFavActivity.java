package com.lenovo.smartspeaker.index.activity;

import android.content.Context;
import android.content.Intent;

import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The user's liked songs (type 256) or play history (type 512) in the content domain in use.
 */
public class MyFavActivity extends TextPageActivity {
    public static final int TYPE_FAV = 256;
    public static final int TYPE_HISTORY = 512;

    public static void openActivity(Context context, int type) {
        context.startActivity(new Intent(context, MyFavActivity.class).putExtra("type", type));
    }

    public int type() {
        return getIntent().getIntExtra("type", TYPE_FAV);
    }

    @Override
    public String pageTitle() {
        return type() == TYPE_HISTORY ? "播放历史" : "我喜欢";
    }

    @Override
    public String pagePath() {
        return Constants.MUSIC_FAV + "?type=" + type();
    }
}
