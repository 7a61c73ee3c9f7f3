package com.orange.note.common.base.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.orange.note.common.R;
import com.orange.note.common.widget.GlobalLoading;

/**
 * The notes module's default loading-state views: a spinner while loading, a tap-to-retry line
 * when loading failed, a line for no data, and nothing once loaded.
 */
public class GlobalAdapter implements GlobalLoading.Adapter {
    @Override
    public View getView(final GlobalLoading.Holder holder, View convertView, int status) {
        if (status == GlobalLoading.STATUS_LOAD_SUCCESS) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(holder.getContext()).inflate(R.layout.common_view_global_loading, null);
        }
        TextView text = view.findViewById(R.id.common_loading_text);
        view.findViewById(R.id.common_loading_progress).setVisibility(status == GlobalLoading.STATUS_LOADING ? View.VISIBLE : View.GONE);
        view.setOnClickListener(null);
        if (status == GlobalLoading.STATUS_LOADING) {
            text.setText(R.string.common_orange_loading);
        } else if (status == GlobalLoading.STATUS_LOAD_FAILED) {
            text.setText(R.string.common_orange_load_failed);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getRetryTask() != null) {
                        holder.getRetryTask().run();
                    }
                }
            });
        } else {
            text.setText(R.string.common_orange_empty);
        }
        return view;
    }
}
