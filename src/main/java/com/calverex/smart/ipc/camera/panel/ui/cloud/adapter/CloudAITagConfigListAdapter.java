package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the AI event kinds: name and whether each is detected. While AI detection is off the
 * rows are dimmed and take no taps; an item without a code is a blank row.
 */
public class CloudAITagConfigListAdapter extends RecyclerView.Adapter<CloudAITagConfigListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(AIDetectEventBean aiDetectEventBean);
    }

    private final Context mContext;
    private final OnItemClickListener mListener;
    private final List<AIDetectEventBean> mAiTagBeanList = new ArrayList<>();
    private boolean mEnable;

    public CloudAITagConfigListAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setAiTagBeanList(List<AIDetectEventBean> list) {
        mAiTagBeanList.clear();
        mAiTagBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_item_ai_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIDetectEventBean bean = mAiTagBeanList.get(position);
        boolean blank = TextUtils.isEmpty(bean.getAiCode());
        holder.name.setText(blank ? "" : bean.getName());
        holder.state.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        holder.state.setCheckedNoEvent(bean.getConfigState() == 1);
        holder.itemView.setAlpha(mEnable ? 1f : 0.5f);
        holder.itemView.setOnClickListener(mEnable ? v -> mListener.onClick(bean) : null);
    }

    @Override
    public int getItemCount() {
        return mAiTagBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final SwitchButton state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_ai_tag_name);
            state = itemView.findViewById(R.id.sb_ai_tag_state);
        }
    }
}
