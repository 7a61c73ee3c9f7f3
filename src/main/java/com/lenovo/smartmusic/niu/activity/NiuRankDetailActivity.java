package com.lenovo.smartmusic.niu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.music.base.BaseActivity;
import com.lenovo.smartmusic.niu.bean.NiuChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * One music chart: its name as the title and its songs in order ("1. song - singer").
 */
public class NiuRankDetailActivity extends BaseActivity {
    private static final String EXTRA_CHART = "chart";

    public static void start(Context ctx, NiuChartData data) {
        ctx.startActivity(new Intent(ctx, NiuRankDetailActivity.class).putExtra(EXTRA_CHART, data));
    }

    private NiuChartData chart() {
        return (NiuChartData) getIntent().getSerializableExtra(EXTRA_CHART);
    }

    @Override
    public int bindChildLayout() {
        return R.layout.niu_rank_detail;
    }

    @Override
    public void initTitleBar() {
        titleText().setText(chart() == null ? "" : chart().getChartName());
        titleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleRight().setVisibility(View.GONE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void requestData(boolean refresh) {
        List<String> songs = new ArrayList<>();
        if (chart() != null && chart().getRow() != null) {
            for (NiuChartData.NiuChartItem item : chart().getRow()) {
                songs.add((songs.size() + 1) + ". " + item.getSongName() + " - " + item.getSingerName());
            }
        }
        ((ListView) findView(R.id.lv_niu_rank_songs)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songs));
        removeLoadingView();
    }

    @Override
    public void clickListener(View view) {
    }
}
