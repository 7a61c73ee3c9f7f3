/*
 * Shows a list of rank charts. requestData fetches every chart through NetManager, and the
 * callback replaces mData and notifies the adapter. Each row shows a chart's name, its cover and
 * the first three song names, and a tap opens that chart's detail screen.
 */
package com.lenovo.smartspeaker.index.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.music.base.BaseActivity;
import com.lenovo.smartmusic.niu.activity.NiuRankDetailActivity;
import com.lenovo.smartmusic.niu.bean.NiuChartData;
import com.lenovo.smartmusic.niu.bean.NiuListResp;
import com.lenovo.smartmusic.niu.interfaces.INetCallback;
import com.lenovo.smartmusic.niu.manager.NetManager;
import com.lenovo.smartmusic.util.ImageUtils;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.index.view.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NiuRankListActivity extends BaseActivity {

    /**
     * Filled only by the success callback, which replaces its contents wholesale.
     */
    private List<NiuChartData> mData = new ArrayList<>();
    private XRecyclerView mRvRank;

    private void loadRankData() {
        // The success path clears mData and then adds resp.getRows(), so resp and its rows must be
        // non-null.
        NetManager.loadNiuAllCharts(new INetCallback<NiuListResp<NiuChartData>>() {
            @Override
            public void onResult(NiuListResp<NiuChartData> resp) {
                // The loading view is removed on both the success and error paths.
                removeLoadingView();

                mData.clear();
                mData.addAll(resp.getRows());

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String err) {
                removeLoadingView();

                ToastUtils.showToast(NiuRankListActivity.this, err);
            }
        });
    }

    private RecyclerView.Adapter<NiuRankVH> mAdapter = new RecyclerView.Adapter<NiuRankVH>() {

        @Override
        public void onBindViewHolder(NiuRankVH vh, int position) {
            vh.load(mData.get(position));
        }

        @Override
        public NiuRankVH onCreateViewHolder(ViewGroup p, int vt) {
            // Every holder is built against mRvRank rather than the supplied parent p; there is
            // one view type.
            return new NiuRankVH(mRvRank);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    };

    /**
     * An inner class, so load can use NiuRankListActivity.this for image loading and starting the
     * detail screen.
     */
    public class NiuRankVH extends SmartViewHolder {

        private TextView mTvRank1;
        private TextView mTvRank2;
        private TextView mTvRank3;
        private ImageView mImg;

        private TextView mTvRankName;

        public NiuRankVH(ViewGroup parent) {
            super(parent, com.lenovo.smartspeaker.R.layout.item_kg_index_rank);
        }

        @Override
        public void initView() {
            mTvRank1 = (TextView) getView(com.lenovo.smartspeaker.R.id.tv_i_kg_index_rank1);
            mTvRank2 = (TextView) getView(com.lenovo.smartspeaker.R.id.tv_i_kg_index_rank2);
            mTvRank3 = (TextView) getView(com.lenovo.smartspeaker.R.id.tv_i_kg_index_rank3);

            mTvRankName = (TextView) getView(com.lenovo.smartspeaker.R.id.tv_i_kg_index_rank_name);
            mImg = (ImageView) getView(com.lenovo.smartspeaker.R.id.img_i_kg_index_rank);

            getView(com.lenovo.smartspeaker.R.id.img_i_kg_index_rank_arrow).setVisibility(View.VISIBLE);
        }

        public void load(final NiuChartData data) {
            mTvRankName.setText(data.getChartName());
            ImageUtils.loadImage(NiuRankListActivity.this, mImg, data.getCoverUrl());

            // The listener is set again on each bind, so a recycled holder opens the chart it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NiuRankDetailActivity.start(NiuRankListActivity.this, data);
                }
            });

            // Cleared first so a recycled holder does not keep the previous chart's song names
            // when the lookup below fails.
            mTvRank1.setText("");
            mTvRank2.setText("");
            mTvRank3.setText("");

            try {
                // All three items are read before any text is set. A chart with fewer than three
                // rows leaves all three rank views empty.
                final NiuChartData.NiuChartItem d1 = data.getRow().get(0);
                final NiuChartData.NiuChartItem d2 = data.getRow().get(1);
                final NiuChartData.NiuChartItem d3 = data.getRow().get(2);

                mTvRank1.setText(d1.getSongName());
                mTvRank2.setText(d2.getSongName());
                mTvRank3.setText(d3.getSongName());

            } catch (Exception ex) {
                // The exception is only printed; the row still shows its name and cover.
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void requestData(boolean refresh) {
        // refresh is ignored; every call reloads all charts.
        loadRankData();
    }

    @Override
    public void initView() {
        mRvRank = (XRecyclerView) findView(R.id.rankRecycle);
        // Pull-to-refresh is turned off, so loading happens only through requestData.
        mRvRank.setPullRefreshEnabled(false);
        mRvRank.setLayoutManager(new LinearLayoutManager(this));
        mRvRank.setAdapter(mAdapter);
    }

    @Override
    public void clickListener(View view) {

    }

    @Override
    public void initTitleBar() {
        titleText().setText("排行榜");

        titleBar().setBackgroundColor(getResources().getColor(R.color.white));

        titleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleRight().setVisibility(View.GONE);
    }

    @Override
    public int bindChildLayout() {
        // The screen layout comes from the smartmusic R class, while the row layout and its ids
        // come from the smartspeaker R class.
        return R.layout.rankinglist;
    }


}
