package com.orange.note.tagview;

import android.view.View;
import android.widget.TextView;

import com.orange.note.adapter.base.BaseQuickAdapter;
import com.orange.note.adapter.base.BaseViewHolder;
import com.orange.note.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag list over any data: each item becomes a Tag (convertToTag), drawn checked or not. A tap
 * toggles the tag (a checked tag stays checked unless deselecting is allowed); checking the
 * "all" tag unchecks the others and checking another tag unchecks the "all" tag.
 */
public abstract class BaseTagAdapter<T> extends BaseQuickAdapter<Tag, BaseViewHolder> {
    private boolean allowDeselect = true;
    private OnTagClickListener onTagClickListener;

    public BaseTagAdapter(List<T> list) {
        super(R.layout.tagview_item_tag, new ArrayList<Tag>());
        mData.addAll(tagsOf(list));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tag tag = getItem(position);
                if (tag == null) {
                    return;
                }
                if (!tag.isChecked()) {
                    for (Tag other : getData()) {
                        if (tag.isAllTag() || other.isAllTag()) {
                            other.setChecked(false);
                        }
                    }
                    tag.setChecked(true);
                } else if (allowDeselect) {
                    tag.setChecked(false);
                }
                notifyDataSetChanged();
                if (onTagClickListener != null) {
                    onTagClickListener.onClickTag(BaseTagAdapter.this, view, position);
                }
            }
        });
    }

    private List<Tag> tagsOf(List<T> list) {
        List<Tag> tags = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                tags.add(convertToTag(t));
            }
        }
        return tags;
    }

    /** Items that already are tags pass through; other data types override this. */
    public Tag convertToTag(T t) {
        return (Tag) t;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        TextView text = helper.getView(R.id.tag_text);
        text.setText(item.getName());
        text.setSelected(item.isChecked());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public boolean getAllowDeselect() {
        return allowDeselect;
    }

    public void setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
    }

    /** The ids of the checked tags, joined by commas in list order; "" when none is checked. */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (Tag tag : getData()) {
            if (tag.isChecked()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tag.getId());
            }
        }
        return sb.toString();
    }
}
