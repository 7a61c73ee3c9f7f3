package com.alratec.scenepackage;

import android.support.v7.widget.RecyclerView;

import com.lenovo.smartmusic.music.adapter.recyclerview_adapter.wrapper.HeaderAndFooterWrapper;

/**
 *  This Controller  is only for RecycleView with header and adapter
 */
public class HeaderAndFooterWrapperHelper extends HeaderAndFooterWrapper{


    /**
     * Wraps the given adapter so the list can carry header and footer views, while leaving out the
     * wrapper's attach-time handling below.
     */
    public HeaderAndFooterWrapperHelper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * Hack: intentionally skips the wrapper's attach handling
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }
    /**
     * Hack: intentionally skips the wrapper's attach handling
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }
}
