/*
 * Holds what a list entry needs to show a play item: an int image value, a name, optional number,
 * click count and author, and an optional album, category id and tag. Image, name, number, click
 * count and author can change later, while album, category id and tag are fixed by the
 * constructor.
 */
package com.alratec.entity;

import com.alratec.communication.sdk.message.himalaya.AlbumsListInfo;

public class PlayInfo {
    private int image;
    private String name;
    private String number;
    private String clickCount;
    private String authorName;
    private AlbumsListInfo mAlbumsInfo;
    private String categoryId;
    private String tag;

    /**
     * Leaves category id, tag and album null, so their getters return null for entries built this
     * way.
     */
    public PlayInfo(int image, String name) {
        this.image = image;
        this.name = name;
    }

    /**
     * The id argument is stored as categoryId.
     */
    public PlayInfo(int image, String name, String id, String tag, AlbumsListInfo albumsInfo) {
        this.image = image;
        this.name = name;
        this.mAlbumsInfo = albumsInfo;
        this.categoryId = id;
        this.tag = tag;
    }

    public AlbumsListInfo getAlbumsInfo() {
        return mAlbumsInfo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTag() {
        return tag;
    }
}
