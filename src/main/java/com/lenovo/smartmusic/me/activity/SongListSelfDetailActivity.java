package com.lenovo.smartmusic.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * One song list the user made: its name as the title, its subtitle, introduction and song count,
 * then its songs.
 */
public class SongListSelfDetailActivity extends TextPageActivity {

    public static void actionStartActivity(Context context, int songCount, String orderName, String orderId,
                                           String subTitle, String intro, String coverUrl) {
        context.startActivity(new Intent(context, SongListSelfDetailActivity.class).putExtra("songCount", songCount)
                .putExtra("orderName", orderName).putExtra("orderId", orderId).putExtra("subTitle", subTitle)
                .putExtra("intro", intro).putExtra("coverUrl", coverUrl));
    }

    @Override
    public String pageTitle() {
        return getIntent().getStringExtra("orderName");
    }

    @Override
    public String pagePath() {
        return Constants.MUSIC_SONGS + "?id=" + getIntent().getStringExtra("orderId");
    }

    @Override
    public String pageText() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{getIntent().getStringExtra("subTitle"), getIntent().getStringExtra("intro")}) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(s).append('\n');
            }
        }
        return sb.append("共").append(getIntent().getIntExtra("songCount", 0)).append("首").toString();
    }
}
