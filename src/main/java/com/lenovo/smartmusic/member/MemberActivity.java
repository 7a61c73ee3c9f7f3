package com.lenovo.smartmusic.member;

import com.lenovo.smartmusic.music.base.TextPageActivity;

/**
 * The music membership (VIP) page.
 */
public class MemberActivity extends TextPageActivity {
    @Override
    public String pageTitle() {
        return "会员中心";
    }

    @Override
    public String pageText() {
        return "";
    }
}
