/*
 * Builds a titled block of notification-linkage rows. The constructor inflates a container, sets
 * the title text, and then adds one NotificationLinkageItemLayout for each LinkageInfo, in list
 * order. Each row is seeded with its entry's name and push flag. setItemButtonEnable later walks
 * the container's children and passes one shared flag to every row.
 */
package com.alratec.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.utility.R;
import com.alratec.communication.sdk.message.LinkageInfo;

import java.util.ArrayList;

public class NotificationLinkageGroupLayout extends FrameLayout{

    private LinearLayout mNotificationGroup;

    private TextView mTitle;

    public NotificationLinkageGroupLayout(Context context, ArrayList<LinkageInfo> arrayList, String title) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_group_layout, this, true);

        mNotificationGroup = (LinearLayout) view.findViewById(R.id.ll_notification_group);

        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTitle.setText(title);

        // Each row is attached to the container before loadData fills it. An empty list leaves
        // only the title, with no rows.
        for(int i = 0; i < arrayList.size(); i++) {
            NotificationLinkageItemLayout itemLayout = new NotificationLinkageItemLayout(context);
            mNotificationGroup.addView(itemLayout);
            itemLayout.loadData(arrayList.get(i).getName(), arrayList.get(i).getPushMsgFlag(), arrayList.get(i));
        }
    }

    public void setItemButtonEnable(boolean isShow) {
        NotificationLinkageItemLayout itemLayout;
        // Every child is cast to NotificationLinkageItemLayout and given the same flag. In each
        // row, true hides the row's shadow overlay and false shows it.
        for(int i = 0; i < mNotificationGroup.getChildCount(); i++) {
            itemLayout = (NotificationLinkageItemLayout) mNotificationGroup.getChildAt(i);
            itemLayout.setButtonEnable(isShow);
        }
    }
}
