package com.orange.note.layout;

import android.content.Context;

import com.orange.note.layout.view.DynamicScrollView;
import com.orange.note.tagview.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the views the notes service describes in layout data: a choice list
 * {"name": key, "label": title, "options": [{"id", "name", "allTag", "checked"}]} becomes a
 * scrolling tag list whose choices are read back under the key.
 */
public final class LayoutManager {
    private static final LayoutManager INSTANCE = new LayoutManager();

    private LayoutManager() {
    }

    public static LayoutManager getInstance() {
        return INSTANCE;
    }

    /** The view of the layout data; malformed data gives an empty list. */
    public DynamicScrollView createView(Context context, String data) {
        String name = "";
        String label = "";
        List<Tag> tags = new ArrayList<>();
        try {
            JSONObject layout = new JSONObject(data);
            name = layout.optString("name");
            label = layout.optString("label");
            JSONArray options = layout.optJSONArray("options");
            for (int i = 0; options != null && i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                Tag tag = new Tag();
                tag.setId(option.optString("id"));
                tag.setName(option.optString("name"));
                tag.setAllTag(option.optBoolean("allTag"));
                tag.setChecked(option.optBoolean("checked"));
                tags.add(tag);
            }
        } catch (JSONException e) {
            tags.clear();
        }
        return new DynamicScrollView(context, name, label, tags);
    }
}
