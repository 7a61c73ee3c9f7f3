/*
 * Lists the sources of history message summaries, one row per summary. A row shows the gadget's
 * current name from DataPool when the source id matches a gadget with a name, and otherwise the
 * name stored in the summary. A check mark is shown for entries flagged for deletion, and taps
 * report the row position to an ItemListener.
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
import com.alratec.communication.sdk.message.HistoryMessageSummary2;

import java.util.LinkedList;

public class ScreenRcyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LinkedList<HistoryMessageSummary2> mList;
    private View view;
    private ItemListener mItemListener;
    /**
     * Stored from the constructor but not read by any of the adapter's own methods.
     */
    private int fromFlag;

    /**
     * Must be called before any row is tapped, because the click handler calls the listener
     * without checking for null.
     */
    public void setmItemListener(ItemListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    public ScreenRcyAdapter(Context context, LinkedList<HistoryMessageSummary2> list, int fromFlag) {
        this.mContext = context;
        this.mList = list;
        this.fromFlag = fromFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.screen_rcy_selector_item, parent, false);
        return new ScreenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ScreenViewHolder viewHolder = (ScreenViewHolder) holder;
        String sourceId = mList.get(position).getSourceId();
        GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
        if (gadgetInfo != null && gadgetInfo.getName() != null) {
            // The gadget name is trimmed; the summary's fallback name is shown as stored.
            viewHolder.mName.setText(gadgetInfo.getName().trim());
        } else {
            viewHolder.mName.setText(mList.get(position).getSourceName());
        }
        // The check mark follows the summary's isDelete flag, so toggling a selection means
        // changing the item and rebinding the row.
        if (mList.get(position).isDelete()) {
            viewHolder.mCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheck.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                mItemListener.onItemClickListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return null == mList ? 0 : mList.size();
    }

    class ScreenViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mCheck;
        public ScreenViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.tv_name);
            mCheck = (ImageView) view.findViewById(R.id.iv_select);
        }
    }

    public interface ItemListener {
        void onItemClickListener(int index);
    }
}
