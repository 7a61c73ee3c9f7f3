package com.lenovo.smartspeaker.activity;

import com.alratec.communication.sdk.DataPool;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The settings of one speaker (extra gadgetid): shows the speaker's name.
 */
public class SpeakerSettingActivity extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "音箱设置";
    }

    @Override
    public String pageText() {
        GadgetInfo gadget = DataPool.gadgetInfoById(getIntent().getStringExtra("gadgetid"));
        return gadget == null ? "" : gadget.getName();
    }
}
