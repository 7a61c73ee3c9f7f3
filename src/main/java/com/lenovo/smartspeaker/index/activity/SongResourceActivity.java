package com.lenovo.smartspeaker.index.activity;

import android.content.Context;
import android.content.Intent;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * Choosing the music source of the play centre; shows the one in use (IndexActivity.mCP).
 */
public class SongResourceActivity extends TextPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SongResourceActivity.class));
    }

    @Override
    public String pageTitle() {
        return "选择音源";
    }

    @Override
    public String pageText() {
        return IndexActivity.isNiu() ? "酷狗音乐" : "默认音源";
    }
}
