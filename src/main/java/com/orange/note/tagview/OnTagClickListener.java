package com.orange.note.tagview;

import android.view.View;

import com.orange.note.adapter.base.BaseQuickAdapter;

/**
 * Told when a tag of a tag list is tapped, after its checked state changed.
 */
public interface OnTagClickListener {
    void onClickTag(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
