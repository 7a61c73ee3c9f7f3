/*
 * Binds message summaries into RecyclerView rows that show the source name, content text, URL and
 * a day-and-time label. Tapping a row that has a URL first fills in the URL's placeholders. It
 * then stores the URL through BundleUtils.setCommonString and opens WebViewActivity with the
 * source name as the title. The time label is cut from fixed character positions of the summary's
 * time string, so that string's layout is a precondition.
 */
package com.alratec.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.activity.WebViewActivity;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.impl.OnItemListener;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;

public class ActivityRcyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<HistoryMessageSummary2> mList;
    private OnItemListener mItemListener;

    public void setItemListener(OnItemListener itemListener) {
        this.mItemListener = itemListener;
    }

    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View view;

    public ActivityRcyAdapter(Context context, ArrayList<HistoryMessageSummary2> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_message_item, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActivityViewHolder systemViewHolder = (ActivityViewHolder) holder;
        systemViewHolder.mTitle.setText(mList.get(position).getSourceName());
        final HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] params = mList.get(position).getEventParams();
        if (null != params && params.length > 0) {
            // Each pass overwrites both texts and the click listener. After the loop, the row
            // shows the last parameter's content and URL, and a tap uses that last entry's URL.
            for (int i = 0; i < params.length; i++) {
                systemViewHolder.mContent.setText(params[i].getContent());
                systemViewHolder.mUrl.setText(params[i].getUrl());
                final int index = i;
                systemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(params[index].getUrl())) {
                            String url = params[index].getUrl();
                            // {token} is replaced only when Commander.getInternalData("0") returns
                            // a value; otherwise the placeholder stays in the URL.
                            if (url.contains("{token}")) {
                                if (Commander.getInternalData("0") != null) {
                                    url = url.replace("{token}", Commander.getInternalData("0"));
                                }
                            }
                            if (url.contains("{realm}")) {
                                // {realm} is replaced with a fixed host string.
                                url = url.replace("{realm}", "api.iot.example");
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putCharSequence("isShare", "N");
                            mBundle.putCharSequence("title", mList.get(position).getSourceName());
                            // The URL travels through BundleUtils, not the bundle; the bundle
                            // carries only the title and the "isShare" flag.
                            BundleUtils.setCommonString(url);
                            // Stops an all-whitespace URL, which passes the TextUtils.isEmpty
                            // check above, although setCommonString has already stored it.
                            if (url != null && !"".equals(url.trim())) {
                                // The context given to the constructor must be a BaseActivity, or
                                // this cast throws on tap.
                                UIUtils.gotoActivity((BaseActivity) mContext, mBundle, WebViewActivity.class, false, false);
                            }
                        }
                    }
                });
            }
        } else {
            // Rows are recycled, so without this reset a row with no parameters would keep the
            // text and click target of the message that used the holder before.
            systemViewHolder.mContent.setText("");
            systemViewHolder.mUrl.setText("");
            systemViewHolder.itemView.setOnClickListener(null);
        }
        systemViewHolder.mTime.setText(msgTime(position));
    }

    /**
     * Precondition: time has at least twelve characters, with the hour at indexes 8–9 and the
     * minute at 10–11. A shorter non-blank value throws StringIndexOutOfBoundsException. When
     * those positions hold 1430, the result is the DateUtils.parseDayLabel text followed by "
     * 14:30".
     */
    private String msgTime(int position) {
        if (position < 0) {
            return "";
        }
        String time = mList.get(position).getTime();

        if (StringUtils.isBlank(time)) {
            return "";
        }
        String date = DateUtils.parseDayLabel(mContext, time);
        String hTime = time.substring(8, 10);
        String mTime = time.substring(10, 12);

        return date + " " + hTime + ":" + mTime;
    }


    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mContent;
        TextView mUrl;
        TextView mTime;

        public ActivityViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title_tv);
            mContent = (TextView) view.findViewById(R.id.content_tv);
            mUrl = (TextView) view.findViewById(R.id.content_url);
            mTime = (TextView) view.findViewById(R.id.content_time);
        }
    }
}
