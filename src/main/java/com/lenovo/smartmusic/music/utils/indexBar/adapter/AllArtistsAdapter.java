/*
 * Binds each artist row: it sets the artist's name, loads a circular avatar once the image view
 * has a measured size, and handles clicks on the row content. A click opens Artists_MenuDetails
 * with the artist's name, avatar URL and id as extras.
 */
package com.lenovo.smartmusic.music.utils.indexBar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.music.activity.Artists_MenuDetails;
import com.lenovo.smartmusic.music.bean.AllArtistsBean;
import com.lenovo.smartmusic.music.utils.IntentUtils;
import com.lenovo.smartmusic.music.utils.glide.GlideImgManager;

import java.util.List;

public class AllArtistsAdapter extends CommonAdapter<AllArtistsBean.ResBean.RowsBean> {
    Activity mContext;
    /**
     * Last measured avatar size, shared by all rows and overwritten each time a row's post runs.
     */
    private int height,width;

    public AllArtistsAdapter(Activity context, int layoutId, List<AllArtistsBean.ResBean.RowsBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }


    @Override
    public void convert(ViewHolder holder, final AllArtistsBean.ResBean.RowsBean o) {
        holder.setText(R.id.artistsName, o.getArtistName());

        final ImageView iv = holder.getView(R.id.head_img);
        // post runs after layout, so the measured size is set; before layout it would be 0 and
        // mode 0 of glideLoader would skip the load.
        iv.post(new Runnable() {
            @Override
            public void run() {
                height = iv.getMeasuredHeight();
                width = iv.getMeasuredWidth();
                GlideImgManager.glideLoader(mContext, o.getAvatarUrl(), width, height, R.drawable.artist_default, R.drawable.artist_default, iv, 0);

            }
        });

        holder.getConvertView().findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Artists_MenuDetails.class);
                // A null row opens nothing.
                if (o != null) {
                    intent.putExtra("ArtistName", o.getArtistName());
                    intent.putExtra("ArtistIcon", o.getAvatarUrl());
                    intent.putExtra("ArtistId", o.getArtistId());
                    IntentUtils.switchTo(mContext, intent);
                }
            }
        });
    }

}
