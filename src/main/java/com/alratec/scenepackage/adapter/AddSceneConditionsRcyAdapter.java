/*
 * Binds a scene's trigger conditions into RecyclerView rows, with drag reordering and swipe
 * removal. onBindViewHolder passes each non-null condition to setConditions, which picks the icon
 * and text from the condition's type string. It uses DataPool for gadgets, gadget types, rooms and
 * value descriptions, and getConditionDescription for an attribute's name. Unlike the action rows,
 * these rows get no click handlers. onItemMove and onItemDismiss edit the caller's list in place,
 * copy it into the shared Constance condition list, notify the RecyclerView, and then call the
 * data-change listener, which has to be set first.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.scenepackage.callback.AddSceneAdapterDataChangeListener;
import com.alratec.scenepackage.callback.OnItemMoveListener;
import com.alratec.utils.Constance;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.UIUtility;

import java.util.Arrays;
import java.util.List;

public class AddSceneConditionsRcyAdapter extends RecyclerView.Adapter implements OnItemMoveListener {
    private Activity mActivity;
    /**
     * The caller's list itself; moves and dismisses change it directly.
     */
    private List<LinkageCondition> mConditionsList;
    private final static String TAG = AddSceneConditionsRcyAdapter.class.getSimpleName();
    private AddSceneAdapterDataChangeListener mAddSceneAdapterDataChangeListener;
    public AddSceneConditionsRcyAdapter(Activity activity, List<LinkageCondition> list){
        mActivity = activity;
        mConditionsList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView =
                LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_result_rcy,
                        viewGroup, false);
        return new ConditionViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConditionViewHolder h = (ConditionViewHolder)holder;
        LinkageCondition linkageCondition = mConditionsList.get(position); //获取当前条件
        // A null entry is skipped, so the recycled row keeps whatever it showed before.
        if(linkageCondition!=null) {
            setConditions(h, linkageCondition);
        }
    }

    @Override
    public int getItemCount() {
        return mConditionsList == null? 0: mConditionsList.size();
    }

    ////设置当前条件
    private void setConditions(ConditionViewHolder holder, LinkageCondition condition)
    {
        if (condition != null) {
            String linkageConditionType = condition.getLinkageConditionType(); //获取当前条件类型
            // Type "1" is a device attribute change and shows the device-state block. Every other
            // type hides that block in the else branch.
            if (linkageConditionType.equals("1"))
            { // 设备属性改变

                holder.llDeviceState.setVisibility(View.VISIBLE);
                final LinkageCondition.GadgetAttrChange gadgetAttrChange = condition.getGadgetAttrChangeInfo();
                if(gadgetAttrChange!=null){
                    String attribute_id=gadgetAttrChange.getAttribute_id();
                    String[] value = gadgetAttrChange.getValue();
                    String[] gadgetTypeIds = gadgetAttrChange.getGadgetTypeIds();
                    final GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetAttrChange.getGadget_id());
                    if (gadgetInfo != null) {
                        String gadgetTypeID = gadgetInfo.getGadgetTypeID();
                        // The attribute's description. Only the threshold text below uses it, and
                        // it is "" when the type or the attribute is not found.
                        String attrDesc = getConditionDescription(gadgetTypeID, attribute_id);
                        String roomId = gadgetInfo.getRoomID();
                        RoomInfo roomInfo = DataPool.roomInfoById(roomId);
                        holder.llConditions.setVisibility(View.VISIBLE);
                        holder.tvType.setVisibility(View.VISIBLE);
                        holder.tvRoomName.setVisibility(View.VISIBLE);
                        holder.tvConditionName.setText(gadgetInfo.getName());
                        if (roomInfo != null && roomInfo.getName() != null) {
                            holder.tvRoomName.setText(roomInfo.getName());
                        } else {
                            holder.tvRoomName.setText(UIUtility.getString(R.string.device_no_room));
                        }

                        //////设置当前条件
                        holder.tvType.setText("");
                        // Because tvType was cleared just above, a row whose value cannot be
                        // described shows nothing instead of old text.
                        if (attribute_id != null && value != null && value.length > 0 && value[0] != null && gadgetInfo.getGadgetTypeID() != null) {
                            String valueDesc;

                            // For these two attribute ids, each value is divided by 100 with
                            // integer division, and the option becomes greater-than or less-than
                            // text. For example, value "2550" with option ">" gives the attribute
                            // description, then greater_than, then "25".
                            if("0x00220001".equals(
                                    attribute_id) || "0x00220002".equals(attribute_id)){
                                StringBuilder v = new StringBuilder();
                                for(int i=0; i<value.length; i++){
                                    // Each value must parse as an integer, and the results are
                                    // appended one after another with no separator.
                                    v.append(Integer.parseInt(value[i])/100);
                                }
                                String s = gadgetAttrChange.getOption();
                                // Any option other than ">" is shown as less-than.
                                if(s.equals(">")){
                                    s =  UIUtility.getString(R.string.greater_than);
                                }else{
                                    s = UIUtility.getString(R.string.less_than);
                                }
                                valueDesc = attrDesc + s + v.toString();
                            }else{
                                // Other attributes take their text from DataPool with true, and
                                // only value[0] is used.
                                valueDesc = DataPool.getValueDesc(gadgetInfo.getGadgetTypeID(), true, attribute_id, value[0]);
                            }
                            if (valueDesc != null) {
                                holder.tvType.setText(valueDesc);
                            }else{
                                Log.e(TAG,"valueDesc:"+valueDesc);
                            }
                        }

                    }
                    else {
                        // The gadget is gone but its type is known: the name comes from the gadget
                        // type, and the room and value views are hidden.
                        if (gadgetTypeIds != null && gadgetTypeIds.length>=1 && gadgetTypeIds[0] != null) {
                            GadgetType gdt = DataPool.gadgetTypeById(gadgetTypeIds[0]);
                            if(gdt!=null){
                                holder.tvConditionName.setText(gdt.getName());
                            }
                            if (attribute_id != null && value != null && value.length > 0 && value[0] != null) {
                                String valueDesc = DataPool.getValueDesc(gadgetTypeIds[0], true, attribute_id, value[0]);
                                if (valueDesc != null) {
                                    holder.tvType.setText(valueDesc);
                                }else{
                                    Log.e(TAG,"valueDesc:"+valueDesc);
                                }
                            }
                            holder.tvType.setVisibility(View.GONE);
                            holder.tvRoomName.setVisibility(View.GONE);
                            Log.e(TAG, "gadgetInfo is null");
                        }
                    }
                    // The icon is chosen from the gadget id in both branches, even when DataPool
                    // has no such gadget.
                    SmartifyImageUtil.displayClassTypeIcon(holder.ivCondition, gadgetAttrChange.getGadget_id());
                }else {
                    // A condition with no attribute payload hides the value and room fields.
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvRoomName.setVisibility(View.GONE);
                    Log.e(TAG,"gadgetAttrChangeInfo is nul");
                }

            } else {
                holder.llDeviceState.setVisibility(View.GONE);
                // "2" shows the manual-execution icon and text, "5" a timer and "6" the
                // go-home/leave-home trigger. Any other type only hides the device-state block.
                if(linkageConditionType.equals("2")){
                    holder.ivCondition.setImageResource(R.drawable.smart_scene_control_icon_manual_execution);
                    holder.tvConditionName.setText(UIUtility.getString(R.string.hand_implement));

                }else if (linkageConditionType.equals("5")){
                    holder.ivCondition.setImageResource(R.drawable.smart_scenecontrol_icon_timing);
                    LinkageCondition.Timer timer = condition.getTimerInfo();
                    if(timer!=null){
                        String time = timer.getTime();
                        int[] weeks = timer.getWeek();
                        // Sorts the days in place so setWeekStr gets them in ascending order; for
                        // example, {5, 1, 3} becomes {1, 3, 5}.
                        Arrays.sort(weeks);
                        String strWeek = UIUtility.setWeekStr(weeks);
                        holder.tvConditionName.setText(strWeek+" "+time);
                    }
                    holder.tvType.setVisibility(View.GONE);

                }else if (linkageConditionType.equals("6")){
                    LinkageCondition.AIIntelligent aiIntelligent = condition.getAIIntelligent();

                    String aiType = aiIntelligent.getType();
                    String status = "";
                    // aiType "0" picks go_home and "1" picks leave_home. Any other value leaves
                    // status empty and the icon unchanged, so only the ai_charge text shows.
                    if (TextUtils.equals(aiType,"0"))
                    {
                        status = UIUtility.getString(R.string.go_home);
                        holder.ivCondition.setImageResource(R.drawable.device_sort_select);
                    }
                    else if (TextUtils.equals(aiType,"1"))
                    {
                        status = UIUtility.getString(R.string.leave_home);
                        holder.ivCondition.setImageResource(R.drawable.device_sort_unselect);
                    }


                    holder.tvConditionName.setText(UIUtility.getString(R.string.ai_charge) + status);


                }
            }
        }
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // The same remove-then-insert as in the actions adapter. Example: moving 2 to 0 in [A, B,
        // C] gives [A, B] after the remove, then [C, A, B].
        LinkageCondition item = mConditionsList.get(fromPosition);
        mConditionsList.remove(fromPosition);
        mConditionsList.add(toPosition, item);
        // The shared condition list is cleared and refilled so its order matches this list.
        Constance.getmLinkageCondition().clear();
        Constance.getmLinkageCondition().addAll(mConditionsList);
        notifyItemMoved(fromPosition, toPosition);
        mAddSceneAdapterDataChangeListener.updateData();
    }

    @Override
    public void onItemDismiss(int position){
        // The position comes from the swipe and must be a valid index into the list.
        mConditionsList.remove(position);
        Constance.getmLinkageCondition().clear();
        Constance.getmLinkageCondition().addAll(mConditionsList);
        notifyItemRemoved(position);
        mAddSceneAdapterDataChangeListener.updateData();
    }
    public void setmAdapterDataChangeListener(AddSceneAdapterDataChangeListener adapterDataChangeListener){
        mAddSceneAdapterDataChangeListener = adapterDataChangeListener;
    }
    /**
     * Uses the same view ids as the actions holder, because both adapters inflate
     * adapter_item_result_rcy.
     */
    class ConditionViewHolder extends RecyclerView.ViewHolder{

        ImageView ivCondition;
        TextView tvType;
        LinearLayout llConditions;
        TextView tvConditionName;
        TextView tvRoomName;
        LinearLayout llDeviceState;
        public ConditionViewHolder(View itemView) {
            super(itemView);
            ivCondition = (ImageView)itemView.findViewById(R.id.iv_condition_icon);
            tvType = (TextView)itemView.findViewById(R.id.tv_type_conditions);
            llConditions = (LinearLayout)itemView.findViewById(R.id.ll_device_conditions);
            tvConditionName = (TextView)itemView.findViewById(R.id.tv_condition_name);
            tvRoomName = (TextView)itemView.findViewById(R.id.tv_device_room);
            llDeviceState = (LinearLayout)itemView.findViewById(R.id.ll_device_state);
        }
    }

    //获取设备类型中指定属性的描述
    private String getConditionDescription(String gadgetTypeId, String atributeId){
        // Scans every attribute of the gadget type for a matching id, and the last match wins. It
        // returns "" when the type id is null, the type has no attributes, or nothing matches.
        String attrString="";
        if(gadgetTypeId!=null){
            GadgetAttributeDescription[] attrs=DataPool.gadgetAttrsByGadgetTypeId(gadgetTypeId,true);
            if(attrs!=null){
                for(GadgetAttributeDescription attr:attrs){
                    String id=attr.getId();
                    if(id!=null){
                        if(id.equals(atributeId)){
                            attrString=attr.getDescription();
                        }
                    }
                }
            }
        }
        return attrString;
    }
}
