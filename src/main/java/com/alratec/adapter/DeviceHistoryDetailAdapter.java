/*
 * Binds a list of history events for one source to list rows, each showing the event time, the
 * source name and a status line with an icon. Source type, name and id are fixed per adapter and
 * apply to every row, while time, event type and parameters come from each
 * HistoryMessageDetailEvent. getView reuses inflated rows through a ViewHolder kept in the view
 * tag, formats the time with msgTime, then picks icon and status by source type: gadgets and rules
 * map event codes to strings, and the three message types show parameter content with tappable
 * links.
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
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEvent;
import com.lenovo.plugin.smarthome.aidl.HistoryMessageDetailEventParameter;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.utils.DateUtils;
import com.alratec.utils.DebugLog;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

public class DeviceHistoryDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference; getCount and getItem read it on every call, so it must not be null.
     */
    private List<HistoryMessageDetailEvent> mList;

    /**
     *      gadget  rule  msg_system  msg_function  msg_activity
     */
    private String mEventsourcetype;
    private String mEventSourceName;
    /**
     * Used both to choose the gadget icon and to look up the gadget type.
     */
    private String mEventSourceID;

    public DeviceHistoryDetailAdapter(Activity mActivity
            , List<HistoryMessageDetailEvent> mList
            , String eventsourcetype
            , String eventSourceName
            , String eventSourceID) {
        this.mList = mList;
        this.mEventsourcetype = eventsourcetype;
        this.mEventSourceName = eventSourceName;
        this.mEventSourceID = eventSourceID;
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Only swaps the field; rows show the new name the next time getView binds them.
     */
    public void updateSourceName(String eventSourceName) {
        this.mEventSourceName = eventSourceName;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row; recycled rows take the holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_device_history_lv_item, parent, false);
            holder = new ViewHolder();
            holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.tv_msg_device_name = (TextView) convertView.findViewById(R.id.tv_msg_device_name);
            holder.tv_msg_device_status = (TextView) convertView.findViewById(R.id.tv_msg_device_status);
            holder.iv_msg_item_device_icon = (ImageView) convertView.findViewById(R.id.iv_msg_item_device_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryMessageDetailEvent hmd = (HistoryMessageDetailEvent) getItem(position);
        //时间
        msgTime(position, holder.tv_msg_time);
        holder.tv_msg_device_name.setText(mEventSourceName);

        // A blank source type stops after time and name, leaving icon and status as the inflated
        // or recycled row had them.
        if (StringUtils.isBlank(mEventsourcetype)) {
            return convertView;
        }
        // gadget  rule  msg_system  msg_function  msg_activity
        if (mEventsourcetype.equals("gadget")) {

            // Cleared first, so when a step below returns early or throws, the row shows no status
            // rather than a recycled one.
            holder.tv_msg_device_status.setText("");
            // Any exception below, such as a null gadget type or a missing parameter, is caught,
            // and the status stays empty.
            try {
                SmartifyImageUtil.displayClassTypeIcon(holder.iv_msg_item_device_icon,mEventSourceID);

                if (StringUtils.isBlank(mEventSourceID)) {
                    return convertView;
                }
                GadgetType gadgetType =  DataPool.getGadgetTypeFromGadgetId(mEventSourceID);

                // Event codes are compared as literal strings, so a code written differently, such
                // as "4", matches no branch and leaves the status empty.
                String eventType = hmd.getEventType();
                if (StringUtils.isBlank(eventType)) {
                    return convertView;
                }
                //0x01 创建，0x02 上线，0x03 下线，0x04 状态变化
                if (eventType.equals("0x04")) {
                    if (hmd != null) {

                        // For gadget types 200003 and 200004 the first value of the first
                        // parameter is shown as is; every other type goes through getStatus to
                        // turn key and value into a label.
                        if("200003".equals(gadgetType.getId())|| "200004".equals(gadgetType.getId()))
                        {
                            String[] event = mList.get(position).getEvent_params()[0].getValue();
                            holder.tv_msg_device_status.setText(event[0]);
                            DebugLog.e("status=" + event);
                        }
                        else {
                            String status = getStatus(hmd, gadgetType);
                            holder.tv_msg_device_status.setText(status);
                            DebugLog.e("status=" + status);
                        }

                    }

                } else if (eventType.equals("0x03")) {
                    holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_gadget_offline));
                } else if (eventType.equals("0x02")) {
                    holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_gadget_online));
                } else if (eventType.equals("0x01")) {
                    holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_gadget_create));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (mEventsourcetype.equals("rule")) {
            // The rule branch does not clear the status, so a code outside 0x01 to 0x05 leaves
            // whatever text the row already had.
            holder.iv_msg_item_device_icon.setImageResource(R.drawable.modeicon);
            if (StringUtils.isBlank(mEventSourceID)) {
                return convertView;
            }
//             eventType 0x01:创建，0x02:上线，0x03：下线，0x04：触发，0x05：修改
            String eventType = hmd.getEventType();
            if (StringUtils.isBlank(eventType)) {
                return convertView;
            }
            if (eventType.equals("0x05")) {
                holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_rule_change));
            } else if (eventType.equals("0x01")) {
                holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_rule_create));
            } else if (eventType.equals("0x02")) {
                holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_rule_online));
            } else if (eventType.equals("0x03")) {
                holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_rule_offline));
            } else if (eventType.equals("0x04")) {
                holder.tv_msg_device_status.setText(UIUtility.getString(R.string.message_type_rule_trigger));
            }

        } else if (mEventsourcetype.equals("msg_system")) {
            holder.iv_msg_item_device_icon.setImageResource(R.drawable.icon_xitong);
            // Linkify.ALL marks web addresses, emails and phone numbers as links and
            // LinkMovementMethod makes them respond to taps; the three message branches differ
            // only in icon.
            holder.tv_msg_device_status.setAutoLinkMask(Linkify.ALL);
            holder.tv_msg_device_status.setText(getMessageContent(hmd.getEvent_params()));
            holder.tv_msg_device_status.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (mEventsourcetype.equals("msg_function")) {
            holder.iv_msg_item_device_icon.setImageResource(R.drawable.icon_gongneng);
            holder.tv_msg_device_status.setAutoLinkMask(Linkify.ALL);
            holder.tv_msg_device_status.setText(getMessageContent(hmd.getEvent_params()));
            holder.tv_msg_device_status.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (mEventsourcetype.equals("msg_activity")) {
            holder.iv_msg_item_device_icon.setImageResource(R.drawable.icon_huodong);
            holder.tv_msg_device_status.setAutoLinkMask(Linkify.ALL);
            holder.tv_msg_device_status.setText(getMessageContent(hmd.getEvent_params()));
            holder.tv_msg_device_status.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return convertView;
    }

    /**
     * time is expected to start with yyyyMMddHHmm, at least 12 characters; shorter strings throw.
     * "Yesterday" is the calendar day before the current date, so on 20240301 it is 20240229.
     */
    private void msgTime(int position, TextView textview) {
        // Characters 4-6 give the month, 6-8 the day, 8-10 the hour and 10-12 the minute, so an
        // older entry with month 02, day 10, hour 15, minute 30 shows "02/10 15:30".
        String time = mList.get(position).getTime();
        String currentMonthTime = DateUtils.getCurrentMonthTime();
        // Only the first 8 characters of DateUtils.getCurrentMonthTime are compared, so it must
        // begin with the date in the same yyyyMMdd form as the event time.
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


    private String getStatus(HistoryMessageDetailEvent event, GadgetType gadgetType) {


        String status = "";
        HistoryMessageDetailEventParameter[] params = event.getEvent_params();

        // Null or empty parameters give an empty status.
        if (params == null || params.length <= 0) return status;


        // The loop runs exactly once, so only the first parameter's key and first value reach
        // GadgetUtil.attributeNameByGadgetType; an empty value array throws here and the caller's
        // catch handles it.
        for (int i = 0; i < 1; i++) {
            HistoryMessageDetailEventParameter param = params[i];
            String pName = param.getKey();
            String pValue = param.getValue()[0];

            status = GadgetUtil.attributeNameByGadgetType(gadgetType, pName, pValue);
        }
        return status;
    }

    /**
     * Returns the first parameter with non-blank content, adding its url after one space when the
     * url is not blank: content "A" with url "B" gives "A B", with a blank url just "A"; returns
     * "" when params is null or no content is found.
     */
    private String getMessageContent(HistoryMessageDetailEventParameter[] params) {
        if (params == null) return "";
        for (HistoryMessageDetailEventParameter param : params) {
            if (!StringUtils.isBlank(param.getContent())) {
                return ((StringUtils.isBlank(param.getUrl())) ? param.getContent() : (param.getContent() + " " + param.getUrl()));
            }
        }
        return "";
    }

    /**
     * Keeps the four row views found at inflation so getView skips findViewById on reused rows.
     */
    class ViewHolder {

        TextView tv_msg_time;
        TextView tv_msg_device_name;
        TextView tv_msg_device_status;
        ImageView iv_msg_item_device_icon;
    }
}
