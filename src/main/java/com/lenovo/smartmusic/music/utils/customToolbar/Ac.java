/*
 * Shows the music_simple layout under a custom NBToolbar title bar with set colors and title.
 */
package com.lenovo.smartmusic.music.utils.customToolbar;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lenovo.smartmusic.R;

/**
 * 自定义Toolbar
 */
public class Ac extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_simple);
        // The builder must follow setContentView, since setToolBar pads the content's first child.
        new NBToolbar.Builder(this)
                .setTitleBarColor(R.color.red)
                .setStatusColor(R.color.blue)
                .setTitleText("我是得分后卫hi而非")
                .setToolBar(this);
    }
}
