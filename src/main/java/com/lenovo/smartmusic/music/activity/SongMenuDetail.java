package com.lenovo.smartmusic.music.activity;

import android.view.View;
import android.widget.TextView;

import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.music.base.TextPageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The songs of a song list (extra orderId); the title's right text collects it, unless it was
 * opened from the user's own collection (mine).
 */
public class SongMenuDetail extends TextPageActivity {
    public String listId() {
        return getIntent().getStringExtra("orderId");
    }

    /** "1" a song menu, "2" a chart. */
    public String listType() {
        return "1";
    }

    @Override
    public String pageTitle() {
        return "歌单";
    }

    @Override
    public String pagePath() {
        return Constants.MUSIC_SONGS + "?id=" + listId();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        if (!getIntent().getBooleanExtra("mine", false)) {
            titleTextRight().setVisibility(View.VISIBLE);
            titleTextRight().setText("收藏");
            click(titleTextRight());
        }
    }

    @Override
    public void clickListener(View view) {
        super.clickListener(view);
        if (view == titleTextRight()) {
            Map<String, Object> param = new HashMap<>();
            param.put("id", listId());
            param.put("name", ((TextView) findView(R.id.music_page_text)).getText().toString());
            param.put("type", listType());
            post(Constants.SONG_LIST_COLLECT, param);
        }
    }
}
