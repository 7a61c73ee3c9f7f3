/*
 * Binds a RecyclerView of album entries from an albums list response, showing a cover, title,
 * announcer nickname, rounded play count and track count with a localized measure word. Each row
 * is tagged with its AlbumsInfo, and a click opens the play page via
 * UIUtility.gotoSpeakerPlayPageActivity with that item and 1. Its layout and holder match the
 * adapter for index sub-items; the two differ in the fields read and the page opened.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.himalaya.AlbumsListInfo;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

public class RcViewAlbumContentAdapter extends RecyclerView.Adapter {
    private static final String TAG = RcViewAlbumContentAdapter.class.getSimpleName();
    private Context mContext;
    private List<AlbumsListInfo.AlbumsInfo> mList;
    private UIUtility mUIUtility;

    public RcViewAlbumContentAdapter(List<AlbumsListInfo.AlbumsInfo> list, Context context) {
        mList = list;
        mContext = context;
        mUIUtility = new UIUtility(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A null parent leaves the root's layout_ attributes unapplied.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_view_all_layout, null);
        return new RcViewAlbumContentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RcViewAlbumContentViewHolder albumContentholder = (RcViewAlbumContentViewHolder) viewHolder;
        AlbumsListInfo.AlbumsInfo albumsInfo = mList.get(position);
        // Glide loads the small cover URL into the holder's image; a new load on the same view
        // supersedes the earlier request.
        Glide.with(mContext).load(albumsInfo.getCoverUrlSmall()).into(albumContentholder.mIv);
        albumContentholder.mTvAlbumName.setText(albumsInfo.getAlbumTitle());
        // The nickname is read only when an announcer exists; otherwise the author text is
        // cleared, so a recycled holder shows no author.
        if (albumsInfo.getAnnouncer() != null) {
            albumContentholder.mTvAuthorName.setText(albumsInfo.getAnnouncer().getNickname());
        } else {
            albumContentholder.mTvAuthorName.setText("");
        }
        // The play count is formatted by MiscUtils.numStrRound with 1 as its second argument.
        String clickCount = MiscUtils.numStrRound(albumsInfo.getPlayCount(), 1);
        albumContentholder.mClickCount.setText(clickCount);
        // The track count is concatenated straight onto the measure word; for example, 12 tracks
        // give "12" followed by that string.
        String setCount = albumsInfo.getIncludeTrackCount() + UIUtility.getString(R.string.measure_word_ji);
        albumContentholder.mSetCount.setText(setCount);
        // Storing the item in the tag lets the single click handler read the row's current data
        // when clicked.
        albumContentholder.mParentView.setTag(mList.get(position));
        albumContentholder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumsListInfo.AlbumsInfo infoBeans = (AlbumsListInfo.AlbumsInfo) view.getTag();
                mUIUtility.gotoSpeakerPlayPageActivity(mContext, infoBeans, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // isEmpty() throws on a null list, so the list must be set before the view asks for a
        // count.
        return mList.isEmpty() ? 0 : mList.size();
    }

    class RcViewAlbumContentViewHolder extends RecyclerView.ViewHolder {
        private View mParentView;
        private ImageView mIv;
        private TextView mTvAlbumName, mTvAuthorName, mClickCount, mSetCount;

        public RcViewAlbumContentViewHolder(View itemView) {
            super(itemView);
            mParentView = itemView;
            mIv = (ImageView) itemView.findViewById(R.id.iv_favorite);
            mTvAlbumName = (TextView) itemView.findViewById(R.id.tv_name_favorite);
            mTvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name);
            mClickCount = (TextView) itemView.findViewById(R.id.tv_click_count);
            mSetCount = (TextView) itemView.findViewById(R.id.tv_set_number);
        }
    }

}
