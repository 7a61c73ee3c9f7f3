/*
 * Models a rule made of trigger conditions, actions and time settings, filled either through the
 * Builder or by parsing a JSON object in fromString. fromString picks one of two key layouts by
 * infoType and replaces placeholder values such as a missing status or icon. It then hands the
 * conditions and actions arrays to getConditionsListNew and getLinkageActionListNew. Those methods
 * dispatch each entry on trigger_type, cmd or action_type to a private helper that fills one slot
 * of the result array. Device-related helpers also add gadget type IDs to gadgetTypeIdsAll, a set
 * that keeps growing across every parse on the same instance. Parse errors are caught and printed,
 * so fields keep whatever values they had when the failure happened.
 */
package com.alratec.communication.sdk.message;

import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.communication.base.BaseInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.recommendscene.GadgetTypeIdsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every string field read here goes through getStringValue, which this class inherits from
 * BaseInfo.
 */
public class LinkageInfo extends BaseInfo {

    /**
     * 周类型 - 每一天
     */
    public static final String WEEK_TYPE_EVERY_DAY = "1";
    /**
     * 周类型 - 工作日
     */
    public static final String WEEK_TYPE_WEEKDAY = "2";
    /**
     * 周类型 - 周末
     */
    public static final String WEEK_TYPE_WEEKEND = "3";
    /**
     * 周类型 - 自定义
     */
    public static final String WEEK_TYPE_CUSTOM = "4";
    /**
     * 联动规则创建的自由定制手动执行的场景规则
     */
    public static final String LINKAGE_CONDITION_TYPE_HAND_JOB = "1";
    /**
     * 联动规则创建的自动执行的场景规则
     */
    public static final String LINKAGE_CONDITION_TYPE_AUTO = "2";
    /**
     * 代表创建的联动规则
     */
    public static final String LINKAGE_CONDITION_TYPE_CREATE = "2";
    /**
     * 代表推荐的联动规则
     */
    public static final String LINKAGE_CONDITION_TYPE_RECOMMAND = "1";
    /**
     * 联动场景推荐信息在服务器中的状态，0为初始的状态，表示未使用、未删除的状态
     */
    public static final String LINKAGE_CONDITION_RECOMMEND_STATUS_USED = "0";
    /**
     * 联动场景推荐信息在服务器中的状态，1为已删除
     */
    public static final String LINKAGE_CONDITION_RECOMMEND_STATUS_DELETED = "1";
    /**
     * 联动场景推荐信息在服务器中的状态，2为未使用的状态
     */
    public static final String LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE = "2";
    /**
     * Derived in fromString from the parsed conditions: LINKAGE_CONDITION_TYPE_HAND_JOB when any
     * condition reports type "2", otherwise LINKAGE_CONDITION_TYPE_AUTO. It stays null when there
     * are no conditions or when the Builder made the object, and equals needs it to be non-null.
     */
    private String linkageExecuteType = null;
    /**
     * 联动规则分的类型 1 为联动规则分组信息（场景推荐中使用） 2 为一条有正常结构的联动规则
     */
    private String linkageInfoType = null;
    private String rule_name;
    private String rule_desc;
    private boolean push_msg_flag;
    private boolean valid;
    /**
     * Starts as "and" for the no-arg constructor, but fromString overwrites it with whatever is
     * read for condition_type, even when the key is absent. The Builder constructor copies the
     * builder's value, which is null unless conditionType was called.
     */
    private String condition_type = "and";
    private String icon;
    /**
     * fromString replaces a missing, empty or "null" week_type with "4", the WEEK_TYPE_CUSTOM
     * value. Only the created-rule layout reads week_type or recommend_id.
     */
    private String week_type;
    private String recommend_id;
    /**
     * Collects gadget type IDs from every device condition and device action parsed into this
     * instance, plus the type of each referenced gadget_id that DataPool knows. Nothing here
     * clears it, so calling fromString twice on one object merges the IDs of both rules; the
     * HashSet drops duplicates.
     */
    private Set<String> gadgetTypeIdsAll = new HashSet<String>();
    /**
     * 联动规则的执行条件列表，包括设备属性变化、手动执行等
     */
    private LinkageCondition[] conditions;
    /**
     * 联动规则中执行的动作列表
     */
    private LinkageAction[] actions;
    /**
     * 联动规则生效的开始时间
     */
    private int[] start_time;
    /**
     * 联动规则生效的结束时间
     */
    private int[] end_time;
    /**
     * 联动规则的周时间
     */
    private int[] weeks;
    /**
     * Read from rule_id in the created layout and from rs_id in the recommended layout.
     */
    private String rule_id;
    /**
     * fromString never leaves this null: a null, empty or any-case "null" value becomes
     * LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE ("2"). The Builder does not set it.
     */
    private String status;
    public boolean isRecommendScene;

