package com.lenovo.smartspeaker.index.activity;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.music.base.TextPageActivity;
import com.lenovo.smartmusic.music.bean.MusicPageBean;
import com.lenovo.smartmusic.niu.interfaces.MusicCP;

import java.util.HashMap;
import java.util.Map;

/**
 * Choosing the music source of the speaker (IndexActivity's gid): the sources, the one in use
 * marked; a tap chooses one, which the play centre's music tab then shows.
 */
public class SongResourceActivity extends TextPageActivity {
    /** The request and result codes on which the play centre reloads its music tab. */
    public static final int REQUEST_CODE = 29184;
    public static final int RESULT_CHOSEN = 29185;
    private String mChosen;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SongResourceActivity.class), REQUEST_CODE);
    }

    @Override
    public String pageTitle() {
        return "选择音源";
    }

    @Override
    public String pagePath() {
        return Constants.SOURCE_LIST + "?spDeviceId=" + IndexActivity.getGid();
    }

    @Override
    public void onItemClick(MusicPageBean.Item item) {
        mChosen = item.getId();
        Map<String, Object> param = new HashMap<>();
        param.put("spDeviceId", IndexActivity.getGid());
        param.put("source", mChosen);
        post(Constants.SOURCE_SET, param);
    }

    @Override
    public void onPosted(String path) {
        IndexActivity.mCP = MusicCP.valueOf(mChosen);
        setResult(RESULT_CHOSEN);
        finish();
    }
}
