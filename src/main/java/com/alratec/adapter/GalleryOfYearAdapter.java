package com.alratec.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import java.util.List;

/**
 * The years of birth of the personal information gallery, one number a cell; the chosen cell is
 * larger and coloured.
 */
public class GalleryOfYearAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Integer> mList;
    private int mSelectItem = -1;

    public GalleryOfYearAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    /** Marks the cell at position as the chosen one. */
    public void setSelectItem(int position) {
        if (mSelectItem != position) {
            mSelectItem = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        cell.setLayoutParams(new Gallery.LayoutParams(UIUtility.dip2px(48), UIUtility.dip2px(48)));
        cell.setGravity(Gravity.CENTER);
        cell.setText(String.valueOf(mList.get(position)));
        boolean chosen = position == mSelectItem;
        cell.setTextSize(chosen ? 20 : 14);
        cell.setTextColor(UIUtility.getColor(chosen ? R.color.color_438cff : R.color.text_second));
        return cell;
    }
}
