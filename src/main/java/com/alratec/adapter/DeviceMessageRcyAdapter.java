/*
 * Binds a list of message history summaries to a RecyclerView, drawing every row in one of two
 * layouts chosen once per adapter by fromPageFlag. For each row, onBindViewHolder looks the source
 * id up in DataPool to get the gadget's name and type, builds the time label through msgTime, and
 * fills the message either from the event code (through msgEventType and getStatus) or from the
 * row's event params. Row taps go to the ItemListener set through setmItemListener, along with the
 * position the row was bound with.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.utils.DateUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.LinkedList;
import java.util.List;

public class DeviceMessageRcyAdapter extends RecyclerView.Adapter {
    /**
     * Rows are read straight from this list as passed in; getItemCount treats null as zero rows.
     */
    private LinkedList<HistoryMessageSummary2> mList;
    /**
     * Layout selector: 0 or 4 picks the device row layout and any other value picks the function
     * row layout, while getItemViewType only tells 0 apart from the rest.
     */
    private int fromPageFlag;
    private Context mContext;
    /**
     * Must be set through setmItemListener before any row is tapped, since both click handlers
     * call it without a null check.
     */
    private ItemListener mItemListener;

    /**
     * Receives the position a row was bound with when that row is tapped.
     */
    public interface ItemListener {
        void onItemClickListener(int position);
    }

    public DeviceMessageRcyAdapter(LinkedList<HistoryMessageSummary2> mList, Context mContext, int fromPageFlag) {
        this.mList = mList;
        this.mContext = mContext;
        this.fromPageFlag = fromPageFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        RecyclerView.ViewHolder holder;
        if (fromPageFlag == 0 || fromPageFlag == 4) {
            view = LayoutInflater.from(mContext).inflate(R.layout.device_message_item_layout, null);
            holder = new DeviceMessageViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.function_message_item, null);
            holder = new FunctionMessageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each branch below sets the name, icon and message only when its lookup succeeds, and
        // clears them first, so a recycled holder never keeps the previous row's values.
        if (holder instanceof DeviceMessageViewHolder) {
            DeviceMessageViewHolder viewHolder = (DeviceMessageViewHolder) holder;
            // The source id keys both the name lookup here and the gadget type lookup below; an
            // unknown id or a null name leaves the name empty.
            String gadgetId = mList.get(position).getSourceId();
            GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
            if(gadgetInfo!=null &&gadgetInfo.getName()!=null){
                viewHolder.mTvName.setText(gadgetInfo.getName().trim());
            } else {
                viewHolder.mTvName.setText("");
            }
            viewHolder.mTvTime.setText(msgTime(position));
            viewHolder.mIvIcon.setImageDrawable(null);
            viewHolder.mTvMessage.setText("");

            // A blank source id skips the type lookup, so the row keeps the empty icon and message
            // set above.
            if (!StringUtils.isBlank(gadgetId)) {
                GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(gadgetId);
                if (gadgetType != null) {
                   getStatus(mList.get(position).getGadgetParamses(), gadgetType);
                    String gedgetId = gadgetType.getId();
                    if (!StringUtils.isBlank(gedgetId)) {
                        // The icon is looked up by the type's id rather than by the gadget id.
                        UIUtility.showDeviceIcon(gedgetId, mContext, viewHolder.mIvIcon);
                    }
                    String eventType = mList.get(position).getGadgetEventType();
                    if (eventType != null) {
                       // For gadget sources, only "0x01" to "0x04" set the message. Any other
                       // non-blank code leaves the message empty.
                       msgEventType("gadget", eventType, mList, position, viewHolder.mTvMessage, gadgetType);
                    } else {
                        viewHolder.mTvMessage.setText("");
                    }

                }
            }
            // Reports the position this holder was bound with; mItemListener must be set by then.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemListener.onItemClickListener(position);
                }
            });
        } else {
            FunctionMessageViewHolder viewHolder = (FunctionMessageViewHolder) holder;
            String gadgetId = mList.get(position).getSourceId();
            GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
            if(gadgetInfo!=null &&gadgetInfo.getName()!=null){
                // Unlike device rows, the name is shown without trimming.
                viewHolder.mTvName.setText(gadgetInfo.getName());
            } else {
                viewHolder.mTvName.setText("");
            }
            viewHolder.mTvTime.setText(msgTime(position));
            viewHolder.mIvIcon.setImageDrawable(null);

            if (!StringUtils.isBlank(gadgetId)) {
                GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(gadgetId);
                if (gadgetType != null) {
                    String gedgetId = gadgetType.getId();
                    if (!StringUtils.isBlank(gedgetId)) {
                        // Function rows draw the type icon through SmartifyImageUtil rather than
                        // UIUtility.
                        SmartifyImageUtil.displayGadgetTypeIcon(viewHolder.mIvIcon, gedgetId);
                    }
                }
            }

            // Every param is written to the same view, so only the last param's content stays
            // visible. A null array clears the text.
            HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] params = mList.get(position).getEventParams();
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    viewHolder.mTvMessage.setText(params[i].getContent());
                }
            } else {
                viewHolder.mTvMessage.setText("");
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemListener.onItemClickListener(position);
                }
            });
        }
    }

    /**
     * Builds the time label from a day label given by DateUtils.parseDayLabel, a space, then the
     * hour and minute cut from fixed offsets of the raw time string. A negative position or a
     * blank time gives an empty label.
     */
    private String msgTime(int position) {
        String timeText;
        if (position < 0) {
            timeText = "";
        } else {
            String time = mList.get(position).getTime();
            if (!StringUtils.isBlank(time)) {
                String date = DateUtils.parseDayLabel(mContext, time);
                // Characters 8 to 9 are the hour and 10 to 11 the minute, so the string needs at
                // least 12 characters or substring throws; a time whose characters 8 to 11 are
                // "0930" gives "<day label> 09:30".
                String hTime = time.substring(8, 10);
                String mTime = time.substring(10, 12);
                timeText = (date + " " + hTime + ":" + mTime);
            } else {
                timeText = "";
            }
        }
        return timeText;
    }

    /**
     * Returns GadgetUtil's attribute name for the first param that has at least one value, passing
     * the gadget type, that param's attribute id and its first value; a null array or no usable
     * param gives an empty string.
     */
    private String getStatus(HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] eventParams, GadgetType gadgetType) {
        if (eventParams != null) {
            for (HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams ev : eventParams) {
                String key = ev.getAttribute_id();
                // Params with a null or empty value array are skipped, and the first usable one
                // ends the loop, so later params never affect the result.
                if (ev.getValue() != null && ev.getValue().length > 0) {
                    String value = ev.getValue()[0];
                    return GadgetUtil.attributeNameByGadgetType(gadgetType,key,value);
                }
            }
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 only for flag 0; flag 4 shares the device layout but reports type 1, and
        // onCreateViewHolder does not read the type.
        return (fromPageFlag == 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the four views of the device row layout, found once when the holder is created.
     */
    class DeviceMessageViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvIcon;
        TextView mTvMessage;
        TextView mTvTime;

        public DeviceMessageViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.device_message_item_name);
            mIvIcon = (ImageView) itemView.findViewById(R.id.device_message_item_icon);
            mTvMessage = (TextView) itemView.findViewById(R.id.device_message_item_message);
            mTvTime = (TextView) itemView.findViewById(R.id.device_message_item_time);
        }
    }

    /**
     * Same four views, looked up in the function row layout.
     */
    private class FunctionMessageViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvIcon;
        TextView mTvMessage;
        TextView mTvTime;

        public FunctionMessageViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.function_message_item_name);
            mIvIcon = (ImageView) itemView.findViewById(R.id.function_message_item_icon);
            mTvMessage = (TextView) itemView.findViewById(R.id.function_message_item_message);
            mTvTime = (TextView) itemView.findViewById(R.id.function_message_item_time);
        }
    }

    /**
     * Replaces the tap listener; rows bound earlier call the new one too, since their click
     * handlers read this field at tap time.
     */
    public void setmItemListener(ItemListener mItemListener) {
        this.mItemListener = mItemListener;

    }

    /**
     * Get content by different event type and event source type
     * source types: {"rule", "gadget"}
     * rule event types: {"0x01": "create", "0x02": "online", "0x03": "offline", "0x04": "trigger", "0x05": "change"}
     * gadget event types: {"0x01": "create", "0x02": "online", "0x03": "offline", "0x04": status}
     *
     * @param eventSourceType
     * @param eventType
     * @param messageSummaryList
     * @param position
     * @param msgContent
     */
    private void msgEventType(String eventSourceType, String eventType, List<HistoryMessageSummary2> messageSummaryList, int position, TextView msgContent, GadgetType gadgetType) {
        // A blank code leaves the TextView unchanged, and so does a source type other than the two
        // below or a code not listed for that source.
        if (!StringUtils.isBlank(eventType)) {
            if (eventSourceType.equals("gadget")) {
                if (eventType.equals("0x04")) {
                    // Status text comes from the first param that has a value: attribute id k with
                    // values [v, ...] yields GadgetUtil's name for (type, k, v), and a blank
                    // result gives empty text.
                    String attributes = getStatus(messageSummaryList.get(position).getGadgetParamses(), gadgetType);
                    if (StringUtils.isBlank(attributes)) {
                        msgContent.setText("");
                    } else {
                        msgContent.setText(attributes);
                    }

                } else if (eventType.equals("0x03")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_gadget_offline));
                } else if (eventType.equals("0x02")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_gadget_online));
                } else if (eventType.equals("0x01")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_gadget_create));
                }
            } else if (eventSourceType.equals("rule")) {
                if (eventType.equals("0x05")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_rule_change));
                } else if (eventType.equals("0x01")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_rule_create));
                } else if (eventType.equals("0x02")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_rule_online));
                } else if (eventType.equals("0x03")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_rule_offline));
                } else if (eventType.equals("0x04")) {
                    msgContent.setText(UIUtility.getString(R.string.message_type_rule_trigger));
                }

            }
        }
    }

}
