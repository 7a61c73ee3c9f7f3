package com.orange.note.layout.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.note.layout.R;
import com.orange.note.tagview.BaseTagAdapter;
import com.orange.note.tagview.Tag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A choice list built from layout data: its label over a tag grid (R.id.recyclerView, a
 * BaseTagAdapter). getUiData hands back what is chosen, under the list's key.
 */
public class DynamicScrollView extends ScrollView {
    private final String name;
    private final BaseTagAdapter<Tag> adapter;

    public DynamicScrollView(Context context, String name, String label, List<Tag> tags) {
        super(context);
        this.name = name;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(label);
        title.setTextColor(ContextCompat.getColor(context, R.color.common_orange_text_dark));
        content.addView(title);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new BaseTagAdapter<Tag>(tags) {
        };
        adapter.setAllowDeselect(false);
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView);
        addView(content);
    }

    /** The chosen ids (comma-separated) under the list's key. */
    public Map<String, String> getUiData() {
        Map<String, String> data = new HashMap<>();
        data.put(name, adapter.getSelectedIds());
        return data;
    }
}
