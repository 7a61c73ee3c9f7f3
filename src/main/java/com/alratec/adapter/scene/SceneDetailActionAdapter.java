/*
 * Binds the actions of a scene, shown in SceneDetailActivity, as rows that all use one layout and
 * one holder type. bindAction switches on the action's type code, "1" to "6". For each type it
 * sets which icons and labels are visible, and builds the row text from DataPool lookups of rules,
 * gadgets, rooms, gadget types and value descriptions, plus string resources. Every bind disables
 * the swipe menu, so rows on this screen cannot be swiped open. Each branch sets only the views it
 * handles; views it doesn't touch keep whatever a recycled holder last showed.
 */
package com.alratec.adapter.scene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.alratec.activity.scene.SceneDetailActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.LinkageAction.EnableRule;
import com.alratec.communication.sdk.message.LinkageAction.ExecuteGadgetAction;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.LinkageAction.NotifyApp;
import com.alratec.communication.sdk.message.LinkageAction.VoiceCommand;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.List;

public class SceneDetailActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the inflater context and passed to icon loading.
     */
    public SceneDetailActivity activity;
    /**
     * A null list gives zero rows.
     */
    public List<LinkageAction> actions;
    /**
     * Placed between a name and its state or value text in the row label.
     */
    public final String separator = "　";

    public SceneDetailActionAdapter(SceneDetailActivity activity, List<LinkageAction> actions) {
        this.activity = activity;
        this.actions = actions;
    }


    @Override
    public int getItemCount() {
        return actions == null ? 0 : actions.size();
    }

    public class ConditionViewHolder extends RecyclerView.ViewHolder {

        public ImageView gadgetIcon;
        public ImageView actionIcon;
        public TextView typeText;
        public LinearLayout deviceConditions;
        public TextView conditionName;
        public TextView roomName;
        public LinearLayout deviceState;
        public SwipeMenuLayout swipeLayout;
        public LinearLayout parenLayout;

        public ConditionViewHolder(@NonNull View itemView) {
            super(itemView);
            gadgetIcon = itemView.findViewById(R.id.iv_gadget_icon);
            actionIcon = itemView.findViewById(R.id.iv_action_icon);
            typeText = itemView.findViewById(R.id.tv_type_conditions);
            deviceConditions = itemView.findViewById(R.id.ll_device_conditions);
            conditionName = itemView.findViewById(R.id.tv_condition_name);
            roomName = itemView.findViewById(R.id.tv_device_room);
            deviceState = itemView.findViewById(R.id.ll_device_state);
            parenLayout = itemView.findViewById(R.id.ll_paren);
            swipeLayout = itemView.findViewById(R.id.swipelayout);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is not consulted; every row uses the same layout.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_scene_action_selected_detail, parent, false);
            return new ConditionViewHolder(view);
    }

    public final void bindAction(ConditionViewHolder holder, LinkageAction action, int position) {
         String linkageActionType = action.getLinkageActionType();
        // Swipe is turned off before the null check, so even rows with no type cannot swipe.
        holder.swipeLayout.setSwipeEnable(false);
        // With no type code, none of the row's views are changed.
        if (linkageActionType == null)
            return;
        // Type "2" switches another rule on or off. The rule's name comes from DataPool, and a
        // valid value of "1" appends the opening string, while anything else appends the close
        // string. For example, a rule named Night with valid "1" shows Night, then the separator,
        // then the opening text. If the rule is missing from DataPool, only the state text is
        // shown; if enableRule is null, the text is not set.
        if (linkageActionType.equals("2")) {
            holder.gadgetIcon.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.VISIBLE);
            holder.deviceState.setVisibility(View.GONE);
            EnableRule enableRule = action.getEnableRule();
            if (enableRule != null) {
                LinkageInfo linkageInfo = DataPool.linkageInfoById(enableRule.getRuleId());
                if (linkageInfo != null) {
                    holder.conditionName.setText(linkageInfo.getName());
                    holder.actionIcon.setImageResource(R.drawable.smart_scenecontrol_icon_switch);
                    if ("1".equals(enableRule.getValid())) {
                        holder.conditionName.setText(linkageInfo.getName() + separator + UIUtility.getString(R.string.opeming));
                    } else {
                        holder.conditionName.setText(linkageInfo.getName() + separator + UIUtility.getString(com.horcrux.svg.R.string.close));
                    }
                }else {
                    holder.conditionName.setText("");
                    holder.actionIcon.setImageResource(R.drawable.smart_scenecontrol_icon_switch);
                    if ("1".equals(enableRule.getValid())) {
                        holder.conditionName.setText(UIUtility.getString(R.string.opeming));
                    } else {
                        holder.conditionName.setText(UIUtility.getString(com.horcrux.svg.R.string.close));
                    }
                }
            }
        } else if (linkageActionType.equals("4")) {
            int[] executeDelay = action.getExecuteDelay().getDelay();
            // The text is only updated when the array holds exactly two numbers: index 0 is shown
            // with the minutes string, and index 1 with the seconds-after string.
            if (executeDelay != null && executeDelay.length ==2) {
                String conditionContent = "";
                // Zero minutes omits the minute part: {0, 30} becomes 30 plus the seconds string,
                // while {2, 5} becomes 2, the minutes string, 5, then the seconds string.
                if (executeDelay[0] == 0) {
                    conditionContent = executeDelay[1] + UIUtils.getString(R.string.app_sec_after);
                }else {
                    conditionContent = executeDelay[0] + UIUtils.getString(R.string.app_minutes)
                            + executeDelay[1] + UIUtils.getString(R.string.app_sec_after);
                }
                holder.conditionName.setText(conditionContent);
            }
            holder.gadgetIcon.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setImageResource(R.drawable.smart_scenecontrol_icon_delayed);
            holder.deviceState.setVisibility(View.GONE);
            holder.typeText.setVisibility(View.GONE);
        } else if (linkageActionType.equals("1")) {
            holder.gadgetIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setVisibility(View.GONE);

            ExecuteGadgetAction executeGadgetAction = action.getExecuteGadgetAction();
            if (executeGadgetAction != null) {
                String deviceId = executeGadgetAction.getGadgetId();
                String condition = executeGadgetAction.getActionId();
                String[] value = executeGadgetAction.getValue();
                String[] gadgetTypeIds = executeGadgetAction.getGadgetTypeIds();

                // A device unknown to DataPool, including a null id result, falls through to the
                // gadget-type branch below.
                GadgetInfo deviceInfo = DataPool.gadgetInfoById(deviceId);
                if (deviceInfo != null) {
                    String typeId = deviceInfo.getGadgetTypeID();
                    RoomInfo room = DataPool.roomInfoById(deviceInfo.getRoomID());
                    holder.conditionName.setVisibility(View.VISIBLE);
                    holder.conditionName.setText(deviceInfo.getName());

                    holder.roomName.setVisibility(View.VISIBLE);
                    // A missing room or room name shows the no-room string instead of leaving the
                    // label empty.
                    if (room != null && room.getName() != null) {
                        holder.roomName.setText(room.getName());
                    } else {
                        holder.roomName.setText(UIUtility.getString(R.string.no_room));
                    }

                    UIUtility.loadGadgetIcon(deviceInfo, deviceInfo.getGadgetTypeID(), activity, holder.gadgetIcon);

                    // The description is looked up by the device's type id, action id and first
                    // value. When no description exists, the raw value is shown; for example, a
                    // lamp with value "1" and no description shows the lamp name, the separator,
                    // then 1.
                    if (value != null && value.length > 0 && value[0] != null && condition != null && typeId != null) {
                        String desc = DataPool.getValueDesc(typeId, false, condition, value[0]);
                        if (desc != null) {
                            holder.conditionName.setText(deviceInfo.getName() + separator + desc);
                            holder.typeText.setVisibility(View.VISIBLE);
                        } else {
                            holder.conditionName.setText(deviceInfo.getName() + separator + value[0]);
                            holder.typeText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // For a device not in DataPool, the first gadget type id supplies the name,
                    // and the room label is hidden.
                    if (gadgetTypeIds != null && gadgetTypeIds.length > 0 && gadgetTypeIds[0] != null) {
                        GadgetType type = DataPool.gadgetTypeById(gadgetTypeIds[0]);
                        if (type != null) {
                            holder.conditionName.setText(type.getName());
                        }
                        if (condition != null && value != null && value.length > 0 && value[0] != null) {
                            String desc = DataPool.getValueDesc(gadgetTypeIds[0], false, condition, value[0]);
                            if (desc != null) {
                                if (type != null) {
                                    // Here the type name and description are joined with no
                                    // separator, unlike the device case above.
                                    holder.conditionName.setText(type.getName() + desc);
                                } else {
                                    holder.conditionName.setText(desc);
                                }
                            }
                        }
                        holder.roomName.setVisibility(View.GONE);
                        holder.typeText.setVisibility(View.GONE);
            }  else {
                        // With neither a device nor a type id, a default icon is loaded through
                        // null arguments and the no-room string is shown; the name text is left as
                        // it was.
                        UIUtility.loadGadgetIcon(null, null, activity, holder.gadgetIcon);
                        holder.roomName.setVisibility(View.VISIBLE);
                        holder.roomName.setText(UIUtility.getString(R.string.no_room));
                    }
                }
            } else {
                // With no gadget action object, only the type and room labels are hidden.
                holder.typeText.setVisibility(View.GONE);
                holder.roomName.setVisibility(View.GONE);
            }
        } else if (linkageActionType.equals("3")) {
            holder.gadgetIcon.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setImageDrawable(null);
            holder.typeText.setVisibility(View.GONE);
            holder.deviceState.setVisibility(View.GONE);
            holder.conditionName.setText("");
        } else if (linkageActionType.equals("5")) {
            holder.gadgetIcon.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setImageResource(R.drawable.smart_scenecontrol_icon_notice);
            holder.typeText.setVisibility(View.GONE);
            holder.deviceState.setVisibility(View.GONE);

            NotifyApp content = action.getNotifyApp();

            // A non-empty title is appended after a colon; for example, the title Door open gives
            // the send-notification string, a colon, then Door open. A null or empty title leaves
            // the string alone.
            String conditionContent = content != null && content.getTitle() != null && !"".equals(content.getTitle()) ? UIUtility.getString(R.string.send_notification_to_phone)+":" + content.getTitle() : UIUtility.getString(R.string.send_notification_to_phone);

            holder.conditionName.setText(conditionContent);

        } else if (linkageActionType.equals("6")) {
            holder.gadgetIcon.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setImageResource(R.drawable.icon_voice_command);
            holder.typeText.setVisibility(View.VISIBLE);
            holder.deviceState.setVisibility(View.GONE);
            holder.conditionName.setText(UIUtility.getString(R.string.scene_voice_size));
            VoiceCommand content = action.getVoiceCommand();
            if (content != null && !"".equals(content.getContent())) {
                // When the content array is non-null, the label becomes the voice string, the
                // separator, the number of commands, then a fixed suffix character; three commands
                // show 3. Otherwise the plain label stays.
                String[] voiceCommand = content.getContent();
                if (voiceCommand != null) {
                    String conditionContent = UIUtility.getString(R.string.scene_voice_size) + separator+ voiceCommand.length + "\u6761";
                    holder.conditionName.setText(conditionContent);
                } else {
                    holder.conditionName.setText(UIUtility.getString(R.string.scene_voice_size));
                }
            }else {
                holder.conditionName.setText(UIUtility.getString(R.string.scene_voice_size));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ConditionViewHolder.
            LinkageAction action = actions.get(position);
            bindAction(((ConditionViewHolder)holder), action, position);
    }
}
