package com.alratec.communication.sdk.message.himalaya;

import java.io.Serializable;

/**
 * What the user played on the content service.
 */
public class HimalayaHistoryInfo implements Serializable {

    /** One programme played on demand. */
    public static class OnDemandInfo implements Serializable {
        private String album_title;
        private String album_cover_url_small;

        public String getAlbumTitle() {
            return album_title;
        }

        public String getAlbumCoverUrlSmall() {
            return album_cover_url_small;
        }
    }
}
