package com.orange.note.adapter.base.entity;

/**
 * A list item that tells which view type it is drawn with.
 */
public interface MultiItemEntity {
    int getItemType();
}
