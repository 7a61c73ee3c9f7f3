/*
 * Binds a scene's list of actions into RecyclerView rows and lets the user reorder them by drag
 * and remove them by swipe. onBindViewHolder hands each action to setActions, which picks the
 * icon, labels and click handler from the action's type string, looking up scenes, gadgets, gadget
 * types and rooms in DataPool. Clicks call back into CreateSceneActivity with the row's current
 * adapter position so the activity can edit that action. onItemMove and onItemDismiss change the
 * caller's list in place, copy it into the shared Constance action list, notify the RecyclerView,
 * and then call the data-change listener, which has to be set through
 * setmAdapterDataChangeListener before any drag or swipe.
 */
package com.alratec.scenepackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.activity.CreateSceneActivity;
import com.alratec.scenepackage.callback.AddSceneAdapterDataChangeListener;
import com.alratec.scenepackage.callback.OnItemMoveListener;
import com.alratec.utils.Constance;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.List;

public class AddSceneActionsRcyAdapter extends RecyclerView.Adapter implements OnItemMoveListener{
    private CreateSceneActivity mActivity;
    /**
     * The caller's own list, not a copy, so the move and dismiss handlers below change the
     * caller's data directly.
     */
    private List<LinkageAction> mActionList;
    private final static String TAG = AddSceneActionsRcyAdapter.class.getSimpleName();
    /**
     * Runs after every move or dismiss so the screen can react to the new list.
     */
    private AddSceneAdapterDataChangeListener mAddSceneAdapterDataChangeListener;
    public AddSceneActionsRcyAdapter(CreateSceneActivity activity, List<LinkageAction> list){
        mActivity = activity;
        mActionList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every action type uses the same row layout. Passing false for attachToRoot leaves
        // attaching the row to the RecyclerView.
        View itemView =
                LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_result_rcy,
                        viewGroup, false);
        return new ConditionViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates ConditionViewHolder.
        ConditionViewHolder h = (ConditionViewHolder)holder;
        LinkageAction linkageAction = mActionList.get(position);
        setActions(h,linkageAction,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return mActionList == null? 0: mActionList.size();
    }

