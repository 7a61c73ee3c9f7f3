package com.baidu.duer.smartmate.chat.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * Speech part of a bot reply, e.g. {"should_unmute":true}.
 */
public class Speech {
    @SerializedName("should_unmute")
    private boolean shouldUnmute;

    public boolean isShouldUnmute() {
        return shouldUnmute;
    }
}
