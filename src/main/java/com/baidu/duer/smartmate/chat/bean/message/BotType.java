/*
 * Bot list kinds, each with a fixed reference string such as "music_ref" for music.
 */
package com.baidu.duer.smartmate.chat.bean.message;

public enum BotType {
    music("music_ref"),
    unicast("unicast_ref"),
    live("live_ref"),
    news("news_ref");

    String val;

    BotType(String val) {
        this.val = val;
    }

    /**
     * Returns the same value as getVal.
     */
    public String Val() {
        return val;
    }

    public String getVal() {
        return val;
    }
}
