package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;

/**
 * A favourites menu of a speaker: id, name, kind and how many items it holds.
 */
public class CollectMenuInfo implements Serializable {
    private String id;
    private String menu_name;
    private String type;
    private int count;

    public String getId() {
        return id;
    }

    public String getMenuName() {
        return menu_name;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
