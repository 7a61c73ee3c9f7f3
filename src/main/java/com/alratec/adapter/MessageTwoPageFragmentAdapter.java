/*
 * Binds a list of message summaries to swipeable rows, one row per source: rules, gadgets, the
 * three message categories coded "0x01" to "0x03", push messages and rows with no event type.
 * getView picks the label, icon, time and status text from the row's event type, drawing on
 * msgTime, msgEventType, getStatus and getMessageContent. Tapping a row opens
 * DeviceHistoryDetailActivity with a category string and stores the row's time in shared
 * preferences. The delete button asks Commander to delete the source's logs, and on success calls
 * the registered setUpdateDelete callback with the position and type. The owner must register that
 * callback before any delete succeeds.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.activity.DeviceHistoryDetailActivity;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DataUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.RedTipImageView;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.SwipeLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The adapter holds the caller's LinkedList by reference, so rows always read whatever that list
 * holds at bind or click time.
 */
public class MessageTwoPageFragmentAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    private LinkedList<HistoryMessageSummary2> historymsgList;
    /**
     * Set by each row's swipe listener: "open" once a row finishes opening and "startOpen" when
     * one begins to open.
     */
    private String state = "";
    /**
     * Called on the UI thread after the server accepts a delete, so the owner can update the list.
     */
    private setUpdateDelete setUpdateDelete;
    /**
     * Only stored by setDeleteListener.
     */
    private deleteListener listener;

    public MessageTwoPageFragmentAdapter(Activity mActivity, LinkedList<HistoryMessageSummary2> historymsgList) {

        this.mActivity = mActivity;
        this.historymsgList = historymsgList;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero rows.
        return historymsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return historymsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflated rows keep their holder as the view tag, so recycled views skip the findViewById
        // lookups.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_messsage_pagetwo_lv_item, parent, false);
            holder.tv_gvtime = (TextView) convertView.findViewById(R.id.tv_gvtime);
            holder.tv_gvname = (TextView) convertView.findViewById(R.id.tv_gvname);
            holder.tv_gvstatus = (TextView) convertView.findViewById(R.id.tv_gvstatus);
            holder.iv_gvicon = (RedTipImageView) convertView.findViewById(R.id.iv_gvicon);
            holder.swipLayout = (SwipeLayout) convertView.findViewById(R.id.swipLayout);
            holder.deleteBut = (TextView) convertView.findViewById(R.id.txtDelete);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.id_grid_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Calling the holder's own callbacks in this order takes the layout out of the tracked
        // list, adds it back, then closes every tracked layout, so each bind ends with this row's
        // layout closed and still tracked for later closeSwipeLayout calls.
        holder.onClose(holder.swipLayout);
        holder.onOpen(holder.swipLayout);
        holder.onStartClose(holder.swipLayout);
        holder.onStartOpen(holder.swipLayout);
        holder.swipLayout.setMessageIntent("跳转");
        // This listener only records the swipe state in the shared state field; it does not close
        // other rows.
        holder.swipLayout.setOnSwipeStateChangeListener(new SwipeLayout.OnSwipeStateChangeListener() {
            @Override
            public void onClose(SwipeLayout swipeLayout) {
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                state = "open";
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                state = "startOpen";
            }
        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again by position when clicked, not captured at bind time, so it
                // reflects the list as it is at that moment.
                String sourceId = historymsgList.get(position).getSourceId();
                String eventSourceType = historymsgList.get(position).getEventType();
                String time = historymsgList.get(position).getTime();
                boolean isDelete = historymsgList.get(position).isDelete();

                // All three values must be present and the row not flagged deleted; otherwise only
                // a toast is shown and nothing is stored.
                if (eventSourceType != null && sourceId != null && time != null && !isDelete) {
                    BundleUtils.setGadgetIdCurrent(sourceId);
                    String eventStr = "";
                    // Maps the type code to the category the detail screen expects; "0x04" becomes
                    // "gadget". Any other code, such as "push_message", leaves the empty string.
                    switch (eventSourceType) {
                        case "0x01":
                            eventStr = "msg_system";
                            break;
                        case "0x02":
                            eventStr = "msg_function";
                            break;
                        case "0x03":
                            eventStr = "msg_activity";
                            break;
                        case "0x04":
                            eventStr = "gadget";
                            break;
                        case "rule":
                            eventStr = "rule";
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("eventSourceType", eventStr);
                    ((BaseActivity) mActivity).gotoActivity(DeviceHistoryDetailActivity.class, bundle);
                    // The same getter is read again, so it is non-null here, as the check above
                    // already ensured.
                    String eventTypeStr = historymsgList.get(position).getEventType();
                    // Marks the row as read in the model; the icon is set to invisible on every
                    // path of getView anyway.
                    historymsgList.get(position).setVisible(false);
                    // Rule and gadget times are keyed per source, e.g. source id "42" of type
                    // "0x04" is saved under "gadget42", while the three message categories share
                    // one key per code whatever the source. Types with no case store nothing.
                    switch (eventTypeStr) {
                        case "rule":
                            if (historymsgList.get(position).getTime() != null) {
                                // The time must be a plain decimal string or parseLong throws
                                // NumberFormatException.
                                long newTime5 = Long.parseLong(historymsgList.get(position).getTime());
                                SharedpreferencesUtil.saveLong(mActivity, "rule" + sourceId, newTime5);
                            }
                            break;
                        case "0x04":
                            if (historymsgList.get(position).getTime() != null) {
                                long newTime4 = Long.parseLong(historymsgList.get(position).getTime());
                                SharedpreferencesUtil.saveLong(mActivity, "gadget" + sourceId, newTime4);
                            }
                            break;
                        case "0x02":
                            long newTime = Long.parseLong(historymsgList.get(position).getTime());
                            SharedpreferencesUtil.saveLong(mActivity, "0x02", newTime);

                            break;
                        case "0x01":
                            long newTime2 = Long.parseLong(historymsgList.get(position).getTime());
                            SharedpreferencesUtil.saveLong(mActivity, "0x01", newTime2);
                            break;
                        case "0x03":
                            long newTime3 = Long.parseLong(historymsgList.get(position).getTime());
                            SharedpreferencesUtil.saveLong(mActivity, "0x03", newTime3);
                            break;
                    }

                } else {
                    Toast.makeText(mActivity, "还没有消息", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Values captured at bind time; the delete click below uses the captured time but reads
        // the event type fresh from the list.
        final ViewHolder finalHolder = holder;
        final ViewHolder finalHolder2 = holder;
        final String eventTypeStr = historymsgList.get(position).getEventType();
        final String eventSourceType = historymsgList.get(position).getEventSourceType();
        final String sourcetypeid = historymsgList.get(position).getSourceId();
        final String sourceName = historymsgList.get(position).getSourceName();
        final String time = historymsgList.get(position).getTime();
        holder.deleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String evenType = historymsgList.get(position).getEventType();
                // The row's icon, status and time are cleared before the server answers, and they
                // stay cleared even if the delete fails, until the row is bound again.
                finalHolder.iv_gvicon.setVisibility(View.INVISIBLE);
                finalHolder.tv_gvstatus.setText("");
                finalHolder.tv_gvtime.setText("");
                // The null check uses the time captured at bind time, not the row's current time.
                if (evenType != null && time != null) {
                    String eventStr = "";
                    // Same code-to-category mapping as the row click; the category string and
                    // source id are what the server delete request is keyed on.
                    switch (evenType) {
                        case "0x01":
                            eventStr = "msg_system";
                            break;
                        case "0x02":
                            eventStr = "msg_function";
                            break;
                        case "0x03":
                            eventStr = "msg_activity";
                            break;
                        case "0x04":
                            eventStr = "gadget";
                            break;
                        case "rule":
                            eventStr = "rule";
                            break;
                    }
                    deleteToData(evenType, eventStr, historymsgList.get(position).getSourceId(), position, finalHolder);
                } else {
                    // The click already runs on the UI thread, where runOnUiThread runs the action
                    // at once, so the swipe closes before the toast appears.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.closeSwipeLayout();
                            Toast.makeText(mActivity, "当前没有内容", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        // Rows with no event type take the name from sourceName, falling back to the gadget name
        // looked up by source id.
        if (eventTypeStr == null) {
            finalHolder2.deleteBut.setText("删除");
            if (historymsgList.get(position).isVisible()) {
                holder.iv_gvicon.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_gvicon.setVisibility(View.INVISIBLE);
            }
            if (time != null) {
                msgTime(position, holder.tv_gvtime);
            }
            if (!StringUtils.isBlank(sourceName)) {
                holder.tv_gvname.setText(sourceName);
            } else if (!StringUtils.isBlank(sourcetypeid)) {
                String gadgetNameById = DataUtils.getGadgetNameById(sourcetypeid);
                holder.tv_gvname.setText(gadgetNameById);
            }
            if (!StringUtils.isBlank(sourcetypeid)) {
            }

            String sourceId = historymsgList.get(position).getSourceId();
            if (!StringUtils.isBlank(sourceId)) {
                GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId);
                String eventType = historymsgList.get(position).getEventType();
                // Arguments go in as (source type, event type), so the status only shows when
                // getEventSourceType returns "gadget" or "rule"; that value must be non-null
                // because msgEventType calls equals on it.
                msgEventType(eventSourceType, eventType, historymsgList, position,
                        holder.tv_gvstatus, gadgetType);
            }
        } else {
            // A type that matches no case leaves every view as the recycled row left it, apart
            // from the swipe reset above.
            switch (eventTypeStr) {
                case "rule":
                    finalHolder2.deleteBut.setText("删除");
                    if (historymsgList.get(position).isVisible()) {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    }
                    if (time != null) {
                        msgTime(position, holder.tv_gvtime);
                    }
                    if (!StringUtils.isBlank(sourceName)) {
                        holder.tv_gvname.setText(sourceName);
                    } else {
                        // Falls back to the default name resource when the rule has no name.
                        holder.tv_gvname.setText(UIUtility.getString(R.string.model_default_name));
                    }
                    holder.iv_gvicon.setImageResource(R.drawable.modeicon);
                    // Cleared first, so a code that matches no rule event shows no status.
                    holder.tv_gvstatus.setText("");
                    String sourceId = historymsgList.get(position).getSourceId();
                    if (!StringUtils.isBlank(sourceId)) {
                        GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId);
                        String eventType = historymsgList.get(position).getEventType();
                        // Here the rule's event type fills the source-type slot and its source
                        // type fills the event-type slot, so msgEventType picks the rule strings
                        // only when getEventType is "rule".
                        msgEventType(eventType, eventSourceType, historymsgList, position,
                                holder.tv_gvstatus, gadgetType);
                    }
                    break;
                case "0x04":
                    // Gadget rows flagged as deleted skip all binding, so their views keep
                    // whatever the last bind set.
                    if (!historymsgList.get(position).isDelete()) {
                        finalHolder2.deleteBut.setText("删除");
                        if (historymsgList.get(position).isVisible()) {
                            holder.iv_gvicon.setVisibility(View.INVISIBLE);
                        } else {
                            holder.iv_gvicon.setVisibility(View.INVISIBLE);
                        }
                        if (!StringUtils.isBlank(time)) {
                            msgTime(position, holder.tv_gvtime);
                        } else {
                            // A negative position makes msgTime clear the time text instead of
                            // formatting it.
                            msgTime(-1, holder.tv_gvtime);
                        }
                        if (!StringUtils.isBlank(sourceName)) {
                            holder.tv_gvname.setText(sourceName);
                        } else if (!StringUtils.isBlank(sourcetypeid)) {

                            String gadgetNameById = DataUtils.getGadgetNameById(sourcetypeid);
                            holder.tv_gvname.setText(gadgetNameById);
                        }
                        if (!StringUtils.isBlank(sourcetypeid)) {
                            // The icon is chosen from the gadget's class type by its source id.
                            SmartifyImageUtil.displayClassTypeIcon(holder.iv_gvicon, sourcetypeid);
                        }

                        String sourceId_Gad = historymsgList.get(position).getSourceId();
                        if (!StringUtils.isBlank(sourceId_Gad)) {
                            GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId_Gad);
                            // Gadget rows take their status from the gadget event type, passed
                            // with the fixed source type "gadget" so msgEventType uses the gadget
                            // strings.
                            String eventType = historymsgList.get(position).getGadgetEventType();
                            if (eventType != null) {
                                msgEventType("gadget", eventType, historymsgList, position,
                                        holder.tv_gvstatus, gadgetType);
                            } else {
                                // With no gadget event type the status is cleared rather than left
                                // from a recycled row.
                                holder.tv_gvstatus.setText("");
                            }

                        }
                    }

                    break;
                case "0x02":
                    // The three message categories and push messages label the swipe button with a
                    // different text from rule, gadget and untyped rows.
                    finalHolder2.deleteBut.setText("清空");
                    if (historymsgList.get(position).isVisible()) {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    }
                    if (time != null) {
                        msgTime(position, holder.tv_gvtime);
                    }
                    if (!StringUtils.isBlank(sourceName))
                        holder.tv_gvname.setText(sourceName);

                    holder.iv_gvicon.setImageResource(R.drawable.icon_gongneng);
                    // Status text is the first non-blank content of the event parameters, with its
                    // URL appended when present.
                    holder.tv_gvstatus.setText(getMessageContent(historymsgList.get(position).getEventParams()));
                    break;
                case "0x01":
                    finalHolder2.deleteBut.setText("清空");
                    if (historymsgList.get(position).isVisible()) {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    }
                    if (time != null) {
                        msgTime(position, holder.tv_gvtime);
                    }
                    if (!StringUtils.isBlank(sourceName))
                        holder.tv_gvname.setText(sourceName);
                    holder.iv_gvicon.setImageResource(R.drawable.icon_xitong);
                    holder.tv_gvstatus.setText(getMessageContent(historymsgList.get(position).getEventParams()));
                    break;
                case "0x03":
                    finalHolder2.deleteBut.setText("清空");
                    if (historymsgList.get(position).isVisible()) {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.iv_gvicon.setVisibility(View.INVISIBLE);
                    }
                    if (time != null) {
                        msgTime(position, holder.tv_gvtime);
                    }
                    if (!StringUtils.isBlank(sourceName))
                        holder.tv_gvname.setText(sourceName);
                    holder.iv_gvicon.setImageResource(R.drawable.icon_huodong);
                    holder.tv_gvstatus.setText(getMessageContent(historymsgList.get(position).getEventParams()));
                    break;
                // Push rows never change icon visibility, so a recycled view keeps whatever
                // visibility it had.
                case "push_message":
                    finalHolder2.deleteBut.setText("清空");
                    if (time != null) {
                        msgTime(position, holder.tv_gvtime);
                    }
                    if (!StringUtils.isBlank(sourceName))
                        holder.tv_gvname.setText(sourceName);
                    holder.iv_gvicon.setImageResource(R.drawable.icon_sys_message);
                    holder.tv_gvstatus.setText(getMessageContent(historymsgList.get(position).getEventParams()));
                    break;
            }
        }

        return convertView;
    }

    /**
     * The request is asynchronous; status 0 means success and any other value means failure.
     */
    private void deleteToData(final String evenType, String eventSourceType, String sourceId, final int position, final ViewHolder finalHolder) {
        Commander.deleteEventLogs(eventSourceType, sourceId, new HttpCmdCallback() {
            @Override
            public void onResponse(Object object, int status) {
                if (status == 0) {
                    // The callback may arrive off the UI thread, so all view and toast work is
                    // posted to it. setUpdateDelete must be set by then.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.closeSwipeLayout();
                            setUpdateDelete.close(position, evenType);
                            Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the swipe stays open and the callback is not called.
                            Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
    }


    /**
     * Holds a row's views and a list of swipe layouts it has seen open, so that a start of opening
     * can close those tracked layouts first.
     */
    private class ViewHolder implements SwipeLayout.OnSwipeStateChangeListener {
        TextView tv_gvtime, tv_gvname, tv_gvstatus;
        RedTipImageView iv_gvicon;
        SwipeLayout swipLayout;
        TextView deleteBut;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;
        /**
         * Duplicates are kept out by the contains checks in onOpen and onClose.
         */
        private ArrayList<SwipeLayout> swipeLayouts = new ArrayList<>();

        @Override
        public void onClose(SwipeLayout swipeLayout) {
            // Removes the layout once it is closed so closeSwipeLayout does not close it again.
            if (swipeLayouts.contains(swipeLayout)) {
                swipeLayouts.remove(swipeLayout);
            }
        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            if (!swipeLayouts.contains(swipeLayout)) {
                swipeLayouts.add(swipeLayout);
            }
        }

        @Override
        public void onStartClose(SwipeLayout swipeLayout) {

        }


        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {
            // Closes every tracked layout, including the one starting to open if it is still in
            // the list.
            closeSwipeLayout();
        }

        private void closeSwipeLayout() {

            // The tracked layouts are only closed, not removed; removal happens in onClose when
            // that callback runs.
            for (SwipeLayout swipeLayout : swipeLayouts) {
                swipeLayout.close();
            }
        }
    }

    private void msgTime(int position, TextView textview) {

        // A negative position is the "no time" marker used by gadget rows with a blank time.
        if (position < 0) {
            textview.setText("");
        } else {
            String time = historymsgList.get(position).getTime();
            // The day part comes from DateUtils for the whole string; hour and minute are
            // characters 8 to 9 and 10 to 11. If those four characters are 0, 9, 3 and 0, the text
            // reads "<day label> 09:30". A time shorter than 12 characters throws
            // StringIndexOutOfBoundsException.
            String date = DateUtils.parseDayLabel(mActivity, time);
            String hTime = time.substring(8, 10);
            String mTime = time.substring(10, 12);
            textview.setText(date + " " + hTime + ":" + mTime);
        }

    }

    private void msgEventType(String eventSourceType, String eventType, List<HistoryMessageSummary2> messageSummaryList, int position, TextView textView, GadgetType gadgetType) {
        // A blank event type returns without touching the text view, so callers that need it
        // cleared must clear it first.
        if (StringUtils.isBlank(eventType)) {
            return;
        }
        // eventSourceType must be non-null; a source type other than "gadget" or "rule", or an
        // event code with no branch, leaves the text unchanged.
        if (eventSourceType.equals("gadget")) {
            if (eventType.equals("0x04")) {   //event update
                // A status change shows the named value of the first gadget parameter that has a
                // value, or clears the text when none has.
                String status = getStatus(messageSummaryList.get(position).getGadgetParamses(), gadgetType);
                if (StringUtils.isBlank(status)) {
                    textView.setText("");
                } else {
                    textView.setText(status);
                }
            } else if (eventType.equals("0x03")) {     //offline
                textView.setText(UIUtility.getString(R.string.message_type_gadget_offline));
            } else if (eventType.equals("0x02")) {     //online
                textView.setText(UIUtility.getString(R.string.message_type_gadget_online));
            } else if (eventType.equals("0x01")) {     //create
                textView.setText(UIUtility.getString(R.string.message_type_gadget_create));
            }
        } else if (eventSourceType.equals("rule")) {
            // Rule codes differ from gadget codes: "0x05" is a change and "0x04" a trigger.
            if (eventType.equals("0x05")) {   //event update
                textView.setText(UIUtility.getString(R.string.message_type_rule_change));
            } else if (eventType.equals("0x01")) {     //create
                textView.setText(UIUtility.getString(R.string.message_type_rule_create));
            } else if (eventType.equals("0x02")) {     //online
                textView.setText(UIUtility.getString(R.string.message_type_rule_online));

            } else if (eventType.equals("0x03")) {     //offline
                textView.setText(UIUtility.getString(R.string.message_type_rule_offline));
            } else if (eventType.equals("0x04")) {     //trigger
                textView.setText(UIUtility.getString(R.string.message_type_rule_trigger));
            }
        }
    }

    /**
     * Returns the name GadgetUtil gives for the first parameter whose value array is non-empty,
     * using that array's first value; later parameters are ignored. A null array or no usable
     * parameter gives "".
     */
    private String getStatus(HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] eventParams, GadgetType gadgetType) {
        if (null != eventParams) {
            for (HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams ev : eventParams) {
                String key = ev.getAttribute_id();
                // Parameters with a null or empty value array are skipped.
                if (ev.getValue() != null && ev.getValue().length > 0) {
                    String value = ev.getValue()[0];
                    return GadgetUtil.attributeNameByGadgetType(gadgetType, key, value);
                }
            }
        }
        return "";
    }

    /**
     * Returns the first parameter with non-blank content, followed by a space and its URL when the
     * URL is non-blank, e.g. content "Hi" and URL "u" give "Hi u". A null array or all-blank
     * content gives "".
     */
    private String getMessageContent(HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] eventParams) {
        if (null != eventParams) {
            for (HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams ev : eventParams) {
                if (!StringUtils.isBlank(ev.getContent())) {
                    return StringUtils.isBlank(ev.getUrl()) ? ev.getContent() : ev.getContent() + " " + ev.getUrl();
                }
            }
        }
        return "";
    }


    public interface setUpdateDelete {
        void close(int position, String evenType);
    }

    /**
     * Must be called before a delete can succeed.
     */
    public void setUpdateDeleteListener(MessageTwoPageFragmentAdapter.setUpdateDelete setUpdateDelete) {
        this.setUpdateDelete = setUpdateDelete;
    }

    /**
     * Stores the listener; it is kept in the listener field.
     */
    public void setDeleteListener(deleteListener listener) {
        this.listener = listener;
    }

    public interface deleteListener {

        void setHolder();
    }

}
