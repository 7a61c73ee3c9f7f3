/*
 * Shows a list of rows that are either linkage entries (mDataFrom 0) or gadgets (mDataFrom 1),
 * each row with a name, a subtitle, an icon and an on/off switch image. The switch state comes
 * from a parallel list of SingleMessageStatusInfo at the same position, so that list must hold at
 * least as many entries as mList, which alone sets the row count. Tapping a row flips its status,
 * redraws the switch, reports the position to the listener and then rebinds every row. With any
 * other mDataFrom value, the row keeps its inflated content but still gets the click handler.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.bean.SingleMessageStatusInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;

public class MessageSettingRcyAdapter extends RecyclerView.Adapter {
    private static final String TAG = MessageSettingRcyAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Element type depends on mDataFrom: LinkageInfo when it is 0, GadgetInfo when it is 1;
     * onBindViewHolder casts it accordingly.
     */
    private ArrayList<?> mList;
    private ItemListener mItemListener;
    /**
     * The constructor replaces this empty list with the caller's list, so status toggles change
     * the same objects the caller holds.
     */
    private ArrayList<SingleMessageStatusInfo> mSingleMessageStatusInfos = new ArrayList<SingleMessageStatusInfo>();
    private MessageSettingViewHolder viewHolder = null;
    private View view;
    private ArrayList<GadgetInfo> mDeviceGroupList;
    private ArrayList<LinkageInfo> mLinkGroupList;
    /**
     * Chooses the binding branch; only 0 and 1 fill in row content.
     */
    private int mDataFrom;

    public MessageSettingRcyAdapter(Context context, ArrayList<?> list, int datafrom, ArrayList<SingleMessageStatusInfo> mModifyList) {
        this.mContext = context;
        this.mList = list;
        this.mDataFrom = datafrom;
        this.mSingleMessageStatusInfos = mModifyList;
    }

    /**
     * Must be set before any row is tapped, because the click handler calls the listener without a
     * null check.
     */
    public void setmItemListener(ItemListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.setting_message_rcy_item, parent, false);
        return new MessageSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageSettingViewHolder) {
            viewHolder = (MessageSettingViewHolder) holder;

            if (mDataFrom == 0) {
                mLinkGroupList = (ArrayList<LinkageInfo>) mList;

                viewHolder.mName.setText(mLinkGroupList.get(position).getName());
                viewHolder.mMessage.setText(mLinkGroupList.get(position).getDescription());
                // The icon comes from the DataPool entry looked up by id rather than from the list
                // item; if no entry is found, the generic scene drawable is shown.
                LinkageInfo mLinkageInfo = DataPool.linkageInfoById(mLinkGroupList.get(position).getId());
                if (mLinkageInfo != null) {
                    viewHolder.mItemIcon.setImageResource(UIUtility.getSceneIcon(mLinkageInfo.getIcon()));
                } else {
                    viewHolder.mItemIcon.setImageResource(R.drawable.news_icon_scene);
                }

                setBtnStatus(viewHolder.mItemStatusBtn,mSingleMessageStatusInfos.get(position).isStatus());
            } else if (mDataFrom == 1) {
                mDeviceGroupList = (ArrayList<GadgetInfo>) mList;
                viewHolder.mName.setText(mDeviceGroupList.get(position).getName());
                String roomID = mDeviceGroupList.get(position).getRoomID();
                // A blank room id and an id with no matching room both show the same no-room text.
                if (StringUtils.isBlank(roomID)) {
                    viewHolder.mMessage.setText(R.string.device_no_room);
                } else {
                    RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                    // When the room is not found the message shows the no-room text.
                    if (roomInfo != null)
                        viewHolder.mMessage.setText(roomInfo.getName());
                    else
                        viewHolder.mMessage.setText(R.string.device_no_room);
                }
                // The icon is picked from the gadget id, not from the room.
                SmartifyImageUtil.displayClassTypeIcon(viewHolder.mItemIcon, mDeviceGroupList.get(position).getId());

                setBtnStatus(viewHolder.mItemStatusBtn,mSingleMessageStatusInfos.get(position).isStatus());
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag in place; for example, a row at position 2 showing
                    // active becomes inactive and its status object now reads false.
                    mSingleMessageStatusInfos.get(position).setStatus(!mSingleMessageStatusInfos.get(position).isStatus());
                    setBtnStatus(viewHolder.mItemStatusBtn, mSingleMessageStatusInfos.get(position).isStatus());

                    // Runs after the flip, so the listener already sees the new status at that
                    // position.
                    mItemListener.onItemClickListener(v, position);
                    // Rebinds all rows, so every switch is redrawn from the status list.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Maps true to the active switch drawable and false to the inactive one, logging the value on
     * each call.
     */
    private void setBtnStatus(ImageView mItemStatusBtn, boolean status) {
        Log.d(TAG, "status"+status);
        if (status) {
            mItemStatusBtn.setImageResource(R.drawable.switch_active);
        } else {
            mItemStatusBtn.setImageResource(R.drawable.switch_inactive);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the row's subviews, looked up once when the holder is built.
     */
    class MessageSettingViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mLayout;
        ImageView mItemIcon;
        ImageView mItemStatusBtn;
        TextView mName;
        TextView mMessage;

        public MessageSettingViewHolder(View view) {
            super(view);
            mLayout = (RelativeLayout) view.findViewById(R.id.device_message_item_rl);
            mItemIcon = (ImageView) view.findViewById(R.id.setting_message_item_icon);
            mName = (TextView) view.findViewById(R.id.setting_message_item_name);
            mMessage = (TextView) view.findViewById(R.id.setting_message_item_message);
            mItemStatusBtn = (ImageView) view.findViewById(R.id.setting_message_item_imgbtn);
        }
    }


    /**
     * Lets the owner react to a tapped row by its position.
     */
    public interface ItemListener {
        void onItemClickListener(View view, int position);
    }
}
