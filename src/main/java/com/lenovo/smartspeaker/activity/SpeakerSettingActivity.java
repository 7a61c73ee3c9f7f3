package com.lenovo.smartspeaker.activity;

import android.content.Intent;

import com.alratec.activity.SettingRoomManageActivity;
import com.alratec.communication.sdk.DataPool;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.lenovo.smartmusic.music.base.TextPageActivity;
import com.lenovo.smartmusic.music.bean.MusicPageBean;

import java.util.Arrays;

/**
 * The settings of one speaker (extra gadgetid): its name and its room; the room line opens the
 * room picker, which comes back here when it closes.
 */
public class SpeakerSettingActivity extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "音箱设置";
    }

    @Override
    public void requestData(boolean refresh) {
        GadgetInfo gadget = DataPool.gadgetInfoById(getIntent().getStringExtra("gadgetid"));
        if (gadget == null) {
            removeLoadingView();
            setPageText("音箱不存在");
            return;
        }
        RoomInfo room = DataPool.roomInfoById(gadget.getRoomID());
        showItems(Arrays.asList(new MusicPageBean.Item("name", "音箱名称：" + gadget.getName(), "setting"),
                new MusicPageBean.Item("room", "所在房间：" + (room == null ? "未分配" : room.getName()), "setting")));
    }

    @Override
    public void onItemClick(MusicPageBean.Item item) {
        if ("room".equals(item.getId())) {
            startActivity(new Intent(this, SettingRoomManageActivity.class)
                    .putExtra("gadGetId", getIntent().getStringExtra("gadgetid")).putExtra("is_speaker_setting", true));
            finish();
        }
    }
}
