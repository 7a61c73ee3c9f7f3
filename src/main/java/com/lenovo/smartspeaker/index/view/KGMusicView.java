package com.lenovo.smartspeaker.index.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lenovo.smartmusic.music.utils.IntentUtils;
import com.lenovo.smartmusic.niu.activity.NiuRankDetailActivity;
import com.lenovo.smartmusic.niu.bean.NiuChartData;
import com.lenovo.smartmusic.niu.bean.NiuListResp;
import com.lenovo.smartmusic.niu.interfaces.INetCallback;
import com.lenovo.smartmusic.niu.manager.NetManager;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.activity.NiuRankListActivity;
import com.lenovo.smartspeaker.index.fragment.IndexListFragment;

/**
 * KuGou music in the music tab: its charts; the heading opens all charts with their top songs,
 * a chart its songs.
 */
public class KGMusicView {
    public KGMusicView(LayoutInflater inflater, FrameLayout body, final IndexActivity activity) {
        final LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        body.addView(view);
        NetManager.loadNiuAllCharts(new INetCallback<NiuListResp<NiuChartData>>() {
            @Override
            public void onResult(NiuListResp<NiuChartData> resp) {
                IndexListFragment.addLine(view, "酷狗排行榜", 18).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(activity, NiuRankListActivity.class);
                    }
                });
                for (final NiuChartData chart : resp.getRows()) {
                    IndexListFragment.addLine(view, chart.getChartName(), 15).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NiuRankDetailActivity.start(activity, chart);
                        }
                    });
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.showToast(activity, err);
            }
        });
    }
}
