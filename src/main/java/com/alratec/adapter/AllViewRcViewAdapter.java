/*
 * Shows either categories or albums, chosen by the type fixed at construction: 0 shows
 * mContentList as cover-and-name items, 1 shows mList as album items with cover, title, announcer,
 * formatted play count and track count. The type picks the layout in onCreateViewHolder and the
 * list in getItemCount, and the holder's class then picks the binding. Any row click forwards its
 * bound position to the listener given to setOnItemClick.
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
import com.alratec.communication.sdk.message.himalaya.CategoriesListInfo;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

/**
 * 分类和专辑页面的显示
 */

public class AllViewRcViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<AlbumsListInfo.AlbumsInfo> mList;
    private List<CategoriesListInfo>        mContentList;
    private Context mContext;
    /**
     * 0 for categories, 1 for albums; any other value gives zero rows.
     */
    private int type;
    private OnItemClickListener mOnItemClickListener;

    public AllViewRcViewAdapter(List<AlbumsListInfo.AlbumsInfo> mList, Context context,int type,List<CategoriesListInfo>    mContentList) {
        this.mList = mList;
        mContext = context;
        this.type = type;
        this.mContentList = mContentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 create a holder; for any other type getItemCount returns 0, so no
        // holder is requested.
        RecyclerView.ViewHolder holder = null;
        if(type == 0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_all_content_layout,null);
            holder = new ContentViewHolder(view);
        }else if(type == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_all_layout,null);
            holder = new FavoriteViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class, which matches the type-chosen list, so each branch
        // indexes only its own list.
        if(holder instanceof ContentViewHolder){
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Glide loads the small cover URL asynchronously into the item's image.
            Glide.with(mContext).load(mContentList.get(position).getCoverUrlSmall()).into(contentHolder.iv);
            contentHolder.tvName.setText(mContentList.get(position).getCategoryName());
            setItemClickListener(contentHolder,position);
        }else if(holder instanceof FavoriteViewHolder){
            FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) holder;//专辑,名称，作者名字，点击数，专辑的集数
            AlbumsListInfo.AlbumsInfo albumsInfo = mList.get(position);
            Glide.with(mContext).load(albumsInfo.getCoverUrlSmall()).into(favoriteHolder.iv);
            favoriteHolder.tvName.setText(albumsInfo.getAlbumTitle());
            // With no announcer the author text is cleared, so a recycled holder shows no author.
            if(albumsInfo.getAnnouncer() != null){
                favoriteHolder.tvAuthorName.setText(albumsInfo.getAnnouncer().getNickname());
            }else{
                favoriteHolder.tvAuthorName.setText("");
            }
            favoriteHolder.tvClickCount.setText(MiscUtils.numStrRound(albumsInfo.getPlayCount(),1));
            // The track count is followed directly by the measure-word string resource, with no
            // space between them.
            favoriteHolder.tvNumber.setText(albumsInfo.getIncludeTrackCount()+ UIUtility.getString(R.string.measure_word_ji));
            setItemClickListener(favoriteHolder,position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: type 0 with 12 categories gives 12 rows; type 1 counts albums; the list chosen
        // must be non-null.
        return (type == 0) ? mContentList.size() :(type == 1 ? mList.size():0);
    }

    /**
     * Caches the category item's views once so binding does not search the view tree.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv;
        private TextView tvName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView)itemView.findViewById(R.id.iv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_content_name);
        }
    }

    /**
     * Caches the album item's five views, found once when the holder is created.
     */
    static class FavoriteViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv;
        private TextView tvName;
        private TextView tvAuthorName;
        private TextView tvClickCount;
        private TextView tvNumber;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView)itemView.findViewById(R.id.iv_favorite);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_favorite);
            tvAuthorName = (TextView)itemView.findViewById(R.id.tv_author_name);
            tvClickCount = (TextView)itemView.findViewById(R.id.tv_click_count);
            tvNumber = (TextView)itemView.findViewById(R.id.tv_set_number);
        }
    }

    /**
     * The position is fixed when the row is bound; mOnItemClickListener is called without a null
     * check, so setOnItemClick must run before any row is tapped.
     */
    private void setItemClickListener(final RecyclerView.ViewHolder holder, final int position){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Receives the bound position of the tapped row, in whichever list the type selects.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
}
