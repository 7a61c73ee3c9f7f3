package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.DateUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import java.util.List;

/**
 * The scene (linkage) messages: one row per scene with its icon, name, what happened to it
 * (created, enabled, disabled, ran, changed) and when; a tap is handed to the ItemListener.
 */
public class SenceMessageRcyAdapter extends RecyclerView.Adapter<SenceMessageRcyAdapter.SenceMessageViewHolder> {
    private final List<HistoryMessageSummary2> mList;
    private final Context mContext;
    private ItemListener mItemListener;

    public interface ItemListener {
        void onItemClickListener(int position);
    }

    public SenceMessageRcyAdapter(List<HistoryMessageSummary2> list, Context context, int fromPageFlag) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnItemListen(ItemListener itemListener) {
        this.mItemListener = itemListener;
    }

    @Override
    public SenceMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sence_message_item_layout, parent, false);
        return new SenceMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SenceMessageViewHolder holder, final int position) {
        HistoryMessageSummary2 message = mList.get(position);
        LinkageInfo linkage = DataPool.linkageInfoById(message.getSourceId());
        holder.mTvName.setText(linkage != null && linkage.getName() != null ? linkage.getName() : message.getSourceName());
        holder.mIvIcon.setImageResource(linkage != null ? UIUtility.getSceneIcon(linkage.getIcon()) : R.drawable.news_icon_scene);
        holder.mTvMessage.setText(ruleEvent(message.getEventType()));
        holder.mTvTime.setText(msgTime(message.getTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onItemClickListener(position);
                }
            }
        });
    }

    /** What a scene message says: "0x01" created, "0x02" enabled, "0x03" disabled, "0x04" ran, "0x05" changed. */
    private static String ruleEvent(String eventType) {
        if (StringUtils.isBlank(eventType)) {
            return "";
        }
        switch (eventType) {
            case "0x01":
                return UIUtility.getString(R.string.message_type_rule_create);
            case "0x02":
                return UIUtility.getString(R.string.message_type_rule_online);
            case "0x03":
                return UIUtility.getString(R.string.message_type_rule_offline);
            case "0x04":
                return UIUtility.getString(R.string.message_type_rule_trigger);
            case "0x05":
                return UIUtility.getString(R.string.message_type_rule_change);
            default:
                return "";
        }
    }

    /** "<date> HH:mm" of a yyyyMMddHHmmss time. */
    private String msgTime(String time) {
        if (StringUtils.isBlank(time) || time.length() < 12) {
            return "";
        }
        return DateUtils.parseDayLabel(mContext, time) + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class SenceMessageViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final ImageView mIvIcon;
        final TextView mTvMessage;
        final TextView mTvTime;

        SenceMessageViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.sence_message_item_name);
            mIvIcon = (ImageView) itemView.findViewById(R.id.sence_message_item_icon);
            mTvMessage = (TextView) itemView.findViewById(R.id.sence_message_item_message);
            mTvTime = (TextView) itemView.findViewById(R.id.sence_message_item_time);
        }
    }
}
