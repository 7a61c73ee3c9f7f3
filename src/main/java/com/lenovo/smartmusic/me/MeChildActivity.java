package com.lenovo.smartmusic.me;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The songs the child liked.
 */
public class MeChildActivity extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "儿童喜欢";
    }

    @Override
    public String pageText() {
        return "";
    }
}
