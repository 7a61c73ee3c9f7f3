package com.lenovo.smartmusic.search;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The music search page of the play centre.
 */
public class SearchActivity extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "搜索";
    }

    @Override
    public String pageText() {
        return "";
    }
}
