/*
 * Fills a message-history list in which each row shows a time, a source name, a status line and an
 * icon, all taken from a HistoryMessageSummary. getView picks a branch by the event source type:
 * "gadget", "rule" or "push_message". A blank type returns the row without setting any field.
 * msgTime formats the timestamp relative to the current day. msgEventType and getStatus turn
 * gadget and rule event codes into status text. getMessageContent supplies the body text of push
 * messages.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEventParameter;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageSummary;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.utils.DataUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

public class MessageFirstPageFragmentAdapter extends BaseAdapter {

    private List<HistoryMessageSummary> messageSummaryList;
    private LayoutInflater inflater;
    /**
     * Scratch value that only getStatus uses, and that getStatus resets at the start of each call.
     */
    private String mStatus;

    /**
     * The activity is used only to get a layout inflater, and the summary list is kept as the
     * caller's own object.
     */
    public MessageFirstPageFragmentAdapter(Activity mActivity, List<HistoryMessageSummary> messageSummaryList) {
        this.messageSummaryList = messageSummaryList;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return messageSummaryList.size();
    }

    @Override
    public Object getItem(int position) {

        return messageSummaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep its layout
            // parameters from the XML.
            convertView = inflater.inflate(R.layout.fragment_messsage_pageone_lv_item, parent, false);
            holder = new ViewHolder();
            holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);//时间
            holder.tv_msg_device_name = (TextView) convertView.findViewById(R.id.tv_msg_device_name);//设备名字
            holder.tv_msg_device_status = (TextView) convertView.findViewById(R.id.tv_msg_device_status);//状态
            holder.iv_msg_item_device_icon = (ImageView) convertView.findViewById(R.id.iv_msg_item_device_icon);//图标
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String eventSourceType = messageSummaryList.get(position).getEventSourceType();
        if (!StringUtils.isBlank(eventSourceType)) {
            // The status is cleared first so a recycled row does not keep an old status when no
            // branch below sets one.
            holder.tv_msg_device_status.setText("");
            String sourceName = messageSummaryList.get(position).getSourceName();
            String sourceId = messageSummaryList.get(position).getSourceId();
            String eventype = messageSummaryList.get(position).getEventType();
            if (eventSourceType.equals("gadget")) {
                msgTime(position, holder.tv_msg_time);
                if (!StringUtils.isBlank(sourceName)) {
                    holder.tv_msg_device_name.setText(sourceName);
                } else if (!StringUtils.isBlank(sourceId)) {
                    String gadgetNameById = DataUtils.getGadgetNameById(sourceId);
                    holder.tv_msg_device_name.setText(gadgetNameById);
                }

                // Without a source id neither the icon nor the status can be found, so both are
                // left as they are.
                if (!StringUtils.isBlank(sourceId)) {
                    SmartifyImageUtil.displayClassTypeIcon(holder.iv_msg_item_device_icon, sourceId);
                    GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId);
                    String eventType = messageSummaryList.get(position).getEventType();
                    msgEventType(eventSourceType, eventType, messageSummaryList, position, holder.tv_msg_device_status, gadgetType);
                }
            } else if (eventSourceType.equals("rule")) {
                msgTime(position, holder.tv_msg_time);
                if (!StringUtils.isBlank(sourceName)) {
                    holder.tv_msg_device_name.setText(sourceName);
                } else {
                    holder.tv_msg_device_name.setText(UIUtility.getString(R.string.model_default_name));
                }
                holder.iv_msg_item_device_icon.setImageResource(R.drawable.modeicon);
                if (!StringUtils.isBlank(sourceId)) {
                    GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId);
                    String eventType = messageSummaryList.get(position).getEventType();
                    msgEventType(eventSourceType, eventType, messageSummaryList, position, holder.tv_msg_device_status, gadgetType);
                }
            } else if (eventSourceType.equals("push_message")) {
                // A null event type is treated as an unknown type, because this switch on a String
                // is not guarded by the isBlank check.
                switch (eventype == null ? "" : eventype) {
                    case "0x01":
                        msgTime(position, holder.tv_msg_time);
                        if (!StringUtils.isBlank(sourceName)) {
                            holder.tv_msg_device_name.setText(sourceName);
                        }
                        holder.iv_msg_item_device_icon.setImageResource(R.drawable.icon_xitong);
                        // The auto-link mask takes effect on the next setText call, so it has to
                        // be set before the content. The movement method after it makes the
                        // detected links respond to taps.
                        holder.tv_msg_device_status.setAutoLinkMask(Linkify.ALL);
                        holder.tv_msg_device_status.setText(getMessageContent(messageSummaryList.get(position).getEventParams()));
                        holder.tv_msg_device_status.setMovementMethod(LinkMovementMethod.getInstance());
                        break;

                    // The three push codes share the same steps and differ only in icon. A push
                    // code not listed here leaves time, name and icon as the recycled row had
                    // them.
                    case "0x03":
                        msgTime(position, holder.tv_msg_time);
                        if (!StringUtils.isBlank(sourceName)) {
                            holder.tv_msg_device_name.setText(sourceName);
                        }
                        holder.iv_msg_item_device_icon.setImageResource(R.drawable.icon_huodong);
                        holder.tv_msg_device_status.setAutoLinkMask(Linkify.ALL);
                        holder.tv_msg_device_status.setText(getMessageContent(messageSummaryList.get(position).getEventParams()));
                        holder.tv_msg_device_status.setMovementMethod(LinkMovementMethod.getInstance());
                        break;

                    case "0x02":
                        msgTime(position, holder.tv_msg_time);
                        if (!StringUtils.isBlank(sourceName)) {
                            holder.tv_msg_device_name.setText(sourceName);
                        }
                        holder.iv_msg_item_device_icon.setImageResource(R.drawable.icon_gongneng);
                        holder.tv_msg_device_status.setAutoLinkMask(Linkify.ALL);
                        holder.tv_msg_device_status.setText(getMessageContent(messageSummaryList.get(position).getEventParams()));
                        holder.tv_msg_device_status.setMovementMethod(LinkMovementMethod.getInstance());
                        break;
                }
            }
        }

        return convertView;
    }

    /**
     * The first eight characters of the timestamp are read as a date (year, month at 4-6, day at
     * 6-8) and characters 8-12 as hour and minute, so the string needs at least 12 characters. For
     * example, a time whose first eight characters match today's and whose next four are "0930"
     * shows as the "today" text followed by " 09:30".
     */
    private void msgTime(int position, TextView textview) {
        String time = messageSummaryList.get(position).getTime();
        String currentMonthTime = DateUtils.getCurrentMonthTime();
        // Only the date part of the current time is kept, so it can be compared with the message's
        // own first eight characters.
        String currentTime = currentMonthTime.substring(0, 8);

        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        String getTime = time.substring(0, 8);
        String hTime = time.substring(8, 10);
        String mTime = time.substring(10, 12);
        if (getTime.equals(currentTime)) {
            textview.setText(UIUtility.getString(R.string.today) + " " + hTime + ":" + mTime);
        } else if (getTime.equals(DateUtils.previousDay(currentTime))) {
            textview.setText(UIUtility.getString(R.string.yesterday) + " " + hTime + ":" + mTime);
        } else {
            textview.setText(month + "/" + day + " " + hTime + ":" + mTime);
        }
    }

    /**
     * Turns a source type and event code into status text. A blank code, or a pair not listed
     * below, leaves the status as getView cleared it.
     */
    private void msgEventType(String eventSourceType, String eventType, List<HistoryMessageSummary> messageSummaryList, int position, TextView textView, GadgetType gadgetType) {
        if (!StringUtils.isBlank(eventType)) {
            if (eventSourceType.equals("gadget")) {
                if (eventType.equals("0x04")) {
                    if (gadgetType != null) {
                        String status;
                        // Gadget types 200003 and 200004 show their first raw value as is. All
                        // other types go through getStatus, which maps the value into an attribute
                        // name.
                        if ("200003".equals(gadgetType.getId()) || "200004".equals(gadgetType.getId())) {
                            HistoryMessageDetailEventParameter[] params = messageSummaryList.get(position).getEventParams();
                            // Every step down to the first value string is checked, so a missing
                            // array, an empty array or a null entry gives a null status.
                            status = params != null && params.length > 0 && params[0] != null && params[0].getValue() != null
                                    && params[0].getValue().length > 0 ? params[0].getValue()[0] : null;
                        } else {
                            status = getStatus(messageSummaryList.get(position).getEventParams(), gadgetType);
                        }
                        // A null status leaves the text empty, since getView cleared it before
                        // calling here.
                        if (status != null) {
                            textView.setText(status);
                        }
                    }
                } else if (eventType.equals("0x03")) {
                    textView.setText(UIUtility.getString(R.string.message_type_gadget_offline));
                } else if (eventType.equals("0x02")) {
                    textView.setText(UIUtility.getString(R.string.message_type_gadget_online));
                } else if (eventType.equals("0x01")) {
                    textView.setText(UIUtility.getString(R.string.message_type_gadget_create));
                }
            } else if (eventSourceType.equals("rule")) {
                if (eventType.equals("0x05")) {
                    textView.setText(UIUtility.getString(R.string.message_type_rule_change));
                } else if (eventType.equals("0x01")) {
                    textView.setText(UIUtility.getString(R.string.message_type_rule_create));
                } else if (eventType.equals("0x02")) {
                    textView.setText(UIUtility.getString(R.string.message_type_rule_online));
                } else if (eventType.equals("0x03")) {
                    textView.setText(UIUtility.getString(R.string.message_type_rule_offline));
                } else if (eventType.equals("0x04")) {
                    textView.setText(UIUtility.getString(R.string.message_type_rule_trigger));
                }
            }
        }
    }

    /**
     * Each parameter overwrites mStatus, so only the last parameter's mapping is returned. With
     * null parameters, null is returned.
     */
    private String getStatus(HistoryMessageDetailEventParameter[] eventParams, GadgetType gadgetType) {
        // Reset first so the result of an earlier row cannot carry over when this message has no
        // parameters.
        mStatus = null;
        if (eventParams != null) {
            for (HistoryMessageDetailEventParameter ev : eventParams) {
                String key = ev.getKey();
                if (ev.getValue() != null && ev.getValue().length > 0) {
                    String value = ev.getValue()[0];
                    mStatus = GadgetUtil.attributeNameByGadgetType(gadgetType, key, value);
                } else {
                    // A parameter with no values maps to an empty string, and an empty string from
                    // the last parameter clears whatever earlier parameters produced.
                    mStatus = "";
                }
            }
        }
        return mStatus;
    }

    /**
     * Returns the content of the first parameter whose content is not blank, whether or not it has
     * a url. Null or empty parameters, or no such parameter, give an empty string.
     */
    private String getMessageContent(HistoryMessageDetailEventParameter[] eventParams) {
        if (eventParams != null) {
            for (HistoryMessageDetailEventParameter ev : eventParams) {
                if (!StringUtils.isBlank(ev.getContent())) {
                    if (!StringUtils.isBlank(ev.getUrl())) {
                        return ev.getContent();
                    } else {
                        return ev.getContent();
                    }
                }
            }
        }
        return "";
    }

    class ViewHolder {
        TextView tv_msg_time;
        TextView tv_msg_device_name;
        TextView tv_msg_device_status;
        ImageView iv_msg_item_device_icon;
    }
}
