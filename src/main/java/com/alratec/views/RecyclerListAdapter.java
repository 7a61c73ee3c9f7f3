package com.alratec.views;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratec.views.helper.OnStartDragListener;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;

import java.util.Collections;
import java.util.List;

/**
 * Rows of gadget names that the user reorders by dragging a row's handle; the first row is marked
 * as the default. getNewData gives the order after a drag.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> {
    private final OnStartDragListener mDragStartListener;
    private final List<GadgetInfo> mItems;

    public RecyclerListAdapter(OnStartDragListener dragStartListener, List<GadgetInfo> items) {
        this.mDragStartListener = dragStartListener;
        this.mItems = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_channel, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.name.setText(mItems.get(position).getName());
        holder.defaultMark.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** Moves the row at fromPosition to toPosition while it is dragged. */
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /** The dragged row was dropped at position: the marks are redrawn and the host is told. */
    public void onItemDrop(int position) {
        notifyDataSetChanged();
        mDragStartListener.onFinishDrag(position);
    }

    /** The gadgets in their order now. */
    public List<GadgetInfo> getNewData() {
        return mItems;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView defaultMark;
        final View handle;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_gadget_name);
            defaultMark = (TextView) itemView.findViewById(R.id.tv_default_play);
            handle = itemView.findViewById(R.id.tv_drag_handle);
        }
    }
}
