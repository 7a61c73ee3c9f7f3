package com.orange.note.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.note.common.R;

/**
 * Title bar of the notes screens: a back icon, the title, and on the right two menus, the first
 * an icon or a text (menuLayout), the second an icon (menu2Layout).
 */
public class TitleBar extends RelativeLayout {
    public final ImageView backIcon;
    public final TextView titleTV;
    public final View rightLayout;
    public final View menuLayout;
    public final ImageView rightMenuImageView;
    public final TextView menuTV;
    public final View menu2Layout;
    public final ImageView rightMenu2ImageView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_view_title_bar, this, true);
        backIcon = findViewById(R.id.bar_back);
        titleTV = findViewById(R.id.bar_title);
        rightLayout = findViewById(R.id.bar_right_container);
        menuLayout = findViewById(R.id.bar_menu_container);
        rightMenuImageView = findViewById(R.id.bar_menu_image);
        menuTV = findViewById(R.id.bar_menu_text);
        menu2Layout = findViewById(R.id.bar_menu_2_container);
        rightMenu2ImageView = findViewById(R.id.bar_menu_2_image);
    }
}
