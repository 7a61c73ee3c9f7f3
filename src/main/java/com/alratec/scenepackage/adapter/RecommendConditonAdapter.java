/*
 * Shows the conditions of one recommended scene as a list of rows and lets the user fill them in.
 * organizeData turns the rule's LinkageCondition array into one AttributeInfoTemp per condition.
 * onBindViewHolder draws each row by its condition type: "2" for manual, "5" for timer, "1" for
 * device attribute and "6" for AI. Clicks open the timer page, toggle the AI home state, or open a
 * device dialog whose cancel rebuilds every type "1" entry in the shared
 * Constance.getmLinkageCondition() list from the static mGadgetIdList. notifyConditions copies
 * that shared list back into the rule and rebuilds the rows, so row positions must stay aligned
 * with indexes in the shared list.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.adapter.RecommendSceneDialogAdapter;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.recommendscene.AttributeInfoTemp;
import com.alratec.communication.sdk.message.recommendscene.GadgetTypeIdsInfo;
import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.communication.utils.Logger;
import com.alratec.scenepackage.activity.RecommendSceneTimeActivity;
import com.alratec.utils.Constance;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row adapter whose rows come only from the RecommendRule's conditions, built in organizeData.
 * Edits are written into the shared condition list kept by Constance, not into the rows.
 */
public class RecommendConditonAdapter extends RecyclerView.Adapter {

    /**
     * Inflates the row and dialog layouts, starts the other pages, and is checked for isFinishing
     * before the dialog is shown or cancelled.
     */
    private Activity mActivity;
    /**
     * One entry per rule condition, in the rule's own order, so adapter position i matches
     * condition i of the rule and of the shared list.
     */
    private List<AttributeInfoTemp> mAttributeInfoTemps = new ArrayList<>();
    /**
     * Gives the scene name shown in manual and timer rows, and is rebuilt into rows by
     * organizeData.
     */
    private RecommendRule mRecommendRule;
    /**
     * The last device dialog opened; each gadget-row click replaces it with a new one.
     */
    private Dialog mDialog;
    /**
     * Scratch list that saveGadgetTypeId fills with one entry for every owned device whose type
     * matches a recommended type id. It is cleared on each gadget-row click.
     */
    private List<GadgetTypeIdsInfo> mRecommendGadgetTypeInfoTempList = new ArrayList<>();
    /**
     * The list handed to the dialog's adapter. It is cleared and refilled in place on every
     * gadget-row click, before the dialog is built.
     */
    private List<GadgetTypeIdsInfo> mRecommendGadgetTypeInfoList = new ArrayList<>();

    /**
     * True when the clicked gadget row matched at least one device the user owns. It picks both
     * the dialog title and what the dialog adapter gets.
     */
    private boolean isHaveDevice;
    /**
     * Static, so every instance and any caller of getmGadgetIdList share one list. The dialog's
     * cancel listener reads it to decide which gadget ids become conditions.
     */
    private static List<String> mGadgetIdList = new ArrayList<>();

    /**
     * Rows are built right away from recommendRule; a null rule or null condition array leaves the
     * list empty.
     */
    public RecommendConditonAdapter(List<LinkageCondition> conditions, RecommendRule recommendRule, Activity activity) {
        mRecommendRule = recommendRule;
        mActivity = activity;
        organizeData(mRecommendRule);
    }

