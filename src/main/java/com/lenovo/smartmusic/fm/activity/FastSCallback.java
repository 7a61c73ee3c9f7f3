package com.lenovo.smartmusic.fm.activity;

import com.lenovo.smartmusic.api.mode.SCallBack;
import com.lenovo.smartmusic.util.LogUtils;

/**
 * A request callback that needs only the reply: the other stages do nothing, an error is logged,
 * and no answer counts as an error.
 */
public abstract class FastSCallback<T> implements SCallBack<T> {
    @Override
    public void preRequest() {
    }

    @Override
    public void requesting() {
    }

    @Override
    public void timeOut() {
        error("");
    }

    @Override
    public void error(String msg) {
        LogUtils.search("request error: " + msg);
    }

    @Override
    public void complete() {
    }
}
