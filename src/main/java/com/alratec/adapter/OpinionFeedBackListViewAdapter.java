/*
 * Backs a list of feedback options where tapping a row toggles it as selected, tracking the choice
 * both by row text in one list and by row position in another. Each bind paints the check icon
 * from the text list and installs a click listener that updates both lists. It then posts a
 * message with what 1 whose obj is the position list itself, so the Handler's owner can read the
 * current selection after every bind.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class OpinionFeedBackListViewAdapter extends BaseAdapter {
    private List<String> mList;
    private Activity mActivity;
    /**
     * Selection is keyed by row text, so rows whose strings are equal share one selected state,
     * and remove drops only the first match.
     */
    private List<String> mSelectedList = new ArrayList<>();
    private Handler mHandler;
    /**
     * Selected positions in tap order; this same list object travels in every Handler message.
     */
    private List<Integer> mSelectId = new ArrayList<>();
    private Integer select;

    public OpinionFeedBackListViewAdapter(BaseActivity activity, List<String> list, Handler handler) {
        this.mList = list;
        this.mActivity = activity;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = UIUtility.inflate(R.layout.item_opinion_feedback_listview);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);//设置holder标识
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//获取holder标识
        }
        final String desc = mList.get(position);
        final ViewHolder finalViewHolder = viewHolder;
        // Child views are looked up on every bind, not only when the row is inflated.
        viewHolder.mDesc = (TextView) convertView.findViewById(R.id.opinion_desc);
        viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.icon_select);
        viewHolder.mDesc.setText(mList.get(position));
        viewHolder.mIcon.setBackgroundResource(mSelectedList.contains(desc)
                ? R.drawable.aboutus_select44 : R.drawable.aboutus_unselected44);
        // A new listener replaces the old one on each bind, so a recycled row acts on its current
        // position and text.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectedList.contains(desc)) {
                    finalViewHolder.mIcon.setBackgroundResource(R.drawable.aboutus_unselected44);
                    mSelectedList.remove(desc);
                    if (mSelectId.contains(position)) {
                        select = position;
                        // select is an Integer, so List.remove(Object) drops that value, not the
                        // element at that index: tapping row 3 twice adds 3 and then removes 3.
                        mSelectId.remove(select);
                    }
                } else {
                    finalViewHolder.mIcon.setBackgroundResource(R.drawable.aboutus_select44);
                    mSelectedList.add(desc);
                    select = position;
                    mSelectId.add(select);
                }


            }
        });
        if (mSelectId != null) {
            Message message = mHandler.obtainMessage();
            message.obj = mSelectId;
            message.what = 1;
            mHandler.sendMessage(message);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mDesc;
        ImageView mIcon;

    }

}