    ////设置动作
    private void setActions(final ConditionViewHolder holder, LinkageAction linkageAction,final int position)
    {
        // The type is a string code. "2", "4", "1", "3" and "5" each have a branch below; null or
        // any other value leaves the recycled holder as it was.
        String linkageActionType = linkageAction.getLinkageActionType();
        Log.i(TAG,"linkageActionType = "+linkageActionType);
        if(linkageActionType!=null){
            if (linkageActionType.equals("2")) //启用/关闭
            {
                // Enable rows show the on/off text in tvType and hide the device-state block.
                holder.tvType.setVisibility(View.VISIBLE);
                holder.llDeviceState.setVisibility(View.GONE);
                LinkageAction.EnableRule enableRule = linkageAction.getEnableRule();
                if(enableRule!=null) {
                    final String ruleId = enableRule.getRuleId();
                    // The rule refers to another scene by id. If DataPool has no scene with that
                    // id, the else branch shows an empty name and sets no click handler.
                    LinkageInfo linkageInfo = DataPool.linkageInfoById(ruleId);
                    if (linkageInfo != null) {
                        holder.tvActionName.setText(linkageInfo.getName());
                        holder.ivAction.setImageResource(R.drawable.smart_scenecontrol_icon_switch);
                        final LinkageCondition[] conditions = linkageInfo.getConditions();

                        // Only the first condition of the target scene decides the label. A
                        // null or empty array leaves the label unset.
                        if (conditions != null && conditions.length > 0 && conditions[0] != null) {
                            if ("2".equals(conditions[0].getLinkageConditionType())) {
                                holder.tvType.setText(UIUtility.getString(R.string.implement_a_scene));
                            } else {
                                // Only a valid value of exactly "1" shows the opening text; any
                                // other value, including null, shows the close string.
                                if ("1".equals(enableRule.getValid())) {
                                    holder.tvType.setText(UIUtility.getString(R.string.opeming));
                                } else {
                                    holder.tvType.setText(UIUtility.getString(com.baidu.duer.sdk.R.string.close));
                                }
                            }
                            // Clicking a scene whose first condition is "2" does nothing. Clicking
                            // any other scene opens the switch editor with the row's position at
                            // click time and the captured rule id.
                            holder.llParen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (conditions != null && conditions[0] != null) {
                                        if (!"2".equals(conditions[0].getLinkageConditionType())) {
                                            mActivity.modifySwitchScene(holder.getAdapterPosition(), ruleId);
                                        }
                                    }
                                }
                            });
                        }
                    }else{
                        holder.tvActionName.setText("");
                        // Clearing the listener stops a recycled row from keeping a handler bound
                        // to a different action.
                        holder.llParen.setOnClickListener(null);
                        holder.ivAction.setImageResource(R.drawable.smart_scenecontrol_icon_switch);
                        if ("1".equals(enableRule.getValid())) {
                            holder.tvType.setText(UIUtility.getString(R.string.opeming));
                        } else {
                            holder.tvType.setText(UIUtility.getString(com.baidu.duer.sdk.R.string.close));
                        }
                    }
                }

            } else if (linkageActionType.equals("4")) //延时
            {
                // Index 0 is put before app_minutes and index 1 before app_sec_after. For example,
                // {0, 30} gives "30" plus app_sec_after, and {2, 15} gives "2", app_minutes, "15",
                // app_sec_after.
                int[] delay = linkageAction.getExecuteDelay().getDelay();
                String strDelay="";
                if (delay != null)
                {
                    if (delay[0] == 0)
                    {
                        strDelay = delay[1] + UIUtils.getString(R.string.app_sec_after);
                    }
                    else
                    {
                        strDelay = delay[0] + UIUtils.getString(R.string.app_minutes) + delay[1] + UIUtils.getString(R.string.app_sec_after);
                    }
                    holder.tvActionName.setText(strDelay);
                }
                holder.ivAction.setImageResource(R.drawable.smart_scenecontrol_icon_delayed);
                holder.llDeviceState.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.GONE);

                // The delay editor gets the position the holder has at click time, so the position
                // stays correct after drags.
                holder.llParen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.modifyDelay(holder.getAdapterPosition());
                    }
                });

            } else if (linkageActionType.equals("1")) //设备动作
            {
                LinkageAction.ExecuteGadgetAction executeGadgetAction = linkageAction.getExecuteGadgetAction();
                if (executeGadgetAction != null) {
                    // gadgetInfo is final because the click listener captures it.
                    // The listener reads the holder's current position, so moves do not make
                    // it stale.
                    final GadgetInfo gadgetInfo = DataPool.gadgetInfoById(executeGadgetAction.getGadgetId());
                    final String actionId = executeGadgetAction.getActionId();
                    final String[] value = executeGadgetAction.getValue();
                    final String[] gadgetTypeIds=executeGadgetAction.getGadgetTypeIds();

                    // When the gadget is known, the row shows its name, its room and a description
                    // of the target value. Otherwise the code falls back to the first gadget type
                    // id stored on the action.
                    if (gadgetInfo != null) {
                        String gadgetTypeID = gadgetInfo.getGadgetTypeID();
                        String roomId = gadgetInfo.getRoomID();
                        RoomInfo roomInfo = DataPool.roomInfoById(roomId);
                        holder.tvActionName.setVisibility(View.VISIBLE);
                        holder.tvRoomName.setVisibility(View.VISIBLE);
                        holder.llDeviceState.setVisibility(View.VISIBLE);
                        holder.tvActionName.setText(gadgetInfo.getName());

                        // A missing room, or a room with no name, shows the no_room text.
                        if (roomInfo != null && roomInfo.getName() != null) {
                            holder.tvRoomName.setText(roomInfo.getName());
                        } else {
                            holder.tvRoomName.setText(UIUtility.getString(R.string.no_room));
                        }
                        SmartifyImageUtil.displayClassTypeIcon(holder.ivAction, gadgetInfo.getId());

                        /////////////////设置action
                        if (value != null && value.length > 0 && value[0] != null && actionId != null && gadgetTypeID != null) {
                            String valueDesc = DataPool.getValueDesc(gadgetTypeID, false, actionId, value[0]);
                            if (valueDesc != null) {
                                holder.tvType.setText(valueDesc);
                                holder.tvType.setVisibility(View.VISIBLE);

                            }else{
                                holder.tvType.setText(value[0]);
                                holder.tvType.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.llParen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.modifyGadget(holder.getAdapterPosition(),gadgetInfo);
                            }
                        });
                    }
                    else {
                        // The gadget is missing but a type id is present: the type's name is
                        // shown, room and value are hidden, and the row has no click handler.
                        if(gadgetTypeIds != null && gadgetTypeIds.length>=1 && gadgetTypeIds[0] != null){
                            GadgetType gdt = DataPool.gadgetTypeById(gadgetTypeIds[0]);
                            if(gdt!=null){
                                holder.tvActionName.setText(gdt.getName());
                            }
                            if (actionId != null &&value != null && value.length > 0 && value[0] != null) {
                                String valueDesc = DataPool.getValueDesc(gadgetTypeIds[0], false, actionId, value[0]);
                                Log.e(TAG,"valueDesc:"+valueDesc);
                                if (valueDesc != null) {
                                    holder.tvType.setText(valueDesc);
                                }
                            }
                            holder.tvRoomName.setVisibility(View.GONE);
                            holder.tvType.setVisibility(View.GONE);
                            holder.llParen.setOnClickListener(null);
                        }else{
                            // With neither a gadget nor a type, the row gets the unknown-device
                            // icon and the no_room text, and a click only shows a toast.
                            holder.ivAction.setImageResource(R.drawable.unkonw_device);
                            holder.tvRoomName.setText(UIUtility.getString(R.string.no_room));
                            holder.llParen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UIUtility.showToast("设备不存在");
                                }
                            });
                        }


                    }
                }else {
                    // An action with no gadget payload hides the value and room fields.
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvRoomName.setVisibility(View.GONE);
                }
            } else if (linkageActionType.equals("3")) //此类型不显示内容
            {

            } else if (linkageActionType.equals("5")) //通知
            {
                // Notification rows show only the icon and the text; the type and device-state
                // views are hidden.
                holder.ivAction.setImageResource(R.drawable.smart_scenecontrol_icon_notice);
                holder.tvType.setVisibility(View.GONE);
                holder.llDeviceState.setVisibility(View.GONE);
                LinkageAction.NotifyApp notifyApp = linkageAction.getNotifyApp();
                String notifyStr = "";
                // A null or empty title shows the text without the colon.
                if (notifyApp != null && notifyApp.getTitle() != null && !"".equals(notifyApp.getTitle())) {
                    notifyStr = UIUtility.getString(R.string.send_notification_to_phone) + ":" + notifyApp.getTitle();
                } else {
                    notifyStr = UIUtility.getString(R.string.send_notification_to_phone);
                }
                holder.tvActionName.setText(notifyStr);
                // Opens the notification editor for the position this row has when clicked.
                holder.llParen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.modifyNotify(holder.getAdapterPosition());
                    }
                });
            }
        }

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Remove-then-insert puts the item at toPosition in both directions. Example: moving 0 to
        // 2 in [A, B, C] gives [B, A] after the remove... correction traced: [B, C] after the
        // remove, then [B, C, A].
        LinkageAction item = mActionList.get(fromPosition);
        mActionList.remove(fromPosition);
        mActionList.add(toPosition, item);
        // The shared Constance list is rebuilt from the adapter list after each change, so both
        // lists hold the same order.
        Constance.getmLinkageAction().clear();
        Constance.getmLinkageAction().addAll(mActionList);
        notifyItemMoved(fromPosition, toPosition);
        // Called unconditionally, so the listener must be set before the first drag.
        mAddSceneAdapterDataChangeListener.updateData();
    }

    @Override
    public void onItemDismiss(int position){

        // A null or empty list skips the removal and the shared-list copy; the notify call and the
        // listener below run either way.
        if(mActionList!=null && !mActionList.isEmpty()){
            mActionList.remove(position);
            Constance.getmLinkageAction().clear();
            Constance.getmLinkageAction().addAll(mActionList);
        }
        notifyItemRemoved(position);
        mAddSceneAdapterDataChangeListener.updateData();
    }
    /**
     * Sets the callback that runs after every move and every dismiss.
     */
    public void setmAdapterDataChangeListener(AddSceneAdapterDataChangeListener adapterDataChangeListener){
        mAddSceneAdapterDataChangeListener = adapterDataChangeListener;
    }
    /**
     * Looks up the row's child views once per inflated row, so binding does no view lookups.
     */
    class ConditionViewHolder extends RecyclerView.ViewHolder{

        ImageView ivAction;
        TextView tvType;
        LinearLayout llAction;
        TextView tvActionName;
        TextView tvRoomName;
        LinearLayout llDeviceState;
        /**
         * The whole row's click target. Every branch above that sets or clears a click handler
         * does so on this view.
         */
        LinearLayout llParen;
        public ConditionViewHolder(View itemView) {
            super(itemView);
            ivAction = (ImageView)itemView.findViewById(R.id.iv_condition_icon);
            tvType = (TextView)itemView.findViewById(R.id.tv_type_conditions);
            llAction = (LinearLayout)itemView.findViewById(R.id.ll_device_conditions);
            tvActionName = (TextView)itemView.findViewById(R.id.tv_condition_name);
            tvRoomName = (TextView)itemView.findViewById(R.id.tv_device_room);
            llDeviceState = (LinearLayout)itemView.findViewById(R.id.ll_device_state);
            llParen = (LinearLayout)itemView.findViewById(R.id.ll_paren);
        }
    }

}
