package com.lenovo.smartmusic.me;

import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartspeaker.index.activity.MyFavActivity;

/**
 * The songs liked in the children's content domain ("2"); the music domain is back when it closes.
 */
public class MeChildActivity extends MyFavActivity {
    @Override
    public void doPreOnCreate() {
        Constants.setDomainId("2");
    }

    @Override
    public String pageTitle() {
        return "儿童喜欢";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.setDomainId("1");
    }
}
