package com.lenovo.smartmusic.music.base;

import android.view.View;
import android.widget.TextView;

import com.lenovo.smartmusic.R;

/**
 * A music page that shows its title and a text made from what it was opened with; back closes it.
 */
public abstract class TextPageActivity extends BaseActivity {

    public abstract String pageTitle();

    public abstract String pageText();

    @Override
    public int bindChildLayout() {
        return R.layout.music_page_text;
    }

    @Override
    public void initTitleBar() {
        titleText().setText(pageTitle());
        click(titleBack());
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.music_page_text)).setText(pageText());
        removeLoadingView();
    }

    @Override
    public void requestData(boolean refresh) {
    }

    @Override
    public void clickListener(View view) {
        if (view == titleBack()) {
            finish();
        }
    }
}
