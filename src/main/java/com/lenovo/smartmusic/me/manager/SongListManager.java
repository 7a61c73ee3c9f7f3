package com.lenovo.smartmusic.me.manager;

import com.lenovo.smartmusic.me.bean.SongListSelfBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's self-made song lists as last loaded, for the pages that add songs to one.
 */
public class SongListManager {
    private static final SongListManager instance = new SongListManager();
    private final List<SongListSelfBean.SongListSelfArray.SongListSelfItem> selfLists = new ArrayList<>();

    public static SongListManager getInstance() {
        return instance;
    }

    /** Keeps the lists of a loaded reply in place of the earlier ones. */
    public synchronized void dealSelfBean(SongListSelfBean bean) {
        selfLists.clear();
        if (bean.getRes() != null && bean.getRes().getRows() != null) {
            selfLists.addAll(bean.getRes().getRows());
        }
    }

    public synchronized List<SongListSelfBean.SongListSelfArray.SongListSelfItem> getSelfLists() {
        return new ArrayList<>(selfLists);
    }
}
