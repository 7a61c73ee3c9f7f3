/*
 * Models one trigger condition of a linkage rule in two separate ways. A caller builds an outgoing
 * condition by passing one of six nested condition objects to a typed constructor, which also
 * records the matching type code. An incoming condition is read by fromString, or filled through
 * setters, into flat fields on this object such as gadget id, attribute, operator, values and
 * class id. The typed constructors leave every flat field null, and fromString never sets the type
 * code or a nested object. Each nested object except HandJob is created through its own Builder.
 */
package com.alratec.communication.sdk.message;

import com.alratec.communication.base.BaseInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.recommendscene.GadgetTypeIdsInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LinkageCondition extends BaseInfo {
    /**
     * Codes stored in linkageConditionType. They are not the trigger_type strings of the nested
     * classes: a Timer condition has code "5" but trigger_type "2".
     */
    public static final String LINKAGE_CONDITION_TYPE_GADGET_ATTR_CHANGE = "1";
    public static final String LINKAGE_CONDITION_TYPE_HAND_JOB = "2";
    public static final String LINKAGE_CONDITION_TYPE_LOCATION = "3";
    public static final String LINKAGE_CONDITION_TYPE_WEATHER = "4";
    public static final String LINKAGE_CONDITION_TYPE_TIMER = "5";
    public static final String LINKAGE_CONDITION_TYPE_AI = "6";

    /**
     * String forms of the comparison operators held in option.
     */
    public static final String LINKAGE_CONDITION_OPTION_TYPE_EQUAL = "=";
    public static final String LINKAGE_CONDITION_OPTION_TYPE_LESS_THAN = "<";
    public static final String LINKAGE_CONDITION_OPTION_TYPE_LESS_THAN_OR_EQUAL = "<=";
    public static final String LINKAGE_CONDITION_OPTION_TYPE_GREATER_THAN = ">";
    public static final String LINKAGE_CONDITION_OPTION_TYPE_GREATER_THAN_OR_EQUAL = ">=";

    /**
     * Words that join several conditions; nothing in this class stores them.
     */
    public static final String LINKAGE_CONDITION_CONDITION_TYPE_AND = "and";
    public static final String LINKAGE_CONDITION_CONDITION_TYPE_OR = "or";

    /**
     * Set only by the typed constructors; null after the no-argument constructor.
     */
    private String linkageConditionType;
    private GadgetAttrChange mGadgetAttrChange;
    private HandJob mHandJob;
    private Location mLocation;
    private Weather mWeather;
    private Timer mTimer;

    /** AI智能 */
    private AIIntelligent mAIIntelligent;

    /**
     * The flat fields below are filled by fromString or the setters and are separate from the
     * nested objects above. For example, getTimerId reads this timerId, not mTimer's.
     */
    private String triggerType;
    private String general;
    // GadgetAttrChange
    private String gadget_id;
    private String attribute_id;
    private String option;
    private String[] value;
    private String class_id;

    // Location
    private String type;

    // Weather
    private String weather;

    // Timer
    private String timerId;
    private String[] week;
    private String time;


    /**
     * Leaves the type code and every nested object null, ready for fromString or the setters.
     */
    public LinkageCondition() {
    }

    /**
     * Each typed constructor stores its object and the matching code, so getLinkageConditionType
     * tells which getter returns non-null.
     */
    public LinkageCondition(GadgetAttrChange gadgetAttrChange) {
        mGadgetAttrChange = gadgetAttrChange;
        linkageConditionType = LINKAGE_CONDITION_TYPE_GADGET_ATTR_CHANGE;
    }

    public LinkageCondition(HandJob handJob) {
        mHandJob = handJob;
        linkageConditionType = LINKAGE_CONDITION_TYPE_HAND_JOB;
    }

    public LinkageCondition(Location location) {
        mLocation = location;
        linkageConditionType = LINKAGE_CONDITION_TYPE_LOCATION;
    }

    public LinkageCondition(Timer mTimer) {
        this.mTimer = mTimer;
        linkageConditionType = LINKAGE_CONDITION_TYPE_TIMER;
    }

    public LinkageCondition(Weather mWeather) {
        this.mWeather = mWeather;
        linkageConditionType = LINKAGE_CONDITION_TYPE_WEATHER;
    }

    public LinkageCondition(AIIntelligent mAIIntelligent) {
        this.mAIIntelligent = mAIIntelligent;
        linkageConditionType = LINKAGE_CONDITION_TYPE_AI;
    }

    /**
     * Does nothing unless classString is exactly "LinkageCondition". It reads keys straight from
     * the top level of the object, with no "request" wrapper as LinkageAction uses. Every
     * exception is swallowed without logging, so a bad message only leaves fields unset.
     */
    public void fromString(Object json, String classString) {
        try {
            if ("LinkageCondition".equals(classString)) {
                // A json value that is not a JSONObject throws ClassCastException here, which the
                // empty catch hides, leaving every field untouched.
                JSONObject jsonObject = (JSONObject) json;
                if (jsonObject != null) {
                    gadget_id = getStringValue(jsonObject, "gadget_id");
                    attribute_id = getStringValue(jsonObject, "attribute_id");
                    option = getStringValue(jsonObject, "option");
                    // getJSONArray throws when "value" is missing, which ends parsing with
                    // gadget_id, attribute_id and option already set but class_id not read.
                    value = array2String(jsonObject.getJSONArray("value"));

                    jsonObject.optJSONArray("recommend_gadgets");

                    class_id = getStringValue(jsonObject, "class_id");
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Replaces only the Timer object; linkageConditionType is not changed to the timer code.
     */
    public void setmTimer(Timer mTimer) {
        this.mTimer = mTimer;
    }

    public GadgetAttrChange getGadgetAttrChangeInfo() {
        return mGadgetAttrChange;
    }

    public HandJob getHandJobInfo() {
        return mHandJob;
    }

    public Location getLocationInfo() {
        return mLocation;
    }

    public Weather getWeatherInfo() {
        return mWeather;
    }

    public AIIntelligent getAIIntelligent() {
        return mAIIntelligent;
    }

    public String getAttributeID() {
        return attribute_id;
    }

    public Timer getTimerInfo() {
        return mTimer;
    }

    public String getClassId() {
        return class_id;
    }

    /**
     * Returns the value array that fromString or setGadgetConfigureAttributeValue stores, not the
     * one inside mGadgetAttrChange.
     */
    public String[] getGadgetConfigureAttributeValue() {
        return value;
    }

    public String getGadgetId() {
        return gadget_id;
    }

    public String getGeneral() {
        return general;
    }

    public String getLinkageConditionType() {
        return linkageConditionType;
    }

    public String getOption() {
        return option;
    }

    public String getTime() {
        return time;
    }

    public String getTimerId() {
        return timerId;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public String getType() {
        return type;
    }

    public String getWeather() {
        return weather;
    }

    public String[] getWeek() {
        return week;
    }

    public void setAttributeID(String attributeId) {
        this.attribute_id = attributeId;
    }

    public void setClassId(String classId) {
        this.class_id = classId;
    }

    public void setGadgetConfigureAttributeValue(String[] value) {
        this.value = value;
    }

    public void setGadgetId(String gadgetId) {
        this.gadget_id = gadgetId;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeek(String[] week) {
        this.week = week;
    }

    /**
     * 设备属性变化
     */
    public static class GadgetAttrChange {

        /**
         * Fixed at "1" with no setter, unlike the "2" shared by HandJob, Location, Weather and
         * Timer and the "3" of AIIntelligent.
         */
        private String trigger_type = "1"; // 触发条件方式
        private String gadget_id; // 设备唯一id
        private String attribute_id; // 属性唯一id
        private String option; // 操作符
        private String[] value; // 值
        private String class_id; // 设备类型ID
        private String[] gadget_type_ids;

        private List<GadgetTypeIdsInfo> recommend_gadgets;

        /**
         * Private, so only Builder.build creates instances. The arrays and the list are stored by
         * reference, not copied.
         */
        private GadgetAttrChange(Builder builder) {
            attribute_id = builder.attribute_id;
            class_id = builder.class_id;
            gadget_id = builder.gadget_id;
            option = builder.option;
            value = builder.value;
            gadget_type_ids = builder.gadgetTypeIds;
            this.recommend_gadgets = builder.recommend_gadgets;
        }

        /**
         * option and value are the only fields that can change after build.
         */
        public void setOption(String option) {
            this.option = option;
        }

        public String getAttribute_id() {
            return attribute_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String[] getGadgetTypeIds() {
            return gadget_type_ids;
        }

        public String getGadget_id() {
            return gadget_id;
        }

        public String getOption() {
            return option;
        }

        public List<GadgetTypeIdsInfo> getRecommend_gadgets() {
            return recommend_gadgets;
        }

        public String getTriggerType() {
            return trigger_type;
        }

        public String[] getValue() {
            return value;
        }

        public void setValue(String[] value) {
            this.value = value;
        }

        /**
         * Setters chain by returning this builder; fields left unset reach the built object as
         * null.
         */
        public static final class Builder {
            private String attribute_id;
            private String class_id;
            private String gadget_id;
            private String option;
            private String[] value;
            private String[] gadgetTypeIds;
            private List<GadgetTypeIdsInfo> recommend_gadgets;

            public Builder() {
            }

            public Builder attribute_id(String val) {
                attribute_id = val;
                return this;
            }

            public GadgetAttrChange build() {
                return new GadgetAttrChange(this);
            }

            public Builder class_id(String val) {
                class_id = val;
                return this;
            }

            public Builder gadgetTypeIds(String[] val) {
                gadgetTypeIds = val;
                return this;
            }

            public Builder gadget_id(String val) {
                gadget_id = val;
                return this;
            }

            public Builder option(String val) {
                option = val;
                return this;
            }

            public Builder recommendGadgets(List<GadgetTypeIdsInfo> val) {
                recommend_gadgets = val;
                return this;
            }

            public Builder value(String[] val) {
                value = val;
                return this;
            }
        }
    }

    /**
     * Has no builder or settable fields: every instance carries the same trigger_type and general
     * strings.
     */
    public static class HandJob {
        private String trigger_type = "2"; // 触发条件方式
        private String general = "0x10001";

        public String getGeneral() {
            return general;
        }

        public String getTriggerType() {
            return trigger_type;
        }
    }

    /**
     * 地点类型
     */
    public static class Location {

        /**
         * Shares trigger_type "2" with HandJob, Weather and Timer; the general string is what
         * tells these four apart.
         */
        private String trigger_type = "2"; // 触发条件方式
        private String general = "0x10002";
        private String type; // 地点类型

        /**
         * Private, so only Builder.build creates instances; only type varies between them.
         */
        private Location(Builder builder) {
            type = builder.type;
        }

        public String getGeneral() {
            return general;
        }

        public String getTriggerType() {
            return trigger_type;
        }

        public String getType() {
            return type;
        }

        public static final class Builder {
            private String type;

            public Builder() {
            }


            public Builder type(String val) {
                type = val;
                return this;
            }

            public Location build() {
                return new Location(this);
            }

        }
    }

    /**
     * 天气类型
     */
    public static class Weather {
        /**
         * trigger_type "2" with its own general string, as in Location.
         */
        private String trigger_type = "2"; // 触发条件方式
        private String general = "0x10003";
        private String weather; // 天气类型

        /**
         * Private, so only Builder.build creates instances; only weather varies between them.
         */
        private Weather(Builder builder) {
            weather = builder.weather;
        }

        public String getGeneral() {
            return general;
        }

        public String getTriggerType() {
            return trigger_type;
        }

        public String getWeather() {
            return weather;
        }

        public static final class Builder {
            private String weather;

            public Builder() {
            }

            public Builder weather(String val) {
                weather = val;
                return this;
            }

            public Weather build() {
                return new Weather(this);
            }
        }
    }

    /**
     * 定时类型
     */
    public static class Timer {

        /**
         * trigger_type "2" with its own general string, as in Location.
         */
        private String trigger_type = "2"; // 触发条件方式
        private String general = "0x10004";
        private String timerId; // 定时编号
        /**
         * Held as int[], while the outer week field is String[], so moving values between the two
         * needs conversion.
         */
        private int[] week; // 星期天数
        private String week_type; // 定时类型
        private String time;

        /**
         * Every field comes from the builder; only a null timerId is replaced below.
         */
        private Timer(Builder builder) {
            timerId = builder.timerId;
            week = builder.week;
            week_type = builder.week_type;
            time = builder.time;

            // Same rule as ExecuteDelay: the user id string followed by the current epoch seconds,
            // so user "u42" at 1234567 seconds gives "u421234567". Without user info in DataPool,
            // timerId stays null.
            if (timerId == null && DataPool.getMyUserInfo() != null) {
                timerId = DataPool.getMyUserInfo().getUserId() + System.currentTimeMillis() / 1000;
            }
        }

        public String getGeneral() {
            return general;
        }

        public String getTime() {
            return time;
        }

        public String getTimerId() {
            return timerId;
        }

        public String getTriggerType() {
            return trigger_type;
        }

        public int[] getWeek() {
            return week;
        }

        public String getWeekType() {
            return week_type;
        }

        public static final class Builder {
            private String timerId;
            private int[] week;
            private String week_type;
            private String time;

            public Builder() {
            }

            public Builder time(String val) {
                time = val;
                return this;
            }

            public Builder timerId(String val) {
                timerId = val;
                return this;
            }

            public Builder week(int[] val) {
                week = val;
                return this;
            }

            public Builder weekType(String val) {
                week_type = val;
                return this;
            }

            public Timer build() {
                return new Timer(this);
            }
        }
    }

    /**
     * AI智能
     */
    public static class AIIntelligent {
        /**
         * The only condition with trigger_type "3".
         */
        private String trigger_type = "3"; // 触发条件方式
        private String general = "0x20001";
        private String type;
        private String value;

        /**
         * Private, so only Builder.build creates instances; type can still change later through
         * setType.
         */
        private AIIntelligent(Builder builder) {
            this.type = builder.type;
            this.value = builder.value;
        }

        public String getGeneral() {
            return general;
        }

        public String getTriggerType() {
            return trigger_type;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static final class Builder {
            private String type;

            private String value;

            public Builder() { }

            public AIIntelligent build() {
                return new AIIntelligent(this);
            }

            public Builder type(String val) {
                type = val;
                return this;
            }

            public Builder value(String val) {
                value = val;
                return this;
            }
        }

    }

    /**
     * The nested objects are printed with the default Object.toString, because none of the nested
     * classes overrides it. Arrays go through Arrays.toString, which prints "null" for a null
     * array.
     */
    @Override
    public String toString() {
        return "LinkageCondition{" +
                "linkageConditionType='" + linkageConditionType + '\'' +
                ", mGadgetAttrChange=" + mGadgetAttrChange +
                ", mHandJob=" + mHandJob +
                ", mLocation=" + mLocation +
                ", mWeather=" + mWeather +
                ", mTimer=" + mTimer +
                ", triggerType='" + triggerType + '\'' +
                ", general='" + general + '\'' +
                ", gadget_id='" + gadget_id + '\'' +
                ", attribute_id='" + attribute_id + '\'' +
                ", option='" + option + '\'' +
                ", value=" + Arrays.toString(value) +
                ", class_id='" + class_id + '\'' +
                ", type='" + type + '\'' +
                ", weather='" + weather + '\'' +
                ", timerId='" + timerId + '\'' +
                ", week=" + Arrays.toString(week) +
                ", time='" + time + '\'' +
                '}';
    }
}
