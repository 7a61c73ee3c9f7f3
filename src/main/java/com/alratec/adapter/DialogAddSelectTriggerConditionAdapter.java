/*
 * Flattens a list of device action descriptions, or a list of attribute descriptions used as
 * triggers, into selectable dialog rows. A range description takes one row, and a non-range one
 * takes one row per value. The constructor's argument order fixes the mode for the adapter's life.
 * getView maps each position back to a description through getActionDesc or getAttribute; these
 * store the value's index in the shared field mValueIndex, which getView reads straight after, so
 * the lookup must come before any value access. The chosen id, value and description are left on
 * the ViewHolder in the row's tag for callers to read.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.GadgetValueDescription;
import com.alratec.utils.StringUtils;

import java.util.List;

public class DialogAddSelectTriggerConditionAdapter extends BaseAdapter {
    private static final String TAG = DialogAddSelectTriggerConditionAdapter.class.getSimpleName();
    private List<GadgetAttributeDescription> triggerList;
    private List<GadgetActionDescription> gadgetActionList;
    /**
     * Fixed by the constructor: true means only gadgetActionList is set, false means only
     * triggerList is set.
     */
    private boolean isAddAction = false;
    private LayoutInflater inflater;
    /**
     * The value index within the description found by the last position lookup; valid only until
     * the next call to getActionDesc or getAttribute.
     */
    int mValueIndex = 0;

    /**
     * Attribute (trigger) mode: gadgetActionList stays null.
     */
    public DialogAddSelectTriggerConditionAdapter(Activity mActivity,
            List<GadgetAttributeDescription> triggerList) {
        this.triggerList = triggerList;
        isAddAction = false;
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Action mode: same parameter types as the other constructor in reverse order; triggerList
     * stays null.
     */
    public DialogAddSelectTriggerConditionAdapter(List<GadgetActionDescription> triggerList,
            Activity mActivity) {
        this.isAddAction = true;
        this.gadgetActionList = triggerList;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // Only non-null descriptions flagged for IFTTT count. For example, a range description
        // plus a non-range one with 3 values plus a null entry give 1 + 3 + 0 = 4 rows.
        int count = 0;
        if (isAddAction) {
            for (GadgetActionDescription des : gadgetActionList) {
                if ((des != null) && des.isIftttAction()) {
                    Log.e(TAG, "adapter action, Id: " + des.getId() + " range:" + des.isRange()
                            + " name:" + des.getDescription() + "  num:" + des.getNumberOfValue());
                    count += des.isRange() ? 1 : des.getNumberOfValue();
                }
            }
        } else {
            for (GadgetAttributeDescription des : triggerList) {
                if ((des != null) && des.isIftttAttr()) {
                    count += des.isRange() ? 1 : des.getNumberOfValue();
                }
            }
        }
        Log.e(TAG, "adapter count------------" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the underlying list directly by position, not through the flattened row mapping
        // that getView uses.
        return isAddAction ? gadgetActionList.get(position) : triggerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据position找到对应的动作描述，并设置mValueIndex
     */
    private GadgetActionDescription getActionDesc(int position) {
        // Walks eligible descriptions while index holds the first row of the current one. With A
        // (range, 1 row) then B (3 values): position 0 gives A with index 0; position 2 passes A
        // (index becomes 1), then 1 + 3 > 2 gives B with mValueIndex 1. A position past every row
        // returns the last eligible description and leaves mValueIndex unchanged.
        GadgetActionDescription pdes = null;
        int index = 0;
        for (GadgetActionDescription des : gadgetActionList) {
            if ((des != null) && des.isIftttAction()) {
                pdes = des;
                int numCurr = des.isRange() ? 1 : des.getNumberOfValue();
                if (index == position) {
                    mValueIndex = 0;
                    break;
                }
                if ((index + numCurr) > position) {
                    mValueIndex = position - index;
                    break;
                }
                index += numCurr;
            }
        }
        return pdes;
    }

    /**
     * 根据position找到对应的属性描述，并设置mValueIndex
     */
    private GadgetAttributeDescription getAttribute(int position) {
        // Same row mapping as getActionDesc, applied to IFTTT attributes; for example, a 2-value
        // attribute followed by a range one puts position 2 on the range attribute with index 0.
        GadgetAttributeDescription pdes = null;
        int index = 0;
        for (GadgetAttributeDescription des : triggerList) {
            if ((des != null) && des.isIftttAttr()) {
                pdes = des;
                int numCurr = des.isRange() ? 1 : des.getNumberOfValue();
                if (index == position) {
                    mValueIndex = 0;
                    break;
                }
                if ((index + numCurr) > position) {
                    mValueIndex = position - index;
                    break;
                }
                index += numCurr;
            }
        }
        return pdes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The value, the text and the attribute id are cleared on every bind, so a recycled row
        // never keeps those of an earlier row when the new description lacks them.
        ViewHolder holder;
        // Holders are reused through the view tag, so every field below is reassigned on each
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dialog_select_trigger_condition, parent,
                    false);
            holder = new ViewHolder();
            holder.tv_action_value = (TextView) convertView.findViewById(R.id.tv_action_value);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.sb = (SeekBar) convertView.findViewById(R.id.sb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         *
         * 显示gadgetaction和gadgetAttribue的不同内容
         */
        Log.e(TAG, "isAddAction----------" + isAddAction);
        if (isAddAction) {
            /**
             * 通过position找到当前对应的动作描述
             */
            GadgetActionDescription gadgetActionDescription = getActionDesc(position);
            // A null result, which happens only when no description is eligible, leaves the
            // recycled row's previous contents in place.
            if (gadgetActionDescription != null) {
                /**
                 * 设置actionID
                 */
                holder.actionAttrId = gadgetActionDescription.getId();

                Log.e(TAG, "gadgetActionDescription.getDescription()-----"
                        + gadgetActionDescription.getDescription()
                        + "  ID:" + gadgetActionDescription.getId() + " range:"
                        + gadgetActionDescription.isRange());
                // In action mode the holder keeps the whole description, so callers can read range
                // details from the selected row.
                holder.gadgetAction = gadgetActionDescription;
                holder.value = null;
                holder.tv_action_value.setText("");
                /**
                 * 如果Range为true,显示Description值
                 */
                if (gadgetActionDescription.isRange()) {
                    String description = gadgetActionDescription.getDescription();
                    if (!StringUtils.isBlank(description)) {
                        holder.tv_action_value.setText(gadgetActionDescription.getDescription());
                    }
                }
                /**
                 * Range为false时，直接获取不同的Value值
                 */
                else {
                    // Non-range rows show the first string of the value description at
                    // mValueIndex, and store the first string of the matching raw value as the
                    // row's value.
                    GadgetValueDescription[] gadgetValue = gadgetActionDescription.getValues();
                    GadgetValueDescription[] description = gadgetActionDescription
                            .getValueDescriptions();
                    if (description != null) {
                        String valuesStr = description[mValueIndex].getValues(0);
                        if (!StringUtils.isBlank(valuesStr)) {
                            holder.tv_action_value.setText(valuesStr);
                            Log.e(TAG, "valuesStr:" + valuesStr + "  ID:"
                                    + gadgetActionDescription.getId());
                        }

                    }
                    if (gadgetValue != null) {
                        // The value is only stored when it is not blank, so a blank raw value
                        // leaves holder.value null.
                        String values = gadgetValue[mValueIndex].getValues(0);
                        if (!StringUtils.isBlank(values)) {
                            holder.value = gadgetValue[mValueIndex].getValues(0);
                        }
                    }
                }
            }
        } else {
            // Same position mapping as in action mode; here it sets mValueIndex for the
            // attribute's value arrays.
            GadgetAttributeDescription gadgetAttributeDescription = getAttribute(position);
            if (gadgetAttributeDescription != null) {
                holder.attributeId = null;
                holder.value = null;
                holder.tv_action_value.setText("");
                // A blank id leaves attributeId null for this row.
                String id = gadgetAttributeDescription.getId();
                if (!StringUtils.isBlank(id)) {
                    holder.attributeId = gadgetAttributeDescription.getId();

                }
                /**
                 * Range为true时，显示Description值
                 */
                if (gadgetAttributeDescription.isRange()) {
                    String description = gadgetAttributeDescription.getDescription();
                    if (!StringUtils.isBlank(description)) {
                        Log.e(TAG, "description ------------" + description);
                        holder.tv_action_value.setText(description);
                    }
                    // Only range attributes keep the description on the holder, so a non-null
                    // gadgetAttribute tells callers the selected row is a range.
                    holder.gadgetAttribute = gadgetAttributeDescription;
                } else {
                    /**
                     * Range为false时，直接获取不同的Value值
                     */
                    GadgetValueDescription[] gadgetAttrValueDescription = gadgetAttributeDescription
                            .getValueDescriptions();
                    GadgetValueDescription[] gadgetAttrValue = gadgetAttributeDescription
                            .getValues();
                    holder.gadgetAttribute = null;
                    if (gadgetAttrValueDescription != null) {
                        String description = gadgetAttrValueDescription[mValueIndex].getValues(0);
                        if (!StringUtils.isBlank(description)) {
                            holder.tv_action_value.setText(description);
                        }
                    }
                    if (gadgetAttrValue != null) {
                        // Unlike the action branch, the value is stored even when blank.
                        holder.value = gadgetAttrValue[mValueIndex].getValues(0);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views plus the selection data the last bind left; callers get it through the
     * row view's tag.
     */
    public class ViewHolder {
        String actionAttrId, attributeId, value;
        TextView tv_action_value;
        ImageView iv_select;
        SeekBar sb;
        GadgetActionDescription gadgetAction;
        GadgetAttributeDescription gadgetAttribute;

        public String getActionAttrId() {
            return actionAttrId;
        }

        public String getValue() {
            return value;
        }

        public String getAttributeId() {
            return attributeId;
        }

        public GadgetActionDescription getGadgetActionDescription() {
            return gadgetAction;
        }

        public GadgetAttributeDescription getGadgetAttributeDescription() {
            return gadgetAttribute;
        }
    }
}
