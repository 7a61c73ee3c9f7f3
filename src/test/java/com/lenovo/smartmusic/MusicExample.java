package com.lenovo.smartmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alratec.TestUtil;
import com.google.gson.Gson;
import com.lenovo.smartmusic.music.activity.Artists_MenuDetails;
import com.lenovo.smartmusic.music.activity.SongMenuClassification;
import com.lenovo.smartmusic.music.bean.AllArtistsBean;
import com.lenovo.smartmusic.music.utils.customToolbar.Ac;
import com.lenovo.smartmusic.music.utils.indexBar.adapter.AllArtistsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the music screens the play centre does not open (README): a page asks the
 * song-menu tag screen for a tag (tags from the cloud stand-in's music interface), shows the
 * toolbar demo, and lists its artists in the artist adapter, whose row opens the artist's page.
 * Prints what each shows and the tag returned.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicExample {
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    @Test
    public void run() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(new Intent(host, SongMenuClassification.class), 1);
        SongMenuClassification tags = Robolectric.buildActivity(SongMenuClassification.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = tags.findViewById(R.id.recyclerView);
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        System.out.println("== tag screen: " + TestUtil.texts(tags.getWindow().getDecorView()));
        ((ViewGroup) list.findViewById(R.id.flowGroupView)).getChildAt(0).performClick();
        Intent picked = shadowOf(tags).getResultIntent();
        System.out.println("tag returned: " + picked.getStringExtra("tagName") + " (" + picked.getStringExtra("tagId") + ")");

        Ac toolbar = Robolectric.buildActivity(Ac.class).setup().get();
        System.out.println("== toolbar demo: " + TestUtil.texts(toolbar.getWindow().getDecorView()));

        AllArtistsBean artists = new Gson().fromJson("{\"res\":{\"rows\":[{\"artistId\":\"ar1\",\"artistName\":\"周杰伦\"},"
                + "{\"artistId\":\"ar2\",\"artistName\":\"朴树\"}]}}", AllArtistsBean.class);
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new AllArtistsAdapter(host, R.layout.item_all_artists, artists.getRes().getRows()));
        layout(rows);
        System.out.println("== artist list: " + TestUtil.texts(rows));
        rows.findViewById(R.id.content).performClick();
        Artists_MenuDetails artist = Robolectric.buildActivity(Artists_MenuDetails.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        System.out.println("== artist page: " + TestUtil.texts(artist.getWindow().getDecorView()));
    }
}
