package com.lenovo.smartmusic.music.activity;

/**
 * The songs of a chart (extra chartId).
 */
public class RankListDetail extends SongMenuDetail {
    @Override
    public String listId() {
        return getIntent().getStringExtra("chartId");
    }

    @Override
    public String listType() {
        return "2";
    }

    @Override
    public String pageTitle() {
        return "排行榜";
    }
}
