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
    /** Checks a KuGou sign-in (userId, token). */
    public static final String NIU_LOGIN = "/music/niu/login";
    /** The catalogue's charts and song menus (the music tab). */
    public static final String MUSIC_HOME = "/music/home";
    /** The songs of a chart or a song menu (query id). */
    public static final String MUSIC_SONGS = "/music/songs";
    /** Songs whose name or singer holds the keyword (query keyword). */
    public static final String MUSIC_SEARCH = "/music/search";
    /** The user's liked songs (query type 256) or play history (type 512). */
    public static final String MUSIC_FAV = "/music/fav/songs";
    /** Plays a song on the speaker. */
    public static final String MUSIC_PLAY = "/music/play";
    /** Adds a song to the liked songs, or takes it out. */
    public static final String MUSIC_LIKE = "/music/like";
    /** Collects a chart or a song menu, or takes it out of the collection. */
    public static final String SONG_LIST_COLLECT = "/music/songlist/collect";
    /** Makes a song list of the user (orderName). */
    public static final String SONG_LIST_CREATE = "/music/songlist/create";
    /** The speaker's music sources, the one in use checked (query spDeviceId). */
    public static final String SOURCE_LIST = "/music/source/list";
    /** Chooses the speaker's music source (spDeviceId, source). */
    public static final String SOURCE_SET = "/music/source/set";

    private static String domainId = "1";

    /** The content domain ("1" music) the following requests are made for. */
    public static void setDomainId(String id) {
        domainId = id;
    }

    public static String getDomainId() {
        return domainId;
    }
}
