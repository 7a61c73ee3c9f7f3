/*
 * Shows one of two share lists in a RecyclerView, chosen once by fromPageFlag. With flag 0, each
 * ShareDeviceBean row shows the device name with its room, the device icon and how many friends it
 * is shared with. With flag 1, each received GadgetInfo row shows name and icon, plus a delete
 * button that calls Commander.shareQuit and then, on the UI thread, reloads the list from DataPool
 * and refreshes the view. Row taps go to the ItemListener by bind position. The Context is cast to
 * BaseActivity for loading and threading, and to DeviceShareHomePage when the received list
 * becomes empty.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.activity.DeviceShareHomePage;
import com.alratec.base.BaseActivity;
import com.alratec.bean.ShareDeviceBean;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.fragment.DeviceShareFragment;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;

public class DeviceShareRcyAdapter extends RecyclerView.Adapter {

    /**
     * Every other flag-driven method reads this field, and it never changes after construction; a
     * value other than 0 or 1 makes getItemCount return 0, so no rows appear.
     */
    private int fromPageFlag; // 是"我的分享"还是"我收到的"页面的标志  0:我的分享      1:我收到的
    private ArrayList<ShareDeviceBean> mShareList; // 我的分享的DataSet
    /**
     * Replaced in onUsersDelete by DataPool.gadgetListFromShare(), so after a delete the adapter
     * no longer shows the list passed to the constructor.
     */
    private ArrayList<GadgetInfo> mList; // 我收到的分享的DataSet

    /**
     * Both click handlers call this without a null check, so setmItemListener must be called
     * before the user can tap a row.
     */
    private ItemListener mItemListener;

    private Context mContext;
    /**
     * Overwritten on each shared-row bind and read only within that same bind to build the friend
     * count text.
     */
    private UserInfo[] mUserInfo = null;

    public DeviceShareRcyAdapter(ArrayList<ShareDeviceBean> shareList, ArrayList<GadgetInfo> myList,
            Context context, int fromPageFlag) {
        this.mShareList = shareList;
        this.mList = myList;
        this.mContext = context;
        this.fromPageFlag = fromPageFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;

        // Decided by the page flag, not by viewType; getItemViewType derives from the same flag,
        // so both always agree.
        boolean isDeviceMessage = (fromPageFlag == 0);

        if (isDeviceMessage) {
            view = LayoutInflater.from(mContext).inflate(R.layout.share_rcy_item_layout, null);
            holder = new DeviceMessageViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.received_rcy_item_layout,
                    null);
            holder = new FunctionMessageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class follows from the flag, so this picks the shared-list branch exactly
        // when fromPageFlag is 0.
        boolean isDeviceMessage = holder instanceof DeviceMessageViewHolder;
        if (isDeviceMessage) {
            DeviceMessageViewHolder newHolder = (DeviceMessageViewHolder) holder;
            String sourceId = mShareList.get(position).getGadgetId();
            String roomName = mShareList.get(position).getRoomName();
            mUserInfo = mShareList.get(position).getUserInfos();
            GadgetInfo mGadgetInfo = DataPool.gadgetInfoById(sourceId);
            // When DataPool has no gadget for this id, or its name is null, the name view is not
            // written on this bind.
            if ((mGadgetInfo != null) && (mGadgetInfo.getName() != null)) {
                newHolder.mTvName.setText(mGadgetInfo.getName().trim() + " (" + roomName + ")");
            }
            // The icon is only set when the gadget id is not blank, DataPool knows its type, and
            // that type's id is not blank.
            if (!StringUtils.isBlank(sourceId)) {
                GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId);
                if (gadgetType != null) {
                    String gedgetId = gadgetType.getId();
                    if (!StringUtils.isBlank(gedgetId)) {
                        UIUtility.showDeviceIcon(gedgetId, mContext, newHolder.mIvIcon);
                    }
                }
            }
            // A null or empty array leaves the message untouched, and one entry shows the "not
            // shared" string. With n entries the friend count is n - 1; for example, 4 entries
            // give share_to_tv + 3 + good_friend_tv.
            if ((mUserInfo != null) && (mUserInfo.length > 0)) {
                if (mUserInfo.length == 1) {
                    newHolder.mTvMessage.setText(mContext.getString(R.string.no_share_tv));
                } else if (mUserInfo.length > 1) {
                    int number = mUserInfo.length - 1;
                    String str = mContext.getString(R.string.share_to_tv) + number
                            + mContext.getString(R.string.good_friend_tv);
                    newHolder.mTvMessage.setText(str);
                }

            }
            // The listener captures the position passed to this bind, not the holder's current
            // adapter position.
            newHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mItemListener.onItemClickListener(position);
                }
            });
        } else {

            FunctionMessageViewHolder newHolder = (FunctionMessageViewHolder) holder;
            // This id drives the name and icon lookups and is the only id sent to shareQuit when
            // the row's delete button is pressed.
            final String sourceId = mList.get(position).getId();

            GadgetInfo mGadgetInfo = DataPool.gadgetInfoById(sourceId);
            if ((mGadgetInfo != null) && (mGadgetInfo.getName() != null)) {
                newHolder.mTvName.setText(mGadgetInfo.getName().trim());
            }
            if (!StringUtils.isBlank(sourceId)) {
                GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(sourceId);
                if (gadgetType != null) {
                    String gedgetId = gadgetType.getId();
                    if (!StringUtils.isBlank(gedgetId)) {
                        UIUtility.showDeviceIcon(gedgetId, mContext, newHolder.mIvIcon);
                    }
                }
            }
            // On received rows the tap target is the inner RelativeLayout, not itemView as on
            // shared rows.
            newHolder.mRlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemListener.onItemClickListener(position);
                }
            });
            newHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).showLoading("删除中");
                    String[] gadgetIds = {sourceId};
                    // A code of 0 counts as success and any other code as failure; onUsersDelete
                    // switches to the UI thread itself, so this callback does not touch views.
                    Commander.shareQuit(gadgetIds, new HttpCmdCallback<Object>() {

                        @Override
                        public void onResponse(Object object, int code) {
                            if (code == 0) {
                                onUsersDelete(true);
                            } else {
                                onUsersDelete(false);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the UI thread: toasts the result, hides the loading view, reloads mList from
     * DataPool and refreshes all rows. When the received page ends up empty, it also asks the
     * received fragment to show its empty view.
     */
    private void onUsersDelete(final boolean isSuccess) {
        ((BaseActivity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isSuccess) {
                    UIUtility.showToast("解除成功");

                } else {
                    UIUtility.showToast("解除失败");
                }
                ((BaseActivity) mContext).hideLoading();

                // Reloaded on both success and failure, so the rows always match DataPool after a
                // delete attempt.
                mList = DataPool.gadgetListFromShare();
                if ((mList.size() == 0) && (fromPageFlag == 1)) {
                    DeviceShareFragment fragment = ((DeviceShareHomePage) mContext)
                            .getmReceivedFragment();
                    fragment.setNoDataView();
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row on a page has the same type: 0 for the shared page, 1 for any other flag.
        return (fromPageFlag == 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null dataset counts as zero rows.
        if (fromPageFlag == 0) {
            if (mShareList != null) {
                size = mShareList.size();
            }
        } else if (fromPageFlag == 1) {
            if (mList != null) {
                size = mList.size();
            }
        }
        return size;
    }

    /**
     * Receives the bind-time position of the tapped row, whichever page the adapter shows.
     */
    public interface ItemListener {
        public void onItemClickListener(int position);
    }

    public void setmItemListener(ItemListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    /**
     * Binds the received_rcy_item_layout row; mRlView carries the tap handler and mDeleteBtn the
     * unshare action.
     */
    private class FunctionMessageViewHolder extends RecyclerView.ViewHolder {

        TextView mTvMessage; // 分享数量
        RelativeLayout mRlView;
        TextView mTvName; // 设备名称
        ImageView mIvIcon; // 设备图标
        ImageView mNextIcon; // 下一页图标
        Button mDeleteBtn;

        public FunctionMessageViewHolder(View itemView) {
            super(itemView);
            mRlView = (RelativeLayout) itemView.findViewById(R.id.device_message_item_rl);
            mTvName = (TextView) itemView.findViewById(R.id.device_message_item_name);
            mIvIcon = (ImageView) itemView.findViewById(R.id.device_message_item_icon);
            mTvMessage = (TextView) itemView.findViewById(R.id.device_message_item_message);
            mNextIcon = (ImageView) itemView.findViewById(R.id.device_message_item_next);
            mDeleteBtn = (Button) itemView.findViewById(R.id.bt_delete);
        }
    }

    /**
     * Binds the share_rcy_item_layout row; a tap on the whole itemView is forwarded to the
     * ItemListener.
     */
    class DeviceMessageViewHolder extends RecyclerView.ViewHolder {

        TextView mTvMessage; // 分享数量
        TextView mTvName; // 设备名称
        ImageView mIvIcon; // 设备图标
        ImageView mNextIcon; // 下一页图标

        public DeviceMessageViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.device_message_item_name);
            mIvIcon = (ImageView) itemView.findViewById(R.id.device_message_item_icon);
            mTvMessage = (TextView) itemView.findViewById(R.id.device_message_item_message);
            mNextIcon = (ImageView) itemView.findViewById(R.id.device_message_item_next);
        }
    }
}
