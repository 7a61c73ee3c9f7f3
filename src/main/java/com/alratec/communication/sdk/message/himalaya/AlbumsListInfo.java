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
    }
}
