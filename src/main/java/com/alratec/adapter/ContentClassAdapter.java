/*
 * Shows at most ten index entries, each with its title and a local icon taken from imgs at the
 * same position. A tapped row passes its bound position to the OnItemClick listener set through
 * setOnItemClick.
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

public class ContentClassAdapter extends RecyclerView.Adapter{
    private List<HimalayaIndexData.SubItem> mContentList;
    private Context mContext;
    private OnItemClick mOnItemClick;
    /**
     * Icons match rows by index only; the array holds 14 entries and getItemCount caps rows at 10,
     * so only the first ten are shown.
     */
    private int[] imgs = {R.drawable.icon_ebook, R.drawable.icon_music, R.drawable.icon_play, R.drawable.icon_xs,R.drawable.icon_kid,
            R.drawable.icon_3d, R.drawable.icon_news, R.drawable.icon_show, R.drawable.icon_qinggan, R.drawable.icon_lishi,
            R.drawable.hima_human, R.drawable.hima_english, R.drawable.hima_yuzhong, R.drawable.hima_teache};
    public ContentClassAdapter(Context context,List<HimalayaIndexData.SubItem> contentList){
        mContext = context;
        mContentList = contentList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not applied against the
        // RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_rcview_play_history_layout,null);

        return new ClassficationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassficationViewHolder classHolder = (ClassficationViewHolder) holder;
        classHolder.mTvAlbumName.setText(mContentList.get(position).getTitle());
        // Glide loads a drawable resource id; position stays below 10 because of the row cap, so
        // it stays inside imgs.
        Glide.with(mContext).load(imgs[position]).into(classHolder.mIvAlbumIcon);
        setListener(classHolder,position);
    }

    @Override
    public int getItemCount() {
        // Example: 7 entries give 7 rows; 15 entries give 10 rows; an empty list gives 0.
        return mContentList.isEmpty() ? 0 : (mContentList.size() > 10 ?10:mContentList.size());
    }

    class ClassficationViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvAlbumName;
        private ImageView mIvAlbumIcon;
        public ClassficationViewHolder(View itemView) {
            super(itemView);
            mTvAlbumName = (TextView)itemView.findViewById(R.id.tv_album_name);
            mIvAlbumIcon = (ImageView)itemView.findViewById(R.id.iv_album_pictures);
        }
    }

    /**
     * The listener is looked up at click time, so setOnItemClick may be called after binding but
     * must be called before a tap.
     */
    private void setListener(final RecyclerView.ViewHolder holder, final int pos) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClick.onItemClickListener(pos);
            }
        });
    }

    public interface OnItemClick{
        void onItemClickListener(int pos);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        mOnItemClick = onItemClick;
    }
}
