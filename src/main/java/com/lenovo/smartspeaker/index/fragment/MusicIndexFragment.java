package com.lenovo.smartspeaker.index.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.music.activity.RankListDetail;
import com.lenovo.smartmusic.music.activity.SongMenuDetail;
import com.lenovo.smartmusic.music.bean.MusicPageBean;
import com.lenovo.smartmusic.niu.interfaces.MusicCP;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.index.activity.IndexActivity;

/**
 * Music tab, by the speaker's music source: the KuGou screen (KGMusicFragment) for KuGou, else
 * the catalogue's charts and song menus, each opening its songs.
 */
public class MusicIndexFragment extends IndexListFragment {
    @Override
    public void requestData(boolean needLoading) {
        if (mBody == null) {
            return;
        }
        load(Constants.SOURCE_LIST + "?spDeviceId=" + IndexActivity.getGid(), true);
    }

    /** Loads the speaker's sources (then the source's music) or the catalogue's lists. */
    private void load(String path, final boolean sources) {
        new RxReceive<>().submitGet(path, MusicPageBean.class, 0).result(new FastSCallback<MusicPageBean>() {
            @Override
            public void result(MusicPageBean page) {
                if (page == null || !"Y".equals(page.getStatus())) {
                    error(page == null ? "" : page.getMessage());
                } else if (getContext() != null && sources) {
                    for (MusicPageBean.Item source : page.getRows()) {
                        if (source.isChecked()) {
                            IndexActivity.mCP = MusicCP.valueOf(source.getId());
                        }
                    }
                    showSource();
                } else if (getContext() != null) {
                    showLists(page);
                }
            }

            @Override
            public void error(String err) {
                super.error(err);
                onError(err);
            }
        });
    }

    private void showSource() {
        Fragment kg = getChildFragmentManager().findFragmentById(R.id.ll_index_list);
        if (IndexActivity.isNiu()) {
            if (kg == null) {
                mBody.removeAllViews();
                getChildFragmentManager().beginTransaction().add(R.id.ll_index_list, new KGMusicFragment())
                        .commitAllowingStateLoss();
            }
            return;
        }
        if (kg != null) {
            getChildFragmentManager().beginTransaction().remove(kg).commitNowAllowingStateLoss();
        }
        load(Constants.MUSIC_HOME, false);
    }

    private void showLists(MusicPageBean page) {
        mBody.removeAllViews();
        String type = null;
        for (final MusicPageBean.Item item : page.getRows()) {
            if (!item.getType().equals(type)) {
                type = item.getType();
                addLine("2".equals(type) ? "排行榜" : "歌单", 18);
            }
            addLine(item.getName(), 15).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean chart = "2".equals(item.getType());
                    startActivity(new Intent(getContext(), chart ? RankListDetail.class : SongMenuDetail.class)
                            .putExtra(chart ? "chartId" : "orderId", item.getId()));
                }
            });
        }
    }

    public void onError(String err) {
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), err == null || err.isEmpty() ? "网络异常，请稍后重试" : err);
        }
    }
}
