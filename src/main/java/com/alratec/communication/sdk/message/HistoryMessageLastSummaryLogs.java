package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * The newest message of each gadget, each linkage and each push source, for the message hub.
 */
public class HistoryMessageLastSummaryLogs implements Serializable {
    private LastGadgetHistory[] last_gadget_history;
    private LastRuleHistory[] last_rule_history;
    private LastPushMessageHistory[] last_push_message_history;

    public LastGadgetHistory[] getLastGadgetHistory() {
        return last_gadget_history;
    }

    public LastRuleHistory[] getLastRuleHistory() {
        return last_rule_history;
    }

    public LastPushMessageHistory[] getLastPushMessageHistory() {
        return last_push_message_history;
    }

    /** What all sources have: id, name, type, the message type and its time (yyyyMMddHHmmss). */
    public static class LastHistory implements Serializable {
        private String source_id;
        private String source_name;
        private String source_type_id;
        private String event_type;
        private String time;

        public String getSourceId() {
            return source_id;
        }

        public String getSourceName() {
            return source_name;
        }

        public String getSourceTypeId() {
            return source_type_id;
        }

        public String getEventType() {
            return event_type;
        }

        public String getTime() {
            return time;
        }
    }

    /** A gadget's newest message, with the attribute values it reported. */
    public static class LastGadgetHistory extends LastHistory {
        private GadgetParams[] gadget_params;

        public GadgetParams[] getGadgetParamses() {
            return gadget_params;
        }

        /** An attribute value a gadget reported, with the time. */
        public static class GadgetParams implements Serializable {
            public String attribute_id;
            public String attr_time;
            public String[] value;

            public String getAttribute_id() {
                return attribute_id;
            }

            public String[] getValue() {
                return value;
            }
        }
    }

    /** A linkage's newest message (it ran). */
    public static class LastRuleHistory extends LastHistory {
    }

    /** A push source's newest message, with its texts and links. */
    public static class LastPushMessageHistory extends LastHistory {
        private PushMessageParams[] push_message_params;

        public PushMessageParams[] getPushMessageParams() {
            return push_message_params;
        }

        /** A text of a pushed message and the page it links to. */
        public static class PushMessageParams implements Serializable {
            public String content;
            public String url;

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
