/*
 * Shows a list of LinkageInfo scenes as rows with a name and an icon, and reports the clicked
 * row's position to a registered listener. The list is kept by reference, so the caller's changes
 * to it appear after the adapter is notified. The listener must be set before a row is clicked,
 * because the click handler calls it directly.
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

public class SwitchSceneRcyAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    private List<LinkageInfo> mLinkageInfoList;

    public SwitchSceneRcyAdapter(Activity context, List<LinkageInfo> mLinkageInfoList) {
        this.mContext = context;
        this.mLinkageInfoList = mLinkageInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_switch_scene,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        LinkageInfo linkageInfo = mLinkageInfoList.get(position);
        itemHolder.tvSceneName.setText(linkageInfo.getName());

        // An icon code of null falls back to getSceneIcon("0"), so every row gets some image.
        if (linkageInfo != null && linkageInfo.getIcon() != null){
            itemHolder.ivSceneIcon.setImageResource(UIUtility.getSceneIcon(linkageInfo.getIcon()));
        }else {
            itemHolder.ivSceneIcon.setImageResource(UIUtility.getSceneIcon("0"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the listener resolves it against its
                // own copy of the list.
                mOnItemClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mLinkageInfoList == null ? 0:mLinkageInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvSceneName;
        private ImageView ivSceneIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            ivSceneIcon = itemView.findViewById(R.id.iv_scene_icon_switch_scene);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name_switch_scene);
        }
    }

    /**
     * Implemented by the screen that owns the list, so it can map the clicked position to a
     * LinkageInfo.
     */
    public interface OnItemClickListener{
        void onClickListener(int positon);
    }

    /**
     * Stays null until setmOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
