package com.alratec.communication.sdk;

/**
 * Names shared by the SDK and its callers: what changed in a data push, the state of the links,
 * item kinds for removal, history sources and the item types of the content index.
 */
public class ConstantDef {

    /** How a pushed item changed; delivered to BroadcastListener.onDataComing. */
    public enum DATA_METHOD {
        METHOD_RESET, METHOD_UPDATE, METHOD_CREATE, METHOD_ATTRIBUTE, METHOD_STATUS,
        METHOD_ACCEPTED, METHOD_QUIT_SHARE, METHOD_DELETED_MEMBER
    }

    public enum NETWORK_STATE {
        AVAILABLE, UNAVAILABLE
    }

    /** Which link changed: the phone's wifi or mobile data, the cloud link, or the sign-in state. */
    public enum NETWORK_TYPE {
        WIFI, MOBILE, CLOUD, LOGSTATE
    }

    /** Kinds of item that Commander.removeItem deletes. */
    public enum ITEM_TYPE {
        ITEM_TYPE_GADGET, ITEM_TYPE_HUB, ITEM_TYPE_ROOM, ITEM_TYPE_LINKAGE, ITEM_TYPE_CLOCK
    }

    /** Sources of history messages. */
    public enum EVENT_SOURCE {
        EVENT_GADGET, EVENT_RULE, EVENT_PUSH_MESSAGE
    }

    /** Item types asked of and answered by the content index (Commander.getIndexData). */
    public static class INDEX_DATA_PARAMS_ITEM_TYPE {
        public static final String ITEM_TYPE_USER_HISTORY = "user_history";
        public static final String ITEM_TYPE_USER_DEVICE = "user_device";
        public static final String ITEM_TYPE_CATEGORIES = "categories";
        public static final String ITEM_TYPE_NEW_PLAY_MODE = "new_play_mode";
        public static final String ITEM_TYPE_GUESS_YOU_LIKE = "guess_you_like";
        public static final String ITEM_TYPE_USER_SELECTED = "user_selected";
    }

    /** Data modules of a push (the short passed to BroadcastListener.onDataComing). */
    public static final short MODULE_HUB = 1;
    public static final short MODULE_GADGET = 2;
    public static final short MODULE_LINKAGE = 3;
    public static final short MODULE_ROOM = 4;
    public static final short MODULE_HOME = 5;
    public static final short MODULE_CLOCK = 6;
    public static final short MODULE_SHARE = 7;
}