    /**
     * Leaves every field at its default, so that fromString can fill the object afterwards.
     */
    public LinkageInfo() {
        super();
    }

    /**
     * Copies each builder field by reference, so the arrays are shared with the builder and its
     * caller, not cloned. linkageExecuteType, linkageInfoType and status stay null and
     * gadgetTypeIdsAll stays empty, because the builder has no such fields.
     */
    private LinkageInfo(Builder builder) {
        rule_name = builder.rule_name;
        rule_desc = builder.rule_desc;
        icon = builder.icon;
        week_type = builder.week_type;
        recommend_id = builder.recommend_id;
        push_msg_flag = builder.push_msg_flag;
        setValid(builder.valid);
        setConditions(builder.conditions);
        setActions(builder.actions);
        start_time = builder.start_time;
        end_time = builder.end_time;
        rule_id = builder.ruleId;
        condition_type = builder.condition_type;
        setWeeks(builder.weeks);
    }

    /**
     * Uses optString, which yields an empty string rather than null when type or value is absent,
     * and stores the AI condition at position in the caller's array.
     */
    private void getAIIntelligent(LinkageCondition[] detailConditionList, int position, JSONObject aObj) {
        String type = aObj.optString("type");
        String value = aObj.optString("value");
        LinkageCondition.AIIntelligent.Builder conditionBuilder = new LinkageCondition.AIIntelligent.Builder();
        conditionBuilder.type(type).value(value);
        detailConditionList[position] = new LinkageCondition(conditionBuilder.build());
    }

    /**
     * Turns a trigger_type "1" entry into a GadgetAttrChange condition at position. value and
     * gadget_type_ids are read as string arrays, which are null when absent or empty;
     * recommend_gadgets is read as a list that is never null.
     */
    private void getAttrChangeCondititonObj(LinkageCondition[] detailConditionList, int position, JSONObject aObj,
                                            String linkageType) {
        // 设备属性变化的触发条件
        String attribute_id = getStringValue(aObj, "attribute_id");
        String strOption = getStringValue(aObj, "option");

        String class_id = getStringValue(aObj, "class_id");
        String gadget_id = getStringValue(aObj, "gadget_id");
        String[] attrValues = getAttributeValues(aObj, "value");

        String[] gadgetTypeIds = getAttributeValues(aObj, "gadget_type_ids");
        List<GadgetTypeIdsInfo> lstInfos = getGadgetTypeIdsInfoList(aObj, "recommend_gadgets");

        LinkageCondition.GadgetAttrChange.Builder conditionBuilder = new LinkageCondition.GadgetAttrChange.Builder();
        conditionBuilder
                .attribute_id(attribute_id)
                .value(attrValues)
                .option(strOption)
                .class_id(class_id)
                .gadget_id(gadget_id)
                .gadgetTypeIds(gadgetTypeIds)
                .recommendGadgets(lstInfos);


        // Once the condition is stored, its type IDs are added to gadgetTypeIdsAll. Null entries
        // in gadget_type_ids are skipped, so that array puts no null into the set.
        detailConditionList[position] = new LinkageCondition(conditionBuilder.build());
        if (gadgetTypeIds != null) {
            for (int i = 0; i < gadgetTypeIds.length; i++) {
                if (gadgetTypeIds[i] != null) {
                    gadgetTypeIdsAll.add(gadgetTypeIds[i]);
                }
            }
        }
        // A gadget_id that DataPool does not know adds nothing. A known one adds its gadget type
        // ID, so a rule that names a concrete device still records the device's type.
        if (gadget_id != null) {
            GadgetInfo gf = DataPool.gadgetInfoById(gadget_id);
            if (gf != null) {
                gadgetTypeIdsAll.add(gf.getGadgetTypeID());
            }
        }
    }

    /**
     * Returns the named JSON array as strings, or null in three cases: the key is missing, the
     * array is empty, or reading fails, for example because the value is not an array and
     * getJSONArray throws. Example: {"value":["on"]} gives {"on"}, while {"value":[]} gives null,
     * not an empty array.
     */
    private String[] getAttributeValues(JSONObject aObj, String attr_name) {
        String[] return_values = null;
        try {
            if (aObj != null && aObj.has(attr_name)) {
                JSONArray tmp_att_values = aObj.getJSONArray(attr_name);
                if (tmp_att_values != null && tmp_att_values.length() > 0) {
                    return_values = new String[tmp_att_values.length()];
                    for (int i = 0; i < tmp_att_values.length(); i++) {
                        // 值可以是整型，也可以是浮点型
                        return_values[i] = tmp_att_values.getString(i);
                    }// end_for
                }// end_if
            }// end_if
        } catch (Exception ex) {
            // On any failure the values read so far are discarded and null is returned, so callers
            // never receive a partly filled array.
            ex.printStackTrace();
            return null;
        }
        return return_values;
    }

