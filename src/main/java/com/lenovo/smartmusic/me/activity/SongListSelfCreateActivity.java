package com.lenovo.smartmusic.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lenovo.smartmusic.me.bean.SongListSelfBean;
import com.lenovo.smartmusic.me.manager.SongListManager;
import com.lenovo.smartmusic.music.base.TextPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The song lists the user made, as last loaded (SongListManager).
 */
public class SongListSelfCreateActivity extends TextPageActivity {

    public static void actionStartActivity(Context context, int type, int position) {
        context.startActivity(new Intent(context, SongListSelfCreateActivity.class).putExtra("type", type)
                .putExtra("position", position));
    }

    @Override
    public String pageTitle() {
        return "自建歌单";
    }

    @Override
    public String pageText() {
        List<String> names = new ArrayList<>();
        for (SongListSelfBean.SongListSelfArray.SongListSelfItem item : SongListManager.getInstance().getSelfLists()) {
            names.add(item.getOrderName() + "（" + item.getSongCount() + "首）");
        }
        return TextUtils.join("\n", names);
    }
}