    /**
     * Returns the live static list itself, so what a caller adds here is what the cancel handler
     * later turns into conditions.
     */
    public static List<String> getmGadgetIdList() {
        return mGadgetIdList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_recommend_scene_condition_rcy, parent, false);
        return new ConditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type of each row is read from its AttributeInfoTemp, so the row must have been built
        // by organizeData for this position.
        ConditionViewHolder conditionViewHolder = (ConditionViewHolder) viewHolder;
        AttributeInfoTemp attributeInfoTemp = mAttributeInfoTemps.get(position);
        // Compared with equals below, so a row whose condition type is null fails here; a type
        // other than "1", "2", "5" or "6" shows the views as last set, then still gets a click
        // listener.
        String conditionType = attributeInfoTemp.getLinkageConditionType();
        if (conditionType.equals("2")) {
            // Hand Job
            conditionViewHolder.clGadgetAbove.setVisibility(View.VISIBLE);
            conditionViewHolder.clGadgetBottom.setVisibility(View.GONE);
            conditionViewHolder.ivAIIcon.setVisibility(View.GONE);
            conditionViewHolder.ivIcon.setVisibility(View.VISIBLE);
            conditionViewHolder.tvName.setText(UIUtility.getString(R.string.click_implement) + mRecommendRule.getRsName());
            conditionViewHolder.ivIcon.setImageResource(R.drawable.smart_scene_control_icon_manual_execution);
            conditionViewHolder.tvTop.setVisibility(View.GONE);
            conditionViewHolder.tvBottom.setVisibility(View.GONE);
            conditionViewHolder.ivRightIcon.setVisibility(View.VISIBLE);
            conditionViewHolder.ivRightIcon.setVisibility(View.INVISIBLE);
        } else if (conditionType.equals("5")) {
            // Timer
            conditionViewHolder.clGadgetAbove.setVisibility(View.VISIBLE);
            conditionViewHolder.clGadgetBottom.setVisibility(View.GONE);
            conditionViewHolder.ivAIIcon.setVisibility(View.GONE);
            conditionViewHolder.ivIcon.setVisibility(View.VISIBLE);
            conditionViewHolder.tvName.setText(UIUtility.getString(R.string.scene_open) + mRecommendRule.getRsName());
            conditionViewHolder.ivIcon.setImageResource(R.drawable.smart_scenecontrol_icon_timing);
            conditionViewHolder.ivRightIcon.setVisibility(View.VISIBLE);
            // setTimer also writes back to the shared condition at this same position, so the
            // timer default is stored even before the user opens the timer page.
            setTimer(conditionViewHolder, attributeInfoTemp, position);
        } else if (conditionType.equals("1")) {
            // Gadget
            conditionViewHolder.clGadgetAbove.setVisibility(View.GONE);
            conditionViewHolder.clGadgetBottom.setVisibility(View.VISIBLE);
            conditionViewHolder.ivAIIcon.setVisibility(View.GONE);
            conditionViewHolder.ivIcon.setVisibility(View.VISIBLE);
            // These start empty, so a row with no known gadget type shows only the value
            // description and the default device image.
            String classId = "";
            String gadget_type_id = "";
            String name = "";
            String desc = "";
            if (attributeInfoTemp != null) {
                classId = attributeInfoTemp.getClassId();
            }

            // Only the first recommended gadget type id is used for the label, icon and
            // description.
            if (attributeInfoTemp != null && attributeInfoTemp.getmGadgetTypeIdsInfos() != null && attributeInfoTemp.getmGadgetTypeIdsInfos().size() > 0) {
                gadget_type_id = attributeInfoTemp.getmGadgetTypeIdsInfos().get(0).getGadget_type_id();
            }
            // When the type is known, the class id and tag from DataPool replace the one stored by
            // organizeData. The tag is also kept on the holder for the dialog title.
            if (DataPool.gadgetTypeById(gadget_type_id) != null) {
                classId = DataPool.gadgetTypeById(gadget_type_id).getClassIds();
                // getTag
                name = DataPool.gadgetTypeById(gadget_type_id).getTag();
                conditionViewHolder.className = name;
            }
            if (attributeInfoTemp != null) {
                // Describes the first value of the condition (params) for its attribute (actionId)
                // on this gadget type, and is appended to the tag.
                desc = DataPool.getValueDesc(gadget_type_id, true, attributeInfoTemp.getActionId(), attributeInfoTemp.getParams());
            }
            conditionViewHolder.tvName.setText(name + desc);
            conditionViewHolder.ivIcon.setImageResource(R.drawable.close_icon);

            // The class id is mapped to a device class, and that class picks the image.
            short classType = GadGetClassType.getDeviceClassByClassId(classId);
            SmartifyImageUtil.showDeviceImageResource(conditionViewHolder.ivGadgetIcon, classType, null);


            conditionViewHolder.tvGadgetAbove.setText(name + "");
            // A non-empty list shows a formatted bound-device count, for example 2 ids give the
            // had_bind_device text with 2. An empty or null list shows the add prompt with a
            // leading icon.
            List<String> gadgetIdList = attributeInfoTemp.getGadgetIdList();
            if (gadgetIdList != null && !gadgetIdList.isEmpty()) {
                String hadDeviceTips = UIUtility.getString(R.string.had_bind_device);
                String format = String.format(hadDeviceTips, gadgetIdList.size());
                conditionViewHolder.tvGadgetBottom.setText(format);
                conditionViewHolder.tvGadgetBottom.setCompoundDrawables(null, null, null, null);
            } else {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                Drawable drawable = UIUtility.getDrawable(R.drawable.add_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                conditionViewHolder.tvGadgetBottom.setCompoundDrawables(drawable, null, null, null);
                conditionViewHolder.tvGadgetBottom.setText(UIUtility.getString(R.string.lack_device_click_add));
            }
        } else if (conditionType.equals("6")) {
            // AI
            conditionViewHolder.clGadgetAbove.setVisibility(View.GONE);
            conditionViewHolder.clGadgetBottom.setVisibility(View.VISIBLE);
            conditionViewHolder.ivAIIcon.setVisibility(View.VISIBLE);
            conditionViewHolder.ivIcon.setVisibility(View.GONE);
            String homeStatus = "";
            // Type "0" of the row's AI data reads as go home and "1" as leave home; any other
            // value, or no AI data, adds nothing after the ai_charge text.
            if (attributeInfoTemp.getmAIIntelligent() != null && TextUtils.equals(attributeInfoTemp.getmAIIntelligent().getType(), "0")) {
                homeStatus = UIUtility.getString(R.string.go_home);
            } else if (attributeInfoTemp.getmAIIntelligent() != null && TextUtils.equals(attributeInfoTemp.getmAIIntelligent().getType(), "1")) {
                homeStatus = UIUtility.getString(R.string.leave_home);
            }
            conditionViewHolder.tvName.setText(UIUtility.getString(R.string.ai_charge) + homeStatus);
            boolean isFind = false;
            // The icon state comes from the shared list, not from the row, so a toggle made by a
            // click is still shown after a rebind. Every type "6" entry is applied in turn, and
            // the last one wins.
            for (int i = 0; Constance.getmLinkageCondition() != null && i < Constance.getmLinkageCondition().size(); i++) {
                LinkageCondition linkageCondition = Constance.getmLinkageCondition().get(i);
                if (linkageCondition != null && TextUtils.equals(linkageCondition.getLinkageConditionType(), "6")) {
                    isFind = true;
                    if (TextUtils.equals(linkageCondition.getAIIntelligent().getType(), "0")) {
                        conditionViewHolder.ivAIIcon.setBackgroundResource(R.drawable.device_sort_unselect);
                    } else if (TextUtils.equals(linkageCondition.getAIIntelligent().getType(), "1")) {
                        conditionViewHolder.ivAIIcon.setBackgroundResource(R.drawable.device_sort_select);
                    }
                }
            }
            // With no AI condition in the shared list, the icon shows the unselected state.
            if (!isFind) {
                conditionViewHolder.ivAIIcon.setBackgroundResource(R.drawable.device_sort_unselect);
            }
        }
        // Set on each bind, so the listener always carries the type and position this holder now
        // shows.
        setListener(conditionViewHolder, conditionType, position);
    }

