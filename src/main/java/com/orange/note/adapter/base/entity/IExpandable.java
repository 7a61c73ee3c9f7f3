package com.orange.note.adapter.base.entity;

import java.util.List;

/**
 * A list item that can open to show its sub items below it.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
