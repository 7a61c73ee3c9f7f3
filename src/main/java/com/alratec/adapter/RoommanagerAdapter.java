/*
 * Backs the room management list: each row shows a room's icon, name and device count, and the
 * rows can be dragged to reorder or swiped to delete. The adapter keeps the same list object the
 * activity passed in, so reorders and deletions change the caller's list directly. Whether rows
 * react to clicks and swipes depends on the activity's static isItemCanClick flag, which is read
 * again at every bind and click. A delete first asks for confirmation, then removes the row at
 * once. It keeps the removed room in mDeletedRoom and mDeletedPos so that mCallbackDelete can put
 * it back if the server answers with a failure.
 */
package com.alratec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.alratec.activity.DeviceRoomManagerActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.scenepackage.helper.RecycleItemTouchHelper;
import com.alratec.utils.UIUtility;
import com.alratec.views.AlertDialogNoTitle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 房间管理
 */

public class RoommanagerAdapter extends RecyclerView.Adapter<RoommanagerAdapter.MyViewHolder> implements RecycleItemTouchHelper.ItemTouchHelperCallback {

    private static final String TAG = "RoommanagerAdapter";
    private ArrayList<RoomInfo> roomInfoArrayList;
    private OnItemListener onItemListener;
    private OnItemLongListener onItemLongClickListener;
    /**
     * Set to true by any drag swap and never reset here, so the owner can check it to decide
     * whether the new order needs saving.
     */
    public boolean ischange = false;
    private View view;
    private DeviceRoomManagerActivity mContext;
    /**
     * Holds only the most recent deletion, so if two deletions are pending at once, a failure can
     * restore only the later room.
     */
    private RoomInfo mDeletedRoom;
    private int mDeletedPos;


    public interface OnItemListener {
        void onItemClick(RoomInfo roomInfo);
    }

    public interface OnItemLongListener {
        void onItemLongClick(MyViewHolder view);
    }

    public RoommanagerAdapter(DeviceRoomManagerActivity context, ArrayList<RoomInfo> arrayList) {
        mContext = context;
        roomInfoArrayList = arrayList;
    }

    @Override
    public void onItemDelete(int positon) {

    }

