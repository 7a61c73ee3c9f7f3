/*
 * Models one action of a linkage rule in two separate ways. A caller builds an outgoing action by
 * passing one of six nested payload objects to a typed constructor, which also records the
 * matching type code. An incoming message is read by fromString into flat fields (message type,
 * version, gadget id, class id) and an array of LinkageActionPair objects. The two paths share no
 * state: fromString never sets the type code or a payload, and the typed constructors never touch
 * gadget_id, class_id or actionPair. Five payloads are created through their own Builder, and
 * VoiceCommand through a public constructor.
 */
package com.alratec.communication.sdk.message;

import com.alratec.communication.base.BaseInfo;
import com.alratec.communication.sdk.DataPool;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkageAction extends BaseInfo {
    /**
     * Each code equals the actionType or action_type string hard-coded in the matching nested
     * payload class, for example "4" here and in ExecuteDelay, so a code changed here must be
     * changed there too.
     */
    public static final String LINKAGE_ACTION_TYPE_ENABLE_RULE = "2";
    public static final String LINKAGE_ACTION_TYPE_EXECUTE_GADGET_ACTION = "1";
    public static final String LINKAGE_ACTION_TYPE_ENABLE_MESSAGE_PUSH = "3";
    public static final String LINKAGE_ACTION_TYPE_EXECUTE_DELAY = "4";
    public static final String LINKAGE_ACTION_TYPE_NOTIFY_APP = "5";
    public static final String LINKAGE_ACTION_TYPE_VOICE_COMMAND = "6";

    /**
     * These defaults stay in place for objects made by the constructors, because only fromString
     * overwrites them.
     */
    private String msg_type = "execute_gadget_actions";
    private String version = "v1.0.1";
    private String gadget_id;
    private String class_id;
    /**
     * Filled only by fromString, through actionFromString, or by setActionPair; it stays null for
     * actions built from a payload.
     */
    private LinkageActionPair[] actionPair;

    /**
     * Stays null after the no-argument constructor, because fromString does not derive it from the
     * parsed message.
     */
    private String linkageActionType; // 联动动作类型 参考 LINKAGE_ACTION_TYPE 系列常量定义

    /**
     * The typed constructors set exactly one of these six fields, leaving the other five null, so
     * a reader should pick the field that getLinkageActionType names.
     */
    private ExecuteGadgetAction executeGadgetAction;
    private EnableRule enableRule;
    private EnableMessagePush enableMessagePush;
    private ExecuteDelay executeDelay;
    private NotifyApp notifyApp;
    private VoiceCommand voiceCommand;

    /**
     * Leaves every payload and the type code null; used before fromString fills the flat fields.
     */
    public LinkageAction() {

    }

    /**
     * Each typed constructor below follows the same pattern: it stores its payload and the code
     * that matches it, so getLinkageActionType tells which getter returns non-null.
     */
    public LinkageAction(ExecuteGadgetAction executeGadgetAction) {
        this.executeGadgetAction = executeGadgetAction;
        this.linkageActionType = LINKAGE_ACTION_TYPE_EXECUTE_GADGET_ACTION;
    }

    public LinkageAction(EnableRule enableRule) {
        this.enableRule = enableRule;
        this.linkageActionType = LINKAGE_ACTION_TYPE_ENABLE_RULE;
    }

    public LinkageAction(EnableMessagePush enableMessagePush) {
        this.enableMessagePush = enableMessagePush;
        this.linkageActionType = LINKAGE_ACTION_TYPE_ENABLE_MESSAGE_PUSH;
    }

    public LinkageAction(ExecuteDelay executeDelay) {
        this.executeDelay = executeDelay;
        this.linkageActionType = LINKAGE_ACTION_TYPE_EXECUTE_DELAY;
    }

    public LinkageAction(NotifyApp notifyApp) {
        this.notifyApp = notifyApp;
        this.linkageActionType = LINKAGE_ACTION_TYPE_NOTIFY_APP;
    }

    public LinkageAction(VoiceCommand voiceCommand) {
        this.voiceCommand = voiceCommand;
        this.linkageActionType = LINKAGE_ACTION_TYPE_VOICE_COMMAND;
    }

    public VoiceCommand getVoiceCommand() {
        return voiceCommand;
    }

    /**
     * Does nothing unless classString is exactly "LinkageAction" and json is non-null. It reads
     * msg_type and version from the top level, then gadget_id, class_id and the action list from
     * the nested "request" object. Any exception is printed and swallowed, so the caller gets no
     * signal of failure.
     */
    public void fromString(JSONObject json, String classString) {
        try {
            if ("LinkageAction".equals(classString) && json != null) {
                // Fields are assigned in order, so a failure further down leaves msg_type and
                // version already overwritten while the request fields keep their earlier values.
                msg_type = getStringValue(json, "msg_type");
                version = getStringValue(json, "version");
                // getJSONObject throws when "request" is absent or is not an object; the catch
                // below then ends parsing, leaving gadget_id, class_id and actionPair unchanged.
                JSONObject reqJson = json.getJSONObject("request");
                gadget_id = getStringValue(reqJson, "gadget_id");
                class_id = getStringValue(reqJson, "class_id");
                // getJSONArray throws when "action" is missing, so actionPair keeps its earlier
                // value in that case.
                actionFromString(reqJson.getJSONArray("action"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds actionPair with one LinkageActionPair per element. A null or empty array leaves the
     * previous actionPair as it was, which is null on a fresh object.
     */
    private void actionFromString(JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() != 0) {
                // The array is allocated before the loop, so if getJSONObject throws at index i,
                // slots from i onward stay null while earlier slots stay filled.
                actionPair = new LinkageActionPair[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    actionPair[i] = new LinkageActionPair();
                    // The boolean result is ignored: an element missing "action_id" or "param"
                    // still occupies its slot, with only the fields read before the failure.
                    actionPair[i].fromString(jsonArray.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LinkageActionPair[] getActionPair() {
        return actionPair;
    }

    public String getClassId() {
        return class_id;
    }

    public EnableMessagePush getEnableMessagePush() {
        return enableMessagePush;
    }

    public EnableRule getEnableRule() {
        return enableRule;
    }

    public ExecuteDelay getExecuteDelay() {
        return executeDelay;
    }

    public ExecuteGadgetAction getExecuteGadgetAction() {
        return executeGadgetAction;
    }

    public String getGadgetId() {
        return gadget_id;
    }

    public String getLinkageActionType() {
        return linkageActionType;
    }

    public String getMsgType() {
        return msg_type;
    }

    public NotifyApp getNotifyApp() {
        return notifyApp;
    }

    public String getVersion() {
        return version;
    }

    public void setActionPair(LinkageActionPair[] actionPair) {
        this.actionPair = actionPair;
    }

    public void setClassId(String classId) {
        this.class_id = classId;
    }

    public void setGadgetId(String gadgetId) {
        this.gadget_id = gadgetId;
    }

    @Override
    public String toString() {
        String objectInfo = "";
        objectInfo += "gadget id:" + gadget_id + "/"
                + "action id:" ;
        return objectInfo;
    }

    /**
     * 联动类型为执行设备动作类型
     */
    public static class ExecuteGadgetAction {

        /**
         * Fixed at "device" with no setter or builder option, unlike the "mfa" used by the other
         * payload classes.
         */
        private String cmd = "device";
        /**
         * Always "1", matching LINKAGE_ACTION_TYPE_EXECUTE_GADGET_ACTION.
         */
        private String action_type = "1"; // 联动动作类型
        private String class_id;
        private String gadget_id;
        private String action_id;
        private String option;
        private String[] value;
        private String[] gadget_type_ids;

        /**
         * Private, so instances come only from Builder.build. The arrays are stored by reference,
         * so later changes to an array passed to the builder show through this object.
         */
        private ExecuteGadgetAction(Builder builder) {
            action_id = builder.actionId;
            class_id = builder.classId;
            gadget_id = builder.gadgetId;
            option = builder.option;
            value = builder.value;
            gadget_type_ids = builder.gadgetTypeIds;
        }

        public String getActionId() {
            return action_id;
        }

        public String getActionType() {
            return action_type;
        }

        public String getClassId() {
            return class_id;
        }

        public String getCmd() {
            return cmd;
        }

        public String getGadgetId() {
            return gadget_id;
        }

        public String[] getGadgetTypeIds() {
            return gadget_type_ids;
        }

        public String getOption() {
            return option;
        }

        public String[] getValue() {
            return value;
        }

        /**
         * One of only two fields that can change after build; the ids, option and type ids are
         * fixed once built.
         */
        public void setAction_id(String action_id) {
            this.action_id = action_id;
        }

        public void setValue(String[] value) {
            this.value = value;
        }

        /**
         * Every setter returns the same builder for chaining; unset fields reach the built object
         * as null.
         */
        public static final class Builder {
            private String actionId;
            private String classId;
            private String gadgetId;
            private String option;
            private String[] value;
            private String[] gadgetTypeIds;

            public Builder() {
            }

            public Builder actionId(String val) {
                actionId = val;
                return this;
            }

            /**
             * Each call creates a new object from the builder's current fields, so one builder can
             * produce several actions that share the same arrays.
             */
            public ExecuteGadgetAction build() {
                return new ExecuteGadgetAction(this);
            }

            public Builder classId(String val) {
                classId = val;
                return this;
            }

            public Builder gadgetId(String val) {
                gadgetId = val;
                return this;
            }

            public Builder gadgetTypeIds(String[] val) {
                gadgetTypeIds = val;
                return this;
            }

            public Builder option(String val) {
                option = val;
                return this;
            }

            public Builder value(String[] val) {
                value = val;
                return this;
            }
        }


    }

    /**
     * 使能规则类型
     */
    public static class EnableRule {
        /**
         * cmd and actionType are constants not taken from the builder; actionType "2" matches
         * LINKAGE_ACTION_TYPE_ENABLE_RULE.
         */
        private String cmd = "mfa";
        private String actionType = "2";
        private String ruleId;
        private String valid;

        private EnableRule(Builder builder) {
            ruleId = builder.ruleId;
            valid = builder.valid;
        }

        public String getActionType() {
            return actionType;
        }

        public String getCmd() {
            return cmd;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getValid() {
            return valid;
        }

        /**
         * valid is the only field that can change after build.
         */
        public void setValid(String valid) {
            this.valid = valid;
        }

        public static final class Builder {
            private String ruleId;
            private String valid;

            public Builder() {
            }

            public Builder ruleId(String val) {
                ruleId = val;
                return this;
            }

            public EnableRule build() {
                return new EnableRule(this);
            }

            public Builder valid(String val) {
                valid = val;
                return this;
            }

        }

    }

    /**
     * 消息推送使能
     */
    public static class EnableMessagePush {

        private String cmd = "mfa";
        /**
         * "3" matches LINKAGE_ACTION_TYPE_ENABLE_MESSAGE_PUSH.
         */
        private String actionType = "3";
        private String id; // 消息规则ID
        private String valid; // 是否生效

        /**
         * The builder's ruleId, set through messageId, becomes id here, so getId returns what was
         * passed to messageId.
         */
        private EnableMessagePush(Builder builder) {
            id = builder.ruleId;
            valid = builder.valid;
        }

        public String getActionType() {
            return actionType;
        }

        public String getCmd() {
            return cmd;
        }

        public String getId() {
            return id;
        }

        public String getValid() {
            return valid;
        }

        public static final class Builder {
            private String ruleId;
            private String valid;

            public Builder() {
            }


            public Builder messageId(String val) {
                ruleId = val;
                return this;
            }

            public EnableMessagePush build() {
                return new EnableMessagePush(this);
            }

            public Builder valid(String val) {
                valid = val;
                return this;
            }

        }
    }

    /**
     * 延迟执行
     */
    public static class ExecuteDelay {

        private String cmd = "mfa";
        /**
         * "4" matches LINKAGE_ACTION_TYPE_EXECUTE_DELAY.
         */
        private String actionType = "4";
        private String timerId;
        private int[] delay;

        /**
         * A timerId given to the builder is kept as is; only a null one is generated below.
         */
        private ExecuteDelay(Builder builder) {
            delay = builder.delay;
            timerId = builder.timerId;

            // The generated id joins the user id string and the current epoch seconds; for user id
            // "u42" at 1234567 seconds it is "u421234567". With no user info in DataPool, timerId
            // stays null.
            if (timerId == null && DataPool.getMyUserInfo() != null) {
                timerId = DataPool.getMyUserInfo().getUserId() + System.currentTimeMillis() / 1000;
            }
        }

        public String getActionType() {
            return actionType;
        }

        public String getCmd() {
            return cmd;
        }

        public int[] getDelay() {
            return delay;
        }

        public String getTimerId() {
            return timerId;
        }

        public void setDelay(int[] delay) {
            this.delay = delay;
        }

        public static final class Builder {
            private int[] delay;
            private String timerId;

            public Builder() {
            }

            public Builder delay(int[] val) {
                delay = val;
                return this;
            }

            public ExecuteDelay build() {
                return new ExecuteDelay(this);
            }

            public Builder timerId(String val) {
                timerId = val;
                return this;
            }

        }
    }

    /**
     * 通知APP
     */
    public static class NotifyApp {

        private String cmd = "mfa";
        /**
         * "5" matches LINKAGE_ACTION_TYPE_NOTIFY_APP.
         */
        private String actionType = "5";
        private String title;

        /**
         * Only the title comes from the builder; setTitle can replace it later.
         */
        private NotifyApp(Builder builder) {
            title = builder.title;
        }

        public static final class Builder {
            private String title;

            public Builder() {
            }

            public NotifyApp build() {
                return new NotifyApp(this);
            }

            public Builder title(String val) {
                title = val;
                return this;
            }
        }

        public String getActionType() {
            return actionType;
        }

        public String getCmd() {
            return cmd;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }



    /**
     * 语音指令: the sentences the speaker says when the linkage runs
     */
    public static class VoiceCommand {

        private String cmd = "mfa";
        /**
         * "6" matches LINKAGE_ACTION_TYPE_VOICE_COMMAND.
         */
        private String actionType = "6";
        private String[] content;

        /**
         * Public constructor rather than a builder; the array is kept by reference.
         */
        public VoiceCommand(String[] content) {
            this.content = content;
        }

        public String getActionType() {
            return actionType;
        }

        public String getCmd() {
            return cmd;
        }

        public String[] getContent() {
            return content;
        }
    }
}
