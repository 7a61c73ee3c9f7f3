package com.alratec.communication.sdk.message.himalaya;

import java.io.Serializable;

/**
 * A content category of the speaker's content service.
 */
public class CategoriesListInfo implements Serializable {
    private String id;
    private String category_name;
    private String cover_url_small;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return category_name;
    }

    public String getCoverUrlSmall() {
        return cover_url_small;
    }
}
