package com.lenovo.smartmusic.api.utils;

/**
 * Paths of the music cloud's interface, under the app's server address, and the content domain
 * the requests are made for.
 */
public class Constants {
    /** Song-menu tags, in groups. */
    public static final String SONG_TAGS = "/music/songmenu/tags";
    /** Whether the speaker has a VIP gift to receive (query spDeviceType, spDeviceId). */
    public static final String INDEX_CHECK_VIP_RCV = "/music/vip/gift/check";
    /** Receives a VIP gift for the speaker. */
    public static final String INDEX_RCV_VIP = "/music/vip/gift/receive";
    /** The song lists the user collected. */
    public static final String SONG_LIST_CREATE_BY_COLLECTION = "/music/songlist/collected";
    /** The song lists the user made. */
    public static final String SONG_LIST_CREATE_BY_SELF = "/music/songlist/self";
    /** The speaker's skills in their containers (the skill tab). */
    public static final String SKILL_ROOM = "/music/skill/room";
    /** All music charts with their first songs. */
    public static final String NIU_ALL_CHARTS = "/music/charts";

    private static String domainId = "1";

    /** The content domain ("1" music) the following requests are made for. */
    public static void setDomainId(String id) {
        domainId = id;
    }

    public static String getDomainId() {
        return domainId;
    }
}
