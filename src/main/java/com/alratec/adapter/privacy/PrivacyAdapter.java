package com.alratec.adapter.privacy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alratec.bean.privacy.PrivacyInfo;
import com.lenovo.octopus.R;

import java.util.List;

/**
 * Rows of the permissions the app asks for on the privacy screen.
 */
public class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.ViewHolder> {
    private final Context context;
    private final List<PrivacyInfo> privacyInfos;

    public PrivacyAdapter(Context context, List<PrivacyInfo> privacyInfos) {
        this.context = context;
        this.privacyInfos = privacyInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_privacy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrivacyInfo info = privacyInfos.get(position);
        holder.icon.setImageResource(info.privacyIcon);
        holder.title.setText(info.privacyTitle);
        holder.subTitle.setText(info.privacySubTitle);
    }

    @Override
    public int getItemCount() {
        return privacyInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_privacy_icon);
            title = itemView.findViewById(R.id.tv_privacy_item_title);
            subTitle = itemView.findViewById(R.id.tv_privacy_item_subtitle);
        }
    }
}
