package com.lenovo.smartmusic.music.activity;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * A collected chart (extra chartId).
 */
public class RankListDetail extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "排行榜";
    }

    @Override
    public String pageText() {
        return "";
    }
}
