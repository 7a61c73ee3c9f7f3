package com.lenovo.smartmusic.me.listener;

import com.lenovo.smartmusic.me.bean.SongListCollectionBean;
import com.lenovo.smartmusic.me.bean.SongListSelfBean;
import com.lenovo.smartmusic.search.bean.FastSearchBean;

/**
 * Clicks of the mine page's rows: an entry by its click code, a collected or a self-made song
 * list, a quick-search hit.
 */
public interface MeListener {
    void onClick(int clickItem);

    void getCollectionItem(SongListCollectionBean.SongListCollectionArray.SongListCollectionItem itemBean);

    void getSelfItem(SongListSelfBean.SongListSelfArray.SongListSelfItem itemBean);

    void onFastItemClick(FastSearchBean.ResBean.FastBean itemBean);
}
