package com.lenovo.smartmusic.music.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.music.base.BaseActivity;
import com.lenovo.smartmusic.music.utils.glide.GlideImgManager;

/**
 * An artist's page, opened from the artist list with "ArtistName", "ArtistIcon" and "ArtistId":
 * the artist's name as the title and the round head picture.
 */
public class Artists_MenuDetails extends BaseActivity {
    private ImageView mHead;

    @Override
    public int bindChildLayout() {
        return R.layout.artists_menu_details;
    }

    @Override
    public void initTitleBar() {
        titleText().setText(getIntent().getStringExtra("ArtistName"));
        titleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight().setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        mHead = findView(R.id.artist_detail_head);
        ((TextView) findView(R.id.artist_detail_name)).setText(getIntent().getStringExtra("ArtistName"));
    }

    @Override
    public void requestData(boolean refresh) {
        removeLoadingView();
        mHead.post(new Runnable() {
            @Override
            public void run() {
                GlideImgManager.glideLoader(Artists_MenuDetails.this, getIntent().getStringExtra("ArtistIcon"),
                        mHead.getWidth(), mHead.getHeight(), R.drawable.artist_default, R.drawable.artist_default, mHead, 0);
            }
        });
    }

    @Override
    public void clickListener(View view) {
    }
}