    /**
     * 拖动时交换两个房间的位置
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Swaps only the two given entries. For example, a move from 0 to 2 exchanges items 0 and
        // 2 and leaves item 1 where it was. The list is updated before the notify call so that the
        // rebound rows read the new order.
        Collections.swap(roomInfoArrayList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        ischange = true;

    }

    public void setonItemListen(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnItemLongListener(OnItemLongListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout parameters without attaching the view;
        // RecyclerView attaches it itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_roommanager, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //房间名
        holder.mTvRoomName.setText(roomInfoArrayList.get(position).getName());
        //房间图标
        if (TextUtils.isEmpty(roomInfoArrayList.get(position).getIcon_data())
                || TextUtils.equals(roomInfoArrayList.get(position).getIcon_data(), "null")) {
            // Uses the preset icon when there is no custom image data, where the literal text
            // "null" is treated the same as empty.
            setRoomIcon(roomInfoArrayList.get(position).getIcon(), holder.mIvIcon);
        } else {
            // Decodes the stored image text. A null bitmap means the decode failed, and the row
            // falls back to the preset icon below.
            Bitmap bitmap = UIUtility.stringToBitmap(roomInfoArrayList.get(position).getIcon_data());
            if (bitmap != null) {
                holder.mIvIcon.setImageBitmap(bitmap);
            } else {
                setRoomIcon(roomInfoArrayList.get(position).getIcon(), holder.mIvIcon);
            }
        }

        //设备设置按钮
        holder.mIvSetting.setVisibility(View.GONE);
        //房间中的设备个数
        holder.mTvDeviceNum.setText(mContext.countDeviceByRoomId(roomInfoArrayList.get(position).getId()) + "个设备");

        //不可点击时显示设置按钮并禁止右滑删除
        if (!DeviceRoomManagerActivity.isItemCanClick()) {
            // While the list is not clickable the settings icon is shown and swipe is turned off,
            // so the delete button behind the swipe menu can't be reached.
            holder.mIvSetting.setVisibility(View.VISIBLE);
            holder.mSwipeLayout.setSwipeEnable(false);
        } else {
            holder.mIvSetting.setVisibility(View.GONE);
            holder.mSwipeLayout.setSwipeEnable(true);
        }

        //点击事件
        setListener(holder, position);
    }

    /**
     * The listeners capture the bind-time position, which goes stale after drags or removals. Each
     * handler therefore asks the holder for its current adapter position and uses the captured
     * value only when the holder has none.
     */
    private void setListener(final MyViewHolder holder, final int position) {
        if (holder != null) {
            // 点击事件
            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拖动排序后绑定时的位置可能已过期，优先使用当前位置
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        current = position;
                    }
                    // A tap is delivered only while the activity allows item clicks, and only if a
                    // listener has been set.
                    if (onItemListener != null && DeviceRoomManagerActivity.isItemCanClick())
                        onItemListener.onItemClick(roomInfoArrayList.get(current));
                }
            });

            holder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.onItemLongClick(holder);
                    // Returning true consumes the long press, so the same gesture does not also
                    // fire the click listener.
                    return true;
                }
            });

            // 删除房间
            holder.mBtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        current = position;
                    }
                    // Nothing is deleted here; the room goes only after the user confirms in the
                    // dialog.
                    createDiagle(current);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return roomInfoArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvIcon;
        private final TextView mTvRoomName;
        private final TextView mTvDeviceNum;
        private final ImageView mIvSetting;
        private final LinearLayout mLlDeviceNum;
        private final RelativeLayout mRlItem;
        private final Button mBtDelete;
        private final SwipeMenuLayout mSwipeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mLlDeviceNum = itemView.findViewById(R.id.ll_devicenum);
            mIvSetting = itemView.findViewById(R.id.iv_setting);
            mTvDeviceNum = itemView.findViewById(R.id.tv_devicenum);
            mBtDelete = itemView.findViewById(R.id.bt_delete);
            mSwipeLayout = itemView.findViewById(R.id.swipelayout);
        }
    }

    // 删除房间的确认对话框
    private void createDiagle(final int postion) {
        // Confirms and then deletes the room at the given position. The request is sent first, and
        // the row is removed locally only when the request was accepted for sending.
        new AlertDialogNoTitle(mContext).builder()
                .setMessage(UIUtility.getString(R.string.room_diagle))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mRecode = Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_ROOM,
                                roomInfoArrayList.get(postion).getId(), mCallbackDelete);
                        // A negative return from removeItem means the request was not sent, so the
                        // list is left as it is and only a failure notice is shown.
                        if (mRecode < 0) {
                            UIUtility.showNotify(UIUtility.getString(R.string.del_fail));
                        } else {
                            // Removes the row before the server replies and keeps the room and its
                            // index for mCallbackDelete to restore.
                            mDeletedRoom = roomInfoArrayList.remove(postion);
                            mDeletedPos = postion;
                            notifyItemRemoved(postion);
                            // Rebinds every row after the removed one so their click handlers
                            // capture the new positions. For example, removing index 2 from 5
                            // rooms leaves 4, so the range is indexes 2 and 3, a count of 2.
                            notifyItemRangeChanged(postion, roomInfoArrayList.size() - postion);
                            if (roomInfoArrayList.size() == 0) {
                                // When the last room is deleted, the activity switches to its
                                // empty state.
                                mContext.showEmptyView();
                            }
                        }
                    }
                })
                .show();

    }

    /**
     * When the server rejects the delete, the room is put back into the list. This callback
     * shows a notice and refreshes on the main thread.
     */
    HttpCmdCallback<Object> mCallbackDelete = new HttpCmdCallback<Object>() {
        @Override
        public void onResponse(final Object object, final int code) {
            if (code == 0) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success only a log line is written, because the row was already
                        // removed when the user confirmed.
                        Log.e(TAG, "删除成功");
                    }
                });

            } else {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtility.showNotify(UIUtility.getString(R.string.del_fail));
                        if (mDeletedRoom != null) {
                            // Clamps the index in case the list has shrunk since the delete. For
                            // example, a room removed from index 4 of a list that now holds 3
                            // items is added back at index 3, the end.
                            roomInfoArrayList.add(Math.min(mDeletedPos, roomInfoArrayList.size()), mDeletedRoom);
                            // Cleared so that a second failure response does not add the same room
                            // twice.
                            mDeletedRoom = null;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    };

    /**
     * Turns a preset icon code into a drawable. Codes "1" through "15" each have their own image,
     * and any other code gets the default all-devices icon.
     */
    private void setRoomIcon(String icon, ImageView iv) {
        switch (icon) {
            case "1":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_living_room);
                break;
            case "2":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_bedroom);
                break;
            case "3":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_kitchen);
                break;
            case "4":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_shower_room);
                break;
            case "5":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_office);
                break;
            case "6":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_study);
                break;
            case "7":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_restaurant);
                break;
            case "8":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_cloakroom);
                break;
            case "9":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_balcony);
                break;
            case "10":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_baby_room);
                break;
            case "11":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_media_room);
                break;
            case "12":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_game_room);
                break;
            case "13":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_children_room);
                break;
            case "14":
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_studio);
                break;
            case "15":
                iv.setImageResource(R.drawable.smart_homepage_icon_normal_mengt);
                break;
            default:
                //默认 全部设备 图标
                iv.setImageResource(R.drawable.home_btn_all_normal);
                break;
        }
    }
}
