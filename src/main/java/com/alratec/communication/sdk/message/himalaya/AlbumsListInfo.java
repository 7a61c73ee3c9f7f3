package com.alratec.communication.sdk.message.himalaya;

import java.io.Serializable;
import java.util.List;

/**
 * A page of albums of the content service.
 */
public class AlbumsListInfo implements Serializable {
    private List<AlbumsInfo> albums;

    public List<AlbumsInfo> getAlbums() {
        return albums;
    }

    /** One album. */
    public static class AlbumsInfo implements Serializable {
        private String album_title;
        private String cover_url_small;
        private Announcer announcer;
        private long play_count;
        private long include_track_count;

        public String getAlbumTitle() {
            return album_title;
        }

        public String getCoverUrlSmall() {
            return cover_url_small;
        }

        public Announcer getAnnouncer() {
            return announcer;
        }

        public long getPlayCount() {
            return play_count;
        }

        /** How many programmes the album holds. */
        public long getIncludeTrackCount() {
            return include_track_count;
        }
    }

    /** Who reads an album. */
    public static class Announcer implements Serializable {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
