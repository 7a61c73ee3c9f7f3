package com.alratec.utils.adapter_utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratec.views.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of one CommonAdapter row, found once and kept with the row. It also keeps the row's
 * open SwipeLayouts: one starting to open closes the others.
 */
public class ViewHolder implements SwipeLayout.OnSwipeStateChangeListener {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final List<SwipeLayout> openLayouts = new ArrayList<>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** The holder of convertView, or a new row's holder when there is none to reuse. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /** The same as getConvertView. */
    public View getConVertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    @Override
    public void onClose(SwipeLayout swipeLayout) {
        openLayouts.remove(swipeLayout);
    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {
        if (!openLayouts.contains(swipeLayout)) {
            openLayouts.add(swipeLayout);
        }
    }

    @Override
    public void onStartClose(SwipeLayout swipeLayout) {
    }

    @Override
    public void onStartOpen(SwipeLayout swipeLayout) {
        for (SwipeLayout layout : new ArrayList<>(openLayouts)) {
            layout.close();
        }
        openLayouts.clear();
    }
}
