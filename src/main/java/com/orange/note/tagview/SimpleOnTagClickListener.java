package com.orange.note.tagview;

import android.view.View;

import com.orange.note.adapter.base.BaseQuickAdapter;

/**
 * Tag click listener to override only where needed.
 */
public class SimpleOnTagClickListener implements OnTagClickListener {
    @Override
    public void onClickTag(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
