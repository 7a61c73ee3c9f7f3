package com.lenovo.smartmusic;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.smartmusic.music.activity.Artists_MenuDetails;
import com.lenovo.smartmusic.music.activity.SongMenuClassification;
import com.lenovo.smartmusic.music.bean.AllArtistsBean;
import com.lenovo.smartmusic.music.utils.glide.GlideImgManager;
import com.lenovo.smartmusic.music.utils.indexBar.adapter.AllArtistsAdapter;
import com.lenovo.smartmusic.niu.activity.NiuRankDetailActivity;
import com.lenovo.smartmusic.niu.bean.NiuChartData;
import com.lenovo.smartspeaker.index.activity.NiuRankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Music pages: song-menu tags (B51), the artist list (B53) and the charts (B55), against the music
 * interface of the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartMusicScreensTest {

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void B55_charts_showTopSongsAndOpenTheChart() {
        NiuRankListActivity page = Robolectric.buildActivity(NiuRankListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rankRecycle);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        layout(list);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("热歌榜", "晴天", "后来", "平凡之路")));

        View row = withText(list, "热歌榜");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NiuRankDetailActivity.class.getName(), detail.getComponent().getClassName());
        NiuRankDetailActivity chart = Robolectric.buildActivity(NiuRankDetailActivity.class, detail).setup().get();
        View songs = chart.findViewById(R.id.lv_niu_rank_songs);
        layout(songs);
        assertTrue(texts(chart.getWindow().getDecorView()).contains("1. 晴天 - 周杰伦"));
    }

    @Test
    public void B55_charts_rowShowsNoSongsOfTheChartShownBefore() {
        NiuRankListActivity page = Robolectric.buildActivity(NiuRankListActivity.class).setup().get();
        NiuRankListActivity.NiuRankVH row = page.new NiuRankVH(page.findViewById(R.id.rankRecycle));
        row.load(new Gson().fromJson("{\"chartName\":\"热歌榜\",\"coverUrl\":\"\",\"row\":[{\"songName\":\"晴天\"},"
                + "{\"songName\":\"后来\"},{\"songName\":\"平凡之路\"}]}", NiuChartData.class));
        row.load(new Gson().fromJson("{\"chartName\":\"新歌榜\",\"coverUrl\":\"\",\"row\":[{\"songName\":\"起风了\"}]}",
                NiuChartData.class));
        assertEquals(java.util.Collections.singletonList("新歌榜"), texts(row.itemView));
    }

    @Test
    public void B51_songMenuTags_returnTheTagPickedOrAll() {
        SongMenuClassification page = Robolectric.buildActivity(SongMenuClassification.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        layout(list);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("语种", "华语", "风格", "摇滚")));

        withText(list, "摇滚").performClick();
        assertEquals(0, shadowOf(page).getResultCode());
        assertEquals("摇滚", shadowOf(page).getResultIntent().getStringExtra("tagName"));
        assertNotNull(shadowOf(page).getResultIntent().getStringExtra("tagId"));

        SongMenuClassification again = Robolectric.buildActivity(SongMenuClassification.class).setup().get();
        again.findViewById(R.id.allTextLayout).performClick();
        assertEquals(1, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent().getStringExtra("tagId"));
    }

    @Test
    public void B53_artistList_rowOpensTheArtistPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AllArtistsBean.ResBean.RowsBean> rows = new Gson().fromJson(
                "[{\"artistId\":\"ar1\",\"artistName\":\"周杰伦\",\"avatarUrl\":\"\"}]",
                new TypeToken<List<AllArtistsBean.ResBean.RowsBean>>() { }.getType());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AllArtistsAdapter(host, R.layout.item_all_artists, rows));
        layout(list);
        assertEquals(java.util.Collections.singletonList("周杰伦"), texts(list));

        list.findViewById(R.id.content).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("ar1", open.getStringExtra("ArtistId"));
        Artists_MenuDetails artist = Robolectric.buildActivity(Artists_MenuDetails.class, open).setup().get();
        assertTrue(texts(artist.getWindow().getDecorView()).contains("周杰伦"));
    }

    @Test
    public void B53_glideLoader_loadsNothingIntoAnUnmeasuredView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView unmeasured = new ImageView(host);
        GlideImgManager.glideLoader(host, "", 0, 0, R.drawable.artist_default, R.drawable.artist_default, unmeasured, 0);
        assertNull(unmeasured.getDrawable());
        ImageView measured = new ImageView(host);
        GlideImgManager.glideLoader(host, "", 48, 48, R.drawable.artist_default, R.drawable.artist_default, measured, 0);
        assertNotNull(measured.getDrawable());
    }
}
