package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;

/**
 * A favourite item (song, programme) of a speaker favourites menu.
 */
public class CollectInfo implements Serializable {
    private String collect_id;
    private String item_id;
    private String name;
    private String author;
    private String duration;
    private String pic_url;

    public String getCollectId() {
        return collect_id;
    }

    public String getItemId() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDuration() {
        return duration;
    }

    public String getPicUrl() {
        return pic_url;
    }
}