    /**
     * Fills empty timer data with defaults, writes the result to the shared condition at the same
     * position, then shows the time and a weekday summary.
     */
    private void setTimer(ConditionViewHolder conditionViewHolder, AttributeInfoTemp attributeInfoTemp, int position) {
        LinkageCondition.Timer timerInfo = attributeInfoTemp.getmTimer();
        List<Integer> mList = new ArrayList<>();
        int[] week = timerInfo.getWeek();
        String hourminute = timerInfo.getTime();
        // An empty or missing week means Monday to Friday, days being numbered 1 for Monday to 7
        // for Sunday.
        if (week == null || week.length < 1) {
            week = new int[]{1, 2, 3, 4, 5};
        }
        // A missing or empty time means 23:00, so a timer with no data shows 23:00 and the weekday
        // text.
        if (hourminute == null || hourminute.equals("")) {
            hourminute = "23:00";
        }
        LinkageCondition.Timer.Builder builder = new LinkageCondition.Timer.Builder();
        timerInfo = builder.time(hourminute).week(week).build();
        // A new Timer is always stored, even when nothing was defaulted. This needs the shared
        // list to hold a condition at this position, or get throws.
        Constance.getmLinkageCondition().get(position).setmTimer(timerInfo);
        conditionViewHolder.tvTop.setVisibility(View.VISIBLE);
        conditionViewHolder.tvTop.setText(hourminute);
        conditionViewHolder.tvBottom.setVisibility(View.VISIBLE);

        mList.clear();
        // Days are copied into a list so they can be sorted and tested with contains.
        for (int j : week) {
            mList.add(j);
        }
        //升序
        Collections.sort(mList);
        // Only the count is checked for seven days, so any seven entries show every_day. Five
        // entries show weekday only when they are 1 to 5, and two show the weekend text only when
        // they are 6 and 7. For example {3,1} sorts to [1,3] and goes to showEffective.
        if (mList.size() == 7) {
            conditionViewHolder.tvBottom.setText(UIUtility.getString(R.string.every_day));
        } else if (mList.size() == 0) {
            conditionViewHolder.tvBottom.setVisibility(View.INVISIBLE);
        } else if (mList.size() == 5) {
            // A set of five such as {1,2,3,4,6} is not the working week, so it is spelled out day
            // by day.
            if (mList.contains(1) && mList.contains(2) && mList.contains(3) && mList.contains(4) && mList.contains(5)) {
                conditionViewHolder.tvBottom.setText(UIUtility.getString(R.string.weekday));
            } else {
                showEffective(conditionViewHolder, mList);
            }
        } else if (mList.size() == 2) {
            if (mList.contains(6) && mList.contains(7)) {
                conditionViewHolder.tvBottom.setText(UIUtility.getString(R.string.utils_week_weekend));
            } else {
                showEffective(conditionViewHolder, mList);
            }
        } else {
            showEffective(conditionViewHolder, mList);
        }
    }

