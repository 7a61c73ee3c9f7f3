package com.lenovo.smartspeaker.index.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smartmusic.me.bean.SongListCollectionBean;
import com.lenovo.smartmusic.me.bean.SongListSelfBean;
import com.lenovo.smartmusic.me.listener.MeListener;
import com.lenovo.smartspeaker.index.fragment.MineIndexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the mine tab: its fixed entries (by their click codes), then the user's own song lists
 * under "自建歌单", "创建歌单", and the collected ones under "收藏歌单". A click goes to the MeListener.
 */
public class MeFragmentAdapter extends RecyclerView.Adapter<MeFragmentAdapter.RowHolder> {
    private static final int[] ENTRY_CODES = {MineIndexFragment.CLICK_POSITION_HISTORY, MineIndexFragment.CLICK_POSITION_FAV,
            MineIndexFragment.CLICK_POSITION_FAV_CHILD, MineIndexFragment.CLICK_POSITION_VIP,
            MineIndexFragment.CLICK_POSITION_SELECT_RES, MineIndexFragment.CLICK_POSITION_SETTING};
    private static final String[] ENTRY_NAMES = {"播放历史", "我喜欢", "儿童喜欢", "会员中心", "选择音源", "音箱设置"};
    /** List positions of the two headings, the codes the listener gets for them. */
    private static final int CODE_SELF_LISTS = 2;
    private static final int CODE_COLLECTED_LISTS = 3;
    private static final int CODE_CREATE_LIST = 4;

    private final Context mContext;
    private MeListener mListener;
    private SongListSelfBean mSelfBean;
    private SongListCollectionBean mCollectionBean;
    /** Each row: its text and what a click does. */
    private final List<Object[]> mRows = new ArrayList<>();

    public MeFragmentAdapter(Context context) {
        mContext = context;
        buildRows();
    }

    public void setMeListener(MeListener listener) {
        mListener = listener;
    }

    public void setListSelfBean(SongListSelfBean bean) {
        mSelfBean = bean;
        buildRows();
    }

    public void setListCollectionBean(SongListCollectionBean bean) {
        mCollectionBean = bean;
        buildRows();
    }

    private void buildRows() {
        mRows.clear();
        for (int i = 0; i < ENTRY_CODES.length; i++) {
            mRows.add(new Object[]{ENTRY_NAMES[i], ENTRY_CODES[i]});
        }
        mRows.add(new Object[]{"自建歌单", CODE_SELF_LISTS});
        if (mSelfBean != null && mSelfBean.getRes() != null && mSelfBean.getRes().getRows() != null) {
            for (SongListSelfBean.SongListSelfArray.SongListSelfItem item : mSelfBean.getRes().getRows()) {
                mRows.add(new Object[]{item.getOrderName(), item});
            }
        }
        mRows.add(new Object[]{"创建歌单", CODE_CREATE_LIST});
        mRows.add(new Object[]{"收藏歌单", CODE_COLLECTED_LISTS});
        if (mCollectionBean != null && mCollectionBean.getRes() != null && mCollectionBean.getRes().getRows() != null) {
            for (SongListCollectionBean.SongListCollectionArray.SongListCollectionItem item : mCollectionBean.getRes().getRows()) {
                mRows.add(new Object[]{item.getOrderName(), item});
            }
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(32, 28, 32, 28);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(tv);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Object[] row = mRows.get(position);
        ((TextView) holder.itemView).setText((String) row[0]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    return;
                }
                if (row[1] instanceof Integer) {
                    mListener.onClick((Integer) row[1]);
                } else if (row[1] instanceof SongListSelfBean.SongListSelfArray.SongListSelfItem) {
                    mListener.getSelfItem((SongListSelfBean.SongListSelfArray.SongListSelfItem) row[1]);
                } else {
                    mListener.getCollectionItem((SongListCollectionBean.SongListCollectionArray.SongListCollectionItem) row[1]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
