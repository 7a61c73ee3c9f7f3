/*
 * Shows interest categories as buttons in a RecyclerView, styled as selected or unselected.
 * mInterestList gives each button its name, and mBooleanList holds the selected flag at the same
 * index, so it needs at least as many entries as mInterestList. Taps are passed to the registered
 * ItemClickInterface along with the holder and position. The adapter never changes the flags
 * itself, so whoever changes them has to trigger a rebind.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.himalaya.CategoriesListInfo;
import com.alratec.utils.UIUtility;

import java.util.List;

/**
 * 功能描述：兴趣频道管理adapter
 */
public class InterestAdapter extends RecyclerView.Adapter {
    private static final String TAG = InterestAdapter.class.getSimpleName();
    private List<CategoriesListInfo> mInterestList;
    private List<Boolean> mBooleanList;
    private Context mContext;
    private ItemClickInterface mItemClickInterface;

    /**
     * Both lists are kept as the caller's own objects, so the caller's later changes show once the
     * adapter is notified.
     */
    public InterestAdapter(List<Boolean> mBooleanList, List<CategoriesListInfo> mInterestList, Context mContext) {
        this.mBooleanList = mBooleanList;
        this.mInterestList = mInterestList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters from the item layout's root are not
        // applied.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_interest_layout, null);
        return new InteretViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        InteretViewHolder mViewHolder = (InteretViewHolder) holder;
        mViewHolder.mBtnName.setText(mInterestList.get(position).getCategoryName());

        // True gives the highlighted text color and selected background. False gives the normal
        // pair, which also resets any styling left on a recycled holder.
        if (mBooleanList.get(position)) {
            mViewHolder.mBtnName.setTextColor(UIUtility.getColor(R.color.color_118ce2));
            mViewHolder.mBtnName.setBackground(UIUtility.getDrawable(R.drawable.interest_radio_bg));
        } else {
            mViewHolder.mBtnName.setTextColor(UIUtility.getColor(R.color.color_222222));
            mViewHolder.mBtnName.setBackground(UIUtility.getDrawable(R.drawable.interest_radio_nomal_bg));
        }
        setListener(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null category list shows as an empty list rather than being read.
        if (mInterestList == null) {
            return 0;
        }
        return mInterestList.size();
    }

    //设置替代点击事件的setTag和getTag方法  方便直接获取对应的holder
    private void setListener(final RecyclerView.ViewHolder holder, final int position) {
        // The click listener is replaced on every bind, so it keeps the position from the most
        // recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing checks for a missing listener, so setItemClickInterface has to be called
                // before any item can be tapped.
                mItemClickInterface.onItemClickListener(holder, position);
            }
        });
    }

    //item样式实体类
    class InteretViewHolder extends RecyclerView.ViewHolder {
        Button mBtnName;

        public InteretViewHolder(View itemView) {
            super(itemView);
            mBtnName = (Button) itemView.findViewById(R.id.btn_interest_name);
        }
    }

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        mItemClickInterface = itemClickInterface;
    }

    /**
     * Receives the tapped holder and its bound position, so the implementer can restyle that one
     * item or change the flag list.
     */
    public interface ItemClickInterface {
        void onItemClickListener(RecyclerView.ViewHolder holder, int position);
    }
}
