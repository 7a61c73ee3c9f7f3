/*
 * Binds one of three lists to RecyclerView rows, chosen by the type fixed at construction. Type 1
 * shows HimalayaHistoryInfo.OnDemandInfo entries with cover, album title and a visible set label.
 * Type 3 shows linkage entries, with a distinct icon on the last row. Any other type shows
 * PlayInfo entries with a local image resource and the label hidden. All three adapter callbacks
 * branch on the same type, which keeps holder class, data list and count in step. Clicks and long
 * presses report the row position together with the type to one OnItemListener.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.himalaya.HimalayaHistoryInfo;
import com.alratec.entity.PlayInfo;
import com.alratec.impl.OnItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录列表适配器
 */

public class XRcViewHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Set once in the constructor; 1 and 3 pick their own branches and all other values use the
     * PlayInfo branch.
     */
    private int type;
    private static final String TAG = XRcViewHistoryAdapter.class.getSimpleName();
    private Context mContext;
    private List<PlayInfo> mList;
    private OnItemListener mOnItemListener;
    private List<LinkageInfo> mLinkageList;
    /**
     * This initial empty list is always overwritten by the constructor argument.
     */
    List<HimalayaHistoryInfo.OnDemandInfo> mHistoryDemand = new ArrayList<>();

    public XRcViewHistoryAdapter(List<LinkageInfo> linkageInfoList, List<PlayInfo> list, List<HimalayaHistoryInfo.OnDemandInfo> historyDemand, Context context, int type) {
        mHistoryDemand = historyDemand;
        mLinkageList = linkageInfoList;
        mList = list;
        mContext = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The holder class follows type rather than viewType, so one adapter never mixes holder
        // classes, and the casts in onBindViewHolder depend on that.
        if (type == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_linkage_list_layout, null);
            holder = new LinageViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcview_play_history_layout, null);
            holder = new HistoryViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 1) {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            Glide.with(mContext).asBitmap().load(mHistoryDemand.get(position).getAlbumCoverUrlSmall()).into(historyHolder.mImage);
            // The label is made visible here and hidden in the PlayInfo branch, so each branch
            // sets what it needs.
            historyHolder.mTvSet.setVisibility(View.VISIBLE);
            historyHolder.mTextView.setText(mHistoryDemand.get(position).getAlbumTitle());
        } else if (type == 3) {
            LinageViewHolder linageHolder = (LinageViewHolder) holder;
            linageHolder.mTvModelName.setText(mLinkageList.get(position).getName());
            Log.e(TAG, "mLinkageList.size()-----" + mLinkageList.size());
            // Marks the final linkage row: with five entries, position 4 gets icon_add and
            // positions 0 to 3 get icon_zidingyi_03.
            if (position == mLinkageList.size() - 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.icon_add).into(linageHolder.mIvModel);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.icon_zidingyi_03).into(linageHolder.mIvModel);
            }
        } else {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            historyHolder.mTvSet.setVisibility(View.GONE);
            // The PlayInfo image is a drawable resource id set straight on the view.
            historyHolder.mImage.setImageResource(mList.get(position).getImage());
            historyHolder.mTextView.setText(mList.get(position).getName());
        }
        itemClickListener(holder, position);
    }

    @Override
    public int getItemCount() {
        // Each branch below replaces this value.
        int size = 10;
        if (type == 1) {
            // History rows are capped at ten: 25 entries give 10 rows and 7 give 7. Linkage and
            // PlayInfo show their whole list, and null yields zero.
            size = mHistoryDemand.size() < 10 ? mHistoryDemand.size() : 10;
        } else if (type == 3) {
            size = mLinkageList == null ? 0 : mLinkageList.size();
        } else {
            size = mList == null ? 0 : mList.size();
        }
        return size;
    }

    /**
     * Rebuilt on each bind with that bind's position; mOnItemListener is called without a check,
     * so it must be set before any tap.
     */
    private void itemClickListener(RecyclerView.ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemListener.onItemClick(position, type);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemListener.onItemLongClick(position, type);
                // Returning false leaves the long press unconsumed, so a click can still be
                // delivered on release.
                return false;
            }
        });
    }

    static class LinageViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvModelName;
        private ImageView mIvModel;

        public LinageViewHolder(View itemView) {
            super(itemView);
            mTvModelName = (TextView) itemView.findViewById(R.id.tv_model_name);
            mIvModel = (ImageView) itemView.findViewById(R.id.iv_model);
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView mImage;
        private TextView mTvSet;

        public HistoryViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_album_name);
            mImage = (ImageView) view.findViewById(R.id.iv_album_pictures);
            mTvSet = (TextView) view.findViewById(R.id.tv_set);
        }
    }

    /**
     * Keeps one listener, which receives both callbacks; calling again replaces it.
     */
    public void setOnItemClickListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }
}
