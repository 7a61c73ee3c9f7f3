/*
 * Lists scenes in a RecyclerView, one row per LinkageInfo with its name and icon, and reports row
 * clicks by position to an OnItemClickListener. The list passed to the constructor is kept by
 * reference, so after changing it the caller must call a notify method for the rows to update. The
 * listener must be set through setmOnItemClickListener before any row is clicked.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.UIUtility;

import java.util.List;

public class ImplementSceneRcyAdapter extends RecyclerView.Adapter {

    private Activity mContext;

    private List<LinkageInfo> mLinkageInfoList;

    private OnItemClickListener mOnItemClickListener;

    public ImplementSceneRcyAdapter(Activity context, List<LinkageInfo> linkageInfoList) {
        this.mContext = context;
        // Stores the caller's list itself, not a copy.
        this.mLinkageInfoList = linkageInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_switch_scene, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        LinkageInfo linkageInfo = mLinkageInfoList.get(position);

        viewHolder.tvSceneName.setText(linkageInfo.getName());

        // A missing icon falls back to the icon for "0", so a recycled row never keeps the
        // previous item's image.
        if (linkageInfo != null && linkageInfo.getIcon() != null) {
            viewHolder.ivSceneIcon.setImageResource(UIUtility.getSceneIcon(linkageInfo.getIcon()));
        } else {
            viewHolder.ivSceneIcon.setImageResource(UIUtility.getSceneIcon("0"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Called without a null check, so a click before setmOnItemClickListener throws a
                // NullPointerException.
                mOnItemClickListener.onClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mLinkageInfoList == null ? 0 : mLinkageInfoList.size();
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSceneIcon;
        private TextView tvSceneName;

        public ViewHolder(View itemView) {

            super(itemView);
            ivSceneIcon = (ImageView) itemView.findViewById(R.id.iv_scene_icon_switch_scene);
            tvSceneName = (TextView) itemView.findViewById(R.id.tv_scene_name_switch_scene);

        }
    }

    /**
     * Receives the adapter position of the clicked row, which the caller can use to index its own
     * list.
     */
    public interface OnItemClickListener {
        void onClickListener(int position);
    }
}
