/*
 * Binds a RecyclerView of audio album items, each showing a cover loaded by Glide from the small
 * image URL, a title, an author, a rounded play count and a count followed by a localized measure
 * word. Each row view is tagged with its item. A click on it opens the play page through
 * UIUtility.gotoSpeakerPlayPageFavActivity with that item and 1.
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
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

public class RcAlbumContentAdapter extends RecyclerView.Adapter {
    private static final String TAG = RcAlbumContentAdapter.class.getSimpleName();
    private Context mContext;
    private List<HimalayaIndexData.SubItem> mList;
    private UIUtility mUIUtility;

    public RcAlbumContentAdapter(List<HimalayaIndexData.SubItem> list, Context context) {
        mList = list;
        mContext = context;
        mUIUtility = new UIUtility(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row's root are not
        // applied.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_view_all_layout, null);
        return new RcViewAlbumContentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RcViewAlbumContentViewHolder albumContentholder = (RcViewAlbumContentViewHolder) viewHolder;
        HimalayaIndexData.SubItem albumsInfo = mList.get(position);
        Glide.with(mContext).load(albumsInfo.getSmallUrl()).into(albumContentholder.mIv);
        albumContentholder.mTvAlbumName.setText(albumsInfo.getTitle());
        // A null author leaves the text as it was, so a recycled holder can still show the
        // previous item's author.
        if (albumsInfo.getAuthor() != null) {
            albumContentholder.mTvAuthorName.setText(albumsInfo.getAuthor());
        }
        // MiscUtils.numStrRound formats the play count with argument 1, and the result is shown as
        // is.
        String clickCount = MiscUtils.numStrRound(albumsInfo.getPlayTimes(), 1);
        albumContentholder.mClickCount.setText(clickCount);
        // getSets() is joined directly to the measure word, with no space in between.
        String setCount = albumsInfo.getSets() + UIUtility.getString(R.string.measure_word_ji);
        albumContentholder.mSetCount.setText(setCount);
        // The click handler reads the item from the tag, not from a position, so it gets whichever
        // item was bound last to this view.
        albumContentholder.mParentView.setTag(mList.get(position));
        albumContentholder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HimalayaIndexData.SubItem info = (HimalayaIndexData.SubItem) view.getTag();
                mUIUtility.gotoSpeakerPlayPageFavActivity(mContext, info, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The empty check yields 0, the same as size(); a null list would still throw on
        // isEmpty().
        return mList.isEmpty() ? 0 : mList.size();
    }

    /**
     * Looks up the five child views once when a holder is created, so binding only sets content.
     */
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
