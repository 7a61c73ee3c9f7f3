/*
 * Binds a list of HimalayaIndexData.SubItem entries to RecyclerView rows, each with a cover image
 * loaded by Glide and a title. Taps and long presses go to a listener that the host registers.
 * Each bind attaches new handlers that capture the row position, so the host gets back an index
 * into the same list it passed in.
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

import java.util.List;

/**
 * 收藏列表适配器
 */

public class XRcFavoriteAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so after the caller changes the list a notify call is needed
     * before rows rebind.
     */
    private List<HimalayaIndexData.SubItem> mList;
    private OnItemListener mOnItemListener;

    public XRcFavoriteAdapter(List<HimalayaIndexData.SubItem> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcview_favorite_layout, null);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FavoriteViewHolder.
        FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
        HimalayaIndexData.SubItem albumsInfo = mList.get(position);
        Glide.with(mContext).load(albumsInfo.getSmallUrl()).into(favoriteViewHolder.mImage);
        favoriteViewHolder.mTextView.setText(albumsInfo.getTitle());
        itemClickListener(favoriteViewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Shows at most six rows: nine entries give 6 rows, and four entries give 4.
        return mList.size() < 6 ? mList.size() : 6;//直接物理限制
    }

    /**
     * Handlers are replaced on each bind, so a recycled view reports the position it was last
     * bound to. mOnItemListener is called without a check, so it must be set before the first tap.
     */
    private void itemClickListener(FavoriteViewHolder viewHolder, final int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemListener.onFavoriteItemClick(position);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemListener.onFavoriteItemLongClick(position);
                // Returning false leaves the long press unconsumed, so Android may also deliver
                // the normal click when the finger lifts.
                return false;
            }
        });
    }

    static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView mImage;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_album_name);
            mImage = (ImageView) itemView.findViewById(R.id.iv_album_pictures);
        }
    }

    public interface OnItemListener {
        /**
         * @param position 点击item的下标号
         * @desc 点击Item
         */
        void onFavoriteItemClick(int position);

        /**
         * @param position 长按的item的下标号
         * @desc 长按Item
         */
        void onFavoriteItemLongClick(int position);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }
}
