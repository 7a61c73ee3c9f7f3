package com.lenovo.smartmusic.music.bean;

import java.util.List;

/**
 * Artists of the music cloud: res.rows, each with its id, name and head picture.
 */
public class AllArtistsBean {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    /** A page of artists. */
    public static class ResBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /** An artist. */
        public static class RowsBean {
            private String artistId;
            private String artistName;
            private String avatarUrl;

            public String getArtistId() {
                return artistId;
            }

            public String getArtistName() {
                return artistName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }
}
