package com.lenovo.smartmusic.search;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The music search page of the play centre: the songs whose name or singer holds the words.
 */
public class SearchActivity extends TextPageActivity {
    private EditText mInput;

    @Override
    public String pageTitle() {
        return "搜索";
    }

    @Override
    public void initView() {
        super.initView();
        mInput = showInput("歌曲或歌手", "搜索");
    }

    @Override
    public String pagePath() {
        String words = mInput.getText().toString().trim();
        return words.isEmpty() ? null : Constants.MUSIC_SEARCH + "?keyword=" + Uri.encode(words);
    }

    @Override
    public void clickListener(View view) {
        super.clickListener(view);
        if (view == titleTextRight()) {
            requestData(true);
        }
    }
}
