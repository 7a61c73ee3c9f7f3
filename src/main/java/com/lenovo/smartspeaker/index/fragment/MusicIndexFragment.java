package com.lenovo.smartspeaker.index.fragment;

import android.view.View;
import android.widget.TextView;

import com.lenovo.smartmusic.niu.bean.NiuChartData;
import com.lenovo.smartmusic.niu.bean.NiuListResp;
import com.lenovo.smartmusic.niu.interfaces.INetCallback;
import com.lenovo.smartmusic.niu.manager.NetManager;
import com.lenovo.smartmusic.music.utils.IntentUtils;
import com.lenovo.smartspeaker.index.activity.NiuRankListActivity;

/**
 * Music tab: the music charts by name; the heading opens all charts with their top songs.
 */
public class MusicIndexFragment extends IndexListFragment {
    @Override
    public void requestData(boolean needLoading) {
        if (mBody == null) {
            return;
        }
        NetManager.loadNiuAllCharts(new INetCallback<NiuListResp<NiuChartData>>() {
            @Override
            public void onResult(NiuListResp<NiuChartData> resp) {
                if (getContext() == null) {
                    return;
                }
                mBody.removeAllViews();
                TextView title = addLine("排行榜", 18);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startActivity(getParentActivity(), NiuRankListActivity.class);
                    }
                });
                for (NiuChartData chart : resp.getRows()) {
                    addLine(chart.getChartName(), 15);
                }
            }

            @Override
            public void onError(String err) {
            }
        });
    }

}