    /**
     * Reads the id and valid strings of an mfa action_type "3" entry and stores an
     * EnableMessagePush action at position. valid is passed on as a string, without being parsed.
     */
    private void getEnableMessagePushActionObj(LinkageAction[] detailActionList, int position, JSONObject aObj) {
        String messageId = getStringValue(aObj, "id");
        String valid = getStringValue(aObj, "valid");
        LinkageAction.EnableMessagePush.Builder actionBuilder = new LinkageAction.EnableMessagePush.Builder();
        actionBuilder.messageId(messageId).valid(valid);
        detailActionList[position] = new LinkageAction(actionBuilder.build());
    }

    /**
     * Same shape as the message-push reader, but for an action_type "2" entry, where id is passed
     * on as a rule ID.
     */
    private void getEnableRuleActionObj(LinkageAction[] detailActionList, int position, JSONObject aObj) {
        String ruleId = getStringValue(aObj, "id");
        String valid = getStringValue(aObj, "valid");
        LinkageAction.EnableRule.Builder actionBuilder = new LinkageAction.EnableRule.Builder();
        actionBuilder.ruleId(ruleId).valid(valid);
        detailActionList[position] = new LinkageAction(actionBuilder.build());
    }

    /**
     * Builds a device action. action_id and param are first read from the entry itself and then,
     * depending on linkageType, replaced by values from a nested "action". In the recommended
     * layout "action" is an array and only its first element is used; in the created layout it is
     * a single object. Example: the created entry {"action":{"action_id":"7","param":["1"]}}
     * yields action ID "7" and value {"1"}.
     */
    private void getExecuteActionObj(LinkageAction[] detailActionList, int position, JSONObject aObj, String linkageType) {
        String execute_action_id = getStringValue(aObj, "action_id");
        String[] action_attr_params = getAttributeValues(aObj, "param");
        try {
            // A null linkageType, an "action" of the wrong JSON type, or a first element that is
            // not an object throws inside this try. The exception is printed and the top-level
            // action_id and param read above are kept.
            if (linkageType.equals(LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND)) {
                if (aObj.has("action")) {
                    JSONArray a_array = aObj.getJSONArray("action");
                    if (a_array != null && a_array.length() > 0) {
                        JSONObject a_obj = (JSONObject) a_array.get(0);
                        if (a_obj != null) {
                            execute_action_id = getStringValue(a_obj, "action_id");
                            action_attr_params = getAttributeValues(a_obj, "param");
                        }
                    }
                }
            } else if (linkageType.equals(LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE)) {
                if (aObj.has("action")) {
                    JSONObject a_obj = aObj.getJSONObject("action");
                    if (a_obj != null) {
                        execute_action_id = getStringValue(a_obj, "action_id");
                        action_attr_params = getAttributeValues(a_obj, "param");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fields are always read from the entry's top level, whatever the layout.
        String class_id = getStringValue(aObj, "class_id");
        String gadget_id = getStringValue(aObj, "gadget_id");
        String option = getStringValue(aObj, "option");
        String[] gadgetTypeIds = getAttributeValues(aObj, "gadget_type_ids");
        LinkageAction.ExecuteGadgetAction.Builder actionBuilder = new LinkageAction.ExecuteGadgetAction.Builder();
        actionBuilder
                .actionId(execute_action_id)
                .value(action_attr_params)
                .option(option)
                .classId(class_id)
                .gadgetId(gadget_id)
                .gadgetTypeIds(gadgetTypeIds);
        detailActionList[position] = new LinkageAction(actionBuilder.build());
        // Type IDs are merged into gadgetTypeIdsAll the same way as for attribute-change
        // conditions.
        if (gadgetTypeIds != null) {
            for (int i = 0; i < gadgetTypeIds.length; i++) {
                if (gadgetTypeIds[i] != null) {
                    gadgetTypeIdsAll.add(gadgetTypeIds[i]);
                }
            }
        }
        if (gadget_id != null) {
            GadgetInfo gf = DataPool.gadgetInfoById(gadget_id);
            if (gf != null) {
                gadgetTypeIdsAll.add(gf.getGadgetTypeID());
            }
        }
    }

    /**
     * Builds an ExecuteDelay action from timer_id and the delay number list; delay stays an empty
     * array when the key is absent.
     */
    private void getExecuteDelayActionObj(LinkageAction[] detailActionList, int position, JSONObject aObj) {
        String timerId = getStringValue(aObj, "timer_id");
        LinkageAction.ExecuteDelay.Builder actionBuilder = new LinkageAction.ExecuteDelay.Builder();
        int[] delay = new int[0];
        try {
            if (aObj.has("delay")) {
                JSONArray delayList = aObj.getJSONArray("delay");
                if (delayList != null) {
                    delay = new int[delayList.length()];
                    for (int i = 0; i < delayList.length(); i++) {
                        // The cast unboxes the element and succeeds only when the parser stored it
                        // as an Integer. A Long, Double or String throws, the error is caught
                        // below, and the action keeps the array sized to the list with zeros in
                        // every place not yet read.
                        delay[i] = (int) delayList.get(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBuilder.delay(delay).timerId(timerId);
        detailActionList[position] = new LinkageAction(actionBuilder.build());
    }

    /**
     * 解析推荐设备类型信息列表
     */
    private List<GadgetTypeIdsInfo> getGadgetTypeIdsInfoList(JSONObject jobj, String packKey) {
        // Returns a list in every case: it is empty when jobj is null or holds no array under
        // packKey.
        List<GadgetTypeIdsInfo> lstInfo = new ArrayList<GadgetTypeIdsInfo>();
        lstInfo.clear();
        if (jobj != null) {
            JSONArray array = jobj.optJSONArray(packKey);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for an element that is not an object. That null is
                    // passed to fromString as is and the item is still added, so the list has one
                    // item per JSON element unless fromString throws.
                    JSONObject o = array.optJSONObject(i);
                    GadgetTypeIdsInfo c = new GadgetTypeIdsInfo();
                    c.fromString("GadgetTypeIdsInfo", o);
                    lstInfo.add(c);
                }
            }
        }
        return lstInfo;
    }

    /**
     * A manual-execution condition carries no data, so the entry itself is not read.
     */
    private void getHandJobConditionObj(LinkageCondition[] detailConditionList, int position) {
        LinkageCondition.HandJob condition = new LinkageCondition.HandJob();
        detailConditionList[position] = new LinkageCondition(condition);
    }

    private void getLocationConditionObj(LinkageCondition[] detailConditionList, int position, JSONObject aObj) {
        String location_stamp = getStringValue(aObj, "type");
        LinkageCondition.Location.Builder conditionBuilder = new LinkageCondition.Location.Builder();
        conditionBuilder.type(location_stamp);
        detailConditionList[position] = new LinkageCondition(conditionBuilder.build());
    }

    /**
     * Only title is read. If anything here throws, the catch in getLinkageActionListNew drops the
     * whole action list, not just this slot.
     */
    private void getNotifyAppActionObj(LinkageAction[] detailActionList, int position, JSONObject aObj) throws JSONException {
        String title = getStringValue(aObj, "title");
        LinkageAction.NotifyApp.Builder actionBuilder = new LinkageAction.NotifyApp.Builder();
        actionBuilder.title(title);
        detailActionList[position] = new LinkageAction(actionBuilder.build());
    }

    /**
     * Builds a Timer condition from timer_id and from the time and week of the nested "timer"
     * object. Without "timer", time stays null and week stays an empty array. Nothing here is
     * caught: a "timer" that is not an object, a "week" that is not an array, or a week element
     * that is not an Integer throws to getConditionsListNew, whose catch makes the entire
     * condition list null.
     */
    private void getTimerConditionObj(LinkageCondition[] detailConditionList, int position, JSONObject aObj)
            throws JSONException {
        String timerId = getStringValue(aObj, "timer_id");
        int[] timerWeek = new int[0];
        String timerTime = null;
        if (aObj.has("timer")) {
            JSONObject timer = aObj.getJSONObject("timer");
            timerTime = getStringValue(timer, "time");
            if (timer.has("week")) {
                JSONArray weekList = timer.getJSONArray("week");
                if (weekList != null) {
                    timerWeek = new int[weekList.length()];
                    for (int i = 0; i < weekList.length(); i++) {
                        timerWeek[i] = (int) weekList.get(i);
                    }
                }
            }
        }
        LinkageCondition.Timer.Builder conditionBuilder = new LinkageCondition.Timer.Builder();
        conditionBuilder.timerId(timerId).week(timerWeek).time(timerTime);
        detailConditionList[position] = new LinkageCondition(conditionBuilder.build());
    }

    /**
     * Reads the weather kind from the entry's type key.
     */
    private void getWeatherConditionObj(LinkageCondition[] detailConditionList, int position, JSONObject aObj) {
        String wea = null;
        wea = getStringValue(aObj, "type");
        LinkageCondition.Weather.Builder conditionBuilder = new LinkageCondition.Weather.Builder();
        conditionBuilder.weather(wea);
        detailConditionList[position] = new LinkageCondition(conditionBuilder.build());
    }

    /**
     * Treats two rules as equal when icon, name and execute type all match. It returns false
     * whenever this object's icon, rule_name or linkageExecuteType is null, so a Builder-made
     * object, which leaves linkageExecuteType null, never equals anything. Because the parameter
     * type is LinkageInfo, this overloads rather than overrides equals(Object), so collections and
     * equals(Object) calls do not use it.
     */
    public boolean equals(LinkageInfo li) {
        if (li != null && icon != null && rule_name != null && linkageExecuteType != null) {
            if (icon.equals(li.getIcon()) && rule_name.equals(li.getName())
                    && linkageExecuteType.equals(li.getLinkageExecuteType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills this object from a JSON object. infoType selects the layout:
     * LINKAGE_CONDITION_TYPE_CREATE ("2") for a created rule keyed rule_id/rule_name, or
     * LINKAGE_CONDITION_TYPE_RECOMMAND ("1") for a recommended scene keyed
     * rs_id/rs_name/backgroud_icon. linkageInfoType is set first, even when className is not
     * "LinkageInfo" and nothing else is read. Any exception, including a null infoType or an obj
     * that is not a JSONObject, is printed and stops parsing at that point.
     */
    public void fromString(Object obj, String className, String infoType) {
        try {
            if (infoType.equals(LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE)) {
                linkageInfoType = LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE;
                if ("LinkageInfo".equals(className)) {
                    JSONObject aObj = (JSONObject) obj;
                    if (aObj != null) {
                        rule_id = getStringValue(aObj, "rule_id");
                        rule_name = getStringValue(aObj, "rule_name");
                        rule_desc = getStringValue(aObj, "rule_desc");

                        //combine string status
                        status = getStringValue(aObj, "status");
                        // A missing, empty or any-case "null" status is stored as
                        // LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE.
                        if (status == null) {
                            status = LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE;
                        } else if (status.equals("") || status.equalsIgnoreCase("null")) {
                            status = LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE;
                        }

                        //combine string icon
                        icon = getStringValue(aObj, "icon");
                        // A missing icon, or a literal "null" in any case, becomes "0".
                        if (icon != null) {
                            if (icon.equalsIgnoreCase("null")) {
                                icon = "0";
                            }
                        } else {
                            icon = "0";
                        }

                        //combine string week_type
                        week_type = getStringValue(aObj, "week_type");
                        if (week_type == null) {
                            week_type = "4";
                        } else if ("".equals(week_type) || "null".equals(week_type)) {
                            week_type = "4";
                        }

                        recommend_id = getStringValue(aObj, "recommend_id");
                        // A rule_desc of "null" becomes an empty string; any other value is kept
                        // as read.
                        if (rule_desc != null && rule_desc.equals("null")) {
                            rule_desc = "";
                        }
                        // Both flags are assigned only when the key exists, so a missing key keeps
                        // the previous value, which is false on a fresh object. optBoolean gives
                        // false for a value it cannot read as a boolean.
                        if (aObj.has("push_msg_flag")) {
                            push_msg_flag = aObj.optBoolean("push_msg_flag");
                        }
                        if (aObj.has("valid")) {
                            valid = aObj.optBoolean("valid");
                        }
                        // This takes whatever is read, even when condition_type is absent,
                        // replacing the "and" default.
                        condition_type = getStringValue(aObj, "condition_type");
                        conditions = getConditionsListNew(aObj.optJSONArray("conditions"),
                                LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE);
                        // The execute type is HAND_JOB when at least one non-null condition
                        // reports type "2", and AUTO otherwise. Example: conditions reporting "1",
                        // a null slot and "2" give HAND_JOB, while "1" alone gives AUTO. With a
                        // null or empty list the previous linkageExecuteType stays.
                        if (conditions != null && conditions.length > 0) {
                            boolean isExist = false;
                            for (int i = 0; i < conditions.length; i++) {
                                if (conditions[i] != null) {
                                    if (LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE.equals(conditions[i]
                                            .getLinkageConditionType())) {
                                        isExist = true;
                                    }
                                }
                            }
                            if (isExist) {
                                linkageExecuteType = LinkageInfo.LINKAGE_CONDITION_TYPE_HAND_JOB;
                            } else {
                                linkageExecuteType = LinkageInfo.LINKAGE_CONDITION_TYPE_AUTO;
                            }
                        }
                        actions = getLinkageActionListNew(aObj.optJSONArray("actions"),
                                LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE);
                        // start_time, end_time and week are JSON number arrays copied into int
                        // arrays, and absent keys leave the fields unchanged. Each element cast
                        // needs an Integer, so a fractional or very large number throws and stops
                        // the rest of the parse.
                        if (aObj.has("start_time")) {
                            JSONArray startTimeList = aObj.optJSONArray("start_time");
                            if (startTimeList != null) {
                                start_time = new int[startTimeList.length()];
                                for (int i = 0; i < startTimeList.length(); i++) {
                                    start_time[i] = (int) startTimeList.get(i);
                                }
                            }
                        }
                        if (aObj.has("end_time")) {
                            // Unlike start_time and week, end_time uses getJSONArray, so a value
                            // that is not an array throws and week is then not parsed. For the
                            // other two such a value yields null and the key is simply skipped.
                            JSONArray endTimeList = aObj.getJSONArray("end_time");
                            if (endTimeList != null) {
                                end_time = new int[endTimeList.length()];
                                for (int i = 0; i < endTimeList.length(); i++) {
                                    end_time[i] = (int) endTimeList.get(i);
                                }
                            }
                        }
                        if (aObj.has("week")) {
                            JSONArray weekList = aObj.optJSONArray("week");
                            if (weekList != null) {
                                weeks = new int[weekList.length()];
                                for (int i = 0; i < weekList.length(); i++) {
                                    weeks[i] = (int) weekList.get(i);
                                }
                            }
                        }
                    }// end_if
                }// end_if
            } else if (infoType.equals(LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND)) {
                // The recommended layout does not read rule_desc, week_type or recommend_id, so
                // those keep their previous values.
                linkageInfoType = LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND;
                if ("LinkageInfo".equals(className)) {
                    JSONObject jmessage = (JSONObject) obj;

                    if (jmessage != null) {
                        rule_id = getStringValue(jmessage, "rs_id");
                        icon = getStringValue(jmessage, "backgroud_icon");
                        if (icon != null) {
                            // Unlike the created-rule branch, this check is case-sensitive, so
                            // "NULL" is kept as the icon here.
                            if (icon.equals("null")) {
                                icon = "0";
                            }
                        } else {
                            icon = "0";
                        }
                        rule_name = getStringValue(jmessage, "rs_name");
                        condition_type = getStringValue(jmessage, "condition_type");
                        status = getStringValue(jmessage, "status");
                        if (status == null) {
                            status = LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE;
                        } else if (status.equals("") || status.equalsIgnoreCase("null")) {
                            status = LINKAGE_CONDITION_RECOMMEND_STATUS_UNUSE;
                        }
                        if (jmessage.has("push_msg_flag")) {
                            push_msg_flag = jmessage.optBoolean("push_msg_flag");
                        }
                        if (jmessage.has("valid")) {
                            valid = jmessage.optBoolean("valid");
                        }

                        // As in the created-rule branch, optJSONArray yields null when the key is
                        // missing or is not an array, and the parser then returns null.
                        conditions = getConditionsListNew(jmessage.optJSONArray("conditions"),
                                LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND);
                        actions = getLinkageActionListNew(jmessage.optJSONArray("actions"),
                                LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND);
                        // linkageExecuteType is derived exactly as in the created-rule branch.
                        if (conditions != null && conditions.length > 0) {
                            boolean isExist = false;
                            for (int i = 0; i < conditions.length; i++) {
                                if (conditions[i] != null) {
                                    if (LinkageInfo.LINKAGE_CONDITION_TYPE_CREATE.equals(conditions[i]
                                            .getLinkageConditionType())) {
                                        isExist = true;
                                    }
                                }
                            }
                            if (isExist) {
                                linkageExecuteType = LinkageInfo.LINKAGE_CONDITION_TYPE_HAND_JOB;
                            } else {
                                linkageExecuteType = LinkageInfo.LINKAGE_CONDITION_TYPE_AUTO;
                            }
                        }
                        // Time and week arrays are read as in the created-rule branch, but all
                        // three use optJSONArray here, so a value that is not an array is simply
                        // skipped.
                        if (jmessage.has("start_time")) {
                            JSONArray startTimeList = jmessage.optJSONArray("start_time");
                            if (startTimeList != null) {
                                start_time = new int[startTimeList.length()];
                                for (int i = 0; i < startTimeList.length(); i++) {
                                    start_time[i] = (int) startTimeList.get(i);
                                }
                            }
                        }
                        if (jmessage.has("end_time")) {
                            JSONArray endTimeList = jmessage.optJSONArray("end_time");
                            if (endTimeList != null) {
                                end_time = new int[endTimeList.length()];
                                for (int i = 0; i < endTimeList.length(); i++) {
                                    end_time[i] = (int) endTimeList.get(i);
                                }
                            }
                        }
                        if (jmessage.has("week")) {
                            JSONArray weekList = jmessage.optJSONArray("week");
                            if (weekList != null) {
                                weeks = new int[weekList.length()];
                                for (int i = 0; i < weekList.length(); i++) {
                                    weeks[i] = (int) weekList.get(i);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LinkageAction[] getActions() {
        return actions;
    }

    public String getConditionType() {
        return condition_type;
    }

    /**
     * After fromString this may contain null slots for entries that getConditionsListNew could not
     * classify.
     */
    public LinkageCondition[] getConditions() {
        return conditions;
    }

    /**
     * Parses a JSON array into a condition array of the same length, one slot per element,
     * dispatched on trigger_type: "1" is a device attribute change, "2" is one of the general
     * kinds chosen by the general string, and "3" is AI. A slot stays null when trigger_type or
     * general is missing or unknown. The method returns null for a null or empty input, and also
     * when anything throws, including getJSONObject on an element that is not an object, or a
     * helper such as the timer parser.
     */
    public LinkageCondition[] getConditionsListNew(JSONArray conditionlist, String linkageType) {
        LinkageCondition[] conditions = null;
        try {
            if (conditionlist != null && conditionlist.length() != 0) {
                conditions = new LinkageCondition[conditionlist.length()];
                for (int i = 0; i < conditionlist.length(); i++) {
                    JSONObject aObj = conditionlist.getJSONObject(i);
                    if (aObj != null) {
                        String trigger_type = getStringValue(aObj, "trigger_type");
                        if (trigger_type != null) {
                            if ("1".equals(trigger_type)) {
                                // 设备属性变化
                                getAttrChangeCondititonObj(conditions, i, aObj, linkageType);
                            } else if ("2".equals(trigger_type)) {
                                // 常用 (地理位置变化，用户手动执行，天气变化，定时执行)
                                String general_type = getStringValue(aObj, "general");
                                if (general_type != null) {
                                    // general is compared as an exact string, so a value written
                                    // in another form, such as a different letter case, matches
                                    // nothing and leaves the slot null.
                                    if ("0x10001".equals(general_type)) {
                                        // 用户手动执行
                                        getHandJobConditionObj(conditions, i);
                                    } else if ("0x10002".equals(general_type)) {
                                        // 地理位置变化
                                        getLocationConditionObj(conditions, i, aObj);
                                    } else if ("0x10003".equals(general_type)) {
                                        // 天气变化
                                        getWeatherConditionObj(conditions, i, aObj);
                                    } else if ("0x10004".equals(general_type)) {
                                        // 定时闹铃时间到
                                        getTimerConditionObj(conditions, i, aObj);
                                    }
                                }// end_if
                            } else if ("3".equals(trigger_type)) {
                                // AI 智能条件
                                getAIIntelligent(conditions, i, aObj);
                            }
                        }// end_if
                    }// end_if
                }// end_for
            }// end_if
        } catch (Exception ex) {
            ex.printStackTrace();
            conditions = null;
        }
        return conditions;
    }

    public String getDescription() {
        return rule_desc;
    }

    public int[] getEndTime() {
        return end_time;
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller alter this object's state.
     */
    public Set<String> getGadgetTypeIdsAll() {
        return gadgetTypeIdsAll;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return rule_id;
    }

    /**
     * Parses actions into an array of the same length. An entry without cmd, or with cmd "device",
     * becomes a device action; cmd "mfa" is dispatched on action_type "2" to "6". Elements that
     * are not objects, other cmd values and unknown action_type values leave null slots. A null or
     * empty input returns null, and any exception from a helper discards the whole list and
     * returns null.
     */
    public LinkageAction[] getLinkageActionListNew(JSONArray actionlist, String linkageType) {
        LinkageAction[] action_list = null;
        try {
            if (actionlist != null && actionlist.length() != 0) {
                action_list = new LinkageAction[actionlist.length()];
                for (int i = 0; i < actionlist.length(); i++) {
                    JSONObject aObj = actionlist.optJSONObject(i);
                    if (aObj != null) {
                        String cmd = getStringValue(aObj, "cmd");
                        if (cmd != null) {
                            if ("device".equals(cmd)) {
                                getExecuteActionObj(action_list, i, aObj, linkageType);
                            } else if ("mfa".equals(cmd)) {
                                String action_type = getStringValue(aObj, "action_type");
                                if (action_type != null) {
                                    if ("2".equals(action_type)) {
                                        // 启停联动规则
                                        getEnableRuleActionObj(action_list, i, aObj);
                                    } else if ("3".equals(action_type)) {
                                        // 启停消息推送
                                        getEnableMessagePushActionObj(action_list, i, aObj);
                                    } else if ("4".equals(action_type)) {
                                        // 延时执行
                                        getExecuteDelayActionObj(action_list, i, aObj);
                                    } else if ("5".equals(action_type)) {
                                        // 发送通知
                                        getNotifyAppActionObj(action_list, i, aObj);
                                    } else if ("6".equals(action_type)) {
                                        // 语音指令
                                        action_list[i] = new LinkageAction(new LinkageAction.VoiceCommand(
                                                getAttributeValues(aObj, "content")));
                                    }
                                }// end_if
                            }// end_if
                        } else {
                            // An entry with no cmd key is read as a device action.
                            getExecuteActionObj(action_list, i, aObj, linkageType);
                        }
                    }// end_if
                }// end_for
            }// end_if
        } catch (Exception ex) {
            ex.printStackTrace();
            action_list = null;
        }
        return action_list;
    }

    /**
     * Null until fromString has parsed a non-empty condition list.
     */
    public String getLinkageExecuteType() {
        return linkageExecuteType;
    }

    /**
     * Holds the infoType last passed to fromString, and is null for Builder-made objects.
     */
    public String getLinkageInfoType() {
        return linkageInfoType;
    }

    public String getName() {
        return rule_name;
    }

    public boolean getPushMsgFlag() {
        return push_msg_flag;
    }

    public String getRecommendId() {
        return recommend_id;
    }

    public int[] getStartTime() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public boolean getValid() {
        return valid;
    }

    public String getWeekType() {
        return week_type;
    }

    public int[] getWeeks() {
        return weeks;
    }

    public void setActions(LinkageAction[] actions) {
        this.actions = actions;
    }

    public void setConditionType(String condition_type) {
        this.condition_type = condition_type;
    }

    public void setConditions(LinkageCondition[] conditions) {
        this.conditions = conditions;
    }

    public void setDescription(String rule_desc) {
        this.rule_desc = rule_desc;
    }

    public void setEndTime(int[] end_time) {
        this.end_time = end_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String rule_id) {
        this.rule_id = rule_id;
    }

    public void setName(String rule_name) {
        this.rule_name = rule_name;
    }

    public void setPushMsgFlag(boolean push_msg_flag) {
        this.push_msg_flag = push_msg_flag;
    }

    public void setRecommendId(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public void setStartTime(int[] start_time) {
        this.start_time = start_time;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setWeekType(String week_type) {
        this.week_type = week_type;
    }

    public void setWeeks(int[] weeks) {
        this.weeks = weeks;
    }

    /**
     * Arrays are rendered element by element with Arrays.toString; isRecommendScene is left out.
     */
    @Override
    public String toString() {
        return "LinkageInfo{" +
                "linkageExecuteType='" + linkageExecuteType + '\'' +
                ", linkageInfoType='" + linkageInfoType + '\'' +
                ", rule_name='" + rule_name + '\'' +
                ", rule_desc='" + rule_desc + '\'' +
                ", push_msg_flag=" + push_msg_flag +
                ", valid=" + valid +
                ", condition_type='" + condition_type + '\'' +
                ", icon='" + icon + '\'' +
                ", week_type='" + week_type + '\'' +
                ", recommend_id='" + recommend_id + '\'' +
                ", conditions=" + Arrays.toString(conditions) +
                ", actions=" + Arrays.toString(actions) +
                ", start_time=" + Arrays.toString(start_time) +
                ", end_time=" + Arrays.toString(end_time) +
                ", weeks=" + Arrays.toString(weeks) +
                ", rule_id='" + rule_id + '\'' +
                ", status='" + status + '\'' +
                ", gadgetTypeIdsAll=" + gadgetTypeIdsAll +
                '}';
    }

    /**
     * Collects values for the private constructor, and every setter returns this for chaining.
     * build can be called more than once; each call gives a new LinkageInfo, and all of them share
     * the same arrays.
     */
    public static final class Builder {
        private String rule_name;
        private String rule_desc;
        private boolean push_msg_flag;
        private boolean valid;
        /**
         * Null unless conditionType is called. It is copied as is, so a built object's condition
         * type defaults to null rather than "and".
         */
        private String condition_type;
        private String icon;
        private String week_type;
        private String recommend_id;
        private LinkageCondition[] conditions;
        private LinkageAction[] actions;
        private int[] start_time;
        private int[] end_time;
        private int[] weeks;
        private String ruleId;

        public Builder() {
        }

        public Builder actions(LinkageAction[] val) {
            actions = val;
            return this;
        }

        public LinkageInfo build() {
            return new LinkageInfo(this);
        }

        public Builder conditionType(String val) {
            condition_type = val;
            return this;
        }

        public Builder conditions(LinkageCondition[] val) {
            conditions = val;
            return this;
        }

        public Builder endTime(int[] val) {
            end_time = val;
            return this;
        }

        public Builder icon(String val) {
            icon = val;
            return this;
        }

        public Builder pushMsgFlag(boolean val) {
            push_msg_flag = val;
            return this;
        }

        public Builder recommendId(String val) {
            recommend_id = val;
            return this;
        }

        public Builder ruleDesc(String val) {
            rule_desc = val;
            return this;
        }

        public Builder ruleId(String val) {
            ruleId = val;
            return this;
        }

        public Builder ruleName(String val) {
            rule_name = val;
            return this;
        }

        public Builder startTime(int[] val) {
            start_time = val;
            return this;
        }

        public Builder valid(boolean val) {
            valid = val;
            return this;
        }

        public Builder weekType(String val) {
            week_type = val;
            return this;
        }

        /**
         * Passed to setWeeks in the constructor, which stores the array itself without copying.
         */
        public Builder weeks(int[] val) {
            weeks = val;
            return this;
        }
    }
}
