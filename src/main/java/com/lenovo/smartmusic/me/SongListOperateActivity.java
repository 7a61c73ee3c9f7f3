package com.lenovo.smartmusic.me;

import android.content.Context;
import android.content.Intent;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The song lists to work on: type 0 the collected lists, 1 making a list.
 */
public class SongListOperateActivity extends TextPageActivity {

    public static void actionStartActivity(Context context, int type, int position, String orderId) {
        context.startActivity(new Intent(context, SongListOperateActivity.class).putExtra("type", type)
                .putExtra("position", position).putExtra("orderId", orderId));
    }

    @Override
    public String pageTitle() {
        return getIntent().getIntExtra("type", 0) == 1 ? "创建歌单" : "收藏歌单";
    }

    @Override
    public String pageText() {
        return "";
    }
}