    /**
     * Joins the names of days 1 to 7 in list order with single spaces. For example [1,3] gives the
     * monday text, a space, then the wednesday text. Numbers outside 1 to 7 are skipped.
     */
    private void showEffective(ConditionViewHolder conditionViewHolder, List<Integer> mList) {
        String bottomStr = "";
        // The list comes in sorted, so the names come out Monday first.
        for (Integer item : mList) {
            switch (item) {
                case 1:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.monday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.monday);
                    }
                    break;
                case 2:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.tuesday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.tuesday);
                    }
                    break;
                case 3:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.wednesday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.wednesday);
                    }
                    break;
                case 4:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.thursday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.thursday);
                    }
                    break;
                case 5:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.friday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.friday);
                    }
                    break;
                case 6:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.saturday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.saturday);
                    }
                    break;
                case 7:
                    if (bottomStr.length() == 0) {
                        bottomStr = bottomStr + UIUtility.getString(R.string.sunday);
                    } else {
                        bottomStr = bottomStr + " " + UIUtility.getString(R.string.sunday);
                    }
                    break;
            }
        }
        // An empty list or only unknown numbers leave the bottom text empty.
        conditionViewHolder.tvBottom.setText(bottomStr);
    }

    /**
     * listener
     */
    private void setListener(ConditionViewHolder viewHolder, String conditionType, int position) {
        // Each bind replaces the listener, so a recycled holder never keeps the action of its
        // earlier row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen row index is stored in Constance before the page opens, so that page
                // can find which shared condition to edit.
                if (conditionType.equals("5")) {
                    // timer
                    Constance.setmConditionPosition(position);
                    UIUtils.gotoActivity(mActivity, null, RecommendSceneTimeActivity.class, false, false);
                } else if (conditionType.equals("1")) {
                    // Type "1" finds which recommended gadget types the user already owns, then
                    // opens the dialog with either those matches or the whole recommended list.
                    Constance.setmConditionPosition(position);
                    // gadget
                    AttributeInfoTemp attributeInfoTemp = mAttributeInfoTemps.get(position);
                    if (attributeInfoTemp != null) {
                        List<GadgetTypeIdsInfo> gadget_type_ids = attributeInfoTemp.getmGadgetTypeIdsInfos();
                        if (gadget_type_ids != null) {
                            // Cleared first so matches from an earlier click are not counted
                            // again.
                            mRecommendGadgetTypeInfoTempList.clear();
                            for (GadgetTypeIdsInfo gadget_type_id : gadget_type_ids) {
                                saveGadgetTypeId(gadget_type_id);
                            }
                            // Example: recommended type ids T and U, with the user owning two
                            // devices of type T, give [T, T]. isHaveDevice becomes true and the
                            // dialog gets [T, T]. If the user owns no device of either type, the
                            // dialog gets [T, U].
                            if (mRecommendGadgetTypeInfoTempList.isEmpty()) {
                                isHaveDevice = false;
                            } else {
                                isHaveDevice = true;
                            }

                            // Filled in place because the dialog adapter is given this same list
                            // object in initRecyclerView.
                            mRecommendGadgetTypeInfoList.clear();
                            if (isHaveDevice) {
                                mRecommendGadgetTypeInfoList.addAll(mRecommendGadgetTypeInfoTempList);
                            } else {
                                mRecommendGadgetTypeInfoList.addAll(gadget_type_ids);
                            }

                            // Runs after isHaveDevice and the list are set, since the dialog title
                            // and adapter read both.
                            showDialogBelow(viewHolder);
                        }
                    }
                } else if (conditionType.equals("6")) {
                    // Each type "0" entry in the shared list becomes "1" and each "1" becomes "0",
                    // and the icon follows. A row changes only when there is such an entry to
                    // flip.
                    for (int i = 0; Constance.getmLinkageCondition() != null && i < Constance.getmLinkageCondition().size(); i++) {
                        LinkageCondition linkageCondition = Constance.getmLinkageCondition().get(i);
                        if (linkageCondition != null && TextUtils.equals(linkageCondition.getLinkageConditionType(), "6")) {
                            if (TextUtils.equals(linkageCondition.getAIIntelligent().getType(), "0")) {
                                linkageCondition.getAIIntelligent().setType("1");
                                viewHolder.ivAIIcon.setBackgroundResource(R.drawable.device_sort_select);
                            } else if (TextUtils.equals(linkageCondition.getAIIntelligent().getType(), "1")) {
                                linkageCondition.getAIIntelligent().setType("0");
                                viewHolder.ivAIIcon.setBackgroundResource(R.drawable.device_sort_unselect);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mAttributeInfoTemps == null ? 0 : mAttributeInfoTemps.size();
    }

    /**
     * Holds the views of one row. Manual and timer rows use the upper block with the top and
     * bottom texts; gadget and AI rows use the gadget block instead.
     */
    class ConditionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivRightIcon;
        TextView tvName;

        TextView tvTop;
        TextView tvBottom;

        ConstraintLayout clGadgetBottom;
        ConstraintLayout clGadgetAbove;
        ImageView ivGadgetIcon;
        TextView tvGadgetAbove;
        TextView tvGadgetBottom;
        ImageView ivAIIcon;
        /**
         * Set only for gadget rows whose type is known, and used as the device class name in the
         * dialog title when the user owns no matching device.
         */
        String className;

        public ConditionViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_recommend_scene_item_icon);
            ivRightIcon = itemView.findViewById(R.id.iv_recommend_scene_right_icon);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvTop = itemView.findViewById(R.id.tv_recommend_scene_top);
            tvBottom = itemView.findViewById(R.id.tv_recommend_scene_bottom);
            clGadgetBottom = itemView.findViewById(R.id.cl_gadget_bottom);
            clGadgetAbove = itemView.findViewById(R.id.cl_gadget_above);
            ivGadgetIcon = itemView.findViewById(R.id.iv_gadget_recommend_icon);
            tvGadgetAbove = itemView.findViewById(R.id.tv_gadget_above);
            tvGadgetBottom = itemView.findViewById(R.id.tv_gadget_bottom);
            ivAIIcon = itemView.findViewById(R.id.iv_ai_icon);
        }
    }

    /**
     * Rebuilds the rows from recommendRule. With a null rule or a null condition array, nothing is
     * changed, and the old rows stay.
     */
    private void organizeData(RecommendRule recommendRule) {
        if (recommendRule != null) {
            LinkageCondition[] mConditionsIn = recommendRule.getConditions();
            if (mConditionsIn != null) {
                mAttributeInfoTemps.clear();
                // One AttributeInfoTemp is made for each condition, so the row count always equals
                // the condition count.
                for (LinkageCondition item : mConditionsIn) {
                    AttributeInfoTemp attributeInfoTemp = new AttributeInfoTemp();
                    LinkageCondition.GadgetAttrChange gadgetAttrChangeInfo = item.getGadgetAttrChangeInfo();
                    LinkageCondition.HandJob handJobInfo = item.getHandJobInfo();
                    LinkageCondition.AIIntelligent AIIntelligentInfo = item.getAIIntelligent();
                    LinkageCondition.Timer timerInfo = item.getTimerInfo();
                    LinkageCondition.Weather weatherInfo = item.getWeatherInfo();
                    LinkageCondition.Location locationInfo = item.getLocationInfo();
                    if (gadgetAttrChangeInfo != null) {
                        List<GadgetTypeIdsInfo> mGadgetTypeIdsInfos = gadgetAttrChangeInfo.getRecommend_gadgets();
                        if (mGadgetTypeIdsInfos != null && !mGadgetTypeIdsInfos.isEmpty()) {
                            // The class id and tag come from the first recommended type only, and
                            // only if DataPool knows that type.
                            String gadgetTypeId = mGadgetTypeIdsInfos.get(0).getGadget_type_id();
                            if (gadgetTypeId != null && !gadgetTypeId.equals("")) {
                                GadgetType mGadgetType = DataPool.gadgetTypeById(gadgetTypeId);
                                if (mGadgetType != null) {
                                    String classId = mGadgetType.getClassIds();
                                    String classDesc = mGadgetType.getTag();
                                    attributeInfoTemp.setClassDes(classDesc);
                                    attributeInfoTemp.setClassId(classId);
                                }
                            }
                            // The full list of recommended type ids is kept even when the first id
                            // is empty or unknown, so the click handler can still match owned
                            // devices.
                            attributeInfoTemp.setmGadgetTypeIdsInfos(mGadgetTypeIdsInfos);
                        }
                        String[] value = gadgetAttrChangeInfo.getValue();
                        String attribute_id = gadgetAttrChangeInfo.getAttribute_id();
                        // Only the first value is kept as params, and only when an attribute id is
                        // present as well.
                        if (value != null && value.length > 0 && attribute_id != null) {
                            attributeInfoTemp.setParams(value[0]);
                            attributeInfoTemp.setActionId(attribute_id);
                        }
                        String option = gadgetAttrChangeInfo.getOption();
                        if (option != null) {
                            attributeInfoTemp.setOption(option);
                        }
                    }

                    // Set for every condition, whatever data it holds, since binding and clicks
                    // branch on it.
                    attributeInfoTemp.setLinkageConditionType(item.getLinkageConditionType());
                    if (handJobInfo != null) {
                        attributeInfoTemp.setmHandJob(handJobInfo);
                    }
                    if (AIIntelligentInfo != null) {
                        attributeInfoTemp.setmAIIntelligent(AIIntelligentInfo);
                    }
                    if (timerInfo != null) {
                        attributeInfoTemp.setmTimer(timerInfo);
                    }
                    if (weatherInfo != null) {
                        attributeInfoTemp.setmWeather(weatherInfo);
                    }
                    if (locationInfo != null) {
                        attributeInfoTemp.setmLocation(locationInfo);
                    }
                    // Added in the same order as the rule's array, which keeps the row positions
                    // aligned with the shared condition indexes.
                    mAttributeInfoTemps.add(attributeInfoTemp);
                }
            }
        }
    }

    /**
     * Adds gadget_type_id once for every device in DataPool whose type id matches it. Two such
     * devices add it twice, and no match or an empty id adds nothing.
     */
    private void saveGadgetTypeId(GadgetTypeIdsInfo gadget_type_id) {
        String gadgetTypeId = gadget_type_id.getGadget_type_id();
        if (gadgetTypeId != null && !gadgetTypeId.equals("")) {
            // Reads every device known to DataPool on each call, so one click scans the devices
            // once for each recommended type.
            GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
            if (gadgetInfos != null) {
                for (GadgetInfo gadgetInfo : gadgetInfos) {
                    // Compares with the id on the left, so a device with a null type id does not
                    // match and does not throw.
                    if (gadgetTypeId.equals(gadgetInfo.getGadgetTypeID())) {
                        mRecommendGadgetTypeInfoTempList.add(gadget_type_id);
                    }
                }
            }
        }
    }

    /**
     * Builds and shows a full-screen device dialog for one gadget row. When the dialog is
     * cancelled, the type "1" conditions in the shared list are rebuilt from mGadgetIdList.
     */
    private void showDialogBelow(ConditionViewHolder viewHolder) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recommend_scene_add_device, null);
        // Replaces any earlier dialog reference, so closeDialog only reaches the latest dialog.
        mDialog = DialogUtils.showAllScreen(mActivity, view);
        // A tap outside cancels the dialog, which fires the cancel listener set below.
        mDialog.setCanceledOnTouchOutside(true);

        TextView tvTitleDialog = view.findViewById(R.id.tv_title_recommend_scene_dialog);
        TextView tvTilteRight = view.findViewById(R.id.tv_dialog_title_tab_right);
        // Reads isHaveDevice and mRecommendGadgetTypeInfoList, so both must already be set for
        // this click.
        initRecyclerView(view);
        // With owned devices, the title asks the user to pick one. Otherwise it names the device
        // class from the row's tag, which is null when the type was not found.
        if (isHaveDevice) {
            tvTitleDialog.setText(R.string.select_the_following_device_execution);
        } else {
            String createSceneTips = UIUtility.getString(R.string.create_recommend_scene_tips);
            String result = String.format(createSceneTips, viewHolder.className);
            tvTitleDialog.setText(result);
        }

        // The right tab opens the device-add page and leaves the dialog as it is.
        tvTilteRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.gotoActivity(mActivity, null, DeviceAddHomePage.class, false, false);
            }
        });

        // Cancelling, not dismissing, is what turns the chosen gadget ids into conditions;
        // closeDialog uses cancel, so it goes through this path too.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Logger.e("when dialog cancel list size is:" + mGadgetIdList.size());
                // This refresh redraws rows from the current row data. The new conditions reach
                // the rows only when notifyConditions runs.
                notifyDataSetChanged();
                if (!mGadgetIdList.isEmpty()) {
                    // All type "1" entries are removed first, so a second cancel does not append
                    // the same gadget conditions again.
                    clearCacheConditions();
                    // Each gadget id becomes one condition for each row whose recommended types
                    // include that gadget's type. Example: ids g1 and g2, both of type T, and one
                    // row recommending [T] add two conditions, one for g1 and one for g2.
                    for (String gadgetId : mGadgetIdList) {
                        GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
                        if (gadgetInfo != null) {
                            String gadgetTypeID = gadgetInfo.getGadgetTypeID();
                            GadgetType gadgetType = DataPool.gadgetTypeById(gadgetTypeID);
                            if (gadgetType != null) {
                                // Only rows with recommended type ids can match, and each gets a
                                // condition with its own attribute, class, option and first value.
                                for (AttributeInfoTemp attributeInfoTemp : mAttributeInfoTemps) {
                                    if (attributeInfoTemp != null) {
                                        String option = attributeInfoTemp.getOption();
                                        List<GadgetTypeIdsInfo> mGadgetTypeIdsInfos = attributeInfoTemp.getmGadgetTypeIdsInfos();
                                        if (mGadgetTypeIdsInfos != null) {
                                            for (GadgetTypeIdsInfo gadgetTypeIdsInfo : mGadgetTypeIdsInfos) {
                                                // The same type listed twice in one row adds the
                                                // same gadget condition twice.
                                                if (gadgetTypeIdsInfo != null && TextUtils.equals(gadgetTypeIdsInfo.getGadget_type_id(), gadgetTypeID)) {
                                                    LinkageCondition.GadgetAttrChange.Builder attrChangedBuilder = new LinkageCondition.GadgetAttrChange.Builder();
                                                    LinkageCondition.GadgetAttrChange attrChange = attrChangedBuilder.
                                                            attribute_id(attributeInfoTemp.getActionId()).
                                                            class_id(attributeInfoTemp.getClassId()).
                                                            gadget_id(gadgetId).
                                                            option(option).
                                                            value(new String[]{attributeInfoTemp.getParams()}).build();

                                                    // Appended at the end of the shared list, after the
                                                    // conditions of other types that
                                                    // clearCacheConditions kept, so their order then
                                                    // follows mGadgetIdList and the rows.
                                                    LinkageCondition condition = new LinkageCondition(attrChange);
                                                    Constance.getmLinkageCondition().add(condition);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Shown only at the end, after all views and listeners are in place.
        showDialog();
    }

    /**
     * Does nothing when the activity is finishing, when there is no dialog, or when it is already
     * showing.
     */
    private void showDialog() {
        if (!mActivity.isFinishing() && mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Cancel runs the cancel listener, so closing from outside also rebuilds the gadget
     * conditions.
     */
    public void closeDialog() {
        if (!mActivity.isFinishing() && mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * Creates a new list adapter for the dialog each time it is opened.
     */
    private void initRecyclerView(View view) {
        RecyclerView rcyDevicesDialog = view.findViewById(R.id.rcy_devices_dialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyDevicesDialog.setLayoutManager(linearLayoutManager);
        // Gets the same row list and the same matched-type list object as this adapter, along with
        // the isHaveDevice flag from this click.
        RecommendSceneDialogAdapter recommendSceneDialogAdapter = new RecommendSceneDialogAdapter(mAttributeInfoTemps, mRecommendGadgetTypeInfoList, mActivity, isHaveDevice);
        rcyDevicesDialog.setAdapter(recommendSceneDialogAdapter);
    }

    
    /**
     * Keeps every condition of the shared list whose type is not "1", in its order, and drops all
     * type "1" ones. An empty or null list is left as it is.
     */
    private void clearCacheConditions() {
        List<LinkageCondition> mLinkageCondition = Constance.getmLinkageCondition();
        // Removing from a copy, not from the list being looped over, avoids changing that list
        // during the loop.
        List<LinkageCondition> linkageConditionTemp = new ArrayList<>();

        if (mLinkageCondition != null && !mLinkageCondition.isEmpty()) {
            linkageConditionTemp.addAll(mLinkageCondition);
            // The loop calls equals on each condition's type, so a condition with a null type
            // stops it with an exception.
            for (LinkageCondition condition : mLinkageCondition) {
                if (condition != null) {
                    if (condition.getLinkageConditionType().equals("1")) {
                        // if the data is gadget, remove that item first. 
                        linkageConditionTemp.remove(condition);
                    }
                }
            }
            // refresh
            Constance.getmLinkageCondition().clear();
            // The same list object is refilled, not replaced, so any other code that holds it sees
            // the change.
            Constance.getmLinkageCondition().addAll(linkageConditionTemp);
        }
    }

    /**
     * Makes the shared condition list the rule's conditions and rebuilds the rows from it, then
     * refreshes the view.
     */
    public void notifyConditions(RecommendRule recommendRule) {
        List<LinkageCondition> mLinkageCondition = Constance.getmLinkageCondition();
        if (recommendRule != null && mLinkageCondition != null && !mLinkageCondition.isEmpty()) {
            // The array has the same size and order as the shared list, so row i will show shared
            // condition i.
            LinkageCondition[] conditions = new LinkageCondition[mLinkageCondition.size()];
            for (int i = 0; i < mLinkageCondition.size(); i++) {
                LinkageCondition linkageCondition = mLinkageCondition.get(i);
                conditions[i] = linkageCondition;
            }
            // The rule gets the array itself, so the rule and the rows agree after organizeData
            // runs.
            recommendRule.setConditions(conditions);
            organizeData(recommendRule);
        }
        // Runs even when the rule or list is null or empty, and in that case only redraws the rows
        // already there.
        notifyDataSetChanged();
    }
}
