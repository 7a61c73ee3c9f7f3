package com.lenovo.smartspeaker.index.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

/**
 * A list row made from a layout: initView looks up its views once, getView finds one by id.
 */
public abstract class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        initView();
    }

    public abstract void initView();

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
